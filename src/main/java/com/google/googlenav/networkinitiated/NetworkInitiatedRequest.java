package com.google.googlenav.networkinitiated;

/* H6-SKELETON */
public class NetworkInitiatedRequest {
}
