/*
 * Shows a single styled notice on a card found or inflated in the button container. The card
 * forwards selection to the given listener. The text wraps over as many lines as it needs, and the
 * card background changes when the app config asks for a custom one.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;

public class NoticeCard extends ViewOverlay {

  public NoticeCard(ButtonContainer buttonContainer,
      ItemSelectionListener onSelectionChanged, StyledString text) {
    super(buttonContainer.findOrInflateView(R.id.notice_card), buttonContainer, false);
    attachHandler(onSelectionChanged);

    TextView line = (TextView)view.findViewById(R.id.notice);

    // A one-element list goes through the multi-line formatter.
    line.setText(TextFormatter.formatLines(Lists.newArrayList(text)));
    // Multi-line with no ellipsis, so the whole notice wraps instead of being cut off.
    line.setSingleLine(false);
    line.setEllipsize(null);
    line.setVisibility(View.VISIBLE);
    if(AppConfig.getInstance().usesCustomCardBackground()){
      // Set the background drawable for the custom background.
      view.setBackgroundResource(R.drawable.gmm_custom_standard_card_background);
    }
    view.setVisibility(View.VISIBLE);
  }
}
