package app.layers;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.maps.dalrorio.app.DestinationActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.UiThreadHandler;

import log.UserEventReporter;

/**
 * <p>The controller for the layer menu.</p>
 *
 *<p>
 * It attaches the layer menu to an action bar or a view (for example {@link #attachToActionBar}) and shows
 * the popup when that view is clicked.
 *</p>
 */
public class LayerMenuController {

  /**
   * Both instances stay null until init or initSecondary runs; getInstance callers must not run
   * earlier.
   */
  private static LayerMenuController instance;
  private static LayerMenuController secondaryInstance;

  private final ClickListenerFactory popupFactory;
  private final UiThreadHandler dispatcher;
  private LayerPopup popup;

  LayerAdapter adapter;
  private TextView titleView;

  private LayerMenuController(ClickListenerFactory factory, UiThreadHandler dispatcher) {
    this.popupFactory = factory;
    this.dispatcher = dispatcher;
  }

  public static LayerMenuController getInstance() {
    return instance;
  }

  public static LayerMenuController getSecondaryInstance() {
    return secondaryInstance;
  }

  public static void init(ClickListenerFactory factory, UiThreadHandler dispatcher) {
    instance = new LayerMenuController(factory, dispatcher);
  }
  
  public static void initSecondary(ClickListenerFactory factory, UiThreadHandler dispatcher) {
    secondaryInstance = new LayerMenuController(factory, dispatcher);
  }

  public boolean isPopupShowing() {
    return popup != null && popup.isShowing();
  }

  /**
   * Posts a redraw only when a dispatcher exists and the popup is visible. Returns false when
   * nothing was posted, so a closed menu simply picks up changes at its next reload.
   */
  public boolean postRefresh() {
    boolean dispatched = false;
    if (dispatcher != null && isPopupShowing()) {
      MenuRefresher mr = new MenuRefresher(this);
      dispatcher.postRunnable(mr, true);
      dispatched = true;
    }
    return dispatched;
  }

  /**
   * One adapter is kept for the controller's lifetime. It outlives dismissPopup, so later popups
   * reuse it.
   */
  private LayerAdapter getAdapter(Context context) {
    if (adapter == null) {
      adapter = new LayerAdapter(context);
    }
    return adapter;
  }

  /**
   * <p>Adds the layer menu to the action bar for a given {@link ActionBar} and {@link LayerClickHandler},
   * using the action bar's themed context.</p>
   *
   * @param bar the action bar to use
   * @param handler the handler to use
   */

  public void attachToActionBar(ActionBar bar, LayerClickHandler handler) {
    attachToActionBar(bar, handler, bar.getThemedContext());
  }

  /**
   * <p>Adds the layer menu to the action bar for a given {@link ActionBar} and {@link LayerClickHandler}, and an
   * explicit {@link Context} used to inflate the action bar view.
   */
  public void attachToActionBar(ActionBar bar, LayerClickHandler handler, Context context) {
      LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      attachToActionBar(bar, inflater.inflate(2130968690, null), null, handler, context);
  }

  /**
   * <p>Attaches to the action bar for a provided {@link View} and {@link LayerClickHandler}; the view's
   * title view opens the layer menu when clicked.
   * </p>
   *
   * <p>This can be useful for customized action bar views, which might otherwise want to
   * support some uniform operation on a layer-like menu.</p>
   *
   * @param bar the action bar to use
   * @param view the view to use
   * @param handler
   */
  public void attachToActionBar(ActionBar bar, View view, ActionBar.LayoutParams params, LayerClickHandler handler,
                                Context context) {
    // When the layer menu is disabled, the action bar is left untouched.
    if (!AppConfig.getInstance().isLayerMenuEnabled()) {
      return;
    }

    // The bar's own title is hidden because the custom view shows it through titleView.
    bar.setDisplayShowTitleEnabled(false);
    bar.setDisplayShowCustomEnabled(true);
    if (params == null) {
      bar.setCustomView(view);
    } else {
      bar.setCustomView(view, params);
    }

    // titleView is kept so setTitle can update it later. Before any attach, setTitle does nothing.
    titleView = (TextView) view.findViewById(2131755038);
    setTitle(bar.getTitle());
    titleView.setOnClickListener(new TitleClickListener(this, context, view, handler));
  }

  /**
   * <p>Updates the title set for the layer menu view -- this is set automatically when
   * {@link #attachToActionBar} is called.</p>
   *
   * @param title
   */
  public void setTitle(CharSequence title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  /**
   * <p>Binds the controller to a view, which opens the layer menu when clicked, or hides the view
   * if the layer menu is disabled.</p>
   */

  public void bindView(View view, final LayerClickHandler handler) {
    // The view is hidden when the menu is disabled and made visible otherwise, so calling bindView
    // again after a config change restores it.
    if (!AppConfig.getInstance().isLayerMenuEnabled()) {
      view.setVisibility(View.GONE);
      return;
    }

    view.setVisibility(View.VISIBLE);

    final Context context = view.getContext();
    final View implView = view;
    view.setOnClickListener(new ViewClickListener(this, context, implView, handler));
  }

  /**
   * <p>Whenever a view is clicked which is known to show the layer menu, this method should be called 
   * to ensure that the the model view is built before attempting to show the menu, and that the
   * adapter has a callback to the operation specific handler -- this can usually be null</p>
   *
   * @param context the context
   * @param handler the handler
   * @param layerClickView - any {@link View} which the dispatcher uses to dispatch on this method
   */
  public void showPopup(Context context, View layerClickView, LayerClickHandler handler) {

    // The popup is built once and reused until dismissPopup clears it. Honeycomb and later get a
    // ListPopupWindow; older versions get a bubble inside DestinationActivity and a dialog
    // elsewhere. Because the adapter is created only here, it is non-null whenever popup is.
    if (popup == null) {
      if (AndroidVersions.isHoneycombOrLater()) {
        popup = new ListPopupLayer(context, layerClickView, getAdapter(context));
      } else {
        if (context instanceof DestinationActivity) {
          popup = new BubbleLayer(context, layerClickView, getAdapter(context));
        } else {
          popup = new DialogLayer(context, layerClickView, getAdapter(context));
        }
      }
    }

    // The listener and anchor are reset on every show, because each caller can pass a different
    // handler and anchor view.
    popup.setItemClickListener(popupFactory.createItemClickListener(popup, handler));
    popup.setAnchorView(layerClickView);

    UserEventReporter.logEventWithTag(108, "a");

    // Rebuilding just before show makes the list reflect the current config and sign-in state.
    adapter.reload();
    popup.show();
  }

  /**
   * Dismissing a popup whose window has already gone throws; that is ignored. Popup is cleared
   * either way, so the next showPopup builds a fresh one.
   */
  public void dismissPopup() {
    if (popup != null) {
      try {
        popup.dismiss();
      } catch (IllegalArgumentException e) {
        // The popup's window is already gone.
      } catch (WindowManager.BadTokenException e) {
        // The popup's window is already gone.
      }
      popup = null;
    }
  }
}
