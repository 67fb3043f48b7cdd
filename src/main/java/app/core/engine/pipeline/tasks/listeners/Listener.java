/*
 * Empty marker type that the pipeline's submit methods accept; it declares no callbacks of its
 * own.
 */
package app.core.engine.pipeline.tasks.listeners;

public interface Listener
{
}
