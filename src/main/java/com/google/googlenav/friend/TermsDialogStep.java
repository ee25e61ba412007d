/*
 * Shows the terms confirmation dialog, formatting resource strings with the short name from
 * resource 992 into an HTML body. When Google+ is enabled, the body gains a grey footnote and
 * PlusInstallListener handles the buttons. Otherwise TermsFallbackListener handles them and can
 * lead to a second confirmation. Each call logs event 91 with detail after requesting the dialog.
 */
package com.google.googlenav.friend;

import android.text.Html;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;
import util.StringUtil;

public class TermsDialogStep extends SettingDialogStep {
    public TermsDialogStep(WizardManager wizardManager, UiThreadHandler handler, AbstractFriendLoader target) {
        super(wizardManager, handler, target);
    }

    @Override
    public void perform() {
        String latitude = StringResources.getString(992);
        String title = StringUtil.format(StringResources.getString(1010), new String[]{latitude});
        String msg;
        ConfirmationListener dialogListener;
        if (AppConfig.getInstance().isPlusEnabled()) {
            // Both bodies share the bold heading, two paragraphs and the learn-more link; only
            // this branch appends the grey footnote from resource 1003.
            msg = "<b>" + StringUtil.format(StringResources.getString(1007), new String[]{latitude}) + "</b><p>" + StringUtil.format(StringResources.getString(1004), new String[]{latitude}) + "<p>" + StringResources.getString(1005) + "<p>" + "<a href=\"http://www.google.com/+/learnmore/\">" + StringUtil.format(StringResources.getString(1008), new String[]{latitude}) + "</a><p><p>" + "<font color=\"grey\">" + StringResources.getString(1003) + "</font>";
            dialogListener = new PlusInstallListener(this);
        } else {
            msg = "<b>" + StringUtil.format(StringResources.getString(1007), new String[]{latitude}) + "</b><p>" + StringUtil.format(StringResources.getString(1004), new String[]{latitude}) + "<p>" + StringResources.getString(1005) + "<p>" + "<a href=\"http://www.google.com/+/learnmore/\">" + StringUtil.format(StringResources.getString(1008), new String[]{latitude}) + "</a>";
            dialogListener = new TermsFallbackListener(this, latitude);
        }
        // Refreshes the visible wizard before the confirmation is shown over it.
        this.wizard.refreshIfVisible();
        // Html.fromHtml turns the markup into styled text. The button labels come from resources
        // 993 and 998.
        this.wizard.showConfirmation(title, Html.fromHtml(msg), StringResources.getString(993), StringResources.getString(998), true, null, false, dialogListener);
        UserEventReporter.logEventWithDetail(91, "gpo", "gs");
    }
}
