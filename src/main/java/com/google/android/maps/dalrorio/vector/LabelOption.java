package com.google.android.maps.dalrorio.vector;

/**
 * An option of how a marker label is shown, handed to the label with its blocks. No label here
 * reads one yet.
 */
public class LabelOption {
}
