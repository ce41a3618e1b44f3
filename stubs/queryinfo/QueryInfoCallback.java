// Stand-in for the Mobile Ads QueryInfoGenerationCallback (compile-only).
package queryinfo;

public abstract class QueryInfoCallback {
}
