package com.google.googlenav.ui;

public class TextFormatter {
}
