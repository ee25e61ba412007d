/*
 * Fills the service list card with a place's entity lines. The search layer writes the lines into
 * a list. The first two lines go together into the first-line view, and any further lines are
 * grouped into labels inside the additional-labels container. That container reuses its existing
 * children, inflates more as needed and hides the rest. An optional widget image is cropped to fit
 * or hidden.
 */
package com.google.googlenav.ui.android;

import app.layer.SearchLayer;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import image.BitmapSource;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;

import graphics.Glyph;

import java.util.ArrayList;
import java.util.List;

public class ServiceListCard extends ViewOverlay {
  public ServiceListCard(
      ButtonContainer buttonContainer,
      ItemSelectionListener onSelectionChanged,
      SearchLayer searchLayer,
      Place place,
      Glyph widgetImage) {
    super(buttonContainer.findOrInflateView(R.id.service_list_card), buttonContainer, false);
    attachHandler(onSelectionChanged);

    ArrayList dataLines = Lists.newArrayList();
    // The search layer appends the place's lines to this list; each entry is read back as a
    // StyledString.
    searchLayer.addEntityLines(place, dataLines);

    // The heading.
    bindTextPair((TextView) view.findViewById(R.id.title),
                    StyledString.plain(StringResources.getString(52),
                        StyleType.CARD_TITLE),
                    null);
    populateServiceList(dataLines);

    ImageView widgetImageView = (ImageView) view.findViewById(R.id.social_widget);
    // With no widget image the image view is removed from the layout.
    if (widgetImage != null) {
      // The image loader must be a BitmapSource here, or the cast throws.
      widgetImageView.setImageBitmap(((BitmapSource)widgetImage).getBitmap());
      widgetImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      widgetImageView.setVisibility(View.VISIBLE);
    } else {
      widgetImageView.setVisibility(View.GONE);
    }
    view.setVisibility(View.VISIBLE);
  }

  private void populateServiceList(List dataLines) {
    // With no lines the first line and labels are left untouched.
    if (!dataLines.isEmpty()) {
      // Index where the extra labels begin. It is 1 with a single line, but labels are only built
      // when there are more than two lines, so in that case they start at 2; for example five
      // lines give labels from indices 2 to 4.
      int startAdditionalLabels = 1;
      StyledString line1 = (StyledString)dataLines.get(0);
      StyledString line2 = null;
      if (dataLines.size() > 1) {
        line2 = (StyledString)dataLines.get(1);
        startAdditionalLabels = 2;
      }

      bindTextPair((TextView) view.findViewById(R.id.firstLine), line1, line2);

      ViewGroup additionalLabels = (ViewGroup)view.findViewById(R.id.additional_labels);
      // With two lines or fewer the label container is hidden.
      if (dataLines.size() > 2) {
        additionalLabels.setVisibility(View.VISIBLE);

        LayoutInflater inflater =
            (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SpannableStringBuilder currentLabel = new SpannableStringBuilder();
        int currentLabelIndex = 0;
        // For example lines c (plain), d (clickable) and e give two labels, "cd" and "e". Null
        // lines are skipped without ending a label.
        for (int i = startAdditionalLabels; i < dataLines.size(); i++) {
          // Consecutive lines are joined into one label; a clickable line closes it.
          StyledString dataLine = (StyledString)dataLines.get(i);
          if (dataLine == null) {
            continue;
          }
          TextFormatter.appendStyled(dataLine, currentLabel);
          if (dataLine.clickable) {
            // Post-increment, so currentLabelIndex ends as the number of labels written.
            addLineView(inflater, additionalLabels, currentLabel, currentLabelIndex++);
            currentLabel.clear();
          }
        }
        // Trailing lines with no clickable line after them still form a final label.
        if (currentLabel.length() > 0){
          addLineView(inflater, additionalLabels, currentLabel, currentLabelIndex++);
          currentLabel.clear();
        }

        // Hide remaining children.
        for (int j = currentLabelIndex; j < additionalLabels.getChildCount(); j++) {
          additionalLabels.getChildAt(j).setVisibility(View.GONE);
        }
      } else {
        additionalLabels.setVisibility(View.GONE);
      }
    }
  }

  private void addLineView(LayoutInflater inflater, ViewGroup additionalLabels,
      SpannableStringBuilder currentLabel, int index) {
    TextView lineView;
    // Attach the widget to the layout since we need more elements.
    if (additionalLabels.getChildCount() <= index) {
      lineView = (TextView)inflater.inflate(R.layout.search_result_second_line, additionalLabels,
          false);
      lineView.setSingleLine();
      lineView.setEllipsize(TextUtils.TruncateAt.END);
      additionalLabels.addView(lineView, index++);
    } else {
      lineView = (TextView)additionalLabels.getChildAt(index++);
    }
    lineView.setText(currentLabel);
    lineView.setVisibility(View.VISIBLE);
  }

  private void bindTextPair(TextView textView, StyledString line1, StyledString line2) {
    // Both lines are joined into one text.
    if (line1 != null) {
      // A null second line is passed along; a null first line hides the view instead.
      textView.setText(TextFormatter.formatLines(Lists.newArrayList(line1, line2)));
      textView.setVisibility(View.VISIBLE);
    }  else {
      textView.setVisibility(View.GONE);
    }
  }
}
