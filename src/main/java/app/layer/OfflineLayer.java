/*
 * A map layer showing the areas saved for offline use, each as a rectangle outline. activate
 * registers it with OfflineAreaManager and onDetach unregisters it. Each update carrying tile keys
 * is handled on the host task queue: a fresh OfflineItemList is built, swapped in, and the layer
 * manager is asked to redraw. getRecords turns the current items into one outline record each.
 * When the new action bar is enabled, onShow installs a custom bar and onHide restores the
 * standard one.
 */
package app.layer;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.actionbar.ActionBarControllerSdk14;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import geo.LayerContext;
import geo.LayerServices;
import graphics.Glyph;
import handler.ControllerHandler;
import handler.OfflineHandler;
import input.TouchEvent;
import app.prefetch2.OfflineArea;
import app.prefetch2.OfflineAreaManager;
import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;

public class OfflineLayer extends Layer implements OfflineDataListener {

  private String title;

  public OfflineLayer(UiHost host, LayerServices services,
      LayerContext context, LayerController adapter, String title) {
    super(host, services, context, adapter, new OfflineItemList());
    this.title = title;
  }

  private void addItem(Container list, OfflineArea area) {
    // Null areas are skipped, and the area's source must be a TileQueue or the cast fails.
    if (area != null) {
      ((OfflineItemList) list).add(new OfflineItem((TileQueue) area.getSource()));
    }
  }

  @Override
  public void onOfflineDataUpdate(final OfflineRequest request) {
    // Updates without tile keys leave the current items in place.
    if (request.hasTileKeys()) {
      this.host.getTaskQueue().postRunnable(new Runnable() {
        @Override
        public void run() {
          // The new list is filled completely before setContainer assigns it, so getRecords sees
          // either the old set or the whole new one.
          OfflineItemList el = new OfflineItemList();
          for (OfflineArea area : request.getTileKeys()) {
            addItem(el, area);
          }
          // setContainer also clears the selection.
          setContainer(el);
          OfflineLayer.this.host.getLayerManager().refreshLayer(OfflineLayer.this);
        }
      }, false);
    }
  }

	@Override
	public LayerRecord[] getRecords() {
		// Returns one record per item in container order; an empty container gives an empty array.
		LayerRecord[] c = new LayerRecord[this.container.getFeatureCount()];
		for (int i = 0 ; i < this.container.getFeatureCount(); i++) {
			c[i] = ((OfflineItem)getContainer().getFeature(i)).getLayer();
		}
		return c;
	}

	@Override
	protected ControllerHandler createHandler() {
		return new OfflineHandler(this);
	}

	@Override
	protected boolean keepsState() {
		// The superclass result is ignored and true is returned.
		super.keepsState();
		return true;
	}
	
	@Override
	public boolean isDraggable() {
		return false;
	}

	@Override
	protected boolean hasHeader() {
		return false;
	}

	@Override
	protected boolean hasFooter() {
		return false;
	}

	@Override
	public int getMinIndex(Feature feature) {
	return 0;
	}

	@Override
	public int getMaxIndex(Feature feature) {
	return 0;
	}

	@Override
	protected void setContainer(Container container) {
	this.container = container;
	setSelectedIndex(-1);
	}

    
	@Override
	protected boolean handleKey(TouchEvent event) {
		boolean changed = false;
		// Action 8 or the '#' key opens this layer, but only when the host is not in offline mode
		// and isOfflineBlocked is false. The method returns whether the layer was opened.
		if ((event.getAction() == 8 || event.getKeyChar() == '#')
				&& !this.host.isOfflineMode() && !AppConfig.getInstance().isOfflineBlocked()) {
		    this.host.showLayer("offline");
		    this.host.getLayerManager().pushLayer(this);
		    changed = true;
		}
		return changed;
	}

	@Override
	public int getLayerType() {
		return 22;
	}

	public boolean isOfflineOnly() {
		return true;
	}
	
	@Override
	public String getTitle() {
	  // Returns resource 857, not the constructor's title, which appears only in the custom action
	  // bar.
	  return StringResources.getString(857);
	}
	
	@Override
	public Glyph getIcon() {
	  return TextFormatter.getInstance().getGlyphs().getGlyph(TextFormatter.OFFLINE_ICON);
	}

  @Override
  public int getMenuResId() {
	// The menu resource depends on the platform version.
	return AndroidVersions.isIceCreamSandwichOrLater() ? 2131820559 : 2131820554;
  }
  
  @Override
  public CharSequence getSubtitle() {
    return StringResources.getString(862);
  }

  @Override
  public boolean activate() {
    // Updates arrive only once this registration has been made; the method returns true.
    OfflineAreaManager.getInstance().addListener(this);
    return true;
  }
  
  @Override
  public void onShow() {
    super.onShow();
    if (AppConfig.getInstance().isNewActionBar()) {
    	// Inflates the custom bar layout, puts the constructor's title into its title view, fills
    	// the bar with it and applies the search scrim background.
    	View actionBar = ((LayoutInflater) TextFormatter.getContext().getSystemService(
    	        Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968864, null);
      	TextView title = (TextView) actionBar.findViewById(com.google.android.apps.mapt.R.id.layer_title);
      	title.setText(this.title);
      	
    	ActionBarController.getInstance().setCustomView(actionBar,
    	        new ActionBar.LayoutParams(
    	        		ActionBar.LayoutParams.MATCH_PARENT, 
    	        		ActionBar.LayoutParams.MATCH_PARENT, 
    	        		Gravity.LEFT | Gravity.CENTER_VERTICAL));
    	ActionBarController.getInstance().setBackground(ActionBarControllerSdk14.searchScrim);
    	
    }
  }

  @Override 
  public void onHide() {
    super.onHide();
    // Undoes onShow under the same condition: the bar is refreshed and switched back to the
    // standard scrim.
    if (AppConfig.getInstance().isNewActionBar()) {
    	ActionBarController.getInstance().refreshBar();
    	ActionBarController.getInstance().setBackground(ActionBarControllerSdk14.scrimDrawable);
    }
  }

  @Override
  public void onDetach() {
    // Stops listening for offline area updates.
    OfflineAreaManager.getInstance().removeListener(this);
  }

	@Override
	protected void releaseResources() {
		// nothing held
	}

	@Override
	protected void acquireResources() {
		// nothing to do
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// nothing to do
	}
}
