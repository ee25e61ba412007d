/*
 * Shows a dialog with a title, a message and an optional subtitle, whose progress drawable fills
 * as a countdown runs. setContent stores the texts and resource ids, onCreate inflates the layout
 * and wires the two buttons, and onStart copies the stored values into the views each time the
 * dialog is shown. startTimer drives updateProgress every 30 ms until the level is full and
 * onTimeout fires, or until a button click sets timeoutMs to zero and stops the loop.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import util.Logger;

public class TimeoutDialog extends Dialog {
   private long startTime;
   private String title;
   private String message;
   private String subtitle;
   private String details;
   private String footer;
   private int iconResId;
   private int cancelTextResId;
   private ImageView icon;
   private TextView titleView;
   private TextView messageView;
   private TextView subtitleView;
   private LinearLayout detailsLayout;
   private TextView detailsView;
   private TextView hintView;
   private Button confirmButton;
   private Button cancelButton;
   private View contentView;
   private Drawable progressDrawable;
   TimeoutDialogCallback callback;
   /**
    * Zero means no countdown: updateProgress returns at once, which is how the button listeners
    * stop a running timer.
    */
   int timeoutMs = 0;

   public TimeoutDialog(Context context) {
      super(context, 2131689783);
   }

   public void setContent(String title, String message, String subtitle, int confirmIconResId, int cancelButtonTextResId) {
      this.title = title;
      this.message = message;
      this.subtitle = subtitle;
      iconResId = confirmIconResId;
      cancelTextResId = cancelButtonTextResId;
      // details and footer are reset to null on every setContent, so onStart hides their views.
      this.details = null;
      this.footer = null;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      this.setContentView(2130969063);
      this.adjustLayout();
      contentView = this.findViewById(2131756189);
      titleView = (TextView)this.findViewById(2131756191);
      messageView = (TextView)this.findViewById(2131756192);
      subtitleView = (TextView)this.findViewById(2131756193);
      detailsLayout = (LinearLayout)this.findViewById(2131756194);
      detailsView = (TextView)this.findViewById(2131756196);
      hintView = (TextView)this.findViewById(2131756197);
      icon = (ImageView)this.findViewById(2131756190);
      confirmButton = (Button)this.findViewById(2131756199);
      confirmButton.setOnClickListener(new TimeoutDialogConfirmListener(this));
      cancelButton = (Button)this.findViewById(2131756198);
      cancelButton.setOnClickListener(new TimeoutDialogCancelListener(this));
      progressDrawable = LoadingIndicatorDrawable.getInstance(this.getContext());
      // On ICE_CREAM_SANDWICH and later the progress is drawn behind the icon; on older releases
      // it is drawn behind the whole content view.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         icon.setBackgroundDrawable(progressDrawable);
      } else {
         contentView.setBackgroundDrawable(progressDrawable);
      }

   }

   @Override
   protected void onStart() {
      icon.setImageResource(iconResId);
      cancelButton.setText(cancelTextResId);
      if (TextUtils.isEmpty(title)) {
         Logger.warn("TimeoutDialog", "error: no action text");
         titleView.setText("");
      } else {
         titleView.setText(Html.fromHtml("<b>" + title + "</b>"));
      }

      messageView.setText(message);
      // With a subtitle present the message is kept to one line; 8 and 0 below are View.GONE and
      // View.VISIBLE.
      messageView.setSingleLine(subtitle != null);
      subtitleView.setText(subtitle);
      subtitleView.setVisibility(subtitle == null ? 8 : 0);
      detailsView.setText(details);
      detailsLayout.setVisibility(details == null ? 8 : 0);
      hintView.setText(footer);
      hintView.setVisibility(footer == null ? 8 : 0);
   }

   /**
    * Call only after onCreate has run, because updateProgress uses progressDrawable and
    * contentView, which are set there.
    */
   public void startTimer(int totalTimeoutMs, TimeoutDialogCallback cb) {
      timeoutMs = totalTimeoutMs;
      startTime = SystemClock.elapsedRealtime();
      callback = cb;
      this.updateProgress();
   }

   final void updateProgress() {
      if (timeoutMs != 0) {
         long currentTime = SystemClock.elapsedRealtime();
         // Both values are cut to int before subtracting, so the difference stays correct across
         // wraparound for spans under about 24 days.
         int progress = (int)currentTime - (int)startTime;
         // The elapsed share is scaled to the drawable's 0 to 10000 level range: with timeoutMs
         // 5000 and 1250 ms elapsed the level is 2500, and onTimeout fires on the first tick at or
         // past 5000 ms.
         int levelDoubled = (int)((float)progress / (float)timeoutMs * 10000.0F);
         progressDrawable.setLevel(levelDoubled);
         if (levelDoubled >= 10000) {
            if (callback != null) {
               callback.onTimeout();
            }
         } else {
            contentView.postDelayed(new TimeoutDialogProgressTask(this), 30L);
         }

      }
   }

   @Override
   public boolean onSearchRequested() {
      // Returning false keeps the search key from opening search while the dialog is showing.
      return false;
   }

   public void adjustLayout() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         DialogLayoutHelper.applyDialogLayout(this.getWindow());
      } else {
         LinearLayout layout = (LinearLayout)this.findViewById(2131756189);
         if (layout != null) {
            Resources r = this.getContext().getResources();
            // Requires the layout's parent to be a FrameLayout, or this cast throws.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)layout.getLayoutParams();
            lp.topMargin = (int)r.getDimension(2131427553);
            layout.setLayoutParams(lp);
         }

      }
   }
}
