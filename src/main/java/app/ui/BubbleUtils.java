/*
 * Static helpers for the bubble seek bar. One converts dp to pixels using the system display
 * metrics. The other detects MIUI by looking for a MIUI version key in the system build.prop. The
 * properties are loaded once, lazily and under a lock, and kept for later calls.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public abstract class BubbleUtils
{
    public static Properties buildProperties;

    public static final Object lock = new Object();
    public static final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");

    public static int dpToPx(int dp)
    {
        // This uses system resources rather than an app context. The int cast truncates the result
        // toward zero.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
    }

    public static boolean isMiui()
    {
        synchronized (lock)
        {
            // If reading fails, the empty Properties object stays cached, so later calls return
            // false without retrying the read.
            if (buildProperties == null)
            {
                buildProperties = new Properties();

                try (FileInputStream in = new FileInputStream(buildPropFile))
                {
                    buildProperties.load(in);
                }
                catch (IOException e)
                {
                    Log.e("BubbleUtils", "An error occurred.", e);
                }
            }
        }

        return buildProperties.containsKey("ro.miui.ui.version.name");
    }
}
