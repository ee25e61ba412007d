/*
 * Loader for the setting that records Google+ terms acceptance, stored under
 * GOOGLE_PLUS_TERMS_ACCEPTED_SETTING. create replaces a static instance, which onRequestFailed
 * returns. hasNewData reads a boolean from sub-message key 1 of a response. createTask supplies
 * the TermsDialogStep that shows the terms. onAuthSuccess asks the error handler to offer sign-in
 * with a formatted title and body.
 */
package com.google.googlenav.friend;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.wizard.WizardManager;
import log.UserEventReporter;
import util.StringUtil;

public class GooglePlusTermsSetting extends AbstractFriendLoader {
    /**
     * Shared by all callers; each create call overwrites it.
     */
    private static GooglePlusTermsSetting instance;

    private GooglePlusTermsSetting(UiThreadHandler handler, WizardManager wizardManager, Clock clock) {
        // The loader is built with a ClientIdTrackingHook given 1.
        super(handler, wizardManager, new ClientIdTrackingHook(1));
    }

    public static synchronized GooglePlusTermsSetting create(UiThreadHandler handler, WizardManager wizardManager, Clock clock) {
        instance = new GooglePlusTermsSetting(handler, wizardManager, clock);
        return instance;
    }

    /**
     * Returns the instance from the latest create call, or null if create was never called.
     */
    public static GooglePlusTermsSetting onRequestFailed() {
        return instance;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    @Override
    public void onAuthSuccess() {
        // Prompts only when an error handler is set.
        if (hasErrorHandler()) {
            String shortName = StringResources.getString(992);
            // Both the title and the body insert the short name from resource 992.
            String title = StringUtil.format(StringResources.getString(1012), new String[]{shortName});
            String body = StringUtil.format(StringResources.getString(1013), new String[]{shortName});
            this.errorHandler.signInIfEnabled(title, body, this);
        }
    }

    public static boolean isTermsAccepted() {
        // Uses the same key that getStorageKey returns.
        return isSyncEnabled("GOOGLE_PLUS_TERMS_ACCEPTED_SETTING");
    }

    @Override
    protected boolean hasNewData(ProtoBuf response) {
        // Key 1 selects response field 8 through ProtoSubfieldLookup. getSubBuf gives null when
        // that field is absent.
        ProtoSubfieldLookup sub = new ProtoSubfieldLookup(response);
        ProtoBuf buf = sub.getSubBuf(1);
        return ProtoBufUtil.getBool(buf, 1);
    }

    @Override
    protected int getRequestType() {
        return 1;
    }

    @Override
    protected SettingDialogStep createTask(WizardManager wizardManager, UiThreadHandler handler, AbstractFriendLoader target) {
        return new TermsDialogStep(wizardManager, handler, this);
    }

    @Override
    protected void beforeLoad() {
        // Logs event 91 with detail before each load.
        UserEventReporter.logEventWithDetail(91, "co", "ol");
    }

    @Override
    protected String getStorageKey() {
        return "GOOGLE_PLUS_TERMS_ACCEPTED_SETTING";
    }
}
