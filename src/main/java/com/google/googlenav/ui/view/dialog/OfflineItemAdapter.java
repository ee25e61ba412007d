/*
 * Builds each row of the offline storage roster, reusing recycled row views through a ViewHolder
 * kept in the view tag. When the owner has no current item, row 0 becomes an entry that opens the
 * suggest dialog. The owner's current item shows live download controls driven by owner.state,
 * statusText and itemCount, and every other area shows a status line chosen by its status code.
 * Missing thumbnails are decoded on new threads by BitmapLoaderTask, and the click listeners made
 * here reach back into the dialog through the owner field.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import java.util.Date;

import app.prefetch2.OfflineArea;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

/**
 * Adapter for the data roster in the offline storage dialog.
 */
final class OfflineItemAdapter extends ArrayAdapter {
  /**
   * The dialog whose inflater, adapter, currentItem, state, statusText, itemCount, dateFormat and
   * cacheManager fields this adapter and its listeners read.
   */
  final OfflineStorageDialog owner;

  OfflineItemAdapter(final OfflineStorageDialog owner, Context context) {
    super(context, 0);
    this.owner = owner;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ViewHolder holder;
    // A new row is inflated and its child views are looked up once; recycled rows get them back
    // from the tag instead.
    if (view == null) {
      view = this.owner.inflater.inflate(R.layout.offline_data_item, parent, false);
      holder = new ViewHolder();
      holder.icon = (ImageView) view.findViewById(R.id.offline_data_item_icon);
      holder.title = (TextView) view.findViewById(R.id.offline_data_item_title);
      holder.container = view.findViewById(R.id.offline_data_item_progress_container);
      holder.percent = (TextView) view.findViewById(R.id.offline_data_item_progress_percent);
      holder.detail = (TextView) view.findViewById(R.id.offline_data_item_progress_title);
      holder.progressBar = (ProgressBar) view.findViewById(R.id.offline_data_item_progress_bar);
      holder.actionButton =
          (ImageButton) view.findViewById(R.id.offline_data_item_progress_action_button);
      holder.retryContainer =
          view.findViewById(R.id.offline_data_item_progress_container_for_retry_and_cancel);
      holder.stateLabel = (TextView) view.findViewById(R.id.offline_data_item_progress_state_label);
      holder.stateIcon = (ImageView) view.findViewById(R.id.offline_data_item_progress_state_icon);
      holder.cancelButton =
          (ImageButton) view.findViewById(R.id.offline_data_item_progress_retry_button);
      holder.statusText =
          (TextView) view.findViewById(R.id.offline_data_item_progress_status_text);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    final OfflineArea item = (OfflineArea) this.owner.adapter.getItem(position);
    // Rows start out not clickable; the branches that call setOnClickListener make them clickable
    // again, since that call sets the flag.
    view.setClickable(false);
    // With no current item, position 0 is drawn as the suggestion row, so the area at that
    // position is not shown and every progress widget is hidden.
    if (this.owner.currentItem == null && position == 0) {
      holder.icon.setImageResource(R.drawable.ic_find_space);
      holder.title.setText(
          TextFormatter.format(StringResources.getString(860),
                  StyleType.STYLE_20));
      holder.container.setVisibility(View.GONE);
      holder.progressBar.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.GONE);
      holder.retryContainer.setVisibility(View.GONE);
      holder.cancelButton.setVisibility(View.GONE);
      holder.statusText.setVisibility(View.GONE);
      view.setOnClickListener(new ConnectionCheckClickListener(this));
    } else {
      ImageView imageView = holder.icon;
      Bitmap bitmap = item.getThumbnail();
      if (item.getThumbnail() != null) {
        imageView.setImageBitmap(bitmap);
      } else {
        // Each bind of an area without a stored thumbnail starts its own decode thread; once
        // BitmapLoaderTask stores a bitmap, later binds reuse it directly.
        new Thread(new BitmapLoaderTask(this, item, imageView)).start();
      }
      holder.title.setText(TextFormatter.format(item.getName(), StyleType.STYLE_20));
      // Areas other than the current one show only a status line, whose style starts as the normal
      // status style and changes for the error and warning cases.
      if (item != this.owner.currentItem) {
        holder.container.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.retryContainer.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        String statusText;
        int statusTextStyle = R.style.offline_item_status_text;
        // Status 3 and 2 show error messages; 0 shows the date and size and opens the area on
        // click; 4 shows a warning and queues the area on click; any other code shows empty text.
        if (item.getStatus() == 3) {
          statusText = StringResources.getString(867);
          statusTextStyle = R.style.offline_item_status_text_error;
        } else if (item.getStatus() == 2) {
          statusText = StringResources.getString(866);
          statusTextStyle = R.style.offline_item_status_text_error;
        } else if (item.getStatus() == 0) {
          statusText = this.owner.dateFormat.format(new Date(item.getLastModified()));
          // The size passed is the source's totalCount times 15; for example, a count of 100 gives
          // formatMegabytes(1500).
          statusText +=  " - "
              + OfflineStorageDialog.formatMegabytes(
                  item.getSource().totalCount() * 15);
          view.setOnClickListener(new OfflineAreaClickListener(this, position, item));
        } else if (item.getStatus() == 4) {
          statusText = StringResources.getString(854);
          statusTextStyle = R.style.offline_item_status_text_warning;
          view.setOnClickListener(new ItemActionClickListener(this, item));
        } else {
          statusText = "";
        }
        holder.statusText.setText(statusText);
        holder.statusText.setTextAppearance(getContext(), statusTextStyle);
      } else {
        // The current item shows download controls instead, with owner.state choosing the label
        // and icon: 1 offers cancel, 2 uses the cancel icon, and any other value offers start.
        holder.statusText.setVisibility(View.GONE);
        holder.retryContainer.setVisibility(View.VISIBLE);
        if (this.owner.state == 1) {
          holder.stateLabel.setText(StringResources.getString(864));
          holder.stateIcon.setBackgroundResource(R.drawable.ic_cancel_download);
        } else if (this.owner.state == 2) {
          // State 2 hides the container just made visible, so its label and icon are set but not
          // shown.
          holder.retryContainer.setVisibility(View.GONE);
          holder.stateLabel.setText(StringResources.getString(107));
          holder.stateIcon.setBackgroundResource(R.drawable.ic_cancel);
        } else {
          holder.stateLabel.setText(StringResources.getString(871));
          holder.stateIcon.setBackgroundResource(R.drawable.ic_start_download);
        }
        holder.retryContainer.setOnClickListener(new StatusClickListener(this));
        // Only state 1 shows this button; its ReloadClickListener cancels the download and later
        // pauses it once an update reports minimum level 0.
        if (this.owner.state == 1) {
          holder.cancelButton.setImageResource(R.drawable.ic_cancel);
          holder.cancelButton.setVisibility(View.VISIBLE);
          holder.cancelButton.setOnClickListener(new ReloadClickListener(this));
        } else {
          holder.cancelButton.setVisibility(View.GONE);
        }
        holder.container.setVisibility(View.VISIBLE);
        // State 3 paints the detail text red; every other state resets it to black, which matters
        // for recycled rows.
        if (this.owner.state == 3) {
          holder.detail.setTextColor(Color.RED);
        } else {
          holder.detail.setTextColor(Color.BLACK);
        }
        holder.detail.setText(this.owner.statusText);
        // An itemCount of -1 hides both the percent label and the bar; otherwise, for example, 42
        // shows "42%" and a bar at 42 of 100.
        if (this.owner.itemCount != -1) {
          holder.percent.setVisibility(View.VISIBLE);
          holder.percent.setText(this.owner.itemCount + "%");
        } else {
          holder.percent.setVisibility(View.GONE);
        }
        if (this.owner.itemCount != -1) {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.progressBar.setMax(100);
          holder.progressBar.setProgress(this.owner.itemCount);
        } else {
          holder.progressBar.setVisibility(View.GONE);
        }
      }
      // the options button is hidden on the current item while it is busy
      if ((item != this.owner.currentItem || this.owner.state == 0) ||
          (this.owner.state == 3)) {
        // Reached for every non-current area, and for the current one only in states 0 or 3; the
        // button opens OptionsClickListener's rename and delete menu.
        holder.actionButton.setImageResource(R.drawable.ic_select_location);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionButton.setOnClickListener(new OptionsClickListener(this, item));
      } else {
        holder.actionButton.setVisibility(View.GONE);
      }
    }
    return view;
  }
}
