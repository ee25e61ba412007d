/*
 * Shows a place's details as HTML in a WebView, with address and subtitle lines in a text view.
 * bindHtmlSection makes the row visible and installs an HtmlSectionWebClient that swaps the
 * loading and failed views once the page finishes or fails. It then loads the detail bytes and
 * binds the info lines.
 */
package app.cards;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

import java.io.UnsupportedEncodingException;
import java.util.List;

import util.StringUtil;

/**
 * Displays an html snippet.
 */
public class HtmlSection {
  final Place place;

  public HtmlSection(Place place) {
    this.place = place;
  }

  public void bindHtmlSection(View htmlRow, Context context) {
    final WebView web = (WebView) htmlRow.findViewById(R.id.content);
    TextView text = (TextView) htmlRow.findViewById(R.id.card_info_lines);
    View loading = htmlRow.findViewById(R.id.card_loading);
    TextView statusText = (TextView) htmlRow.findViewById(2131755889);
    final TextView failed = (TextView) htmlRow.findViewById(R.id.card_failed);

    htmlRow.setVisibility(View.VISIBLE);
    if (AppConfig.getInstance().useNewLayout()) {
      web.setInitialScale(100);
    }

    web.setWebViewClient(new HtmlSectionWebClient(this, loading, failed, context));

    // The bytes are decoded as UTF-8, falling back to the platform charset if that encoding is
    // unavailable. Null or empty content loads nothing.
    byte[] data = place.getDetails().getBytes();
    if (data != null) {
      String html;
      try {
        html = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        html = new String(data);
      }
      if (!StringUtil.isEmpty(html)) {
        // The HTML is percent-encoded because a data URL treats characters such as # and %
        // specially. logAction(11) runs only when content was actually loaded.
        web.loadUrl("data:text/html;charset=utf-8," + Uri.encode(html));

        place.logAction(11);
      }
    }

    bindInfoLines(text);

  }

  private void bindInfoLines(TextView text) {
    List<StyledString> infoLines = Lists.newArrayList();
    String addr = place.getAddress();
    if (!StringUtil.isEmpty(addr)) {
      // The address is inserted into a string-resource template before it is styled.
      addr = StringUtil.format(StringResources.getString(522), new String[] {addr});
      infoLines.add(StyledString.ofStyledText(addr, StyleType.STYLE_71));
    }
    String subtitle = place.getSubtitle();
    String name = StringUtil.normalize(place.getDisplayName());
    // The subtitle is skipped when it equals the normalized display name, so the name is not
    // repeated.
    if (!StringUtil.isEmpty(subtitle) && !subtitle.equals(name)) {
      infoLines.add(StyledString.ofStyledText(subtitle, StyleType.STYLE_71));
    }
    // The text view is made visible only when there is at least one line. Otherwise its visibility
    // is left as it was.
    if (infoLines.size() > 0) {
      text.setText(TextFormatter.format(infoLines));
      text.setVisibility(View.VISIBLE);
    }
  }

}
