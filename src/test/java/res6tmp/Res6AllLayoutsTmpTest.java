package res6tmp;

import android.app.Activity;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Res6AllLayoutsTmpTest {
  @Test
  public void inflateAll() throws Exception {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    StringBuilder failed = new StringBuilder();
    for (String n : "manage_checkin_places_wizard manage_circles_dialog modal_overlay my_location_detail_header_view my_location_loading_header_view my_location_refinement_header_view my_maps_wizard my_places my_places_action_dialog my_places_direction_list_item my_places_list my_places_place_aliases_list_item my_places_tabs new_map_area_dialog offer_settings_wizard offline_layer_top_bar place_page_simple_list_item placemark_details_my_location_discovery places2_category_line places_list_item places_profile_panel places_promo_list_item places_refinement_chip places_remove_category places_social_activity_item placesv2 plusone_audience_wizard radio_button_list_item ratings_optin_dialog related_queries_wizard_dialog rideabout_layout_separator rideabout_text_box rmi_describe_dialog rmi_describe_dialog_tablet rmi_review_dialog route_item saved_maps_dialog search_dropdown_item_2line simple_text_list_item simple_text_separator snap_to_place_dialog snap_to_place_list_item spicy_migration_list_header spicy_migration_list_item spicy_migration_photo_container spicy_migration_select_all spicy_migration_too_much_content_dialog spicy_optin_complete_dialog spicy_optin_dialog spicy_partial_migration_dialog terms_wizard text_view_selectable text_view_spinner themed_dialog title_and_listview transit_debug_playback_dialog transit_line transit_line_page transit_notification_settings_dialog vs_timeout_dialog webview_dialog xlarge_dialog_title ".trim().split(" ")) {
      int id = a.getResources().getIdentifier(n, "layout", a.getPackageName());
      try {
        if (n.equals("modal_overlay") || n.equals("transit_line")) {
          a.getLayoutInflater().inflate(id, new LinearLayout(a), true);
        } else {
          a.getLayoutInflater().inflate(id, null);
        }
      } catch (Throwable t) {
        failed.append(n).append(": ").append(t).append(" / ").append(t.getCause()).append('\n');
      }
    }
    if (failed.length() > 0) throw new AssertionError(failed.toString());
  }
}
