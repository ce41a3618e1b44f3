// Stand-in for Play Billing's AcknowledgePurchaseParams.
package params;

/**
 * Which purchase to acknowledge, by token.
 */
public final class TokenParams {
    public String token;

    public TokenParams(int kind) {
    }
}
