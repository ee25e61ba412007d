/*
 * Shows a summary section with a name line and two cards for a place status setting, hiding the
 * whole section when required fields are missing. bindView must run first: it finds the views,
 * adds both cards and wires their clicks to SearchCallbacks through the two summary listeners.
 * setInfo swaps the setting and redraws through refresh.
 */
package app.placepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.StringResources;

import util.StringUtil;

public class PlaceStatusSection {

  final SearchCallbacks callback;
  private ViewGroup container;
  private ViewGroup cardContainer;
  private SpicyBowlSetting info;
  private TextView summaryText;
  private InfoCard firstCard;
  private InfoCard secondCard;
  private View.OnClickListener firstClickListener = new SummaryFirstListener(this);
  private View.OnClickListener secondClickListener = new SummarySecondListener(this);


  public PlaceStatusSection(SpicyBowlSetting _info, SearchCallbacks callback) {
    this.callback = callback;
    info = _info;
  }

  public void bindView(View view) {
    container = (ViewGroup) view.findViewById(R.id.place_page_summary_section);
    cardContainer = (ViewGroup) view.findViewById(R.id.place_page_summary_cards);
    summaryText = (TextView) view.findViewById(R.id.place_page_summary_text);
    firstCard = new InfoCardBuilder().setIconRes(2130838297).build();
    secondCard = new InfoCardBuilder().setIconRes(2130838296).build();
    cardContainer.addView(firstCard.createView());
    cardContainer.addView(secondCard.createView());
    firstCard.setClickListener(firstClickListener);
    secondCard.setClickListener(secondClickListener);
    refresh();
  }

  public void setInfo(SpicyBowlSetting info) {
    this.info = info;
    refresh();
  }

  private void refresh() {
    // The section needs a setting with both a name and a source label; otherwise it is hidden and
    // the cards keep their previous state.
    if (info == null || info.getGplusName() == null || info.sourceLabel == null) {
      container.setVisibility(View.GONE);
    } else {
      container.setVisibility(View.VISIBLE);
      summaryText.setText(info.getGplusName());
      // The first card shows only with a positive pending count; a count of zero hides it even
      // though its text is still built.
      firstCard.updateHeader(2130838297, buildCountText(),
          info.pendingCount > 0 && info.sourceLabel != null);
      secondCard.updateHeader(2130838296,
          StringResources.getString(960),
          info.sourceLabel != null);
    }
  }

  /**
   * With a pending count of 3 the format string receives "3"; a count of zero or less falls back
   * to a fixed string.
   */
  private String buildCountText() {
    if (info.pendingCount > 0) {
      return StringUtil.format(StringResources.getString(963),
          new String[] {Integer.toString(info.pendingCount)});
    }
    return StringResources.getString(962);
  }
}
