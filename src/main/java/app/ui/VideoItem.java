/*
 * A plain mutable record shared by the lists and adapters; each use fills only the fields it needs
 * and leaves the rest null or zero.
 */
package app.ui;

/**
 * One list entry: a tool cell, a media folder or file, a project folder, or a release note
 * (version and description).
 */
public final class VideoItem {
    public String path;
    public String title;
    /** Folder name in the picker's folder spinner. */
    public String name;
    /**
     * Sort key for the date pass; a zero value sorts as the oldest.
     */
    public long lastModified;
    public String relativeTime;
    /** Tool icon (drawable id). */
    public int iconRes;
    /** Project-folder badge (drawable id). */
    public int iconResId;
    public String referrer;
    public String version;
    public String description;
}
