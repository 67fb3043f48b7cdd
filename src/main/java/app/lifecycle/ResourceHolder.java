/*
 * Plain mutable holder of two object references, a current resource and a pending one, exposed as
 * public fields with no synchronization.
 */
package app.lifecycle;

/**
 * Holds a resource and the one waiting to replace it; ReleaseTask clears both.
 */
public class ResourceHolder
{
    public Object pendingResource;
    public Object resource;
}
