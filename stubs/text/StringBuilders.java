// Stand-in for an R8 outline helper: new StringBuilder(s) (also named w.e_2.b in the first commit).
package text;

/** StringBuilder creation outlined by R8. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }
}
