/*
 * Titled dialog that shows a place's listing as plain, scrolling text. The content view inflates a
 * text layout, gets the place's styled listing lines from PlaceViewHelper, joins their text and
 * sets it on the TextView; the title comes from a string resource.
 */
package app.layer;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

import java.util.Iterator;
import java.util.Vector;

class DetailTextDialog extends BaseTitledDialog {
	final PageFactory outer;
	final Place item;
	
	DetailTextDialog(PageFactory outer, EventHandler eventHandler, Place item) {
		super(eventHandler);
		this.outer = outer;
		this.item = item;
	}

	@Override
	protected View createContentView() {
		View panel = getLayoutInflater().inflate(R.layout.display_text,
				null);
		TextView textView = (TextView) panel.findViewById(R.id.DisplayText);
		Vector formattedListing = PlaceViewHelper.getListingItems(item, true,
				false);
		StringBuilder sb = new StringBuilder();
		// An empty listing shows a fallback string resource instead of any lines.
		if (formattedListing.isEmpty()) {
			sb.append(StringResources.getString(813));
		} else {
			for (Iterator it = formattedListing.iterator(); it.hasNext();) {
				StyledString string = (StyledString) it.next();
				sb.append(string.text);
				// Only clickable lines get a trailing newline; other lines run straight on into
				// the next line's text.
				if (string.clickable) {
					sb.append("\n");
				}
			}
		}
		// Lets the TextView scroll text longer than the panel.
		textView.setMovementMethod(new ScrollingMovementMethod());
		textView.setText(sb);
		return panel;
	}

	@Override
	public String getTitleText() {
		return StringResources.getString(491);
	}
}
