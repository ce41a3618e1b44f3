// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatApi25Impl (compile-only: library-internal code only).
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class PlatformContentInfo {
    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
