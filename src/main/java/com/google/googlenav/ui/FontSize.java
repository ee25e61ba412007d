/*
 * Four symbol sizes; SymbolFont adds the ordinal to a point-icon row index.
 */
package com.google.googlenav.ui;

enum FontSize {
   XSMALL,
   SMALL,
   MEDIUM,
   LARGE;
}
