/*
 * Empty package-private class with no members or behavior.
 */
package com.google.googlenav.common.util;

class UtilHolder {
}
