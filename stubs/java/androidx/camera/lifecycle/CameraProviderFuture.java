// Stand-in for the ListenableFuture<ProcessCameraProvider> of CameraX (guava is not on the class path): only the members this app calls.
package androidx.camera.lifecycle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** An already-completed future holding the provider. */
public final class CameraProviderFuture {
    private final ProcessCameraProvider provider;

    CameraProviderFuture(ProcessCameraProvider provider) {
        this.provider = provider;
    }

    /** The future is done, so the listener is handed to the executor straight away. */
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    public ProcessCameraProvider get() throws InterruptedException, ExecutionException {
        // Never throws, whereas CameraX's future throws ExecutionException when initialisation has
        // failed.
        return provider;
    }
}
