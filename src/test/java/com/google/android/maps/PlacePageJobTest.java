package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import app.proto.report.ReviewDialog;

import app.layer.SearchLayer;
import com.google.googlenav.Place;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.view.android.PlaceDialog;
import com.google.googlenav.ui.view.dialog.SharingSummaryDialog;
import com.google.googlenav.ui.wizard.LocationWizardDialog;
import com.google.googlenav.ui.wizard.WaitDialog;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import geo.GeoPoint;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A place picked in the results list of a search opens its page: its address, category, the
 * stand-in's photos of it (loaded as images) and reviews, and its name; the call row dials its
 * number, and its page, opened again, then asks the place's follow-up question about the call.
 * That page goes to a PNG file (target/place-page.png). The stand-in's Blue Heron Diner is rated
 * from its link and from its page's rate item, and a photo is added to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacePageJobTest {

  /** The map screen that searchAndPick opened. */
  static ActivityController<MapsActivity> maps;

  /**
   * Searches for the query from the bar of the opened app, on a device that can place calls, and
   * picks the first place of the results list; the page that opens, laid out on the screen.
   */
  static Dialog searchAndPick(String query) throws Exception {
    maps = AppStart.openMaps(null);
    MapsActivity maps = PlacePageJobTest.maps.get();
    shadowOf(maps.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    UiHost host = maps.getController();
    host.getLayerContext().setCenter(new GeoPoint(37780000, -122418000));
    SearchJobTest.openSearch(maps).setQuery(query, true);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PlaceResultsView));
    return pick(ShadowDialog.getLatestDialog());
  }

  /** Picks the first place of the results list: the page that opens, laid out on the screen. */
  private static Dialog pick(Dialog list) throws Exception {
    return pick(list, 0);
  }

  /** Picks the place of the results list's row: the page that opens, laid out on the screen. */
  private static Dialog pick(Dialog list, int row) throws Exception {
    layOut(list);
    ListView rows = (ListView) list.findViewById(R.id.result_list);
    rows.getChildAt(rows.getHeaderViewsCount() + row).performClick();
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog()
        instanceof EntityDetailActivity && ShadowDialog.getLatestDialog().isShowing()));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog page = ShadowDialog.getLatestDialog();
    layOut(page);
    return page;
  }

  private static void layOut(Dialog dialog) {
    View window = dialog.getWindow().getDecorView();
    window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    window.layout(0, 0, 480, 800);
  }

  /** The texts that the view shows, in the order of the screen. */
  static List<String> texts(View view, List<String> found) {
    if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
      found.add(((TextView) view).getText().toString());
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts(((ViewGroup) view).getChildAt(i), found);
    }
    return found;
  }

  /** The colours of the images that the view shows, each read at its top left pixel. */
  private static List<Integer> imageColours(View view, List<Integer> found) {
    if (view instanceof ImageView && view.isShown()
        && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
      found.add(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(0, 0));
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      imageColours(((ViewGroup) view).getChildAt(i), found);
    }
    return found;
  }

  @Test
  public void aPickedPizzaPlaceShowsItsPageAndItsCallRowDialsIt() throws Exception {
    Dialog page = searchAndPick("pizza");
    View screen = page.getWindow().getDecorView();
    // The photos come in as the stand-in's images of the photos' colours.
    assertTrue(AppStart.idleUntil(() -> imageColours(screen, new ArrayList<Integer>())
        .contains(0xffc0392b)));
    assertTrue(imageColours(screen, new ArrayList<Integer>()).contains(0xfff1c40f));
    layOut(page);
    assertEquals("[5 Mill Lane, Riverton, Pizza restaurant, The oven, The dining room,"
        + " Mara Quill, Thin crust, fresh basil, friendly staff.,"
        + " Tom Reed, Busy on Fridays, worth the wait., Luigi's Pizza]",
        texts(screen, new ArrayList<String>()).toString());

    page.findViewById(R.id.row3).performClick();
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:+1 555 0102", call.getData().getScheme() + ":"
        + call.getData().getSchemeSpecificPart());

    // Back on the list and the place picked again, its page asks the place's follow-up question
    // about the call; an answer goes to the server, and the page thanks for it.
    page.onBackPressed();
    Dialog again = pick(FriendsListJobTest.shown(PlaceResultsView.class));
    assertEquals("Did you reach Luigi's Pizza?",
        ((TextView) again.findViewById(R.id.follow_up_action_name)).getText().toString());
    assertTrue(((TextView) again.findViewById(R.id.follow_up_action_detail)).getText().toString()
        .startsWith("Called today at "));
    ViewGroup answers = (ViewGroup) again.findViewById(R.id.follow_up_action_do_answer_yes_no);
    assertEquals("[Yes, Wrong number]", texts(answers, new ArrayList<String>()).toString());
    answers.getChildAt(0).performClick();
    assertEquals("Thanks, noted.",
        ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

    Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    again.getWindow().getDecorView().draw(new Canvas(png));
    AppStart.writePng(png, "target/place-page.png");
    ratesItAndAddsAPhoto();
    callsFromAnotherAppsIntent();
    backAndUpCloseTheBubblesPage();
    asksOnlyTheCalledOfTwoPlacesAtOnePoint();
  }

  /**
   * Two shops at one point, each with its own question: the call from the first's page leaves
   * the second's page without a question about it, while the first's, opened again, asks its own.
   */
  private static void asksOnlyTheCalledOfTwoPlacesAtOnePoint() throws Exception {
    SearchJobTest.openSearch(maps.get()).setQuery("harp", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    Dialog called = pick(FriendsListJobTest.shown(PlaceResultsView.class));
    called.findViewById(R.id.row3).performClick();
    called.onBackPressed();
    Dialog other = pick(FriendsListJobTest.shown(PlaceResultsView.class), 1);
    List<String> shown = texts(other.getWindow().getDecorView(), new ArrayList<String>());
    assertTrue(shown.toString(), shown.contains("Harp and Bow Strings"));
    assertFalse(shown.toString(), shown.contains("Did you reach Harp and Bow Strings?"));
    AppStart.writePng(AppStart.draw(other), "target/place-page-same-point.png");
    other.onBackPressed();
    Dialog again = pick(FriendsListJobTest.shown(PlaceResultsView.class));
    assertEquals("Did you reach Silverstring Harps?",
        ((TextView) again.findViewById(R.id.follow_up_action_name)).getText().toString());
  }

  /**
   * A location fix shows the my-location bubble; a tap on it opens its page, which back closes,
   * and, opened again, up closes: the bubble stays on the map.
   */
  private static void backAndUpCloseTheBubblesPage() throws Exception {
    MapsActivity activity = maps.get();
    AppStart.gpsFix(37.7791, -122.4191, 20);
    View bubble = activity.findViewById(R.id.context_bubble);
    assertTrue(AppStart.idleUntil(bubble::isShown));
    Dialog page = openBubblesPage(bubble);
    AppStart.pressBack(page);
    assertFalse(page.isShowing());
    assertTrue(bubble.isShown());
    // The closed page is no longer told of its place's changes (as a confirmed call tells them):
    // its rows stay as they were.
    Object closedRow = ((ListView) page.findViewById(R.id.PlaceListView)).getAdapter().getItem(0);
    ((PlaceDialog) page).getCurrentLine().getUpdateNotifier().dismissActiveQuestion();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(closedRow,
        ((ListView) page.findViewById(R.id.PlaceListView)).getAdapter().getItem(0));
    page = openBubblesPage(bubble);
    page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(page.isShowing());
    assertTrue(bubble.isShown());
    AppStart.writePng(AppStart.draw(activity), "target/bubble-page-back.png");
  }

  /** A tap on the bubble: its page, shown. */
  private static Dialog openBubblesPage(View bubble) throws Exception {
    ((View) bubble.getParent()).performClick();
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceDialog.class) != null
        && FriendsListJobTest.shown(PlaceDialog.class).getWindow().getDecorView()
            .isAttachedToWindow()));
    return FriendsListJobTest.shown(PlaceDialog.class);
  }

  /**
   * A photo added from the place's photo tab, as a user adds one: the upload button, OK on the
   * notice, the camera, which takes a green photo into the file that the app names, and publish.
   * The stand-in keeps it, so the place's page, opened again, shows it; that page.
   */
  private static EntityDetailActivity addsAPhoto(Dialog page) throws Exception {
    AppStart.draw(page);
    ((ViewGroup) page.findViewById(R.id.photo_gallery)).getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        .performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog picker = ShadowDialog.getLatestDialog();
    AppStart.draw(picker);
    picker.findViewById(R.id.choice1).performClick();
    Intent camera = shadowOf(maps.get()).getNextStartedActivityForResult().intent;
    Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    photo.eraseColor(0xff27ae60);
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (FileOutputStream out = new FileOutputStream(output.getPath())) {
      photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(maps.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
    assertTrue(AppStart.idleUntil(
        () -> FriendsListJobTest.shown(LocationWizardDialog.class) != null));
    FriendsListJobTest.shown(LocationWizardDialog.class)
        .onMenuItemSelected(0, new RoboMenuItem(R.id.publish));
    EntityDetailActivity again = openDiner();
    // Its image is the stand-in's of the photo's colour, as the JPEG gave it (within a step).
    assertTrue(AppStart.idleUntil(() -> imageColours(again.getWindow().getDecorView(),
        new ArrayList<Integer>()).stream().anyMatch(c -> Math.abs((c & 0xffffff) - 0x27ae60) < 3)));
    AppStart.writePng(AppStart.draw(again), "target/place-photo-added.png");
    assertFalse(texts(again.getWindow().getDecorView(), new ArrayList<String>()).toString()
        .contains(output.getPath()));
    return again;
  }

  /** The page of the stand-in's Blue Heron Diner, which its link opens over the map. */
  private static EntityDetailActivity openDiner() throws InterruptedException {
    Dialog before = ShadowDialog.getLatestDialog();
    follow("http://maps.google.com/maps/place?cid=52018834911");
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != before
        && ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    return (EntityDetailActivity) ShadowDialog.getLatestDialog();
  }

  /** The place's link with the action, as a tapped link hands it to the map screen. */
  private static void follow(String link) {
    maps.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
  }

  /**
   * The place's rating: an openratings link without a cid opens none; with the cid of the
   * stand-in's Blue Heron Diner, on a device with an account, the app signs in, the ratings terms
   * are taken and the place's rating form opens; the user rates it and sends it, which the stand-in
   * takes.
   */
  private static void ratesItAndAddsAPhoto() throws Exception {
    Dialog page = ShadowDialog.getLatestDialog();
    follow("http://maps.google.com/maps/place?action=openratings");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(page, ShadowDialog.getLatestDialog());
    ratesWithoutAnAccount();
    FriendsStart.addDeviceAccount(RuntimeEnvironment.getApplication());
    follow("http://maps.google.com/maps/place?cid=52018834911&action=openratings");
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(ReviewDialog.class) != null));
    Dialog form = FriendsListJobTest.shown(ReviewDialog.class);
    ViewGroup rows = (ViewGroup) form.findViewById(R.id.options);
    for (int i = 0; i < rows.getChildCount(); i++) {
      rows.getChildAt(i).findViewById(R.id.label3).performClick();
    }
    namesAndComments(form);
    AppStart.writePng(AppStart.draw(form), "target/place-rating.png");
    int toasts = ShadowToast.shownToastCount();
    form.onMenuItemSelected(0, new RoboMenuItem(R.id.submit));
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    // The stand-in took the rating: the place shown for it is saved.
    assertTrue(((Place) maps.get().getController().getLayerManager().getSelectedItem()).isSaved());
    leavesNoDialogAndKeepsTheContacts();
    tapSelectsAMarkerAfterTheSignIn();

    // The place's page (its link): a photo added, then its rate item, which opens the form again.
    EntityDetailActivity diner = addsAPhoto(openDiner());
    RoboMenu menu = new RoboMenu(diner.getContext());
    diner.onCreateOptionsMenu(menu);
    assertTrue(menu.findItem(R.id.menu_item_rate).isVisible());
    diner.onMenuItemSelected(0, menu.findItem(R.id.menu_item_rate));
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(ReviewDialog.class) != null));
    showsTheUsersRating(diner, FriendsListJobTest.shown(ReviewDialog.class));
  }

  /**
   * The rating from the place's link on a device without an account: the sign-in finds none, and
   * the user is told; no form or wait stays.
   */
  private static void ratesWithoutAnAccount() throws InterruptedException {
    int toasts = ShadowToast.shownToastCount();
    follow("http://maps.google.com/maps/place?cid=52018834911&action=openratings");
    assertTrue(AppStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(WaitDialog.class) == null));
    assertEquals(null, FriendsListJobTest.shown(ReviewDialog.class));
  }

  /** The rating form offers its comment section; the user gives a name and a comment. */
  private static void namesAndComments(Dialog form) {
    assertTrue(form.findViewById(R.id.rated_description).isShown());
    ((TextView) form.findViewById(R.id.name_input)).setText("Bar Rater");
    ((TextView) form.findViewById(R.id.comment)).setText("Great pancakes");
  }

  /**
   * Once the rating is taken, no wait dialog of its sign-in or its sending stays, nor the friends'
   * terms that the sign-in offered; the place keeps its phone and address.
   */
  private static void leavesNoDialogAndKeepsTheContacts() throws InterruptedException {
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(WaitDialog.class) == null));
    assertEquals(null, FriendsListJobTest.shown(SharingSummaryDialog.class));
    Place place = (Place) maps.get().getController().getLayerManager().getSelectedItem();
    assertEquals("+1 555 0107", place.getPhoneNumber());
    assertEquals("9 Heron Walk, Riverton", place.getAddress());
  }

  /**
   * The friends' terms step that the rating's sign-in offered is left without its window: a tap
   * on a marker of a search typed then still selects its place, Harbour Pizza. The rated place's
   * card goes under that search.
   */
  private static void tapSelectsAMarkerAfterTheSignIn() throws InterruptedException {
    MapsActivity activity = maps.get();
    SearchJobTest.openSearch(activity).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> FriendsListJobTest.shown(PlaceResultsView.class) != null));
    AppStart.pressBack(FriendsListJobTest.shown(PlaceResultsView.class));
    // The link place's card went with its layer, under the search.
    assertFalse(texts(activity.findViewById(R.id.map_area), new ArrayList<String>())
        .contains("Blue Heron Diner"));
    SearchLayer layer = activity.getController().getLayerManager().getSearchLayer();
    Point at = layer.getServices().translate(layer.getContainer().getFeature(1).getLocation());
    SearchJobTest.tap(activity.getBaseAndroidView(), at.x,
        at.y - TextFormatter.getInstance().getDefaultIcon().getHeight('0') / 2);
    assertSame(layer.getContainer().getFeature(1), layer.getCurrentItem());
  }

  /**
   * The rated place's page, opened again, shows the user's name and comment as a review, and its
   * rating form has them and the rated values, under the summary of the place's ratings.
   */
  private static void showsTheUsersRating(EntityDetailActivity page, Dialog form) {
    layOut(page);
    List<String> texts = texts(page.getWindow().getDecorView(), new ArrayList<String>());
    assertTrue(texts.toString(), texts.containsAll(List.of("Bar Rater", "Great pancakes")));
    assertEquals("Bar Rater", ((TextView) form.findViewById(R.id.name_input)).getText().toString());
    assertEquals("Great pancakes",
        ((TextView) form.findViewById(R.id.comment)).getText().toString());
    assertEquals("1 rating",
        ((TextView) form.findViewById(R.id.rating_description)).getText().toString());
    assertTrue(((RadioButton) ((ViewGroup) form.findViewById(R.id.options))
        .getChildAt(1).findViewById(R.id.label3)).isChecked());
  }

  /**
   * Another app's view intents of a place's details, its ratings, a star and a layer item reach the
   * map screen; the details of the Blue Heron Diner (its cid) open its page, with its photo tab,
   * whose call row calls it. Opened again by the intent, its new page asks the call's question
   * with its answers (target/place-call-question.png).
   */
  private static void callsFromAnotherAppsIntent() throws Exception {
    PackageManager device = RuntimeEnvironment.getApplication().getPackageManager();
    for (String scheme : new String[] {"google.businessdetails", "google.businessratings",
        "google.star", "google.layeritemdetails"}) {
      ResolveInfo app =
          device.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + ":")), 0);
      assertEquals(MapsActivity.class.getName(), app.activityInfo.name);
    }
    Dialog diner = openDinerDetails();
    diner.findViewById(R.id.row3).performClick();
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("tel:+1 555 0107", call.getData().getScheme() + ":"
        + call.getData().getSchemeSpecificPart());
    Dialog again = openDinerDetails();
    assertEquals("Did you reach Blue Heron Diner?",
        ((TextView) again.findViewById(R.id.follow_up_action_name)).getText().toString());
    ViewGroup answers = (ViewGroup) again.findViewById(R.id.follow_up_action_do_answer_yes_no);
    assertEquals("[Yes, Closed]", texts(answers, new ArrayList<String>()).toString());
    AppStart.writePng(AppStart.draw(again), "target/place-call-question.png");
  }

  /** The diner's page that another app's details intent opens, laid out on the screen. */
  private static Dialog openDinerDetails() throws Exception {
    Dialog before = ShadowDialog.getLatestDialog();
    maps.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("google.businessdetails:"))
        .putExtra("placemark-url", "52018834911"));
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != before
        && ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    shadowOf(Looper.getMainLooper()).idle();
    Dialog page = ShadowDialog.getLatestDialog();
    layOut(page);
    return page;
  }
}
