/*
 * Empty marker type for pipeline buffers; it declares no members, so any class can implement it.
 */
package app.core.engine.pipeline;

public interface Buffer
{
}
