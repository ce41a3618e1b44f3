// Stand-in for the app's capture-free billing-builder callback (R8 lambda id 23); the billing stand-in never calls it.
package callbacks;

/**
 * The callback set as the billing builder's field a (lambda id 23).
 */
public final class IndexedCallback {
    public IndexedCallback(int id) {
    }
}
