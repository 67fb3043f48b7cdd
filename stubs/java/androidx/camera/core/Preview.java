// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

/** Viewfinder stream use case; frames go to the surface provider (there are none without a camera). */
public final class Preview extends UseCase {

    /** Supplies the surface preview frames are drawn on (PreviewView gives one). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview(Builder builder) {
        super(builder);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // Only stores the provider; CameraX would ask it for a surface once the use case is bound,
        // which never happens here.
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        public Preview build() {
            return new Preview(this);
        }
    }
}
