package com.google.android.maps.dalrorio.vector;

public class VboIndexBuffer {
}
