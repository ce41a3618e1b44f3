// Stand-in for the Mobile Ads AdRequest.Builder.
package builders;

public final class RequestBuilder {

    public RequestBuilder(int kind) {
    }
}
