/*
 * Receives loaded audience items, or a reset when loading fails.
 */
package com.google.googlenav.ui.wizard;

import java.util.Collection;

public interface SelectionListener {
    void onItemsLoaded(Collection collection);

    void onReset();
}
