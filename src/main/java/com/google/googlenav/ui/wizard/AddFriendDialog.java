/*
 * Builds a titled dialog with a text-entry row on top and one tappable row below it for each
 * supplied item. Text typed into the entry row is trimmed and, if anything is left, handed to the
 * wizard's addCustomCategory. Both the keyboard search action and the row's search button submit
 * the text and then close the dialog. Closing does not go through the base dialog; onBackPressed
 * asks the wizard to dismiss its options. Item rows show a label and an icon looked up in a
 * per-dialog icon map, and a tap goes to a TagClickListener.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import app.placepage.ShortcutGrid;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.suggest.android.SuggestView;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.StringUtil;

/**
 * In this dialog, the user can tap a buddy or type a new name.
 */
public class AddFriendDialog extends BaseTitledDialog {
    /**
     * Elements are cast to CategoryItem when rows are built, so the list must hold only that type.
     */
    private List friends;
    private PlaceCategoriesWizard wizard;
    /**
     * Icon map built once per dialog and shared by every lookupIcon call in addFriendRow.
     */
    private Map cache = ShortcutGrid.createIconMap();

    /**
     * Creates a new friend selection dialog.
     */
    public AddFriendDialog(PlaceCategoriesWizard listener, List friends) {
        this.wizard = listener;
        this.friends = friends;
    }
    
    /**
     * Trimming turns "  Bob " into "Bob", and all-blank text into "", which is dropped. The
     * callers close the dialog whether or not a category was added.
     */
    void submitText(String text) {
        text = text.trim();
        if (!StringUtil.isEmpty(text)) {
            wizard.addCustomCategory(text);
        }
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.wizard_list, null, false);
        View.OnClickListener listener = new TagClickListener(this);
        ViewGroup options = (ViewGroup) view.findViewById(R.id.options);
        // The entry row is added before the loop so it always sits above the item rows.
        addInputRow(options);
        Iterator iter = friends.iterator();
        while (iter.hasNext()) {
            addFriendRow(options, listener, (CategoryItem)iter.next());
        }
        return view;
    }

    /**
     * Handles an Enter button press.
     */
    private class SearchEditorActionListener implements TextView.OnEditorActionListener {
        final AddFriendDialog outer;
        final SuggestView field;

        SearchEditorActionListener(
                AddFriendDialog outer, SuggestView field) {
            this.outer = outer;
            this.field = field;
        }

        /**
         * Only IME_ACTION_SEARCH submits. Returning false for any other action leaves it to the
         * default editor handling.
         */
        @Override
        public boolean onEditorAction(
                TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                outer.submitText(field.getText().toString());
                // Submit runs first so the text is read before the wizard dismisses the options.
                outer.onBackPressed();
                return true;
            }
            return false;
        }
    }

    /**
     * A class for handling a search button click.
     */
    private class SuggestClickListener implements View.OnClickListener {
        private final AddFriendDialog outer;
        private final SuggestView field;

        public SuggestClickListener(AddFriendDialog outer,
                SuggestView field) {
            this.outer = outer;
            this.field = field;
        }

        @Override
        public void onClick(View v) {
            // Same path as the keyboard search action, but with no action check.
            outer.submitText(field.getText().toString());
            outer.onBackPressed();
        }
    }

    private void addInputRow(ViewGroup options) {
        View row = getLayoutInflater().inflate(R.layout.list_item_icon, null);
        TextView icon = (TextView)row.findViewById(R.id.icon_text);
        TextView label = (TextView)row.findViewById(R.id.text);
        SuggestView input = (SuggestView)row.findViewById(R.id.autocomplete);
        icon.setText("+");
        input.setFeatureTypeRestrict(3);
        input.setVisibility(View.VISIBLE);
        // Entry and item rows share the list_item_icon layout. This row shows the input and hides
        // the label, and addFriendRow does the reverse.
        label.setVisibility(View.GONE);
        input.setOnEditorActionListener(
                new SearchEditorActionListener(this, input));
        row.findViewById(R.id.aha_search_button)
                .setOnClickListener(
                        new SuggestClickListener(
                        this, input));
        options.addView(row);
    }

    private void addFriendRow(ViewGroup options, View.OnClickListener listener, CategoryItem item) {
        LayoutInflater inflater = LayoutInflater.from(options.getContext());
        View row = inflater.inflate(R.layout.list_item_icon, null);
        TextView text = (TextView)row.findViewById(R.id.icon_text);
        TextView label = (TextView)row.findViewById(R.id.text);
        SuggestView input = (SuggestView)row.findViewById(R.id.autocomplete);
        input.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        label.setText(item.label);
        int icon = ShortcutGrid.lookupIcon(cache, item);
        ImageView imageView = (ImageView)row.findViewById(R.id.icon);
        imageView.setImageResource(icon);
        // The generic frame has no picture, so show the first letter instead.
        if (icon == R.drawable.lh_buddy_photoframe_generic) {
            // For example, a label of "maria" puts "M" over the generic frame.
            text.setText(item.label.substring(0, 1).toUpperCase());
        }
        // The tag is the label TextView, not the CategoryItem, so the click listener receives the
        // view.
        row.setTag(label);
        row.setOnClickListener(listener);
        options.addView(row);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; dismissal is left to the wizard.
        wizard.dismissOptions();
    }
    
    @Override
    public String getTitleText() {
        return StringResources.getString(33);
    }
}
