// Stand-in for CameraX core (not served; the device camera is not there): only the members this app calls.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** Frame analysis use case. Without a camera no frames arrive, so the analyzer is kept but not called. */
public final class ImageAnalysis extends UseCase {

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    /**
     * The executor is only stored, whereas CameraX would run analyze on it for each frame.
     */
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(Builder builder) {
        super(builder);
    }

    /** Replaces any analyzer set before. */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
