/*
 * Registers a content provider under the authority "media" for Robolectric runs and serves media
 * rows built from real files under the emulated external storage. query either walks the whole
 * storage tree or takes one inserted file when the Uri ends in an id. It builds one row per file
 * in COLUMNS order, filters the rows through matches and like, sorts them through compare and
 * projects them into a MatrixCursor. insert records a File in the inserted list and returns its
 * 1-based position as the id, which openFile, delete and getType map back through file(uri), so an
 * id means something only to the instance that issued it.
 */
package com.obvalix.vidmagic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's media store, which Robolectric lacks: a provider for the authority "media" that answers
 * video, audio and image queries from the files under the emulated external storage (with the
 * selections "col [NOT] LIKE ?" joined by AND, and "col ASC|DESC" orders), and takes
 * inserts by creating the file that openOutputStream then writes.
 */
public final class MediaStoreHost extends ContentProvider {
    /**
     * Column order of the rows row() builds; query, matches and compare all find values by indexOf
     * in this list. An unknown name gives -1, which becomes a null value in a projection but an
     * ArrayIndexOutOfBoundsException in a selection or sort order.
     */
    private static final List<String> COLUMNS = List.of("_id", "_data", "_display_name", "bucket_display_name",
        "mime_type", "size", "datetaken");
    /**
     * Whole-clause pattern: a word column, an optional NOT, LIKE and one ? placeholder. Because
     * matches() must consume the entire clause, literals, =, OR and parentheses are refused. For "
     * mime_type NOT LIKE ? " group 1 is mime_type and group 2 is "NOT ".
     */
    private static final Pattern CLAUSE = Pattern.compile("\\s*(\\w+)\\s+(NOT\\s+)?LIKE\\s*\\?\\s*", Pattern.CASE_INSENSITIVE);

    /** Files made through insert, by row id. */
    private final List<File> inserted = new ArrayList<>();

    /**
     * Registers the media store for this run; call it once per test (or at the launcher's start). It
     * also makes the public directories (Movies, DCIM...) children of the external storage, as on a
     * device: Robolectric roots them in another folder.
     */
    public static void install() {
        // Only the public folders are redirected, so files the app saves to Movies or DCIM end up
        // inside the tree collect() scans.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaStoreHost.class).create(info);
    }

    @Override
    public boolean onCreate() {
        // Nothing to prepare: state lives on disk and in the inserted list.
        return true;
    }

    /** "video", "audio" or "images" from content://media/external/KIND/media[/id]. */
    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : "";
    }

    private static String mime(File file) {
        // Takes the text after the last dot, lower-cased with ROOT so the default locale cannot
        // change it. "Trim_2.MP4" gives "mp4" and so "video/mp4"; ".jpg" gives "image/jpg", not
        // image/jpeg. A name without a dot yields the whole name, which usually falls through to
        // application/octet-stream.
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return ext.matches("mp4|3gp|mkv|webm|mov|avi|m4v|ts") ? "video/" + ext
            : ext.matches("mp3|m4a|aac|wav|ogg|flac|opus|amr") ? "audio/" + ext
            : ext.matches("png|jpe?g|gif|webp") ? "image/" + ext : "application/octet-stream";
    }

    /** The inserted file a content://media/.../ID Uri names. */
    private File file(Uri uri) {
        // Ids are 1-based positions in inserted, so id 1 reads element 0; an id this instance
        // never issued throws IndexOutOfBoundsException.
        return inserted.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = kind(uri);
        // The kind "images" maps to the prefix "image/", while video and audio are their own
        // prefixes, matching the types mime() builds.
        String prefix = kind.equals("images") ? "image/" : kind + "/";
        List<File> files = new ArrayList<>();
        if (uri.getPathSegments().size() > 3) {
            files.add(file(uri));
        } else {
            collect(Environment.getExternalStorageDirectory(), prefix, files);
        }
        List<Object[]> rows = new ArrayList<>();
        for (File file : files) {
            Object[] row = row(file);
            // The selection applies in both cases, so even a single-row query can come back empty.
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        // Sorting runs on full rows before projection, so an order may name a column the
        // projection leaves out.
        if (sortOrder != null) {
            rows.sort((a, b) -> compare(a, b, sortOrder));
        }
        // A null projection returns every column of COLUMNS in order; requested names are copied
        // by their position in COLUMNS.
        String[] columns = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] out = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = COLUMNS.indexOf(columns[i]);
                out[i] = index < 0 ? null : row[index];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    private static void collect(File dir, String prefix, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable directory, which ends that branch with
        // nothing added.
        if (children == null) {
            return;
        }
        // Sorting children by path makes the scan order, and so the order of unsorted queries,
        // repeatable.
        Arrays.sort(children);
        for (File child : children) {
            // Hidden entries are skipped, including whole hidden directories and everything below
            // them.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, prefix, files);
            } else if (mime(child).startsWith(prefix)) {
                files.add(child);
            }
        }
    }

    /** One row in COLUMNS order. */
    private static Object[] row(File file) {
        // The id is the path's hashCode masked to its low 24 bits, so it stays the same for a path
        // across queries and lies in 0..16777215. The bucket is the parent folder's name, so
        // .../Trimmed/Trim_2.mp4 gives "Trimmed"; size and datetaken are Long values from the
        // file.
        return new Object[] {(long) file.getAbsolutePath().hashCode() & 0xffffffL, file.getAbsolutePath(), file.getName(),
            file.getParentFile().getName(), mime(file), file.length(), file.lastModified()};
    }

    /** The app's selections: "col [NOT] LIKE ?" clauses joined by AND. */
    private static boolean matches(Object[] row, String selection, String[] args) {
        // A null or blank selection keeps every row.
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        // Arguments are consumed in clause order, one per ?, so clause i reads args[i].
        int arg = 0;
        // Splits on AND surrounded by whitespace, in any case; anything else stays inside a clause
        // and must pass CLAUSE.
        for (String clause : selection.split("(?i)\\s+AND\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                throw new IllegalArgumentException("media store host: unsupported selection " + selection);
            }
            // The column name is lower-cased to find its slot, and the value is compared as text:
            // numbers in decimal form, and a null as the string "null".
            String text = String.valueOf(row[COLUMNS.indexOf(m.group(1).toLowerCase(Locale.ROOT))]);
            // A row fails when the LIKE result equals the NOT flag: a plain LIKE must match and a
            // NOT LIKE must not. With NOT and pattern %.tmp, a name ending in .tmp gives true ==
            // true and is dropped.
            if (like(text, args[arg++]) == (m.group(2) != null)) {
                return false;
            }
        }
        return true;
    }

    /** SQLite's LIKE: % any run, _ one character, ASCII case ignored. */
    private static boolean like(String text, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            // Characters other than % and _ are quoted one at a time, so a . or ( in the pattern
            // matches literally. For example "%_2.mp4" becomes .* then . then the quoted "2.mp4",
            // which matches "Trim_2.mp4".
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        // matches() requires the whole text. DOTALL lets % and _ span line breaks, and
        // CASE_INSENSITIVE without UNICODE_CASE folds ASCII letters only.
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object[] a, Object[] b, String sortOrder) {
        // Terms are tried left to right and the first column where the rows differ decides. With
        // "datetaken DESC, _display_name", newest comes first and ties are broken by name.
        for (String term : sortOrder.split(",")) {
            String[] parts = term.trim().split("\\s+");
            int index = COLUMNS.indexOf(parts[0].toLowerCase(Locale.ROOT));
            Comparable x = (Comparable) a[index];
            Comparable y = (Comparable) b[index];
            // Nulls come before any value; other values use their own compareTo, so Long columns
            // compare numerically and strings compare case-sensitively by character.
            int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            if (order != 0) {
                // Only an explicit DESC negates the result, which also moves nulls last; ASC or no
                // keyword keeps ascending order.
                return parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? -order : order;
            }
        }
        return 0;
    }

    /** Makes the file named by RELATIVE_PATH (Pictures by default) and DISPLAY_NAME; returns its row. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("_display_name");
        String dir = values.getAsString("relative_path");
        String type = values.getAsString("mime_type");
        if (name == null) {
            // Without a display name, the current time in milliseconds becomes the name.
            name = String.valueOf(System.currentTimeMillis());
        }
        if (!name.contains(".") && type != null) {
            // A name without a dot gets the subtype as its extension, with jpeg shortened to jpg:
            // "clip" with video/mp4 becomes clip.mp4 and "shot" with image/jpeg becomes shot.jpg.
            // A name with any dot is kept unchanged.
            name = name + "." + (type.endsWith("jpeg") ? "jpg" : type.substring(type.indexOf('/') + 1));
        }
        if (dir == null) {
            // The default folder follows the Uri kind: video goes to Movies, audio to Music, and
            // anything else to Pictures.
            dir = kind(uri).equals("video") ? Environment.DIRECTORY_MOVIES
                : kind(uri).equals("audio") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_PICTURES;
        }
        // relative_path resolves under the external storage root, the same tree query scans, so
        // the written file appears in later collection queries.
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        // Only the parent folders are made here; the file itself appears once openFile opens it
        // with a creating mode such as "w".
        file.getParentFile().mkdirs();
        inserted.add(file);
        // The id is the list size after adding, so the first insert returns id 1, which file(uri)
        // maps back to index 0.
        return ContentUris.withAppendedId(uri, inserted.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns strings such as "r", "w" or "rw" into open flags; opening a missing file
        // for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A single-row Uri reports one row changed, leaving the file and its values as they are; a
        // collection Uri reports none.
        return uri.getPathSegments().size() > 3 ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().size() > 3) {
            // The file leaves the disk but keeps its slot in inserted, so later ids stay aligned
            // with their positions; a failed delete reports zero rows.
            return file(uri).delete() ? 1 : 0;
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Only single-row Uris get a type, from the file's extension; collection Uris return null.
        return uri.getPathSegments().size() > 3 ? mime(file(uri)) : null;
    }
}
