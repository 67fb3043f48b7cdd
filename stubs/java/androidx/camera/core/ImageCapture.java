// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Still capture use case. With no camera, takePicture "captures" a plain generated image: a small
 * solid-colour JPEG shaped like the target resolution (lighter when the flash is on).
 */
public final class ImageCapture extends UseCase {

    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;

    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_FILE_IO = 1;

    /** Longer side of the generated picture, in px. */
    private static final int MAX_GENERATED_SIDE = 320;

    /**
     * Kept but never read, unlike CameraX, where the capture mode trades speed for image quality.
     */
    private final int captureMode;
    private int flashMode;

    ImageCapture(Builder builder) {
        super(builder);
        this.captureMode = builder.captureMode;
        this.flashMode = builder.flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    /** Writes the picture to the options' file, then reports on the executor. */
    public void takePicture(final OutputFileOptions outputFileOptions, Executor executor,
            final OnImageSavedCallback callback) {
        // Unlike CameraX, which reports an error for a use case that is not bound, this writes the
        // picture whether or not it was bound.
        final int flash = flashMode;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = outputFileOptions.file;
                try {
                    writeJpeg(file, flash);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ERROR_FILE_IO,
                            "Failed to write " + file + ": " + e.getMessage(), e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(file)));
            }
        });
    }

    private void writeJpeg(File file, int flash) throws IOException {
        int width = targetResolution != null ? targetResolution.getWidth() : 640;
        int height = targetResolution != null ? targetResolution.getHeight() : 480;
        // Halves both sides until the longer one is at most 320, so the 640 × 480 default becomes
        // 320 × 240 and 1080 × 1920 becomes 135 × 240. CameraX would instead save at a supported
        // camera resolution.
        while (Math.max(width, height) > MAX_GENERATED_SIDE) {
            width = Math.max(1, width / 2);
            height = Math.max(1, height / 2);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(flash == FLASH_MODE_ON ? Color.rgb(240, 240, 240) : Color.rgb(128, 128, 128));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            bitmap.recycle();
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /** Capture metadata (nothing in it is set by this app). */
    public static final class Metadata {
    }

    public static final class OutputFileOptions {
        final File file;
        final Metadata metadata;

        OutputFileOptions(File file, Metadata metadata) {
            this.file = file;
            this.metadata = metadata;
        }

        public static final class Builder {
            private final File file;
            private Metadata metadata = new Metadata();

            public Builder(File file) {
                this.file = file;
            }

            public Builder setMetadata(Metadata metadata) {
                this.metadata = metadata;
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, metadata);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        private int captureMode = CAPTURE_MODE_MAXIMIZE_QUALITY;
        private int flashMode = FLASH_MODE_OFF;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
