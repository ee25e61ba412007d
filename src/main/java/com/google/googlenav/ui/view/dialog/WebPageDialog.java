/*
 * Displays a place's web page in a zoomable WebView under a header with the place's thumbnail and
 * title, and puts the place name and address in the action bar. Opening the page records a timed
 * message for the place and starts a timer; onStop records another message with the elapsed
 * milliseconds. On Ice Cream Sandwich and later, moving between places is offered through menu
 * items that ask the DetailsLayer each time the menu is built. Older releases get left and right
 * views instead, fixed by the constructor's flags. Back steps through the page's web history
 * before closing the dialog.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import image.BitmapSource;
import app.layer.DetailsLayer;
import app.model.TimedMessage;
import util.StringUtil;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.EmptyTransitStationView;

import java.text.Bidi;

public class WebPageDialog
        extends HtmlDialogView {

    ImageView icon;
    TextView titleView;
    ImageView prevButton;
    ImageView nextButton;
    View header;
    ProgressBar progressBar;
    ScrollView scrollView;
    private static EmptyTransitStationView sharedHelper = null;
    /**
     * -1 means the timer has not started; disableSecondAudience then returns -1 instead of an
     * elapsed time.
     */
    private long startTime = -1L;
    /**
     * Timer source: the package-private constructor accepts one, and the public constructor uses
     * Config's clock.
     */
    private final Clock clock;

    private View.OnFocusChangeListener focusListener = new WebPageFocusListener(this);
    /**
     * hasPrevious and hasNext are fixed at construction and read only on pre-Ice Cream Sandwich
     * builds; the menu path asks the controller instead.
     */
    private boolean hasPrevious;
    private boolean hasNext;
    DetailsLayer controller;
    Place place;

    WebPageDialog(Place place, DetailsLayer controller, boolean hasPrevious, boolean hasNext,
            Clock clock) {
        super(controller, null, null);
        this.place = place;
        this.controller = controller;
        this.clock = clock;
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
        setWebViewClient(new DialogWebViewClient(this));
    }

    public WebPageDialog(Place place, DetailsLayer controller, boolean hasPrevious, boolean hasNext) {
        this(place, controller, hasPrevious, hasNext, Config.getInstance().getClock());
    }

    /**
     * Rescales a scroll offset after zooming from oldScale to scale, keeping topY fixed. An offset
     * not below topY is returned unchanged. Otherwise the result is clamped so that maxBottomY
     * still fits inside the scaled content and the offset never goes below zero.
     */
    int scaleScrollY(WebView webView, int maxTopY, int topY, int maxBottomY, float oldScale,
            float scale) {
        if (maxTopY <= topY) {
            return maxTopY;
        }
        // Example: topY 100, maxTopY 300, oldScale 1 and scale 2 give 100 + 2 × 200 = 500. A
        // content height of 400 scales to 800; with maxBottomY 500, 500 + 500 exceeds 800, so the
        // result becomes 800 + 100 − 500 = 400.
        maxTopY = topY + (int) (scale / oldScale * (maxTopY - topY));
        int contentHeight = (int) (webView.getContentHeight() * scale);
        if (maxTopY + maxBottomY > contentHeight) {
            maxTopY = (contentHeight + topY) - maxBottomY;
        }
        return maxTopY < 0 ? 0 : maxTopY;
    }

    /**
     * progressBar is assigned in initWebView, so this must not be called before that.
     */
    final void setProgressVisible(boolean visible) {
        if (visible) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    private void setLabels(TextView name, TextView address) {
        // Each label goes through setDirectionalText with an undefined direction, so each one gets
        // its mark from its own characters.
        if (StringUtil.isEmpty(place.getName()) || StringUtil.isEmpty(place.getAddress())) {
            setDirectionalText(name, place.getName(), TextDirection.DIRECTION_UNDEFINED);
            setDirectionalText(address, place.getAddress(),
                    TextDirection.DIRECTION_UNDEFINED);
        } else {
            setDirectionalText(name, place.getName(), TextDirection.DIRECTION_UNDEFINED);
            setDirectionalText(address, place.getAddress(), TextDirection.DIRECTION_UNDEFINED);
        }
    }

    /**
     * Builds a new header view on each call, inflated with TextFormatter's context, holding the
     * place name and subtitle.
     */
    protected View refreshAudiences() {
        RelativeLayout headerView = (RelativeLayout) LayoutInflater
                .from(TextFormatter.getContext()).inflate(R.layout.header_label, null);
        TextView label = (TextView) headerView.findViewById(R.id.place_name);
        TextView sublabel = (TextView) headerView.findViewById(R.id.place_subtitle);
        setLabels(label, sublabel);
        return headerView;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        // The title is hidden because the custom header view already shows the place name.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(refreshAudiences());
    }

    @Override
    protected int disableFirstAudience() {
        return R.layout.web_info_header;
    }

    @Override
    protected void initWebView(View view) {
        super.initWebView(view);
        // Records code 11 for this place when the page is set up; onStop later records code 12.
        TimedMessage.register(place.getId(), 11);
        // Turns on pinch zoom with built-in controls and an overview-fit wide viewport, and skips
        // the cache so each visit fetches the page again.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollContainer(true);
        header = view.findViewById(R.id.web_info_controls);
        icon = (ImageView) view.findViewById(R.id.web_info_header_icon);
        prevButton = (ImageView) view.findViewById(R.id.web_info_header_prev);
        nextButton = (ImageView) view.findViewById(R.id.web_info_header_next);
        titleView = (TextView) view.findViewById(R.id.title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        scrollView = (ScrollView) view.findViewById(R.id.header_panel);
        // When the place has no thumbnail, a built-in marker drawable is used instead.
        BitmapSource photo = place.getThumbnail();
        if (photo != null) {
            icon.setImageBitmap(photo.getBitmap());
        } else {
            icon.setImageResource(R.drawable.home_place_marker);
        }
        prevButton.setImageResource(R.drawable.drive_left);
        nextButton.setImageResource(R.drawable.web_page_next);
        titleView.setText(place.getTitle());

        prevButton.setOnClickListener(new WebPageReloadClickListener(this));
        nextButton.setOnClickListener(new UrlActionClickListener(this));
        titleView.setOnFocusChangeListener(focusListener);

        // Sets the 0 to 100 scale on which WebChromeClient reports load progress.
        progressBar.setMax(100);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        icon.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.GONE);
        webView.loadUrl(place.getUrl());
        // The timer starts only after loadUrl is issued, so the time onStop reports is measured
        // from this point.
        enableFirstAudience();
    }

    @Override
    public View createContentView() {
        View content = super.createContentView();
        // Before Ice Cream Sandwich the content view also carries the name and address labels and
        // the left and right navigation views, each shown only when its constructor flag is set.
        if (!AndroidVersions.isIceCreamSandwichOrLater()) {
            TextView name = (TextView) content.findViewById(R.id.place_name);
            TextView address = (TextView) content.findViewById(R.id.place_subtitle);
            setLabels(name, address);

            View prevView = content.findViewById(R.id.left);
            View nextView = content.findViewById(R.id.right);
            if (hasPrevious) {
                prevView.setVisibility(View.VISIBLE);
                prevView.setOnClickListener(new ActionOneClickListener(this));
            } else {
                prevView.setVisibility(View.GONE);
            }
            if (hasNext) {
                nextView.setVisibility(View.VISIBLE);
                nextView.setOnClickListener(new ActionTwoClickListener(this));
            } else {
                nextView.setVisibility(View.GONE);
            }
        }
        return content;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item visibility is taken from the controller's answers each time the menu is built;
        // older releases get no menu, and false is returned.
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            mapsActivity.getMenuInflater().inflate(R.menu.web_page_menu, menu);
            if (controller.canShowPrevious(this.place)) {
                menu.findItem(R.id.prev).setVisible(true);
            } else {
                menu.findItem(R.id.prev).setVisible(false);
            }
            if (controller.canShowNext(this.place)) {
                menu.findItem(R.id.next).setVisible(true);
            } else {
                menu.findItem(R.id.next).setVisible(false);
            }
            return true;
        }
        return false;
    }

    final void onFirstAction() {
        TimedMessage.register(place.getId(), 13);
        controller.handleAction(16, -1, null);
    }

    final void onSecondAction() {
        TimedMessage.register(place.getId(), 14);
        controller.handleAction(603, -1, null);
    }

    @Override
    public boolean handleMenuItem(int featureId, MenuItem item) {
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            // The prev item runs onSecondAction (action 603) and the next item runs onFirstAction
            // (action 16); each first records a timed message for the place.
            switch (item.getItemId()) {
                case R.id.prev:
                    onSecondAction();
                    return true;
                case R.id.next:
                    onFirstAction();
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    protected void configureWindow() {
        // Window features must be requested before content is set; when an action bar is available
        // the title feature is left in place.
        if (!AppConfig.getInstance().hasActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onStop() {
        // Sends the elapsed milliseconds, or -1 if the timer never started. startTime is not
        // reset, so a later stop measures from the same start.
        TimedMessage.registerWithExpiry(place.getId(), 12, disableSecondAudience());
    }

    void enableFirstAudience() {
        this.startTime = clock.currentTimeMillis();
    }

    long disableSecondAudience() {
        // Example: started at 5,000 ms and read at 12,500 ms gives 7,500.
        return this.startTime != -1 ? clock.currentTimeMillis() - this.startTime : -1;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only at its first page does the superclass
        // close the dialog.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // Prefixes a right-to-left or left-to-right mark so the text is laid out in that direction.
    static void setDirectionalText(TextView textView, String str, TextDirection direction) {
        // By operator precedence this is (undefined and Bidi.requiresBidi) or RTL. An RTL request
        // always gets U+200F, undefined text gets it only when Bidi requires analysis, and every
        // other case gets U+200E. str must be non-null when the direction is undefined, since
        // toCharArray is called on it.
        if (direction == TextDirection.DIRECTION_UNDEFINED
                && Bidi.requiresBidi(str.toCharArray(), 0, str.length())
                || direction == TextDirection.DIRECTION_RTL) {
            str = "\u200f" + str;
        } else {
            str = "\u200e" + str;
        }
        textView.setText(str);
    }
}
