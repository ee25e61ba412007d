/*
 * Full-screen dialog that pages through PhotoResult items in a Gallery and overlays an image-info
 * view with title, subtitle and a position label. Selecting or tapping an item shows that view and
 * starts a 3-second Timer; when it fires, HideTimerTask calls hideItem, which posts
 * FadeOutRunnable to the UI handler. Each show cancels the pending timer first, and onStop cancels
 * it too.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.Timer;

public class GalleryDialog extends MapsDialogActivity {
    final PhotoResult[] items;
    private final int selectedIndex;
    private final boolean showLabels;
    private final UiThreadHandler uiHandler;
    /**
     * GalleryClickListener uses this to reach the settings store that launches an item's altUrl.
     */
    final WizardManager host;
    private final Animation fadeIn = AnimationUtils
            .loadAnimation(TextFormatter.getContext(), R.anim.fade_in);
    final Animation fadeOut = AnimationUtils.loadAnimation(
            TextFormatter.getContext(), R.anim.fade_out);
    private Timer hideTimer;

    // Lets the gallery listeners show the image info view.
    static void showImageInfo(GalleryDialog dialog, View imageInfo) {
        dialog.showItem(imageInfo);
    }

    public GalleryDialog(PhotoResult[] photos, int index,
            boolean showLabels, UiThreadHandler uiHandler, WizardManager host,
            EventHandler handler) {
        super(handler, android.R.style.Theme_Black_NoTitleBar);
        items = photos;
        selectedIndex = index;
        this.showLabels = showLabels;
        this.uiHandler = uiHandler;
        this.host = host;
    }

    /**
     * Cancels and clears any pending hide timer; with no timer it does nothing.
     */
    public void refreshAudiences() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps the timer from posting a fade-out after the dialog has stopped.
        refreshAudiences();
    }

    // From MapsDialogActivity
    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.gallery_dialog, null);

        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        View imageInfo = view.findViewById(R.id.image_info);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
        TextView label = (TextView) view.findViewById(R.id.label);

        // showLabels becomes the adapter's useAltUrl flag, so it decides which URL each image
        // loads from.
        GalleryAdapter adapter = new GalleryAdapter(gallery, items, uiHandler,
                showLabels);
        gallery.setAdapter(adapter);
        // Only indices 1 to items.length - 1 are applied; 0 and out-of-range values leave the
        // gallery's default selection.
        if (selectedIndex > 0 && selectedIndex < items.length) {
            gallery.setSelection(selectedIndex);
        }

        imageInfo.setOnClickListener(new GalleryClickListener(this, label));

        gallery.setOnItemClickListener(new GalleryItemClickListener(this, imageInfo));

        gallery.setOnItemSelectedListener(new GallerySelectionListener(this,
                imageInfo, label, title, subTitle));

        return view;
    }

    private void showItem(View imageInfo) {
        refreshAudiences();
        // The fade-in plays only when the view was hidden, so repeated selections don't restart
        // it.
        if (imageInfo.getVisibility() != View.VISIBLE) {
            imageInfo.setVisibility(View.VISIBLE);
            imageInfo.startAnimation(fadeIn);
        }
        // Example: shows at 0 s and 2 s hide the info at 5 s, because the second call cancelled
        // the first timer.
        hideTimer = new Timer();
        hideTimer.schedule(new HideTimerTask(this, imageInfo), 3000L);
    }

    final void hideItem(View imageInfo) {
        // Timer tasks run on the Timer's own thread, so the view change is posted to the UI
        // handler instead.
        uiHandler.postRunnable(new FadeOutRunnable(this, imageInfo), true);
    }
}
