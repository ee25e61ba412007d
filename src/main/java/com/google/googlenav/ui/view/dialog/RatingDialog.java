/*
 * Shows two count/total pairs for a friend-sharing wizard, with a summary and footer that depend
 * on the user name. The constructor resolves userName, falling back to string 1380 when the given
 * name is empty, and records that fallback in usesDefaultName, which selects between string
 * variants. createContentView calls buildSummary for the top text and bindCountRow once per pair.
 * It hides a pair's label and row when neither line has text, and wires the button to
 * RatingButtonListener.
 */
package com.google.googlenav.ui.view.dialog;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.FriendSharingWizard;
import util.StringUtil;

public class RatingDialog extends BaseActionBarDialog {
    private final int firstCount;
    private final int firstTotal;
    private final int secondCount;
    private final int secondTotal;
    private boolean usesDefaultName;
    private final String userName;

    public RatingDialog(int firstCount, int firstTotal, int secondCount, int secondTotal, String name, FriendSharingWizard friendSharingWizard) {
        super(friendSharingWizard);
        this.firstCount = firstCount;
        this.firstTotal = firstTotal;
        this.secondCount = secondCount;
        this.secondTotal = secondTotal;
        // This flag, not userName, decides the fallback wording later, because userName is never
        // empty after this constructor.
        this.usesDefaultName = StringUtil.isEmpty(name);
        if (this.usesDefaultName) {
            this.userName = StringResources.getString(1380);
        } else {
            this.userName = name;
        }
    }

    @Override
    protected View createContentView() {
        View viewInflate = getLayoutInflater().inflate(2130968977, null);
        TextView summaryView = (TextView) viewInflate.findViewById(2131756039);
        TextView firstLabel = (TextView) viewInflate.findViewById(2131756055);
        TextView nameView = (TextView) viewInflate.findViewById(2131756057);
        View firstRow = viewInflate.findViewById(2131756056);
        TextView secondLabel = (TextView) viewInflate.findViewById(2131756058);
        View secondRow = viewInflate.findViewById(2131756059);
        TextView footerView = (TextView) viewInflate.findViewById(2131756060);
        setSubtitle(viewInflate, StringResources.getString(1400));
        String summary = buildSummary();
        // buildSummary returns null only when both pairs sum to zero, and then the summary view is
        // hidden.
        if (summary == null) {
            summaryView.setVisibility(View.GONE);
        } else {
            // The summary string is parsed as HTML before styling, so markup in the resources is
            // rendered.
            TextFormatter.setStyledText(summaryView, Html.fromHtml(summary), StyleType.STYLE_97);
        }
        if (bindCountRow(firstRow, this.firstCount, this.firstTotal)) {
            firstLabel.setText(StringResources.getString(1397));
            // Only the first row shows the name, styled with STYLE_95; the second row has no name
            // view.
            TextFormatter.setStyledText(nameView, this.userName, StyleType.STYLE_95);
        } else {
            firstLabel.setVisibility(View.GONE);
            firstRow.setVisibility(View.GONE);
        }
        if (bindCountRow(secondRow, this.secondCount, this.secondTotal)) {
            secondLabel.setText(StringResources.getString(1396));
        } else {
            secondLabel.setVisibility(View.GONE);
            secondRow.setVisibility(View.GONE);
        }
        // The footer uses string 1394 under the default name; otherwise string 1393 is formatted
        // with userName. Both are parsed as HTML.
        TextFormatter.setStyledText(footerView, Html.fromHtml(this.usesDefaultName ? StringResources.getString(1394) : StringUtil.format(StringResources.getString(1393), new String[]{this.userName})), StyleType.STYLE_97);
        Button button = (Button) viewInflate.findViewById(2131756061);
        button.setText(StringResources.getString(1390));
        button.setOnClickListener(new RatingButtonListener(this));
        return viewInflate;
    }

    // Returns true if at least one of the two count lines was shown.
    private boolean bindCountRow(View view, int count, int total) {
        boolean countShown;
        boolean totalShown = true;
        TextView countLine = (TextView) view.findViewById(2131756037);
        TextView totalLine = (TextView) view.findViewById(2131756038);
        // formatCount gets the number and two resource strings; an empty result hides that line
        // instead of showing blank text.
        String countText = FriendSharingWizard.formatCount(count, StringResources.getString(1375), StringResources.getString(1376));
        if (StringUtil.isEmpty(countText)) {
            countShown = false;
        } else {
            countShown = true;
        }
        if (countShown) {
            countLine.setText(countText);
        } else {
            countLine.setVisibility(View.GONE);
        }
        String totalText = FriendSharingWizard.formatCount(total, StringResources.getString(1373), StringResources.getString(1374));
        if (StringUtil.isEmpty(totalText)) {
            totalShown = false;
        }
        if (totalShown) {
            totalLine.setText(totalText);
        } else {
            totalLine.setVisibility(View.GONE);
        }
        // Example: an empty count text and a non-empty total text hide only the count line, so
        // this returns true and the caller keeps the row.
        return countShown || totalShown;
    }

    private String buildSummary() {
        String string;
        // A pair counts as present when count plus total is above zero. Example: second pair (0,
        // 0) gives false, and (0, 3) gives true.
        boolean z = this.secondCount + this.secondTotal > 0;
        if (this.firstCount + this.firstTotal > 0) {
            // Example: first pair (2, 0), second pair (0, 0) and a given name pick string 1391
            // formatted with the name; under the default name they pick 1392.
            if (this.usesDefaultName) {
                if (z) {
                    string = StringResources.getString(1399);
                } else {
                    string = StringResources.getString(1392);
                }
            } else if (z) {
                string = StringUtil.format(StringResources.getString(1398), new String[]{this.userName});
            } else {
                string = StringUtil.format(StringResources.getString(1391), new String[]{this.userName});
            }
        } else if (z) {
            // With only the second pair present, the name plays no part and string 1395 is used.
            string = StringResources.getString(1395);
        } else {
            string = null;
        }
        return string;
    }
}
