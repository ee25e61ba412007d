/*
 * Maintains the place categories the user sees: the four default categories minus any the user
 * hid, plus free-text custom ones, with optional and extra categories offered for adding. Hidden
 * default ids and custom labels are loaded from the proto store when the wizard is built, and each
 * is written back and flushed after every change. showEditCategory and showCategoryPicker store a
 * callback and set a dialog, which onShowStep then shows. A change notifies the callback,
 * dismisses the dialog and closes the wizard. The visible, addable and full lists are rebuilt on
 * each call and exclude entries by label.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.wireless.googlenav.proto.j2me.PlaceCategoriesProto;

import input.DialogResult;
import input.TouchEvent;
import log.ProtoStore;
import log.UserEventReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Maintains a list of custom place categories.
 */
public class PlaceCategoriesWizard extends BaseWizard {

  /**
   * Built once from string resources when the class loads; resetCategories rebuilds this list and
   * the optional one.
   */
  private static List defaultCategories = createDefaultCategories();

  private static List optionalCategories = createOptionalCategories();

  /**
   * Extra categories appear only in the full picker list, never in getAddableCategories, and
   * resetCategories does not rebuild them.
   */
  private static List extraCategories = createExtraCategories();


  /**
   * Custom labels in saved order. An item's index in this list is its categoryId.
   */
  private List customCategories;
  /**
   * Holds the ids of default categories the user hid. As a set, it keeps repeated hides from being
   * stored twice.
   */
  private Set hiddenCategoryIds;

  /** The callback for the category manager. */
  private CategoryCallback callback;


  protected PlaceCategoriesWizard(WizardManager caller) {
    super(caller);
    // Both collections are filled before any other method reads them.
    loadCustomCategories();
    loadHiddenCategories();
  }


  @Override
  protected void onShowStep() {
    if (currentDialog != null) {
      currentDialog.show();
    }
  }


  @Override
  protected void onDismiss() {
    // The callback is dropped on close, so a later change cannot notify a stale listener.
    callback = null;
    super.onDismiss();
  }


  public void toggleCategory(CategoryItem category) {
    if (category.custom) {
      // categoryId is an int, so this removes by index, which matches the index ids that
      // getVisibleCategories assigns. Custom items after it shift down by one, so ids taken from
      // an earlier list no longer line up.
      customCategories.remove(category.categoryId);
      // The callback runs and the wizard closes before the new list is saved.
      dismissDialog(true);
      saveCustomCategories();
      // The removed index is logged, not the label.
      UserEventReporter.logEventWithDetail(87, "rm", Integer
          .toString(category.categoryId));
    } else {
      // Hiding an id that is already hidden leaves the set unchanged but still saves and logs.
      hiddenCategoryIds.add(category.categoryId);
      dismissDialog(true);
      saveHiddenCategories();
      UserEventReporter.logEventWithDetail(87, "hdn", Integer
          .toString(category.categoryId));
    }
  }


  public void addCustomCategory(String category) {
    // Labels are not checked for duplicates, so the same text can be added twice.
    customCategories.add(category);
    UserEventReporter.logEventWithDetail(87, "a", category);
    dismissDialog(true);
    saveCustomCategories();
  }


  public void dismissOptions() {
    dismissDialog(false);
  }


  /**
   * With animate true, the callback is told about the change. dismissOptions passes false, so
   * closing without a change does not notify it. In both cases the dialog is dismissed and the
   * wizard closed.
   */
  private void dismissDialog(boolean animate) {
    if (animate && callback != null) {
      callback.onComplete();
    }
    if (currentDialog != null) {
      currentDialog.dismiss();
      currentDialog = null;
    }
    closeWizard();
  }


  void showEditCategory(CategoryItem category, CategoryCallback callback) {
    this.callback = callback;
    // Only stores the dialog; it is shown when onShowStep runs.
    setDialog(new ConfirmDialog(this, category));
  }

  protected void showCategoryPicker(CategoryCallback callback) {
    this.callback = callback;
    // The picker offers every category whose label is not already visible.
    setDialog(new AddFriendDialog(this, getAllCategories()));
  }


  private void setDialog(BaseAlertDialog dialog) {
    // The old dialog is hidden, not dismissed, before it is replaced.
    if (currentDialog != null && currentDialog.isShowing()) {
      currentDialog.hide();
    }
    currentDialog = dialog;
  }


  private void saveCustomCategories() {
    // Rewrites the whole list on every save as repeated strings in field 1, in list order.
    ProtoBuf category = new ProtoBuf(PlaceCategoriesProto.CUSTOM_CATEGORIES);
    int len = customCategories.size();
    for (int i = 0; i < len; i++) {
      category.addString(1, (String) customCategories.get(i));
    }
    ProtoStore.writeAndFlush("PLACES_CUSTOM_CATEGORIES", category);
  }


  private void saveHiddenCategories() {
    ProtoBuf category = new ProtoBuf(PlaceCategoriesProto.HIDDEN_CATEGORIES);
    // Set iteration order is not fixed, so the saved order of ids can differ between saves.
    for (Iterator iterator = hiddenCategoryIds.iterator(); iterator.hasNext();) {
      int id = ((Integer) iterator.next()).intValue();
      category.addInt(1, id);
    }
    ProtoStore.writeAndFlush("PLACES_HIDDEN_CATEGORIES", category);
  }


  private void loadCustomCategories() {
    customCategories = new ArrayList();
    ProtoBuf category = new ProtoBuf(PlaceCategoriesProto.CUSTOM_CATEGORIES);
    ProtoStore.read("PLACES_CUSTOM_CATEGORIES", category);
    // The stored count is logged, then each string in field 1 is appended in stored order.
    int len = category.getCount(1);
    UserEventReporter.logEventWithDetail(87, "n",
        String.valueOf(len));
    for (int i = 0; i < len; i++) {
      customCategories.add(category.getString(1, i));
    }
  }


  private void loadHiddenCategories() {
    hiddenCategoryIds = new HashSet();
    ProtoBuf category = new ProtoBuf(PlaceCategoriesProto.HIDDEN_CATEGORIES);
    ProtoStore.read("PLACES_HIDDEN_CATEGORIES", category);
    int len = category.getCount(1);
    for (int i = 0; i < len; i++) {
      hiddenCategoryIds.add(category.getInt(1, i));
    }
  }

  @Override
  public int handleBackKey(TouchEvent e) {
    // Action 8 resets the wizard, but 3 is returned for every key, unlike the base class.
    if (e.getAction() == 8) {
      // reset goes through the base class to the host and does not call closeWizard directly.
      reset();
    }
    return 3;
  }

  @Override
  public int handleTouch(DialogResult shape) {
    // Returns 3 where the base class returns 4.
    return 3;
  }

  /**
   * Default categories come first in their fixed order, minus hidden ids; custom ones follow. For
   * example, with id 2 hidden and customs [a, b], the result is ids 0, 1 and 4, then a with id 0
   * and b with id 1.
   */
  public List getVisibleCategories() {
    List categories = new ArrayList(defaultCategories.size() + customCategories.size());
    for (Iterator iterator = defaultCategories.iterator(); iterator.hasNext();) {
      CategoryItem cat = (CategoryItem) iterator.next();
      if (!hiddenCategoryIds.contains(cat.categoryId)) {
        categories.add(cat);
      }
    }
    // Custom categories are identified by their index in the custom list.
    int len = 0;
    for (Iterator i = customCategories.iterator(); i.hasNext();) {
      categories.add(new CategoryItem((String) i.next(), true, len++));
    }
    return categories;
  }

  /**
   * Returns the optional categories whose label no visible category uses. Because matching is by
   * label, a custom category with the same text as an optional one removes that one from the list.
   */
  public List getAddableCategories() {
    List visible = getVisibleCategories();
    Set labels = new HashSet();
    for (Iterator iterator = visible.iterator(); iterator.hasNext();) {
      CategoryItem category = (CategoryItem) iterator.next();
      labels.add(category.label);
    }
    ArrayList addable = new ArrayList(optionalCategories.size());
    copyUnsetCategories(labels, optionalCategories, addable);
    return addable;
  }

  private List getAllCategories() {
    List usedCategories = getVisibleCategories();
    Set labels = new HashSet();
    for (Iterator iterator = usedCategories.iterator(); iterator.hasNext();) {
      CategoryItem category = (CategoryItem) iterator.next();
      labels.add(category.label);
    }
    ArrayList result = new ArrayList(optionalCategories.size() + extraCategories.size()
        + defaultCategories.size());
    // The order is extra, then optional, then default. A default category appears here only when
    // it is hidden, because a visible one shares its label.
    copyUnsetCategories(labels, extraCategories, result);
    copyUnsetCategories(labels, optionalCategories, result);
    copyUnsetCategories(labels, defaultCategories, result);
    return result;
  }


  /**
   * Appends each src item whose label is not in exclude, keeping src order. exclude is not updated
   * as items are added, so equal labels within src are all copied.
   */
  private static void copyUnsetCategories(Set exclude, List src, List dest) {
    for (Iterator iterator = src.iterator(); iterator.hasNext();) {
      CategoryItem category = (CategoryItem) iterator.next();
      if (!exclude.contains(category.label)) {
        dest.add(category);
      }
    }
  }


  private static List createDefaultCategories() {
    ArrayList l = new ArrayList(4);
    // These ids are the values saved in the hidden set, so changing an id here changes which saved
    // entry hides that category.
    l.add(new CategoryItem(StringResources.getString(945), false, 0));
    l.add(new CategoryItem(StringResources.getString(939), false, 1));
    l.add(new CategoryItem(StringResources.getString(936), false, 2));
    l.add(new CategoryItem(StringResources.getString(935), false, 4));
    return l;
  }


  private static List createOptionalCategories() {
    ArrayList l = new ArrayList(6);
    l.add(new CategoryItem(StringResources.getString(940), false, 8));
    l.add(new CategoryItem(StringResources.getString(934), false, 5));
    l.add(new CategoryItem(StringResources.getString(941), false, 6));
    l.add(new CategoryItem(StringResources.getString(942), false, 3));
    l.add(new CategoryItem(StringResources.getString(944), false, 10));
    l.add(new CategoryItem(StringResources.getString(948), false, 9));
    return l;
  }


  private static List createExtraCategories() {
    ArrayList l = new ArrayList(3);
    l.add(new CategoryItem(StringResources.getString(943), false, 11));
    l.add(new CategoryItem(StringResources.getString(937), false, 12));
    l.add(new CategoryItem(StringResources.getString(946), false, 13));
    return l;
  }

  /**
   * Recreates the default and optional category lists.
   */
  public static void resetCategories() {
    // extraCategories is left as it was built when the class loaded.
    defaultCategories = createDefaultCategories();
    optionalCategories = createOptionalCategories();
  }
}
