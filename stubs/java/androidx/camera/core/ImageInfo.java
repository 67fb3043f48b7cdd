// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
