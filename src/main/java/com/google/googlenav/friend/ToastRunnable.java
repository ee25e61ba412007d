/*
 * Runnable that shows a long toast whose text is string resource 1011 formatted with the owner's
 * parent text as its only argument.
 */
package com.google.googlenav.friend;

import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

import util.StringUtil;

class ToastRunnable implements Runnable {

  final TermsConfirmListener owner;

  ToastRunnable(TermsConfirmListener owner) {
    this.owner = owner;
  }

  public void run() {
    Toast.makeText(TextFormatter.getContext(),
        StringUtil.format(
            StringResources.getString(1011),
            new String[]{this.owner.parent.text}),
            Toast.LENGTH_LONG).show();
  }
}
