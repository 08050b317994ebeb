/*
 * Wraps another RequestPayload so that its body is written through an extra SinkBuffer layered
 * over the destination, and reports -1 as the length instead of the delegate's length.
 */
package app.tasks;

import http.RequestPayload;

import java.util.logging.Logger;

import sinks.SinkBuffer;
import sinks.SinkLogging;
import sinks.WrappedSink;

public final class DelegatingSink extends RequestPayload {
    public final RequestPayload delegate;

    public DelegatingSink(RequestPayload delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long getLength() {
        return -1L;
    }

    @Override
    public final void flush() {
        delegate.flush();
    }

    @Override
    public final void write(SinkBuffer buffer) {
        // The delegate writes into a new buffer built over a WrappedSink around the caller's
        // buffer; that buffer is closed once the delegate returns.
        WrappedSink wrappedSink = new WrappedSink(buffer);
        Logger logger = SinkLogging.logger;
        SinkBuffer requestBuffer = new SinkBuffer(wrappedSink);
        delegate.write(requestBuffer);
        requestBuffer.close();
    }
}
