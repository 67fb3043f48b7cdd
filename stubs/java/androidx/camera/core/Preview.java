// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

import android.util.Size;

/** Viewfinder stream use case; frames go to the surface provider (there are none without a camera). */
public final class Preview extends UseCase {

    /** Supplies the surface preview frames are drawn on (PreviewView gives one). */
    public interface SurfaceProvider {
    }

    private final int targetRotation;
    private final Size targetResolution;
    private SurfaceProvider surfaceProvider;

    Preview(int targetRotation, Size targetResolution) {
        this.targetRotation = targetRotation;
        this.targetResolution = targetResolution;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        private int targetRotation;
        private Size targetResolution;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Preview build() {
            return new Preview(targetRotation, targetResolution);
        }
    }
}
