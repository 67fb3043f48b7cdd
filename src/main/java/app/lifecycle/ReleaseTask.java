package app.lifecycle;

/**
 * Task clearing the resource references held by a {@link ResourceHolder}.
 */
public class ReleaseTask implements Runnable
{
    public final ResourceHolder target;

    public ReleaseTask(ResourceHolder target)
    {
        this.target = target;
    }

    /**
     * Built with a null target, run throws NullPointerException, since nothing checks it earlier.
     */
    @Override
    public void run()
    {
        target.pendingResource = null;  
        target.resource = null;
    }   
}
