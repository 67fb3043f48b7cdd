// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

/** Base of the use cases (preview, capture, analysis) that get bound to a camera. */
public abstract class UseCase {
    UseCase() {
    }
}
