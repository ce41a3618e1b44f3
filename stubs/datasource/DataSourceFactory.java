// Stand-in for ExoPlayer's DefaultDataSource.Factory.
package datasource;

import android.content.Context;

/** Opens media data; the stand-in player reads the media file itself, so this carries nothing. */
public final class DataSourceFactory {
    public DataSourceFactory(Context context) {
    }
}
