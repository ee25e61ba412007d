/*
 * On click, sends event 5 with -1 and the payload string to the controller field.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class TextActionListener implements View.OnClickListener {
    String payload;
    com.google.googlenav.ui.EventHandler controller;
    final AddressInfoItem owner;

    TextActionListener(AddressInfoItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        controller.handle(5, -1, payload);
    }
}
