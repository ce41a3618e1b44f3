// Stand-in for ExoPlayer's ParserException (compile-only: library-internal code only).
package parsing;

import java.io.IOException;

public class ParseException extends IOException {
    public ParseException(String message) {
        super(message);
    }

    public static ParseException malformed(String source, String message) {
        return new ParseException(message);
    }
}
