/*
 * Contract for a source that hands out a Buffer, accepts Listener submissions, and reports integer
 * flags and a long size.
 */
package app.core.engine;

import app.core.engine.pipeline.Buffer;
import app.core.engine.pipeline.tasks.listeners.Listener;

public interface BufferSource
{
    Buffer getBuffer();

    void submit(Listener listener);

    int getFlags();

    long getSize();
}
