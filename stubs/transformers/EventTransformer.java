// Stand-in for Firebase datatransport's Transformer lambda (compile-only: library-internal code only).
package transformers;

public final class EventTransformer {
    public EventTransformer(Object owner, int id) {
    }
}
