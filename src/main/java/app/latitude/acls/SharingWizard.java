/*
 * Wizard that hosts the sharing audience dialog and serves as both SharingHost and DialogProvider
 * for the ACL classes. setSettings stores the settings and shows the wizard. Each onShowStep
 * builds a new presenter and listener, shows a fresh AudienceDialogView and starts loading
 * audiences into it. reopen rebuilds with the same settings, and onDismiss drops them, so
 * hasChanges and clearPending need setSettings to have run since the last dismiss.
 */
package app.latitude.acls;

import com.google.googlenav.SharingSettings;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;
import com.google.googlenav.ui.view.dialog.AudienceDialogView;
import com.google.googlenav.ui.wizard.BaseWizard;
import com.google.googlenav.ui.wizard.FriendPickerOptions;
import com.google.googlenav.ui.wizard.PickerResultListener;
import com.google.googlenav.ui.wizard.WizardManager;

import settings.AppSettings;
import protocol.ProtocolRequest;

import java.util.List;

public class SharingWizard
    extends BaseWizard
    implements SharingHost, DialogProvider
{
    private SharingSettings sharingSettings;
    AclsPresenter acls;

    public SharingWizard(WizardManager owner)
    {
        super(owner);
    }
    
    public void setSettings(SharingSettings settings)
    {
        this.sharingSettings = settings;
        // Showing runs onShowStep, which builds a fresh presenter and starts loading audiences.
        show();
    }
    
    @Override
    protected void onShowStep()
    {
        // The wizard is passed twice, as host and as dialog provider, and a new presenter replaces
        // any earlier one.
        acls = new AclsPresenter(this, this);
        SharingDialogListener listener = new SharingDialogListener(this, this, acls);
        
        currentDialog = new AudienceDialogView(listener, acls);
        currentDialog.show();
        // Loading starts only after currentDialog is set, so the load callback's refresh can find
        // the dialog through getDialog.
        acls.loadAcls();
    }
    
    @Override
    protected void onDismiss()
    {
        super.onDismiss();
        this.sharingSettings = null;
    }

    @Override
    public void reopen()
    {
        // Captured before closing, because onDismiss sets the field to null and setSettings needs
        // the old value to rebuild.
        SharingSettings settings = sharingSettings;
        closeWizard();
        setSettings(settings);
    }

    @Override
    public AudienceDialogListener getDialog()
    {
        return (AudienceDialogListener) currentDialog;
    }

    @Override
    public void startWizard(List audience, PickerResultListener listener)
    {
        // The picker starts from the given audience, posts as the host's current user and reports
        // the chosen friends to the listener.
        FriendPickerOptions friendPickerOptions = new FriendPickerOptions().setFriends(audience).setPostTarget(host.getUserInfo()).setCallback(listener);
        host.showFriendPickerOptions(friendPickerOptions);
    }

    @Override
    public void executeRequest(ProtocolRequest request)
    {
        // Requests are queued on the settings singleton rather than run here; their callbacks fire
        // later.
        AppSettings.getInstance().addRequest(request);
    }

    @Override
    public void startActivity(Class clazz)
    {
        ActivityResultDispatcher.getInstance().startActivityOfClass(clazz);
    }

    @Override
    public List parseAcls(ProtoBuf buf)
    {
        return PostTarget.parseTargets(buf);
    }

    @Override
    public boolean hasChanges()
    {
        return this.sharingSettings.isEnabled();
    }

    @Override
    public void clearPending()
    {
       this.sharingSettings.setPending(null); 
    }

}
