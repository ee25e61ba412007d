/*
 * Dialog activity for choosing a sharing audience. It reads two audience lists and a sharing flag
 * from an AudienceProvider. It reports each user action to an AudienceActions host through small
 * listener classes: a tap on the share row, on either audience view or on add people, and back or
 * home. The host sends commands back through AudienceDialogListener. initView must run before
 * refreshAudiences or the enable and disable calls, because it fills the view fields they use; the
 * switcher stays on its first child until showContent advances it once.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.apps.circles.people.AudienceView;
import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class AudienceDialogView extends MapsDialogActivity implements AudienceDialogListener {
    private final AudienceProvider model;
    /**
     * Package-visible so the listener classes can read it on each click.
     */
    final AudienceActions host;
    private ViewSwitcher switcher;
    /**
     * Set once showContent has advanced the switcher, so later calls do not cycle it back, as a
     * ViewSwitcher's showNext wraps around.
     */
    private boolean flipped;
    private TextView shareStatus;
    private TextView primaryLabel;
    private TextView secondaryLabel;
    private AudienceView audienceView;
    private AudienceView otherAudienceView;

    /**
     * Only the title bar is set up here, before any view exists; the model is first read in
     * initView and refreshAudiences.
     */
    public AudienceDialogView(AudienceActions host, AudienceProvider model) {
        this.host = host;
        this.model = model;
        setupTitleBar(StringResources.getString(718),
                2131755045, 2130838139);
    }

    @Override
    public void showContent() {
        if (!this.flipped) {
            this.flipped = true;
            this.switcher.showNext();
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(2130968832, null);
    }

    @Override
    protected void initView() {
        this.switcher = ((ViewSwitcher) contentView.findViewById(R.id.view_switcher));
        ((TextView) contentView.findViewById(R.id.share_section_title)).setText(StringResources
                .getString(1563));
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.share_container);
        // A tap anywhere in the share container reports onFirstAudienceClick.
        layout.setOnClickListener(new FirstAudienceClickListener(this));

        ((TextView) contentView.findViewById(R.id.share_section_description))
                .setText(StringResources.getString(717));
        this.shareStatus = ((TextView) contentView.findViewById(R.id.share_status));

        this.primaryLabel = ((TextView) contentView.findViewById(R.id.share_with_label));
        this.secondaryLabel = ((TextView) contentView.findViewById(R.id.share_with_extra_label));

        // The sharing flag is read only here, so a later change in the model does not update these
        // labels.
        if (this.model.isSharing()) {
            this.primaryLabel.setText(StringResources
                    .getString(719));
            this.secondaryLabel.setText(StringResources
                    .getString(720));
        } else {
            this.primaryLabel.setText(StringResources
                    .getString(715));
            // This is the same view as secondaryLabel; only this branch forces it visible, while
            // the sharing branch leaves its visibility as the layout set it.
            TextView descLabel = (TextView) contentView.findViewById(R.id.share_with_extra_label);
            descLabel.setVisibility(View.VISIBLE);
            descLabel.setText(StringResources
                    .getString(716));
        }

        contentView.findViewById(R.id.add_people_link).setOnClickListener(new AddPeopleClickListener(this));

        String title = StringResources.getString(709);
        ((TextView) contentView.findViewById(R.id.edit_section_title)).setText(title);

        title = StringResources.getString(711);
        ((TextView) contentView.findViewById(R.id.my_circles_link)).setText(title);

        // audience_view reports onSecondAudienceClick, while other_audience_view reports
        // onConfirmAudience.
        this.audienceView = ((AudienceView) contentView.findViewById(R.id.audience_view));
        this.audienceView.setOnClickListener(new SecondAudienceClickListener(this));

        title = StringResources.getString(712);
        ((TextView) contentView.findViewById(R.id.edit_section_description)).setText(title);

        title = StringResources.getString(714);
        ((TextView) contentView.findViewById(R.id.confirm_with_label)).setText(title);

        this.otherAudienceView = ((AudienceView) contentView.findViewById(R.id.other_audience_view));
        this.otherAudienceView.setOnClickListener(new ConfirmAudienceClickListener(this));

        // The status line reflects the LocationSharing privacy at this moment and is not refreshed
        // by later calls shown here.
        updateTitle();
    }

    /**
     * Picks string 388 by default, 385 when isPrivacyAll, otherwise 392 when isPrivacyCircles; the
     * all check comes first, so it wins if both report true.
     */
    private void updateTitle() {
        String title = StringResources.getString(388);
        if (LocationSharing.isPrivacyAll()) {
            title = StringResources.getString(385);
        } else if (LocationSharing.isPrivacyCircles()) {
            title = StringResources.getString(392);
        }
        this.shareStatus.setText(title);
    }

    @Override
    public void refreshAudiences() {
        // Re-reads both lists from the model on every call, so the host updates the provider first
        // and then calls this.
        this.audienceView.setAudience(this.model.getAudience());
        this.otherAudienceView.setAudience(this.model.getOtherAudience());
    }

    /**
     * Enabling and disabling only toggle the AudienceView's enabled flag; the click listeners stay
     * attached.
     */
    @Override
    public void disableFirstAudience() {
        this.audienceView.setEnabled(false);
    }

    @Override
    public void enableFirstAudience() {
        this.audienceView.setEnabled(true);
    }

    @Override
    public void disableSecondAudience() {
        this.otherAudienceView.setEnabled(false);
    }

    @Override
    public void enableSecondAudience() {
        this.otherAudienceView.setEnabled(true);
    }

    @Override
    protected boolean onHomePressed() {
        // Returns true to mark the home press as handled once the host has been told to dismiss.
        host.onDismiss();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so closing is left to the host's onDismiss.
        host.onDismiss();
    }
}
