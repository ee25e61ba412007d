/*
 * Static helpers for a Menu: they pick an icon per item ID, with the variant chosen by the app's
 * new-icons setting, attach or clear one shared action view, fill titles from string resources by
 * item ID, and log clicks with a log type mapped from the item ID. Titles and log types come from
 * separate switches over the same IDs, so an ID added to one is not picked up by the other.
 */
package ui.menu;

import log.UserEventReporter;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.ui.TextFormatter;

public class MenuActions {
    /**
     * Inflated once when the class is initialized; setActionView hands this same instance to every
     * item it is given.
     */
    private static final View actionView = TextFormatter.inflate(2130968941, null, false);

    public static Drawable getActionIcon(BaseMapsActivity activity, int itemId) {
        // IDs 4 and 5 each have their own icon pair, and every other ID shares the default pair;
        // in each pair the first resource is used when useNewIcons() is true.
        switch (itemId) {
            case 4:
                return activity.getResources().getDrawable(AppConfig.getInstance().useNewIcons()
                        ? 2130837563 : 2130837562);
            case 5:
                return activity.getResources().getDrawable(AppConfig.getInstance().useNewIcons()
                        ? 2130837565 : 2130837564);
            default:
                return activity.getResources().getDrawable(AppConfig.getInstance().useNewIcons()
                        ? 2130837633 : 2130837632);
        }
    }

    public static void clearActionView(MenuItem item) {
        item.setActionView(null);
    }

    public static void setActionView(MenuItem item) {
        // The item keeps the shared view until clearActionView sets it back to null.
        item.setActionView(actionView);
    }

    public static void setMenuTitles(Menu menu) {
        // Home items keep their existing titles, because the loop skips them.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                continue;
            }
            // An ID that getMenuTitle does not list gets a null title.
            item.setTitle(getMenuTitle(itemId));
        }
    }

    public static void resetMenu(Menu menu) {
    }
    
    public static String getMenuTitle(int itemId) {
        String title = null;
        // Each listed menu ID maps to one string resource; any other ID leaves title null.
        switch (itemId) {
            case 2131755123:
                title = StringResources.getString(829);
                break;
            case 2131755635:
                title = StringResources.getString(751);
                break;
            case 2131755789:
                title = StringResources.getString(807);
                break;
            case 2131756203:
                title = StringResources.getString(239);
                break;
            case 2131756206:
                title = StringResources.getString(1293);
                break;
            case 2131756224:
                title = StringResources.getString(453);
                break;
            case 2131756233:
                title = StringResources.getString(483);
                break;
            case 2131756240:
                title = StringResources.getString(210);
                break;
            case 2131756241:
                title = StringResources.getString(874);
                break;
            case 2131756242:
                title = StringResources.getString(879);
                break;
            case 2131756243:
                title = StringResources.getString(1340);
                break;
            case 2131756244:
                title = StringResources.getString(933);
                break;
            case 2131756245:
                title = StringResources.getString(596);
                break;
            case 2131756246:
                title = StringResources.getString(1021);
                break;
            case 2131756247:
                title = StringResources.getString(790);
                break;
            case 2131756256:
                title = StringResources.getString(310);
                break;
            case 2131756257:
                title = StringResources.getString(773);
                break;
            case 2131756258:
                title = StringResources.getString(1204);
                break;
            case 2131756259:
                title = StringResources.getString(1226);
                break;
        }

        return title;
    }

    /**
     * Logs the menu item clicks.
     *
     * @param menuItem the clicked menu item
     * @param menuLogKey the log key for the click
     */
    public static void logItemClick(MenuItem menuItem, String menuLogKey) {
        if (menuItem != null) {
            int actionType = getLogType(menuItem);
            // A null item is ignored, and clicks are logged only for a positive log type, so
            // unlisted IDs (-1) are dropped; for example, ID 2131756240 maps to 5 and logs event
            // 16 under menuLogKey with the fields "a=s" and "i=5".
            if (actionType > 0) {
                UserEventReporter.logEventWithDetail(16,
                        menuLogKey,
                        UserEventReporter.joinFields(
                                new String[] {"a=s", "i=" + actionType}));
            }
        }
    }

    /**
     * Gets the log type for the given menu item, or -1 if clicks on it are
     * not logged.
     */
    private static int getLogType(MenuItem item) {
        int logType;
        // IDs 2131756203 and 2131756224 share type 2; IDs that have a title but no case here
        // (2131755123, 2131755789, 2131756246, 2131756247 and 2131756257 to 2131756259) return -1
        // and are not logged.
        switch (item.getItemId()) {
            case 2131755635:
                logType = 17;
                break;
            case 2131756203:
            case 2131756224:
                logType = 2;
                break;
            case 2131756206:
                logType = 1;
                break;
            case 2131756233:
                logType = 19;
                break;
            case 2131756240:
                logType = 5;
                break;
            case 2131756241:
                logType = 67;
                break;
            case 2131756242:
                logType = 68;
                break;
            case 2131756243:
                logType = 52;
                break;
            case 2131756244:
                logType = 14;
                break;
            case 2131756245:
                logType = 46;
                break;
            case 2131756256:
                logType = 47;
                break;
            default:
                logType = -1;
        }
        return logType;
    }
}
