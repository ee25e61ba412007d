package app.layers;

import android.content.Context;
import android.view.View;

import com.google.googlenav.ui.view.dialog.AnchoredListDialog;

/**
 * <p>A dialog-based implementation for the popup UI, using an {@link AnchoredListDialog}.
 * </p>
 */

public class DialogLayer implements LayerPopup
{
  private final AnchoredListDialog dialog;

  /**
   * The anchor is fixed at construction. Later setAnchorView calls only reposition the dialog and
   * never change the anchor.
   */
  public DialogLayer(Context context, View view, LayerAdapter adapter)
  {
    dialog = new AnchoredListDialog(context, view, adapter, null);
  }

  @Override
  public void show()
  {
    dialog.show();
  }

  @Override
  public boolean isShowing()
  {
    return dialog.isShowing();
  }

  @Override
  public void dismiss()
  {
    dialog.dismiss();
  }

  @Override
  public void setAnchorView(View view)
  {
    // The dialog keeps its own anchor and only needs to reposition.
    dialog.refreshAudiences();
  }

  @Override
  public void setItemClickListener(LayerItemClickListener listener)
  {
      dialog.setItemClickListener(listener);
  }
}
