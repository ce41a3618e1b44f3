// Stand-in for an R8 string-concatenation outline helper (obfuscated p0.a_2).
package p0;

/** Five-part string concatenation outlined by R8. */
public final class a_2 {
    private a_2() {
    }

    public static String k(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
