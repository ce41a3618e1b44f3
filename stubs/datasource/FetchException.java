// Stand-in for an ExoPlayer data-source IOException subtype named in the Matroska reader (compile-only: library-internal code only).
package datasource;

import java.io.IOException;

public class FetchException extends IOException {
}
