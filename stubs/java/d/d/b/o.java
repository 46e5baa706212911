// Stand-in for CameraX's analyzer wrapper: hands each frame to the app's analyzer.
package d.d.b;

public class o implements y1.a {
    private final y1.a mAnalyzer;

    public o(y1 analysis, y1.a analyzer) {
        mAnalyzer = analyzer;
    }

    @Override
    public void analyze(j2 image) {
        mAnalyzer.analyze(image);
    }
}
