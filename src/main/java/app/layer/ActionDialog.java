/*
 * Shows a titled dialog whose body is a list built by the owning PlaceMenuFactory, with list
 * clicks passed to an ItemClickHandler for that same factory.
 */
package app.layer;

import android.view.View;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.BaseTitledDialog;

import util.StringUtil;

public class ActionDialog extends BaseTitledDialog {
  final PlaceMenuFactory owner;
  public ActionDialog(PlaceMenuFactory owner, PlaceListPage page) {
    super(page);
    this.owner = owner;
  }

  @Override
  protected View createContentView() {
    // The list is built fresh from the owner's adapter each time the content view is created, so
    // it reflects the page's current place list.
    View result = getLayoutInflater().inflate(R.layout.list_menu, null);
    ListView listView = ((ListView) result.findViewById(R.id.list));
    listView.setAdapter(owner.buildAdapter(getContext()));
    listView.setOnItemClickListener(new ItemClickHandler(owner));
    return result;
  }

  @Override
  public String getTitleText() {
    final String title = StringResources.getString(233);
    final String subtitle = owner.getSubtitle();
    // When the owner gives no subtitle, the title stands alone; otherwise the subtitle goes on a
    // second line.
    return StringUtil.isEmpty(subtitle) ? title : (title + "\n" + subtitle);
  }
}
