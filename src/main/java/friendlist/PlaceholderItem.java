/*
 * Declares an empty package-private class with no fields or methods.
 */
package friendlist;

class PlaceholderItem {

}
