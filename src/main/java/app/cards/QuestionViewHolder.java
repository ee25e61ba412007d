/*
 * Holds the views of a call question card: first, second and third rows, an answer row, a
 * background, and a follow-ups list that starts empty.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Holder for call question views.
 */
class QuestionViewHolder implements ViewHolder {
  ViewGroup firstRow;
  View divider;
  ImageView photo;
  TextView nameView;
  TextView detailView;

  ViewGroup secondRow;
  ViewGroup answerRow;
  View background;

  List followups = Lists.newArrayList();

  ViewGroup thirdRow;
}
