package com.google.android.maps.dalrorio.vector;

public class VertexBuffer {
}
