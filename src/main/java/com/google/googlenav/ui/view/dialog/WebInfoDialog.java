/*
 * Presents an information page as generated HTML in a WebView, with confirm and cancel buttons,
 * and reports the choice to a WebInfoListener. refreshAudiences builds the page from string
 * resources and the configured help and privacy URLs. Two constructor flags decide whether a
 * second list item appears. The buttons and a dialog cancel go through WebInfoConfirmListener,
 * WebInfoCancelListener and WebInfoDismissListener, and each of these calls back into listener.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class WebInfoDialog extends MapsDialogActivity {

    final WebInfoListener listener;
    /**
     * Both flags are read only in refreshAudiences, where either one being true adds the second
     * list item; neither has a separate effect.
     */
    private final boolean showFirstSection;
    private final boolean showSecondSection;

    public WebInfoDialog(WebInfoListener listener, boolean showFirstSection,
            boolean showSecondSection) {
        super(2131689496);
        this.listener = listener;
        this.showFirstSection = showFirstSection;
        this.showSecondSection = showSecondSection;
    }

    @Override
    public String getTitleText() {
        return StringResources.getString(86);
    }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.maps_dialog_web_info, null);
        TextView titleView = (TextView) view.findViewById(R.id.maps_dialog_title);
        if (titleView != null) {
            titleView.setText(getTitleText());
        } else {
            setTitle(getTitleText());
        }
        WebView webView = (WebView) view.findViewById(R.id.web_info_content);
        // The page is generated here rather than fetched, and the drawable-resource base URL lets
        // relative resource names in it resolve.
        webView.loadDataWithBaseURL("file:///android_res/drawable/", refreshAudiences(),
                "text/html", "utf-8", null);
        Button primaryButton = (Button) view.findViewById(R.id.primary);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(StringResources.getString(688));
        primaryButton.setOnClickListener(new WebInfoConfirmListener(this));
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(StringResources.getString(107));
        cancelButton.setOnClickListener(new WebInfoCancelListener(this));
        setOnCancelListener(new WebInfoDismissListener(this));
        return view;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        getActionBar().setIcon(R.drawable.ic_launcher);
        getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Builds the page in a fixed order: viewport head, intro text, a bulleted list, closing text,
     * then help and privacy links each followed by a paragraph break. With both flags false the
     * list holds one item; with either flag true it holds two.
     */
    private String refreshAudiences() {
        StringBuilder sb = new StringBuilder();
        sb.append("<head><meta name=\"viewport\" ")
                .append("content=\"target-densitydpi=medium-dpi, ")
                .append("user-scalable=no, ").append("initial-scale=1.0\" /></head>")
                .append("<body style=\"padding: 0px; margin:0px;\">");
        sb.append(StringResources.getString(690));
        sb.append("<ul>");
            sb.append(buildItemHtml(StringResources.getString(545), StringResources.getString(693)));
        if (this.showFirstSection || this.showSecondSection) {
            sb.append(buildItemHtml(StringResources.getString(645),
                    StringResources.getString(691)));
        }
        sb.append("</ul>");
        sb.append(StringResources.getString(689));
        sb.append("<p><p>");
        sb.append("<a href=\"").append(AppConfig.getHelpUrl());
        sb.append("\">").append(StringResources.getString(692)).append("</a><p>");
        sb.append("<a href=\"").append(AppConfig.getPrivacyUrl());
        sb.append("\">").append(StringResources.getString(694)).append("</a><p>");
        sb.append("</body>");
        return sb.toString();
    }

    private String buildItemHtml(String label, String info) {
        // Puts the label in bold and the info on the next line inside one list item; both strings
        // are inserted as they are, so any markup they contain renders as HTML.
        return "<li><b>" + label + "</b><br/>" + info + "</li>";
    }
}
