// Stand-in for Firebase datatransport's TransportFactoryImpl (compile-only: library-internal code only).
package transportimpl;

import transformers.EventTransformer;

import transport.Encoding;
import transport.Transport;
import transport.TransportFactory;

public final class TransportFactoryImpl implements TransportFactory {
    public final Transport getTransport(String name, Encoding encoding, EventTransformer transformer) {
        // Gives null here; the library returns a Transport.
        return null;
    }
}
