/*
 * Builds a non-collapsible card row whose title and subtitle depend on call mode. The constructor
 * builds one click listener, createView attaches it and finds the two text views, and bindView
 * fills them from the card.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.mylocationnotifier.MultiResultCard;
import com.google.googlenav.mylocationnotifier.MyLocationNotifierManager;
import com.google.googlenav.ui.EventHandler;

/**
 * A clickable row with a title and a subtitle listing the card's place names.
 *
 */
public class PhoneRowItem implements CardItem {

  final MultiResultCard card;
  private final View.OnClickListener clickListener;
  private final boolean isCallMode;

  public PhoneRowItem(MyLocationNotifierManager manager, MultiResultCard card,
      Place singlePlace, boolean isCallMode) {
    this.card = card;
    this.isCallMode = isCallMode;
    // The listener is created once per item and is shared by every view this item creates, with
    // the same manager, place and mode.
    this.clickListener = new PhoneRowClickListener(this, manager, singlePlace, isCallMode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.card_phone_number;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return 0;
  }

  @Override
  public ViewHolder createView(View container) {
    PhoneRowHolder holder = new PhoneRowHolder();
    // The listener is set only here, when the view is created; bindView changes only the text.
    container.setOnClickListener(clickListener);
    holder.titleView = (TextView) container.findViewById(R.id.card_text);
    holder.subtitleView = (TextView) container.findViewById(R.id.phone_number_subtitle);
    return holder;
  }

  @Override
  public void bindView(EventHandler actionHandler, ViewHolder holder) {
    PhoneRowHolder phoneRowHolder = (PhoneRowHolder) holder;
    phoneRowHolder.titleView.setText(isCallMode ? StringResources.getString(759)
        : StringResources.getString(760));

    // Call mode passes business index 0 to joinPlaceNames; the other mode passes 1.
    final int businessIndex = isCallMode ? 0 : 1;
    phoneRowHolder.subtitleView.setText(card.joinPlaceNames(businessIndex));
  }
}
