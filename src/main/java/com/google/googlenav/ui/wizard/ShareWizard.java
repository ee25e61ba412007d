package com.google.googlenav.ui.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.common.collect.Lists;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;

import image.BitmapSource;
import settings.AppSettings;
import graphics.Glyph;
import log.UserEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ShareWizard handles sharing a Place, or a text such as a route's link.
 */
public class ShareWizard extends BaseWizard {

  /**
   * The size for the icons.
   */
  private static final int iconSize = Config.getInstance().dipToPixels(48);

  /**
   * The Place to share.
   */
  private Place place;

  /**
   * The text to share as it stands, such as a route's link, when no Place is shared; null
   * otherwise.
   */
  private String shareText;

  /**
   * The subject that goes with shareText; null for none.
   */
  private String shareSubject;

  /**
   * The intents of the activities to which this wizard can share data.
   */
  private final ArrayList shareIntents = Lists.newArrayList();

  /**
   * Object used to query Android package manager for available sharing
   * activities.
   */
  private final PackageManager packageManager;
  
  /**
   * The time the wizard was started.
   */
  private long startTime;
  
  /**
   * The time the wizard was last dismissed.
   */
  private long lastResetTime;
  
  /**
   * The context
   */
  final Context context;

  /**
   * Creates a new ShareWizard using the given WizardManager.
   *
   * @param manager WizardManager to control the wizard
   */
  public ShareWizard(WizardManager manager, Context context) {
    super(manager);
    this.packageManager = context.getPackageManager();
    this.context = context;
  }
  
  /**
   * Starts sharing the place p.
   */
  public void start(Place p) {
    // A null place still opens the wizard, and sendShare then logs the start and reset times
    // instead of sending.
    this.place = p;
    if (p == null) {
      UserEventReporter.logMessage("SHARE WIZARD", "activated with null");
    }
    startTime = Config.getInstance().getClock().currentTimeMillis();
    super.show();
  }

  /**
   * Starts sharing the text, such as a route's link, with the subject (null for none). The chosen
   * activity gets them as they stand.
   */
  public void open(String text, String subject) {
    this.place = null;
    this.shareText = text;
    this.shareSubject = subject;
    startTime = Config.getInstance().getClock().currentTimeMillis();
    super.show();
  }

  @Override
  protected void onShowStep() {
    // Query the OS for what apps can handle this
    // The list of share targets that might be handled by this wizard
    List shareTargets = queryShareTargets();

    // If there is only one possible target, immediately share there
    if (shareTargets.size() == 1) {
      // Share to that one item
      handle(1602, 0, null);
    } else if (currentDialog == null) {
      // An existing chooser is kept rather than rebuilt. With zero targets the chooser opens
      // empty.
      currentDialog = new ShareChooserDialog(this, shareTargets);
      currentDialog.show();
    }
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    place = null;
    shareText = null;
    // sendShare logs lastResetTime when the place has already been cleared.
    lastResetTime = Config.getInstance().getClock().currentTimeMillis();
  }

  /**
   * Closes the wizard and starts it again with the same place.
   */
  @Override
  public void reopen() {
    // The place and text are captured before closing because onDismiss sets them to null.
    Place p = place;
    String text = shareText;
    String subject = shareSubject;
    closeWizard();
    if (text != null) {
      open(text, subject);
    } else {
      start(p);
    }
  }

  /**
   * Query to find which applications can share data
   * 
   * @return list of items, one for each activity that can share the data
   */
  protected List queryShareTargets() {
    List shareTargets;

    // Clear data-structures for any previous queries
    shareIntents.clear();

    // Build send data intent
    Intent sendData = new Intent(Intent.ACTION_SEND);

    // Set the mime-type
    sendData.setType("text/plain");

    // Figure out the list of targets that can handle this
    shareTargets = getSharedList(sendData, packageManager
        .queryIntentActivities(sendData, PackageManager.MATCH_DEFAULT_ONLY));

    // Each returned item's position equals the index of its intent in shareIntents.
    return shareTargets;
  }

  /**
   * Sends the share request to the server, or hands a text share straight to the chosen
   * activity, and closes the wizard.
   * @param destinationType the destination type for the share
   * @param shareCallback the callback to create and share the intent with.
   */
  private void sendShare(int destinationType, final ShareCallback shareCallback) {
    // The request outlives the wizard: closeWizard runs right after enqueueing, and the callback
    // keeps the chosen intent.
    if (shareText != null) {
      shareCallback.onShareContent(shareSubject, shareText);
    } else if (place != null) {
      ShareRequest shareRequest = new ShareRequest(this, place, destinationType, shareCallback);
      host.startStep(StringResources.getString(442),
          shareRequest, BackActionStack.EMPTY, 0l, false);
      AppSettings.getInstance().addRequest(shareRequest);
    } else {
      UserEventReporter.logMessage("SHARE WIZARD", startTime + "," + lastResetTime);
    }
    closeWizard();
  }

  /**
   * Rank the target so that we can send the server the type of 
   * target so that it can format the data with the correct limits.
   * @param className the className of the payload target.
   * @return the servers target dataformat id
   */
  private int rankTarget(String className) {
    // The lowercased class name is tested for substrings in order. A name containing both "mms"
    // and "mail" ranks 0, and unmatched names get 100.
    String lower = className.toLowerCase();
    if (lower.contains("sms") || lower.contains("mms")) {
      return 0;
    } else if (lower.contains("mail")) {
      return 1;
    } else if (lower.contains("com.facebook")) {
      return 2;
    } else {
      return 100;
    }
  }

  @Override
  public boolean handle(int actionType, int actionKeyCode, Object actionData) {
    boolean ret = false;
    switch (actionType) {
      // actionKeyCode indexes shareIntents. A single target arrives here as index 0 from onShow.
      case 1602:
        Intent shareIntent = (Intent) shareIntents.get(actionKeyCode);
        sendShare(rankTarget(shareIntent.getComponent().getClassName()),
            new ShareIntentHandler(this, shareIntent));
        ret = true;
      // Case 1602 falls into the empty default, and any other action returns false.
      default:
    }
    return ret;
  }

  /**
   * Gets the list of targets that could share the data.
   * This list will be displayed to allow the user to choose
   * which application will be invoked.
   */
  private List getSharedList(Intent shareIntent, List activityList) {

    // Activity list is list of ResolveInfo objects
    // Map to a list of body-text, icons and callbacks

    List shareLines = Lists.newArrayList();
    for (int i = 0; i < activityList.size(); i++) {
      ResolveInfo info = (ResolveInfo) activityList.get(i);
      BitmapDrawable icon = toBitmapDrawable(info.loadIcon(packageManager));
      String sLabel = info.loadLabel(packageManager).toString();

      // Create a derived intent so that when it's invoked, we take
      // the same parameters and simply add a component
      Intent derivedIntent = new Intent(shareIntent);
      // Working on a copy leaves the plain ACTION_SEND template untouched and binds the copy to
      // one activity.
      derivedIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
          info.activityInfo.name));

      shareIntents.add(derivedIntent);

      // Scale the icon to the icon size
      int maxDimension = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      Glyph launchIcon = new BitmapSource(icon.getBitmap());
      // The icon is scaled so its longer side equals iconSize, keeping the aspect ratio. With
      // iconSize 48, a 96×72 icon becomes 48×36.
      if (maxDimension != iconSize) {
        launchIcon = launchIcon.scale(
                          iconSize * icon.getIntrinsicWidth() / maxDimension, 
                          iconSize * icon.getIntrinsicHeight() / maxDimension);
      }

      // ValueItem(1602, i) tells the click handler which intent in shareIntents to use.
      shareLines.add(new TextAndIconItem(
          TextFormatter.format(sLabel, StyleType.STYLE_20), null,
          (BitmapSource) launchIcon, null,
          new ValueItem(1602, i, null)));
    }

    return shareLines;
  }

  /**
   * Returns the drawable as a BitmapDrawable, drawing it into a new bitmap when needed.
   */
  private BitmapDrawable toBitmapDrawable(Drawable d) {
    if (d instanceof BitmapDrawable) {
      return (BitmapDrawable) d;
    }
    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : iconSize;
    int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : iconSize;
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    d.setBounds(0, 0, w, h);
    d.draw(canvas);
    return new BitmapDrawable(context.getResources(), bitmap);
  }
}
