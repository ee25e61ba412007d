package suggest;

/**
 * Suggestion placeholder.
 */
class SuggestPlaceholder {
}
