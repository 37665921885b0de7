// Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
// build tools and not served by any registry): the few calls the app makes, done in plain Java.
package android.support.v8.renderscript;

/**
 * The size of an allocation.
 */
public class Type {

    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
