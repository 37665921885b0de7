// Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
// build tools and not served by any registry): the few calls the app makes, done in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that allocations and scripts belong to.
 */
public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript has been destroyed");
        }
    }
}
