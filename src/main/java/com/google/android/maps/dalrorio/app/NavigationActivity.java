package com.google.android.maps.dalrorio.app;
public class NavigationActivity extends android.app.Activity {
}
