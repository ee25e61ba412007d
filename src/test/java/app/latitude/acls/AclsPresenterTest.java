package app.latitude.acls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;
import com.google.googlenav.ui.wizard.PickerResultListener;
import com.google.wireless.googlenav.proto.j2me.ServiceProtos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import protocol.ProtocolRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Loading the two sharing lists of the sharing dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AclsPresenterTest {

  private ProtocolRequest sent;
  private final List<String> dialogCalls = new ArrayList<String>();
  private AclsPresenter presenter;
  private DialogProvider provider;
  private PickerResultListener picker;

  @Before
  public void setUp() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
    SharingHost host = new SharingHost() {
      @Override public void startWizard(List audience, PickerResultListener listener) {
        picker = listener;
      }
      @Override public void closeWizard() {}
      @Override public boolean hasChanges() { return false; }
      @Override public void executeRequest(ProtocolRequest request) { sent = request; }
      // Each list is named by its field 1, so the test sees which field went where.
      @Override public List parseAcls(ProtoBuf response) {
        return Collections.singletonList(response.getString(1));
      }
      @Override public void startActivity(Class target) {}
      @Override public void clearPending() {}
    };
    final AudienceDialogListener dialog = new AudienceDialogListener() {
      @Override public void refreshAudiences() { dialogCalls.add("refresh"); }
      @Override public void disableFirstAudience() { dialogCalls.add("-first"); }
      @Override public void enableFirstAudience() { dialogCalls.add("+first"); }
      @Override public void disableSecondAudience() { dialogCalls.add("-second"); }
      @Override public void enableSecondAudience() { dialogCalls.add("+second"); }
      @Override public void showContent() { dialogCalls.add("show"); }
    };
    provider = new DialogProvider() {
      @Override public AudienceDialogListener getDialog() { return dialog; }
    };
    presenter = new AclsPresenter(host, provider);
  }

  private void answer(int status, ProtoBuf lists) throws Exception {
    ProtoBuf response = new ProtoBuf(ServiceProtos.FRIEND_LIST_RESPONSE);
    response.setInt(1, status);
    if (lists != null) {
      response.setProtoBuf(3, lists);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    sent.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    sent.onComplete();
  }

  private static ProtoBuf named(String name) {
    ProtoBuf list = new ProtoBuf(null);
    list.setString(1, name);
    return list;
  }

  @Test
  public void loadAsksForTheListsWithoutChangesAndFillsBothAudiences() throws Exception {
    presenter.loadAcls();

    assertEquals(122, sent.getRequestType());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    sent.writeTo(new DataOutputStream(bytes));
    ProtoBuf request = ProtoBufUtil.readProtoBuf(ServiceProtos.FRIEND_LIST_REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertTrue(request.has(1));
    assertEquals(0, request.getProtoBuf(1).getCount(1));

    ProtoBuf lists = new ProtoBuf(null);
    lists.setProtoBuf(1, named("other"));
    lists.setProtoBuf(2, named("visible"));
    answer(0, lists);

    assertEquals(Collections.singletonList("visible"), presenter.getAudience());
    assertEquals(Collections.singletonList("other"), presenter.getOtherAudience());
    assertEquals(2, dialogCalls.size());
  }

  @Test
  public void aRefusedOrFailedLoadLeavesTheAudiencesUnloaded() throws Exception {
    List unloaded = presenter.getAudience();

    presenter.loadAcls();
    answer(3, null);
    assertSame(unloaded, presenter.getAudience());
    assertEquals("Couldn't load your ACLS", ShadowToast.getTextOfLatestToast());

    presenter.loadAcls();
    sent.onFailure();
    assertSame(unloaded, presenter.getOtherAudience());
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(dialogCalls.contains("show"));
  }

  @Test
  public void aRefusedSaveUnlocksTheOtherOptionAgain() throws Exception {
    SharingDialogListener actions = new SharingDialogListener(presenter.host, provider, presenter);
    List picked = Collections.singletonList("picked");

    actions.onConfirmAudience();
    picker.onSelected(picked);
    answer(3, null);
    assertEquals(Arrays.asList("-second", "+second"), dialogCalls);

    dialogCalls.clear();
    actions.onSecondAudienceClick();
    picker.onSelected(picked);
    answer(3, null);
    assertEquals(Arrays.asList("-first", "+first"), dialogCalls);
  }
}
