/*
 * Lays out search suggestions two per row under a header, showing at most ten. bindView must run
 * first to find the views; setEntries then rebuilds the rows, sharing one click listener, and
 * picks the header text from whether every shown suggestion is local. A null or empty list hides
 * the header, divider and rows.
 */
package app.placepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.WizardScreen;

import java.util.List;

public class SuggestionList {

  private LinearLayout container;
  private TextView headerText;
  private View divider;
  private List entries;
  final WizardScreen callback;

  public SuggestionList(List entries, WizardScreen callback) {
    this.entries = entries;
    this.callback = callback;
  }

  public void bindView(View view) {
    headerText = (TextView) view.findViewById(R.id.place_page_suggestion_header);
    headerText.setText(StringResources.getString(966));
    divider = view.findViewById(R.id.place_page_suggestions_divider);
    container = (LinearLayout) view.findViewById(R.id.place_page_suggestion_items);
    setEntries(entries);
  }

  public List getEntries() {
    return entries;
  }

  public void setEntries(List newEntries) {
    entries = newEntries;
    container.removeAllViews();
    if (entries == null || entries.size() == 0) {
      headerText.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
      container.setVisibility(View.GONE);
      return;
    }
    headerText.setVisibility(View.VISIBLE);
    divider.setVisibility(View.VISIBLE);
    container.setVisibility(View.VISIBLE);
    PairedItemClickListener clickListener = new PairedItemClickListener(this);
    boolean showedAll = true;
    // Two entries per row, at most ten entries.
    for (int i = 0; i < 10 && i < entries.size(); i++) {
      SearchSuggestion left = (SearchSuggestion) entries.get(i);
      showedAll = showedAll & left.isLocal();
      SearchSuggestion right = null;
      // An odd final entry leaves right null, and the null is passed on to bindSuggestion for the
      // right cell.
      if (i + 1 < entries.size()) {
        right = (SearchSuggestion) entries.get(i + 1);
        showedAll = showedAll & right.isLocal();
        // Consuming the right entry here, plus the loop's own increment, advances i by two per
        // row; with five entries the rows hold indexes 0 and 1, 2 and 3, then 4 alone.
        i++;
      }
      // After the pairing step i is the last index used; with five entries the row holding index 4
      // gives i + 1 = 5, so it is marked last.
      boolean isLastRow = i + 1 >= 10 || i + 1 >= entries.size();
      View row = createRow(left, right, clickListener, container, isLastRow);
      container.addView(row);
    }
    if (showedAll) {
      headerText.setText(StringResources.getString(967));
    } else {
      headerText.setText(StringResources.getString(966));
    }
  }

  private View createRow(SearchSuggestion left, SearchSuggestion right,
                         View.OnClickListener clickListener, ViewGroup parent, boolean isLast) {
    View row = TextFormatter.inflate(2130968894, parent, false);
    View leftCell = row.findViewById(R.id.place_page_cell_left);
    View rightCell = row.findViewById(R.id.place_page_cell_right);
    SearchSuggestion.bindSuggestion(leftCell, left, clickListener);
    SearchSuggestion.bindSuggestion(rightCell, right, clickListener);
    // The last row gets no bottom padding on its left cell; the one-pixel right padding stays as a
    // gap between cells.
    if (isLast) {
      leftCell.setPadding(0, 0, 1, 0);
    }
    else {
      leftCell.setPadding(0, 0, 1, 1);
    }
    rightCell.setPadding(0, 0, 0, 1);
    return row;
  }
}
