// Stand-in for CameraX's PreviewView.
package d.d.d;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout that shows no camera preview, unlike CameraX's PreviewView.
 */
public class v extends FrameLayout {
    public v(Context context) {
        super(context);
    }
}
