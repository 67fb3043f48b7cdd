/*
 * Same contract as BufferSource without getFlags: it hands out a Buffer, accepts Listeners and
 * reports a long size.
 */
package app.core.engine.pipeline;

import app.core.engine.pipeline.tasks.listeners.Listener;

public interface BufferProvider
{
    Buffer getBuffer();

    void submit(Listener listener);

    long getSize();
}
