/*
 * Callback interface giving a layer spec, data delivery and completion notification.
 */
package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.LayerSpec;

public interface TileDataListener {
   void onData(String name, ProtoBuf[] params);

   void onDone();

   LayerSpec getLayer();
}
