package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.TextView;

import directions2.Trip;

class RouteItemView {

    final RouteSelectorView selectorView;
    private final View rowView;
    private final TextView titleText;
    private final TextView distanceText;
    private final TextView durationText;
    private final View badgeView;
    Trip route;
    private final boolean hasLabelPrefix;

    RouteItemView(RouteSelectorView selectorView, View rowView, boolean hasLabelPrefix) {
        this.selectorView = selectorView;
        this.rowView = rowView;
        titleText = (TextView) rowView.findViewById(2131755306);
        distanceText = (TextView) rowView.findViewById(2131755293);
        durationText = (TextView) rowView.findViewById(2131755307);
        badgeView = rowView.findViewById(2131755308);
        // Hidden (GONE) until setRowVisibility is called.
        this.rowView.setVisibility(View.GONE);
        this.rowView.setOnClickListener(new RouteRowClickListener(this, selectorView));
        this.hasLabelPrefix = hasLabelPrefix;
    }

    /**
     * A null title hides the text. Otherwise the current route is read, so the route must already
     * be set.
     */
    public void setTitle(String title) {
        String text = title;
        if (title == null) {
            titleText.setVisibility(View.GONE);
            return;
        }
        CharSequence displayText;
        titleText.setVisibility(View.VISIBLE);
        if (hasLabelPrefix) {
            text = selectorView.getContext().getString(2131558539, new Object[]{title});
        }
        displayText = text;
        if (route.getAlternateModes()) {
            displayText = selectorView.formatter.format((CharSequence) text);
        }
        ViewUtils.setTextIfChanged(titleText, displayText);
    }

    public void setDistance(int distanceMeters, int transfers) {
        // A negative distance hides the distance text instead of showing a value.
        if (distanceMeters < 0) {
            distanceText.setVisibility(View.GONE);
            return;
        }
        distanceText.setVisibility(View.VISIBLE);
        ViewUtils.setTextIfChanged(distanceText, selectorView.formatter.formatDistance(distanceMeters, transfers, false));
    }

    public void setDuration(int durationSeconds, boolean isSpurious) {
        // A spurious value shows the badge in place of the duration. The badge view may be absent,
        // so it is null-checked.
        if (isSpurious) {
            durationText.setVisibility(View.GONE);
            if (badgeView != null) {
                badgeView.setVisibility(View.VISIBLE);
            }

        } else {
            if (durationSeconds < 0) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
                ViewUtils.setTextIfChanged(durationText, selectorView.formatter.formatDuration(durationSeconds, false));
            }
            if (badgeView != null) {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    public void setRowVisibility(int visibility) {
        rowView.setVisibility(visibility);
    }

    public void setHighlighted(boolean highlighted) {
        int color = rowView.getResources().getColor(highlighted ?
                2131296377 : 2131296378);
        titleText.setTextColor(color);
        durationText.setTextColor(color);
        distanceText.setTextColor(color);
        rowView.setSelected(highlighted);
    }

    public void setRowClickable(boolean clickable) {
        rowView.setClickable(clickable);
    }

    public void setRoute(Trip route) {
        // Assigned before the setters because setTitle reads this.route.
        this.route = route;
        setDistance(route.getTotalLength(), route.getTransferCount());
        setDuration(route.getStartTimeIndex(), route.hasNoSteps());
        if (this.route.getName() == null) {
            // With no name, a label is built from the route and its total length.
            setTitle(RouteSelectorView.buildRouteLabel(selectorView.getContext(), this.route, 0, route.getTotalLength()));
        } else {
            setTitle(this.route.getName());
        }
    }
}
