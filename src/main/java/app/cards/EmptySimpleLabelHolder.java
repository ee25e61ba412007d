/*
 * Declares an empty package-private class with no fields, methods or supertypes.
 */
package app.cards;

class EmptySimpleLabelHolder {
}
