/*
 * List row for one invite entry that forwards the Checkable calls to its inner check box, so a
 * multiple-choice ListView can check and uncheck rows directly. Child views are looked up once
 * after inflation, so the layout must provide both text views, the check box and the icon before
 * any other method is used.
 */
package com.google.googlenav.friend.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

/**
 * Item view containing a check box and a list item view. There is also an
 * optional contact icon.
 */
public class InviteItemView extends RelativeLayout implements Checkable {

  private TextView titleView;
  private TextView subtitleView;
  private Checkable checkBox;
  private ImageView icon;

  public InviteItemView(Context context) {
    super(context);
  }

  public InviteItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    titleView = (TextView) findViewById(android.R.id.text1);
    subtitleView = (TextView) findViewById(android.R.id.text2);
    checkBox = (Checkable) findViewById(R.id.participant_checkbox);
    icon = (ImageView) findViewById(R.id.icon_list);
  }

  @Override
  public boolean isChecked() {
    // Delegates to the check box, which is found in onFinishInflate.
    return checkBox.isChecked();
  }

  @Override
  public void setChecked(boolean selected) {
    checkBox.setChecked(selected);
  }

  @Override
  public void toggle() {
    checkBox.toggle();
  }

  public void set(String title, String subtitle, Drawable drawable) {
    // With no title, the subtitle moves into the title slot and the second line is hidden;
    // otherwise the second line shows only when the subtitle is non-empty.
    if (TextUtils.isEmpty(title)) {
      titleView.setText(subtitle);
      subtitleView.setText(null);
      subtitleView.setVisibility(View.GONE);
    } else {
      titleView.setText(title);
      subtitleView.setText(subtitle);
      subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }
    // A null drawable clears the icon.
    icon.setImageDrawable(drawable);
  }
}
