/*
 * View cache for one distance card, filled by DistanceCard.createView and read by its bindView
 * after a cast; card links the holder back to its card.
 */
package app.cards;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;

class DistanceHolder implements ViewHolder {
  
  final DistanceCard card;
  
  DistanceHolder(DistanceCard card) {
    this.card = card;
  }
  
  ViewGroup container;
  ImageView icon;
  DistanceView distanceView;
  HeadingView headingView;
  TextView title;
  TextView subtitle;
  TextView detail;
  TextView note;
  Button actionButton;
}
