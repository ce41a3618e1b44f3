// Stand-in for the Mobile Ads AdRequest (compile-only request data; the stand-in's loads carry none).
package A3;

import builders.RequestBuilder;

public final class e_2 {
    public Object params;

    public e_2(RequestBuilder builder) {
    }
}
