/*
 * Shows a list of share recipients as text views, one per recipient, placed in a container that
 * comes from an inflated layout.
 */
package com.google.android.apps.circles.people;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.TargetType;

import java.util.List;

public class AudienceView extends FrameLayout {
    private final ViewGroup container;

    public AudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without being attached and then added, so the container lookup
        // below can find it among this view's children.
        addView(inflate(R.layout.sharebox_audience_view));
        container = (ViewGroup) findViewById(R.id.audience_container);
    }

    public void setAudience(List<PostTarget> audience) {
        // Old entries are cleared first, so each call replaces the list rather than appending to
        // it; an empty list leaves the container empty.
        container.removeAllViews();

        for (int i = 0; i < audience.size(); i++) {
            PostTarget recipient = audience.get(i);
            TextView view = (TextView) inflate(R.layout.sharebox_audience_view_textview);
            // Recipients of type GAIA_ID get text only; every other type also shows its selected
            // icon on the left.
            if (recipient.getType() != TargetType.GAIA_ID) {
                view.setCompoundDrawablesWithIntrinsicBounds(recipient.getSelectedIconResId(), 0, 0, 0);
            }
            view.setText(recipient.getName());
            container.addView(view);
        }
    }

    private View inflate(int resId) {
        // Passing this view as parent with attach set to false takes layout params from it without
        // adding the view.
        return LayoutInflater.from(getContext()).inflate(resId, this, false);
    }
}
