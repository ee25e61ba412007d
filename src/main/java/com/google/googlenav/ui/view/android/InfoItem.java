package com.google.googlenav.ui.view.android;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.CardItem;
import app.cards.ViewHolder;
import app.cards.ViewUtils;
import app.photos.PhotoListener;
import image.BitmapSource;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.ViewClickHandler;

/**
 * The info card at the top of a place page: title, subtitles, details, note, html text, sponsor
 * line, extended data, rating line, distance and image, as {@link InfoItemBuilder} collected them.
 * A closed place has its title struck through.
 */
class InfoItem implements CardItem {
  private final InfoItemBuilder data;

  InfoItem(InfoItemBuilder data) {
    this.data = data;
  }

  @Override
  public int getLayoutId() {
    return data.layoutId;
  }

  @Override
  public boolean isCollapsible() {
    return false;
  }

  @Override
  public int getIndex() {
    return data.index;
  }

  @Override
  public ViewHolder createView(View view) {
    InfoHolder holder = new InfoHolder();
    holder.view = view;
    holder.title = (TextView) view.findViewById(R.id.title);
    holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
    holder.details = (TextView) view.findViewById(R.id.details);
    holder.note = (TextView) view.findViewById(R.id.note);
    holder.content = (TextView) view.findViewById(R.id.content);
    holder.sponsor = (TextView) view.findViewById(R.id.sponsoredLink);
    holder.extendedInfo = (TextView) view.findViewById(R.id.extra_info);
    holder.rating = (TextView) view.findViewById(R.id.rating_description);
    holder.pinned = view.findViewById(R.id.pinned_view);
    holder.distance = (DistanceView) view.findViewById(R.id.distance_view);
    holder.image = (ImageView) view.findViewById(R.id.image);
    return holder;
  }

  @Override
  public void bindView(EventHandler handler, ViewHolder viewHolder) {
    final InfoHolder holder = (InfoHolder) viewHolder;
    ViewUtils.setTextOrHide(holder.title,
        data.title == null ? null : TextFormatter.format(data.title, data.titleStyle));
    int flags = holder.title.getPaintFlags();
    holder.title.setPaintFlags(data.closed
        ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);

    StringBuilder subtitles = new StringBuilder();
    for (int i = 0; data.subtitles != null && i < data.subtitles.length; i++) {
      if (data.subtitles[i] != null) {
        if (subtitles.length() > 0) {
          subtitles.append('\n');
        }
        subtitles.append(data.subtitles[i]);
      }
    }
    ViewUtils.setTextOrHide(holder.subtitle, subtitles.length() > 0 ? subtitles : null);
    ViewUtils.setTextOrHide(holder.details, data.loadingDetails ? null : data.details);
    ViewUtils.setTextOrHide(holder.note, data.note);
    ViewUtils.setTextOrHide(holder.content,
        data.content == null ? null : Html.fromHtml(data.content));
    ViewUtils.setTextOrHide(holder.sponsor, data.sponsorText);
    ViewUtils.setTextOrHide(holder.extendedInfo,
        data.extendedData && data.extendedInfo != null ? data.extendedInfo.getText() : null);
    holder.pinned.setVisibility(data.pinned ? View.VISIBLE : View.GONE);

    // The rating line shows the place's rating label; a tap sends the rating action to the layer.
    if (data.rating != null) {
      ViewUtils.setTextOrHide(holder.rating, data.place.getRatingLabel());
      holder.rating.setOnClickListener(data.ratingAction == null ? null : new ViewClickHandler() {
        @Override
        public void onViewClicked(View view) {
          data.layer.handleAction(data.ratingAction.getFirstValue(),
              data.ratingAction.getSecondValue(), data.ratingAction.getExtra());
        }
      });
    } else {
      holder.rating.setVisibility(View.GONE);
    }

    if (data.location != null) {
      holder.distance.setVisibility(View.VISIBLE);
      holder.distance.setDestination(data.location);
    } else {
      holder.distance.setVisibility(View.GONE);
    }

    // The image shows once it is loaded; until then the view stays hidden.
    holder.image.setVisibility(View.GONE);
    holder.imageKey = null;
    if (data.imageUrl != null && data.uiContext != null) {
      final FontKey key = new FontKey(data.imageUrl, TextFormatter.LIST_ICON_STYLE);
      holder.imageKey = key;
      if (data.uiContext.getLookup().contains(key)) {
        showImage(holder.image, key);
      } else {
        data.uiContext.getLookup().load(key, new PhotoListener() {
          @Override
          public void onChanged() {
            if (holder.imageKey == key) {
              showImage(holder.image, key);
            }
          }
        });
      }
    }

    holder.view.setClickable(data.clickable);
  }

  private void showImage(ImageView view, FontKey key) {
    BitmapSource image = (BitmapSource) data.uiContext.create(key);
    if (image != null) {
      view.setImageBitmap(image.getBitmap());
      view.setVisibility(View.VISIBLE);
    }
  }

  /** The views of an info card. */
  static class InfoHolder implements ViewHolder {
    View view;
    TextView title;
    TextView subtitle;
    TextView details;
    TextView note;
    TextView content;
    TextView sponsor;
    TextView extendedInfo;
    TextView rating;
    View pinned;
    DistanceView distance;
    ImageView image;
    FontKey imageKey;
  }
}
