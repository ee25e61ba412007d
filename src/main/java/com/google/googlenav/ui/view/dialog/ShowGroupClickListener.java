/*
 * On click, hides the clicked button, builds the review list inside the review section through
 * showResults, then makes that section visible. A hidden button takes no more clicks, so the list
 * is built only once.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import com.google.android.apps.mapt.R;

/**
 * Click listener to show a group.
 */
class ShowGroupClickListener
  implements View.OnClickListener {

   ShowGroupClickListener(PromoDialog dialog) {
       super();
       this.dialog = dialog;
   }

  final PromoDialog dialog;

  @Override
  public void onClick(View view) {
    view.setVisibility(View.GONE);
    ViewGroup group = (ViewGroup) dialog.findViewById(R.id.review_section);
    dialog.showResults(group);
    group.setVisibility(View.VISIBLE);
  }
}
