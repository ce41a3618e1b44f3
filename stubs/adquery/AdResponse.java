// Stand-in for a Mobile Ads internal ad response (compile-only).
package adquery;

public final class AdResponse {
}
