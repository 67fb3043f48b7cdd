// Stand-in for CameraX lifecycle (not served; the device camera is not there): only the members this app calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/** Process-wide camera provider: tracks which use cases are bound. */
public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider is ready at once (there is no camera hardware to open). */
    public static synchronized CameraProviderFuture getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return new CameraProviderFuture(instance);
    }

    /** Binds the use cases (nulls skipped, repeats bound once). */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
            UseCase... useCases) {
        if (lifecycleOwner == null || cameraSelector == null) {
            throw new IllegalArgumentException("lifecycleOwner and cameraSelector are required");
        }
        // Returns nothing and does not watch the owner's lifecycle, unlike CameraX, which returns
        // the Camera and unbinds when that lifecycle is destroyed; here only unbindAll clears the
        // list.
        for (UseCase useCase : useCases) {
            if (useCase != null && !bound.contains(useCase)) {
                bound.add(useCase);
            }
        }
    }

    public void unbindAll() {
        bound.clear();
    }
}
