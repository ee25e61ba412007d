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

/**
 * Shows a summary and two count rows. An empty user name is replaced by a default string and
 * switches several texts to their default variants.
 */
public class RatingDialog extends BaseActionBarDialog {
    private final int firstCount;
    private final int firstTotal;
    private final int secondCount;
    private final int secondTotal;
    private boolean usesDefaultName;
    private final String userName;

    public RatingDialog(int i, int i2, int i3, int i4, String str, FriendSharingWizard friendSharingWizard) {
        super(friendSharingWizard);
        this.firstCount = i;
        this.firstTotal = i2;
        this.secondCount = i3;
        this.secondTotal = i4;
        // Null and empty names both count as the default name.
        this.usesDefaultName = StringUtil.isEmpty(str);
        if (this.usesDefaultName) {
            this.userName = StringResources.getString(1380);
        } else {
            this.userName = str;
        }
    }

    @Override
    protected View createContentView() {
        View viewInflate = getLayoutInflater().inflate(2130968977, null);
        TextView textView = (TextView) viewInflate.findViewById(2131756039);
        TextView textView2 = (TextView) viewInflate.findViewById(2131756055);
        TextView textView3 = (TextView) viewInflate.findViewById(2131756057);
        View viewFindViewById = viewInflate.findViewById(2131756056);
        TextView textView4 = (TextView) viewInflate.findViewById(2131756058);
        View viewFindViewById2 = viewInflate.findViewById(2131756059);
        TextView textView5 = (TextView) viewInflate.findViewById(2131756060);
        setSubtitle(viewInflate, StringResources.getString(1400));
        String summary = buildSummary();
        // With no positive counts the summary is null and its view is hidden.
        if (summary == null) {
            textView.setVisibility(View.GONE);
        } else {
            TextFormatter.setStyledText(textView, Html.fromHtml(summary), StyleType.STYLE_97);
        }
        // A row and its label are hidden only when both of its counts format to empty. The user
        // name appears only with the first row.
        if (bindCountRow(viewFindViewById, this.firstCount, this.firstTotal)) {
            textView2.setText(StringResources.getString(1397));
            TextFormatter.setStyledText(textView3, this.userName, StyleType.STYLE_95);
        } else {
            textView2.setVisibility(View.GONE);
            viewFindViewById.setVisibility(View.GONE);
        }
        if (bindCountRow(viewFindViewById2, this.secondCount, this.secondTotal)) {
            textView4.setText(StringResources.getString(1396));
        } else {
            textView4.setVisibility(View.GONE);
            viewFindViewById2.setVisibility(View.GONE);
        }
        // The default-name footer takes no argument. Otherwise the name is filled into the
        // template.
        TextFormatter.setStyledText(textView5, Html.fromHtml(this.usesDefaultName ? StringResources.getString(1394) : StringUtil.format(StringResources.getString(1393), new String[]{this.userName})), StyleType.STYLE_97);
        Button button = (Button) viewInflate.findViewById(2131756061);
        button.setText(StringResources.getString(1390));
        button.setOnClickListener(new RatingButtonListener(this));
        return viewInflate;
    }

    // Returns true if at least one of the two count lines was shown.
    private boolean bindCountRow(View view, int i, int i2) {
        boolean z;
        boolean z2 = true;
        TextView textView = (TextView) view.findViewById(2131756037);
        TextView textView2 = (TextView) view.findViewById(2131756038);
        // Each line hides when formatCount gives null or empty. Example: if the first count gives
        // text and the second gives empty, only the first line shows and the method returns true.
        String strFormatCount = FriendSharingWizard.formatCount(i, StringResources.getString(1375), StringResources.getString(1376));
        if (StringUtil.isEmpty(strFormatCount)) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            textView.setText(strFormatCount);
        } else {
            textView.setVisibility(View.GONE);
        }
        String strFormatCount2 = FriendSharingWizard.formatCount(i2, StringResources.getString(1373), StringResources.getString(1374));
        if (StringUtil.isEmpty(strFormatCount2)) {
            z2 = false;
        }
        if (z2) {
            textView2.setText(strFormatCount2);
        } else {
            textView2.setVisibility(View.GONE);
        }
        return z || z2;
    }

    /**
     * Picks one of four cases by which pairs sum above zero. The name is used only when the first
     * pair is present. Example: firstCount 0 and firstTotal 2 with both second values 0 gives the
     * first-only text. Sums of zero or below count as absent.
     */
    private String buildSummary() {
        String string;
        boolean z = this.secondCount + this.secondTotal > 0;
        if (this.firstCount + this.firstTotal > 0) {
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
            string = StringResources.getString(1395);
        } else {
            string = null;
        }
        return string;
    }
}
