/*
 * Abstract base for card items built around text. It stores the text, a view type returned by
 * getIndex, and start and end offsets. Subclasses supply the remaining CardItem methods.
 */
package app.cards;

public abstract class TextItem implements CardItem {
    protected final CharSequence text;
    protected final int start;
    protected final int end;
    protected final int viewType;

    public TextItem(CharSequence text, int viewType, int start) {
        // The three-argument form sets end to -1.
        this(text, viewType, start, -1);
    }

    public TextItem(CharSequence text, int viewType, int start, int end) {
        this.text = text;
        this.viewType = viewType;
        this.start = start;
        this.end = end;
    }

    @Override
    public int getIndex() {
        return viewType;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
