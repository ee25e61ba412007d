package com.google.googlenav.ui;

public class UiHost {
}
