// Stand-in for the androidx context helpers (obfuscated name d.h.c.a): a colour from a resource
// and the main-thread executor.
package d.h.c;

import android.content.Context;

import java.util.concurrent.Executor;

public class a {
    public static int b(Context context, int colorId) {
        return context.getColor(colorId);
    }

    public static Executor c(Context context) {
        return context.getMainExecutor();
    }
}
