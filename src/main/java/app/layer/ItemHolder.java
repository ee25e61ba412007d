/*
 * Read-only holder pairing a transit route with an integer index.
 */
package app.layer;

import com.google.googlenav.TransitRoute;

public class ItemHolder {
  
  private TransitRoute place;
  private int index;
  
  public TransitRoute getPlace() {
    return place;
  }
 
  public int getIndex() {  
    return index;
  }
}
