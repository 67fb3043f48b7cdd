/*
 * Immutable record of a label with start and end positions and an optional index, which the
 * three-argument constructor leaves unset.
 */
package app.text;

public class LabelRange {
    public final String label;
    public final int start;
    public final int end;

    /** -1, если не задан */
    public final int index;

    public LabelRange(String label, int start, int end) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.index = -1;
    }

    /**
     * Stores the index unchecked, so passing -1 here gives the same result as the three-argument
     * constructor.
     */
    public LabelRange(String label, int start, int end, int index) {
        this.label = label;
        this.start = start;
        this.end = end;
        this.index = index;
    }
}
