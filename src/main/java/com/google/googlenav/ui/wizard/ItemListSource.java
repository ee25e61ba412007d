/*
 * Supplies the rows a tab list shows; TabSection reads them when it builds and when it reloads.
 */
package com.google.googlenav.ui.wizard;

import java.util.List;

public interface ItemListSource {
  List getItems();
}
