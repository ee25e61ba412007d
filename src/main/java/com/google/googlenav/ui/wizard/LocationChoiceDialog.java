/*
 * Wizard step that lets the user pick one of the payload strings of a SearchResult. setData stores
 * the result, callback and filter flag, then shows the wizard. onShowStep builds a
 * ChoiceListWindow once and reuses it, and that window calls populateAdapter to fill the list. The
 * static sendPlaceSelection turns a chosen payload into a new search on the navigation host and
 * logs two user events. onDismiss drops the result and callback, so reopen saves them before
 * closing.
 */
package com.google.googlenav.ui.wizard;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.google.googlenav.NavigationHost;
import com.google.googlenav.PlaceText;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TextFormatter;

import java.util.Vector;

import input.DialogResult;
import input.TouchEvent;
import log.UserEventReporter;

/**
 * Location selection dialog.
 *
 */
public class LocationChoiceDialog extends BaseWizard {
  /**
   * When true, only payloads containing " loc:" are listed; when false, only payloads without it.
   */
  private boolean locationOnly;
  NavigationHost navigationHost;
  ArrayAdapter adapter;
  LayoutInflater inflater;
  SearchResult result;
  RequestCallback callback;

  public LocationChoiceDialog(WizardManager context, NavigationHost host) {
    super(context);
    this.navigationHost = host;
  }

  public void setData(SearchResult result, RequestCallback callback, boolean locationOnly) {
    this.result = result;
    this.callback = callback;
    this.locationOnly = locationOnly;
    super.show();
  }

  @Override
  protected void onShowStep() {
    if (currentDialog == null) {
      currentDialog = new ChoiceListWindow(this);
    }
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    result = null;
    callback = null;
    super.onDismiss();
  }

  @Override
  public int handleTouch(DialogResult dialogResult) {
    return 3;
  }

  @Override
  public int handleBackKey(TouchEvent viewport) {
    return viewport.getAction() == 8 ? 2 : 3;
  }

  @Override
  public void reopen() {
    // Kept in locals so setData still gets them if closing runs onDismiss, which clears both
    // fields.
    SearchResult ref = result;
    RequestCallback cb = callback;
    closeWizard();
    setData(ref, cb, locationOnly);
  }

  final void populateAdapter() {
    for (int i = 0; i < result.getPayloadStrings().length; i++) {
      String payload = result.getPayloadStrings()[i];
      int idx = payload.indexOf(" loc:");
      // Example: with locationOnly false, "cafe" is listed and "cafe loc: park" is skipped; with
      // it true, the reverse holds.
      if (locationOnly ? idx != -1 : idx == -1) {
        SpannableStringBuilder text;
        // For a location payload the marker is removed and the trimmed rest is formatted together
        // with the result label; for example, "cafe loc: park" becomes "cafe park" before
        // formatting.
        if (idx != -1) {
          StringBuilder builder = new StringBuilder(payload);
          util.StringUtil.replace(" loc:", "", builder);
          payload = util.StringUtil.format(
              StringResources.getString(1103), new String[]{result.getLabel(),
              builder.toString().trim()});
        }
        text = new SpannableStringBuilder();
        // Bold segments of the payload become styled strings, which are appended in order to one
        // spannable text.
        Vector styles = StyledStringUtil.parseBoldSegments(payload, StyleType.STYLE_74,
            StyleType.STYLE_75);
        for (int j = 0; j < styles.size(); j++) {
          TextFormatter.appendStyled((StyledString)styles.elementAt(j), text);
        }
        // The row keeps i, the index into the full payload array, not its position among the
        // listed rows, so it still points into getPayloadStrings after filtering.
        adapter.add(new ListItemRow(text, i));
      }
    }
  }

  /**
   * position indexes the result's payload strings; the result's sublabel is used in the query and
   * replaced by a one-letter tag for logging.
   */
  public static void sendPlaceSelection(NavigationHost host, SearchResult result,
      int position, RequestCallback callback, String param) {
    String payload = result.getPayloadStrings()[position];
    String item = result.getSublabel();
    String query = null;
    String token = null;
    String wizardMode = null;
    // A location payload builds the query from label, payload and sublabel, adds a token and uses
    // mode 2 with tag "l". Example: label "A", payload " loc:B" and sublabel "C" give "A loc:B C".
    // Otherwise SearchResult joins the payload and sublabel, with mode 1 and tag "t".
    if (payload.indexOf(" loc:") != -1) {
      wizardMode = "2";
      query = result.getLabel() + payload + " " + item;
      token = StringResources.getString(1550);
      item = "l";
    } else {
      wizardMode = "1";
      query = SearchResult.joinQueryAndLocation(payload, item);
      item = "t";
    }
    UserEventReporter.logEventWithDetail(89, param,
        UserEventReporter.joinFields(new String[]{
            "i=" + position, "t=" + wizardMode
        }));
    UserEventReporter.logEventWithDetail(112, param,
        UserEventReporter.joinFields(new String[]{
            "u=" + PlaceText.getOtherName(result), "q=" + payload, "s=" + item,
            "ui=se", "i=" + position
        }));
    // The new request copies the result's request and uses its context as the sort order and its
    // location flag as verbose, with the given callback.
    host.setSearch(new RequestBuilder(result.getRequest()).setStateRequestKey(query).setToken(token)
        .setOffset(9).setProductLevel("20").setCallback(callback).setSortOrder(result.getContext())
        .setVerbose(result.isLocationBased()).build());
  }
}
