package com.google.googlenav.ui.view;

public class TouchButtonView {
}
