// Stand-in for an unidentified library entry type (compile-only: library-internal code only).
package entries;

public class Entry {
}
