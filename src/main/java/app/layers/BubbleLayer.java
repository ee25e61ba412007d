package app.layers;

import android.content.Context;
import android.view.View;

import com.google.googlenav.ui.view.android.AnchoredListDialog;

/**
 * <p>A bubble implementation for the popup UI, based on a {@link AnchoredListDialog}.  It is used
 * when the layer menu is shown from a {@link com.google.android.maps.dalrorio.app.DestinationActivity}
 * on versions without {@link android.widget.ListPopupWindow}.</p>
 */

public class BubbleLayer implements LayerPopup
{
  private final AnchoredListDialog bubble;

  /**
   * Unlike DialogLayer, this passes a new anchor through to the bubble in setAnchorView, so each
   * show can attach to a different view.
   */
  public BubbleLayer(Context context, View view, LayerAdapter adapter)
  {
    bubble = new AnchoredListDialog(context, view, adapter, null);
  }

  @Override
  public void show()
  {
    bubble.show();
  }

  @Override
  public boolean isShowing()
  {
    return bubble.isShowing();
  }

  @Override
  public void dismiss()
  {
    bubble.dismiss();
  }

  @Override
  public void setAnchorView(View view)
  {
      bubble.setAnchorView(view);
  }

  @Override
  public void setItemClickListener(LayerItemClickListener listener)
  {
      bubble.setItemClickListener(listener);
  }
}
