// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

import android.util.Size;

/** Base of the use cases (preview, capture, analysis) that get bound to a camera. */
public abstract class UseCase {
    int targetRotation;
    final Size targetResolution;

    UseCase(Builder<?> builder) {
        this.targetRotation = builder.targetRotation;
        this.targetResolution = builder.targetResolution;
    }

    /** The settings every use case's builder shares. */
    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        int targetRotation;
        Size targetResolution;

        public B setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return (B) this;
        }

        public B setTargetResolution(Size resolution) {
            // Kept exactly as given, whereas CameraX would pick the nearest supported size.
            this.targetResolution = resolution;
            return (B) this;
        }
    }
}
