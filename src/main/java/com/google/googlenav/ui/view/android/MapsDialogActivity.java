package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.base.Preconditions;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.ui.EventHandler;

import app.layers.CompletionListener;
import app.layers.LayerClickHandler;
import app.layers.LayerMenuController;

/**
 * Base dialog for maps screens, shown either as a dialog of its own or inside
 * the tablet dialog of the maps activity.
 */
public abstract class MapsDialogActivity extends BaseAlertDialog {

  /**
   * Static host; setMapsActivity must run before any dialog is constructed, because the
   * constructor passes it to super as the context.
   */
  public static BaseMapsActivity mapsActivity;
  /**
   * Shared sentinel; key and back handling compare listener against it by identity.
   */
  public static final EventHandler noOpListener = new NoOpViewListener();

  private LayerClickHandler titleBarSpec;
  private boolean useActionBar;
  private int titleIconRes;
  protected View contentView;

  protected final TextLabel menuHelper;
  public EventHandler listener;

  /**
   * Set by invalidateOptionsMenu when there is no action bar and no tablet dialog, and cleared in
   * onPrepareOptionsMenu.
   */
  private volatile boolean optionsMenuDirty;

  private CharSequence title = "";
  private int titleIconId;
  private int titleViewId;
  private boolean titleSetUp;

  public boolean fullScreen = false;

  /**
   * Constructs a new MapsDialogActivity
   *
   * @param listener an EventHandler to receive menu choices
   * @param theme the dialog theme
   */
  public MapsDialogActivity(EventHandler listener, int theme) {
    super(mapsActivity, resolveTheme(theme));
    this.listener = listener;
    menuHelper = new TextLabel(this);
  }

  /**
   * Constructs a new MapsDialogActivity with a default EventHandler that will
   * not handle any events.
   */
  public MapsDialogActivity() {
    // Uses defaultTheme through this(listener).
    this(noOpListener);
  }

  public MapsDialogActivity(int theme) {
    this(noOpListener, theme);
  }

  public MapsDialogActivity(EventHandler listener) {
    this(listener, defaultTheme());
  }

  /**
   * The theme is passed through unchanged.
   */
  private static int resolveTheme(int theme) {
    return theme;
  }

  public static int defaultTheme() {
    return 2131689496;
  }

  /**
   * Configures whether the title bar uses the layer menu.
   *
   * @param useActionBar Indicates whether the layer menu is attached to the
   *    title bar or action bar.
   */
  protected void setupTitleBar(boolean useActionBar, int titleIconResourceId,
      CompletionListener completionListener, int ...eventWhitelist) {
    // Only stores the layer menu settings; they take effect when showAsDialog calls setupActionBar
    // or updateTitleViews.
    this.useActionBar = useActionBar;
    this.titleIconRes = titleIconResourceId;
    this.titleBarSpec = new LayerClickHandler(completionListener, eventWhitelist);

  }

  /**
   * Configures the title bar with the given title.
   * @param title The title text.
   * @param titleViewId The id of the activity's title view.
   * @param titleIconId The resource id of the title icon.
   */
  protected final void setupTitleBar(CharSequence title, int titleViewId, int titleIconId) {
    // Marks the title as configured; updateTitleBar throws until this has run.
    this.titleSetUp = true;
    this.title = title;
    this.titleViewId = titleViewId;
    this.titleIconId = titleIconId;
  }

  public final void updateTitleBar(CharSequence title) {
    if (!titleSetUp) {
      throw new IllegalStateException(
          "updateTitleBar() without first calling setupTitleBar()");
    }
    this.title = title;
    // Before Ice Cream Sandwich the title is a view in the content, so titleViewId must name a
    // TextView there.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView titleView = (TextView) findViewById(titleViewId);
      titleView.setText(title);
    } else if (useActionBar) {
      // While the layer menu is in use, its controller owns the title.
      LayerMenuController.getInstance().setTitle(title);
    } else {
      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
        actionBar.setTitle(title);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (AndroidVersions.isIceCreamSandwichOrLater()) {
      // From Ice Cream Sandwich on, touching outside the dialog does not cancel it.
      this.setCanceledOnTouchOutside(false);
    }

    this.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Window features must be requested before setContentView, so configureWindow runs first.
    configureWindow();
    contentView = createContentView();
    setContentView(contentView);
    initView();
    assertNotUsingTabletDialog();
  }

  /**
   * Binds the views of the content; runs each time the content view has been created.
   */
  protected void initView() {
  }

  protected void configureWindow() {
    // Split the action bar when it is in use; otherwise hide the window title.
    if (usesActionBar() && AppConfig.getInstance().hasActionBar()) {
        getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  /**
   * Searches the content view only, not the window decor.
   */
  @Override
  public View findViewById(int resourceId) {
    // The contentView is null until it has been created.
    return (contentView == null) ? null : contentView.findViewById(resourceId);
  }

  public View getContentView() {
    return contentView;
  }

  /**
   * Should implement as "return true" if this class should use tablet layout.
   *
   * @return true if this class should use tablet dialog, false otherwise.
   */
  protected boolean shouldUseTabletDialog() {
    return false;
  }

  private boolean isUsingTabletDialog() {
    MapsMenuDialog mapsMenuDialog = mapsActivity.getTabletDialog();
    // Requires both this dialog's opt-in and an existing tablet dialog on the host.
    return shouldUseTabletDialog() && mapsMenuDialog != null;
  }

  public String getTitleText() {
    return title == null ? null : title.toString();
  }

  protected void assertNotUsingTabletDialog() {
    Preconditions.checkState(!isUsingTabletDialog());
  }

  @Override
  public final void show() {
    if (isUsingTabletDialog()) {
      showTabletDialog();
    } else {
      showAsDialog();
    }
    // onShown runs after either display path.
    onShown();
  }

  /**
   * Show the contents of this view in a dedicated dialog.
   */
  private void showAsDialog() {
    assertNotUsingTabletDialog();
    mapsActivity.showDialog(this);

    // Title handling is skipped entirely when the config hides the title bar.
    if (!AppConfig.getInstance().hidesTitleBar()) {
      if (AppConfig.getInstance().hasActionBar()) {
        setupActionBar();
      } else {
        updateTitleViews();
      }
    }
  }

  private void updateTitleViews() {
    Preconditions.checkState(!AppConfig.getInstance().hasActionBar());
    if (titleSetUp) {
      // A missing title view is tolerated here, unlike in updateTitleBar.
      TextView t = (TextView)findViewById(titleViewId);
      if (t != null) {
        t.setText(title);
      }
    }

    if (useActionBar) {
      showTitleIcon();
    }
  }

  private void showTabletDialog() {
    Preconditions.checkState(isUsingTabletDialog());
    // The content is built again for the tablet dialog, replacing any view made in onCreate.
    contentView = createContentView();
    initView();
    mapsActivity.getTabletDialog().setDialog(this, contentView,
        listener, getTitleText());
  }

  /**
   * Do any work that needs to be performed after the view has been shown.
   */
  protected void onShown() {
  }

  /**
   * Attaches the title bar spec of the layer menu to the action bar.
   */
  private void attachActionBarSpec(ActionBar actionBar) {
    Preconditions.checkState(AppConfig.getInstance().hasActionBar());
    Preconditions.checkNotNull(titleBarSpec);
    Preconditions.checkState(useActionBar);
    LayerMenuController.getInstance().attachToActionBar(actionBar, titleBarSpec);
  }

  private void showTitleIcon() {
    Preconditions.checkState(!AppConfig.getInstance().hasActionBar());
    Preconditions.checkNotNull(titleBarSpec);
    Preconditions.checkState(useActionBar);
    // The content must contain layout_stack_item_title with an icon child; it becomes visible only
    // here.
    View titleView = getContentView().findViewById(R.id.layout_stack_item_title);
    titleView.setVisibility(View.VISIBLE);
    ((ImageView) titleView.findViewById(R.id.icon)).setImageResource(titleIconRes);
    LayerMenuController.getInstance().bindView(titleView, titleBarSpec);

  }

  private void setupActionBar() {
    Preconditions.checkState(AppConfig.getInstance().hasActionBar());
    ActionBar actionBar = this.getActionBar();
    if (actionBar != null) {
      // Home is shown as up; selecting it reaches onHomePressed through onMenuItemSelected.
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayUseLogoEnabled(true);
      if (titleSetUp) {
        actionBar.setTitle(getTitleText());
        actionBar.setIcon(titleIconId);
      }
      // The subclass hook runs after the default setup and before the layer menu is attached.
      configureActionBar(actionBar);
      if (useActionBar) {
        attachActionBarSpec(actionBar);
      }
    }
  }

  protected void configureActionBar(ActionBar actionBar) {
  }

  @Override
  public final void dismiss() {
    // onDismissing runs before the dialog leaves either container.
    onDismissing();
    if (isUsingTabletDialog()) {
      // The tablet dialog is cleared only if this dialog is still its current one.
      mapsActivity.getTabletDialog().clearDialogIfCurrent(this);
    } else {
      mapsActivity.dismissDialog(this);
    }
  }

  /** Shown in its own window, or on a tablet while the tablet dialog holds it. */
  @Override
  public boolean isShowing() {
    return super.isShowing()
        || isUsingTabletDialog() && mapsActivity.getTabletDialog().currentDialog == this;
  }

  /**
   * Signal that we are transitioning out of the given dialog.
   */
  protected void onDismissing() {
  }

  /**
   * Whether back or a touch outside may dismiss the dialog, as last set through setCancelable.
   */
  private boolean cancelable = true;

  @Override
  public void setCancelable(boolean flag) {
    super.setCancelable(flag);
    cancelable = flag;
  }

  public boolean isDismissible() {
    return cancelable;
  }

  @Override
  public void hide() {
    // Hiding goes through dismiss, so onDismissing runs for it as well.
    dismiss();
  }

  /**
   * Indicates whether this dialog may use an action bar.
   * @return false if the dialog is shown inside the tablet dialog, true otherwise.
   */
  public boolean usesActionBar() {
    return  !(isUsingTabletDialog());
  }

  @Override
  public void invalidateOptionsMenu() {
    if (AppConfig.getInstance().hasActionBar()) {
      super.invalidateOptionsMenu();
    } else {
      // Without an action bar, the tablet dialog rebuilds the menu; otherwise the menu is marked
      // dirty for the next prepare.
      if (mapsActivity.getTabletDialog() != null) {
        mapsActivity.getTabletDialog().resetMenu();
      } else {
        closeOptionsMenu();
        optionsMenuDirty = true;
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The search key is always consumed, even when hasSearch is false.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      if (hasSearch()) {
        mapsActivity.onSearchRequested();
      }
      return true;
    } else if (listener == noOpListener) {
      return super.onKeyDown(keyCode, event);
    } else if (keyCode == KeyEvent.KEYCODE_CALL) {
      // Offer the call key to the listener first.
      return listener.handle(3, -1, null) ? true
          : super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // The default back behaviour applies only when there is no real listener; otherwise the
    // listener is reset and the dialog stays.
    if (listener == null || listener == noOpListener) {
      super.onBackPressed();
    } else if (listener != null) {
      listener.reset();
    }
  }

  /**
   * Returns true if the dialog uses the search button to invoke search.
   */
  protected boolean hasSearch() {
    return false;
  }
  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    if (optionsMenuDirty) {
      // Rebuild the menu after it was invalidated.
      menu.clear();
      onCreateOptionsMenu(menu);
      optionsMenuDirty = false;
    }
    // Returning false keeps an empty menu from being shown.
    return hasVisibleMenu(menu);
  }

  /**
   * Returns true if the given menu contains at least one visible item.
   */
  protected boolean hasVisibleMenu(Menu menu) {
    return menu.hasVisibleItems();
  }

  protected boolean onHomePressed() {
    listener.reset();
    return true;
  }

  @Override
  public final boolean onMenuItemSelected(int featureId, MenuItem item) {
    // Home is intercepted only when there is an action bar; all other items go to handleMenuItem.
    if (AppConfig.getInstance().hasActionBar()
        && item.getItemId() == android.R.id.home && onHomePressed()) {
          return true;
    }
    return handleMenuItem(featureId, item);
  }

  /**
   * Handles the given menu item.
   * @return true, if the item is handled, false, otherwise.
   */
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    return false;
  }

  public EventHandler getListener() {
    return listener;
  }

  /**
   * Dispatch an event to the dialog's listener.
   *
   * @param event An event understood by the EventHandler
   */
  protected final void dispatchAction(int event) {
    listener.handle(event, -1, null);
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    super.onPanelClosed(featureId, menu);
    onMenuChanged(null);
  }

  @Override
  public void onOptionsMenuClosed(Menu menu) {
    super.onOptionsMenuClosed(menu);
    onMenuChanged(null);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    boolean openedMenu = super.onMenuOpened(featureId, menu);
    onMenuChanged(menu);
    return openedMenu;
  }

  private void onMenuChanged(Menu menu) {
  }

  public static void setMapsActivity(BaseMapsActivity activity) {
    mapsActivity = activity;
  }

  /**
   * Invokes the superclass version of show(), bypassing the tablet dialog handling.
   */
  public final void showNow() {
    // Skips the tablet dialog routing and onShown.
    super.show();
  }

  /**
   * Invokes the superclass version of dismiss(), bypassing the tablet dialog handling.
   */
  public final void dismissNow() {
    super.dismiss();
  }

  /**
   * Called from onCreate and again on each tablet dialog show.
   */
  protected abstract View createContentView();

  public void setFullScreen(boolean full) {
    this.fullScreen = full;
  }
  public boolean isFullScreen() {
    return fullScreen;
  }
}
