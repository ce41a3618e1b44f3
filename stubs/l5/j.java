// Stand-in for R8 string-concatenation outline helpers (obfuscated l5.j).
package l5;

/** String concatenations outlined by R8. */
public final class j {
    private j() {
    }

    public static String e(String s, int i) {
        return s + i;
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static String g(String a, String b, String c) {
        return a + b + c;
    }
}
