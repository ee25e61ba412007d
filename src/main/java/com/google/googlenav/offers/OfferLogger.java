package com.google.googlenav.offers;

/* H6-SKELETON */
public class OfferLogger {
}
