// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatBaseImpl (compile-only: library-internal code only).
package holders;

import android.content.ClipDescription;
import android.net.Uri;

public class ContentInfoHolder {
    public ContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
    }
}
