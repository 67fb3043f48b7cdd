// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

/** Frame analysis use case. Without a camera no frames arrive, so the analyzer is kept but not called. */
public final class ImageAnalysis extends UseCase {

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int targetRotation;
    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(int targetRotation, Size targetResolution) {
        this.targetRotation = targetRotation;
        this.targetResolution = targetResolution;
    }

    /** Replaces any analyzer set before. */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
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

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation, targetResolution);
        }
    }
}
