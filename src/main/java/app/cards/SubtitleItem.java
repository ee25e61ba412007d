/*
 * A TextItem used as a smaller section heading: it uses the list_subheading layout, reports itself
 * as collapsible, and writes the inherited text into its title view.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;

/**
 * A CardItem form for displaying a smaller header of section.
 */
public class SubtitleItem extends TextItem {

  public SubtitleItem(CharSequence text, int styleStart, int styleEnd) {
    super(text, styleStart, styleEnd);
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_subheading;
  }

  @Override
  public boolean isCollapsible() {
    return true;
  }

  @Override
  public int getIndex() {
    return this.viewType;
  }

  @Override
  public ViewHolder createView(View rootView) {
    SubtitleHolder holder = new SubtitleHolder();
    holder.titleView = (TextView) rootView.findViewById(R.id.text_view);
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    SubtitleHolder subtitleHolder = (SubtitleHolder) holder;
    // Sets the text directly, so the title view's visibility stays as the layout left it.
    subtitleHolder.titleView.setText(text);
  }

}
