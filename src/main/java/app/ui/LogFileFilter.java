/*
 * Decides which names a directory listing keeps, using one fixed rule chosen by the mode given at
 * construction. Modes 0 to 4 drop names starting with a dot. Mode 5 keeps names like "cpu3". Modes
 * 6 to 9 keep numbered JSON log names with particular prefixes, and modes 10 to 12 keep names with
 * a given prefix. Any other mode keeps names that start with "event" and do not end in an
 * underscore.
 */
package app.ui;

import com.obvalix.vidmagic.MyUtility;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class LogFileFilter implements FilenameFilter {
    /**
     * Fixed for the filter's lifetime; any value outside 0 to 12 falls through to the default
     * rule.
     */
    public final int mode;

    public LogFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File f, String str) {
        // The directory argument f is never read, so only the name decides the result.
        switch (this.mode) {
            case 0:
                return !str.startsWith(".");
            case 1:
                return !str.startsWith(".");
            case 2:
                return !str.startsWith(".");
            case 3:
                return !str.startsWith(".");
            case 4:
                ArrayList importantList = MyUtility.purchaseList;
                return !str.startsWith(".");
            case 5:
                // Pattern.matches requires the whole name to match, so "cpu12" passes while "cpu"
                // and "cpufreq" fail.
                return Pattern.matches("cpu[0-9]+", str);
            case 6:
                // The three prefixes are formatted into one alternation, so "shield_log_42.json"
                // passes. The pattern is compiled again on every call.
                Pattern crashPattern = Pattern.compile(String.format("^(%s|%s|%s)[0-9]+.json$", Arrays.copyOf(new Object[]{"crash_log_", "shield_log_", "thread_check_log_"}, 3)));
                return crashPattern.matcher(str).matches();
            case 7:
                Pattern anrPattern = Pattern.compile(String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"anr_log_"}, 1)));
                return anrPattern.matcher(str).matches();
            case 8:
                Pattern analysisPattern = Pattern.compile(String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"analysis_log_"}, 1)));
                return analysisPattern.matcher(str).matches();
            case 9:
                Pattern errorPattern = Pattern.compile(String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"error_log_"}, 1)));
                return errorPattern.matcher(str).matches();
            case 10:
                return str.startsWith("aqs.");
            case 11:
                return str.startsWith(".ae");
            case 12:
                return str.startsWith("event");
            default:
                // For example, "event7" is accepted and "event7_" is rejected.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
