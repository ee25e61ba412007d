package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.EntityDetailActivity;
import com.google.googlenav.ui.view.dialog.PlaceResultsView;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacePageJobTest {

  static void layOut(Dialog dialog) {
    View window = dialog.getWindow().getDecorView();
    window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    window.layout(0, 0, 480, 800);
  }

  static void texts(View view, List<String> found) {
    if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
      found.add(((TextView) view).getText().toString());
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts(((ViewGroup) view).getChildAt(i), found);
    }
  }

  @Test
  public void pickedResultShowsItsPage() throws Exception {
    MapsActivity maps = AppStart.openMaps(null).get();
    shadowOf(maps.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    UiHost host = maps.getController();
    host.getLayerContext().setCenter(new GeoPoint(37780000, -122418000));
    SearchJobTest.openSearch(maps).setQuery("pizza", true);
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PlaceResultsView));
    Dialog list = ShadowDialog.getLatestDialog();
    layOut(list);
    ListView rows = (ListView) list.findViewById(R.id.result_list);
    rows.getChildAt(rows.getHeaderViewsCount()).performClick();
    assertTrue(AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EntityDetailActivity));
    Dialog page = ShadowDialog.getLatestDialog();
    AppStart.idleUntil(() -> false);
    layOut(page);
    List<String> found = new ArrayList<String>();
    texts(page.getWindow().getDecorView(), found);
    System.out.println("TEXTS " + found);
    page.findViewById(R.id.row3).performClick();
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    System.out.println("CALL " + call);
    android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
    page.getWindow().getDecorView().draw(new android.graphics.Canvas(b));
    AppStart.writePng(b, "target/place-page.png");
  }
}
