/*
 * When the data model calls onConfirm with false, shows the layer's host the string resource 604
 * with the layer's title filled in; true does nothing.
 */
package app.layer;

import com.google.googlenav.RenderNode;
import com.google.googlenav.StringResources;
import util.StringUtil;

class ConfirmListener implements RenderNode {
   final MapLayerBase page;

   ConfirmListener(MapLayerBase layer) {
      page = layer;
   }

   @Override
   public void onConfirm(boolean confirmed) {
      if (!confirmed) {
         page.host.showMessage(StringUtil.format(StringResources.getString(604), new String[]{page.getTitle()}));
      }

   }
}
