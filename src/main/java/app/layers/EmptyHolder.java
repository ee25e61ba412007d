/*
 * A package-private class that declares no fields or methods.
 */
package app.layers;

class EmptyHolder {
}
