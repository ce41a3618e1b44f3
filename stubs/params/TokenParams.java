// Stand-in for Play Billing's AcknowledgePurchaseParams.
package params;

/**
 * Which purchase to acknowledge, by token.
 */
public final class TokenParams {
    /** The library's parameter-kind tag (11 for acknowledge). */
    public final int kind;
    public String token;

    public TokenParams(int kind) {
        this.kind = kind;
    }
}
