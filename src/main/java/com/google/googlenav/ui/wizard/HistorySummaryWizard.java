/*
 * Wizard that requests the user's location history summary and shows it in a CommuteSummaryDialog,
 * loading graph images in the background. onShowStep queues the request; onResult either shows the
 * dialog and starts a GraphImageLoadTask for each graph URL present, or closes and opens location
 * reporting through loadHistory. updateAddress saves a home or work address, and
 * HomeWorkAddressCallback then updates the dialog created in onResult.
 */
package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.ProtoResultListener;
import com.google.googlenav.friend.ProtoResultRequest;
import com.google.googlenav.ui.view.dialog.CommuteSummaryDialog;

import image.BitmapSource;
import input.TouchEvent;
import log.Logger;
import app.proto.core.ProtoTypesCore;
import settings.AppSettings;
import task.RequestCallback;
import task.TaskRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class HistorySummaryWizard extends BaseWizard
                                  implements ProtoResultListener {
  private int maxCount;

  public HistorySummaryWizard(WizardManager host) {
    super(host);
  }

  public void loadHistory() {
    host.showLocationReporting(true, new HistorySummaryListener(this));
  }

  @Override
  protected void onShowStep() {
    AppSettings settings = AppSettings.getInstance();
    settings.addRequest(
        new ProtoResultRequest(this, Math.min(1000, maxCount)));
    host.startStep(
        StringResources.getString(442), null,
        BackActionStack.EMPTY, 0L, false);
    FriendStats.logHsw();
  }

  public void updateAddress(AddressType addressType, ProtoBuf address) {
    ProtoBuf setLocation = new ProtoBuf(ProtoTypesCore.coreTypeC);
    // Both fields stay -1 for any AddressType other than HOME and WORK.
    int titleField = -1;
    int addressField = -1;
    switch(addressType) {
    case HOME:
      FriendStats.logHomeAddressSet();
      // Example: HOME copies the string at field 14 of address into field 4 of the request, and
      // the sub-message at field 16 into field 1.
      titleField = 14;
      addressField = 16;
      break;
    case WORK:
      FriendStats.logWorkAddressSet();
      titleField = 15;
      addressField = 17;
      break;
    }
    setLocation.addString(4, ProtoBufUtil.getString(address, titleField));
    setLocation.addProtoBuf(1,
        address.getProtoBuf(addressField));
    // HomeWorkAddressCallback reads field 4 back from this request as the dialog's new home or
    // work text.
    host.saveAddress(setLocation, addressType, false, new HomeWorkAddressCallback(this, addressType));
  }

  private void loadGraph(final GraphType type, final ProtoBuf response) {
    final RequestCallback callback = ExecutorProvider.getExecutor();
    TaskRunner task = new GraphImageLoadTask(this, callback, response, type);
    task.start();
  }

  /**
   * Opens the URL, decodes the stream into a bitmap and closes the stream in a finally block; a
   * malformed URL or I/O error is logged and yields null.
   */
  public static BitmapSource loadImage(String urlString) {
    try {
      InputStream stream = new URL(urlString).openStream();
      try {
        BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(
            stream, "");
        return new BitmapSource(drawable.getBitmap());
      } finally {
        stream.close();
      }
    } catch (MalformedURLException e) {
      Logger.log("HISTORY_SUMMARY_WIZARD", e);
    } catch (IOException e) {
      Logger.log("HISTORY_SUMMARY_WIZARD", e);
    }
    return null;
  }

  // From ProtoResultListener
  @Override
  public void onResult(ProtoBuf response) {
    host.refreshIfVisible();
    // When flag 1 is false no summary is shown; the wizard closes and asks for location reporting
    // instead.
    if (response.getBool(1)) {
      currentDialog = new CommuteSummaryDialog(response, this);
      currentDialog.show();
      for (final GraphType type : new GraphType[] {GraphType.HOME_GRAPH,
          GraphType.WORK_GRAPH, GraphType.OUT_GRAPH, GraphType.LAST_WEEK_GRAPH}) {
        // Only graphs whose URL string is present are fetched, each in its own task.
        if (ProtoBufUtil.getString(response, type.getCode()) != null) {
          loadGraph(type, response);
        }
      }
    } else {
      closeWizard();
      loadHistory();
    }
  }

  @Override
  public void reset() {
    host.getPanels().getErrorPanel().clear();
    host.refreshIfVisible();
    closeWizard();
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Action 8 closes the wizard and returns 1; every other event is consumed with 3.
    if (event.getAction() == 8) {
      host.refreshIfVisible();
      closeWizard();
      return 1;
    }
    // Consume all key/touch events
    return 3;
  }

  protected HistorySummaryWizard() {
    super(null);
  }
}
