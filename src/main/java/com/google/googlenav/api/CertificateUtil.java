package com.google.googlenav.api;

/* H6-SKELETON */
public class CertificateUtil {
}
