package app.cards;

import android.view.View;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.android.EditableTemplateView;
import com.google.googlenav.ui.android.TemplateView;

/**
 * A card item that displays information from a Row.
 */
public class TemplateItem implements CardItem {

  /**
   * The template row item to display.
   */
  private final Row item;

  /**
   * The index of this item in the list.
   */
  private final int viewType;

  /**
   * Create a new template item.
   *
   * @param item the row item to display
   * @param index the index of the row in the list
   */
  public TemplateItem(Row item, int index) {
    this.item = item;
    // The index is returned by getIndex as the view type.
    this.viewType = index;
  }

  @Override
  public int getLayoutId() {
    return layoutIdFor(item);
  }

  /**
   * The layout id to use for the specified row.
   *
   * @param row the row to lookup
   */
  private static int layoutIdFor(Row row) {
    int layoutId;
    // Editable rows always use the edit layout, whatever their height. Other rows map by height,
    // with 4 and 53 sharing one layout and any unlisted height using the generic layout.
    if (row.isEditable()) {
      layoutId = R.layout.edittext_row;
    } else {
      switch (row.height) {
        case 1:
          layoutId = R.layout.template_row_pp_0;
          break;
        case 2:
          layoutId = R.layout.template_row_pp_1;
          break;
        case 3:
          layoutId = R.layout.template_row_pp_2_1_split;
          break;
        case 4:
        case 53:
          layoutId = R.layout.template_row_pp_3;
          break;
        case 9:
          layoutId = R.layout.template_row_pp_4;
          break;
        case 14:
          layoutId = R.layout.template_row_pp_9_2_split;
          break;
        case 24:
          layoutId = R.layout.template_row_pp_14_3_split;
          break;
        case 29:
          layoutId = R.layout.template_row_pp_24;
          break;
        case 56:
          layoutId = R.layout.template_row_pp_29_4_grid;
          break;
        default:
          layoutId = R.layout.template_row_pp_any;
          break;
      }
    }
    return layoutId;
  }

  @Override
  public ViewHolder createView(View rootView) {
    TemplateHolder holder = new TemplateHolder();
    // The root of the chosen layout must itself be a TemplateView.
    holder.templateView = (TemplateView) rootView;
    return holder;
  }

  @Override
  public void bindView(EventHandler eventHandler, ViewHolder holder) {
    TemplateHolder templateHolder = (TemplateHolder) holder;
    templateHolder.templateView.setTemplateContent(item);
    if (item.isEditable()) {
      ((EditableTemplateView) templateHolder.templateView).setDialogActionHandler(eventHandler);
    }

    // Only height-2 rows get this background, and only with the theme enabled.
    if (AppConfig.getInstance().isThemeEnabled()) {
      if (item.height == 2) {
        templateHolder.templateView.setBackgroundResource(2131296275);
      }
    }
  }

  @Override
  public boolean isCollapsible() {
    boolean collapsible;
    // Heights 2 and 56 cannot collapse. Every other height can, editable rows included.
    switch (item.height) {
      case 2:
      case 56:
        collapsible = false;
        break;
      default:
        collapsible = true;
        break;
    }
    return collapsible;
  }

  @Override
  public int getIndex() {
    return viewType;
  }

  public Row getItem() {
    return item;
  }

}
