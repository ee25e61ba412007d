package app.layer;

import util.StringUtil;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.FriendStatusText;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.InviteDialog;

import java.util.Vector;

/**
 * Layer that shows the selected friend's name, status and update text as a single row.
 */
public class FriendRowBuilder extends AbstractLayer {

  /**
   * Instantiates a new layer handling friend details.
   */
  public FriendRowBuilder(Layer page) {
    super(page);
  }

  @Override
  public ViewOverlay createView() {
    Row itemList = buildItemList();
    return InviteDialog.getInstance().showRow(itemList, this.layer, false);
  }

  private Row buildItemList() {
    // The layer is cast to FriendListScreen, so this builder only works on one.
    FriendListScreen page = (FriendListScreen) this.layer;
    Vector items = buildFriendRows(page.getSelectedFriend(), page.isDialogCurrent());
    return new RowBuilder().setItems(items).build();
  }

  /**
   * Builds the detailed friend rows.
   *
   * @param isFocused Whether the friend row is focused
   * @return list of styled strings
   */
  private Vector buildFriendRows(Friend friend, boolean isFocused) {
    Vector list = new Vector();

    // Create friend name row.
    String name = friend.getName();
    String alias = friend.getStatusSuffix();
    String status = FriendStatusText.getDetailText(
                friend, ((FriendListScreen) this.layer).isLocationProgressEnabled(), true, isFocused);

    // The alias is joined to the name with no separator.
    String fullName = (alias != null) ?
        name + alias :
        name;
    // The name carries the flag only when no status text follows it.
    list.add(StyledString.withFlag(fullName, StyleType.FRIEND_NAME, (status == null)));

    if (status != null) {
      // A leading space separates the status from the name.
      list.add(StyledString.ofStyledText(" " + status, StyleType.FRIEND_STATUS));
    }

    // Friend update text.
    String statusText = friend.getStatusText(false, false);
    if (!StringUtil.isEmpty(statusText)) {
      boolean isIcon = friend.hasIcon();
      // Friends with an icon get an icon marker after their update text.
      statusText = isIcon ? statusText + " " + TextFormatter.format(TextFormatter.SUFFIX_ICON)
                          : statusText;

      list.add(StyledString.ofStyledText(statusText, StyleType.FRIEND_DETAIL));
    }
    return list;
  }

}
