/*
 * Shows a summary dialog built from a DialogTextBuilder, which supplies the title, hint, labels
 * and an HTML message rendered in a WebView with an optional floated image. When the
 * ReportingState has details, the friend's name and photo are shown. The photo comes from the
 * ImageCache: it is shown at once when cached, and otherwise it is requested with a load call. The
 * primary button and the dialog's cancel event go to PrimaryClickListener and
 * SummaryCancelListener, both constructed with this dialog as owner.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.photos.ImageCache;
import app.photos.PhotoListener;

import com.google.android.apps.mapt.R;
import com.google.googlenav.friend.ReportingState;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class SharingSummaryDialog extends MapsDialogActivity {

    /**
     * Package-visible, like imageLoader, unlike the private fields, so classes in this package
     * that hold this dialog can read it.
     */
    final ViewActionListener listener;
    private final DialogTextBuilder info;
    private final int iconResId;
    private final String imageUrl;
    private final ReportingState friend;
    final ImageCache imageLoader;

    public SharingSummaryDialog(DialogTextBuilder info, int iconResId,
            String imageUrl, ViewActionListener list, ReportingState friend, ImageCache imageLoader) {
        super(2131689496);
        this.info = info;
        this.iconResId = iconResId;
        this.imageUrl = imageUrl;
        this.listener = list;
        this.friend = friend;
        this.imageLoader = imageLoader;
    }

    @Override
    public String getTitleText() {
        return info.getTitle();
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.maps_dialog_friend_profile, null);
        TextView titleView = (TextView) view.findViewById(R.id.maps_dialog_title);
        if (titleView != null) {
            titleView.setText(getTitleText());
        } else {
            setTitle(getTitleText());
        }
        // Without details, the whole details block is hidden and no image request is made.
        if (friend.hasDetails()) {
            TextView label = (TextView) view.findViewById(R.id.friend_profile_label);
            label.setText(friend.getName());

            String url = friend.getImageUrl();
            // If there is no cache or no photo URL, the image view keeps whatever its layout gives
            // it.
            if (imageLoader != null && url != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.friend_profile_image);
                // The key is the URL plus the size from getImageSize(2). The contains check and the
                // load must use this same key.
                FontKey key = new FontKey(url, TextFormatter.getInstance().getImageSize(2));
                PhotoListener photoListener = new ImageLoadedCallback(this, imageView, key);
                // A cached entry fires the listener right away on this thread; otherwise the
                // listener is handed to load together with the same key.
                if (imageLoader.contains(key)) {
                    photoListener.onChanged();
                } else {
                    imageLoader.load(key, photoListener);
                }

            }

        } else {
            view.findViewById(R.id.friend_profile_details).setVisibility(View.GONE);
        }
        TextView subtitleLabel = (TextView) view.findViewById(R.id.friend_profile_info_title);
        subtitleLabel.setText(info.getHint());
        TextView actionLabel = (TextView) view.findViewById(R.id.friend_profile_button_web_title);
        actionLabel.setText(info.getNegativeLabel());
        WebView webView = (WebView) view.findViewById(R.id.friend_profile_content);
        // The viewport meta fixes the scale at 1.0 and turns off user zoom, and the zero padding
        // and margin keep the content flush with the dialog edges.
        String sb = "<head><meta name=\"viewport\" "
                + "content=\"target-densitydpi=medium-dpi, "
                + "user-scalable=no, initial-scale=1.0\" /></head>"
                + "<body style=\"padding: 0px; margin:0px;\">";
        // When imageUrl is set, an image floated right precedes the message, with padding on its
        // left and bottom so the text wraps clear of it; with imageUrl null only the message goes
        // in the body.
        String content = imageUrl == null ? sb + info.getMessage() + "</body>" : sb + "<img src=\""
                + imageUrl + "\" style=\"float:right;padding-left: 1em;"
                + "padding-bottom: 1em;vertical-align:text-top\" />" + info.getMessage()
                + "</body>";
        webView.loadDataWithBaseURL("file:///android_res/drawable/", content, "text/html", "utf-8",
                null);

        Button primaryButton = (Button) view.findViewById(R.id.primary);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(info.getPositiveLabel());
        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        // Handles cancelling by the back key or an outside touch, which no button covers.
        setOnCancelListener(new SummaryCancelListener(this));
        return view;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        getActionBar().setIcon(iconResId);
        getActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
