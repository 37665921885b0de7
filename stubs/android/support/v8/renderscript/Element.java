// Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
// build tools and not served by any registry): the few calls the app makes, done in plain Java.
package android.support.v8.renderscript;

/**
 * The kind of one cell of an allocation: here only 4 unsigned bytes (a pixel).
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        rs.validate();
        return new Element();
    }
}
