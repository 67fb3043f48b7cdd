/*
 * Adapts a BufferProvider to the BufferSource interface, passing buffer, listener and size calls
 * straight to the wrapped provider.
 */
package app.forwarding;

import app.core.engine.BufferSource;
import app.core.engine.pipeline.Buffer;
import app.core.engine.pipeline.BufferProvider;
import app.core.engine.pipeline.tasks.listeners.Listener;

public final class ForwardingWrapper implements BufferSource
{
    public final BufferProvider delegate;

    public ForwardingWrapper(BufferProvider delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public Buffer getBuffer()
    {
        return delegate.getBuffer();
    }

    @Override
    public void submit(Listener listener)
    {
        delegate.submit(listener);
    }

    @Override
    public int getFlags()
    {
        // Unlike the other members, flags are not read from the delegate, so callers always see
        // zero.
        return 0;
    }

    @Override
    public long getSize()
    {
        return delegate.getSize();
    }
}
