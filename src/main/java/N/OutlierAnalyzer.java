/*
 * Sorts VideoItem entries by title, ignoring case, and puts entries with a null title ahead of the
 * rest. The kind field is stored but compare never reads it, and any element that is not a
 * VideoItem fails the cast.
 */
package N;

import app.ui.VideoItem;

import java.util.Comparator;

/**
 * Orders list items; kind 1 compares VideoItem titles alphabetically, ignoring case, with untitled
 * items first. MyUtility.sortFiles uses it as the first pass before the date sort.
 */
public final class OutlierAnalyzer implements Comparator {
    public final int kind;

    public OutlierAnalyzer(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        String a = ((VideoItem) first).title;
        String b = ((VideoItem) second).title;
        if (a == null || b == null) {
            // Two null titles compare equal. A null first title returns -1 so it sorts ahead, and
            // a null second title returns 1.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
