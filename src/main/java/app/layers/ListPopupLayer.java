/*
 * Wraps a ListPopupWindow that is built once around the shared adapter and anchored to the clicked
 * view; the other methods pass straight through to the window.
 */
package app.layers;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

public class ListPopupLayer implements LayerPopup
{
  private final ListPopupWindow popupWindow;

  public ListPopupLayer(Context context, View view, LayerAdapter adapter)
  {
      popupWindow = new ListPopupWindow(context, null);
      popupWindow.setAnchorView(view);
      // The popup never asks for the soft keyboard and gets a fixed width from a dimension
      // resource; setModal makes the window take input focus.
      popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
      popupWindow.setWidth(context.getResources().getDimensionPixelSize(2131427409));
      popupWindow.setModal(true);
      popupWindow.setAdapter(adapter);
  }

  @Override
  public void show()
  {
    popupWindow.show();
  }

  @Override
  public boolean isShowing()
  {
    return popupWindow.isShowing();
  }

  @Override
  public void dismiss()
  {
    popupWindow.dismiss();
  }

  @Override
  public void setAnchorView(View view)
  {
    popupWindow.setAnchorView(view);
  }

  @Override
  public void setItemClickListener(LayerItemClickListener listener)
  {
    // Item clicks in the popup's list go to the given listener.
    popupWindow.setOnItemClickListener(listener);
  }
}
