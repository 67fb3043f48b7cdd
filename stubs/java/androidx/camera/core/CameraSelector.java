// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

/** Picks a camera by lens facing. */
public final class CameraSelector {
    /**
     * Carries no lens-facing filter, unlike CameraX's back-camera selector.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
