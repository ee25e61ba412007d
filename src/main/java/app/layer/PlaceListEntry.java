package app.layer;

/**
 * Row data for place lists. The three-argument constructor leaves subtext null. textStyle is the
 * only mutable field and starts as DEFAULT.
 */
public class PlaceListEntry {
    final String text;
    final String subtext;
    com.google.googlenav.ui.StyleType textStyle = com.google.googlenav.ui.StyleType.DEFAULT;
    final int typeId;
    final boolean isPlaceLinked;
    
    public PlaceListEntry(String text, int typeId, boolean isPlaceLinked) {
      this.text = text;
      this.subtext = null;
      this.typeId = typeId;
      this.isPlaceLinked = isPlaceLinked;
    }
    
    public PlaceListEntry(String text, String subtext, int typeId, boolean isPlaceLinked) {
      this.text = text;
      this.subtext = subtext;
      this.typeId = typeId;
      this.isPlaceLinked = isPlaceLinked;
    }
  }
