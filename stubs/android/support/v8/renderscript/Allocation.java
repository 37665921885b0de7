// Stand-in for the RenderScript support library (android.support.v8.renderscript, shipped with the
// build tools and not served by any registry): the few calls the app makes, done in plain Java.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * A block of pixels, copied from and to bitmaps of its size.
 */
public class Allocation {

    public enum MipmapControl {
        MIPMAP_NONE
    }

    final RenderScript rs;
    final Type type;
    final int[] pixels;

    private Allocation(RenderScript rs, Type type) {
        rs.validate();
        this.rs = rs;
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        Allocation a = new Allocation(rs, new Type(bitmap.getWidth(), bitmap.getHeight()));
        a.copyFrom(bitmap);
        return a;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(rs, type);
    }

    public Type getType() {
        return type;
    }

    public void copyFrom(Bitmap bitmap) {
        check(bitmap);
        bitmap.getPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    public void copyTo(Bitmap bitmap) {
        check(bitmap);
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    private void check(Bitmap bitmap) {
        rs.validate();
        if (bitmap.getWidth() != type.x || bitmap.getHeight() != type.y) {
            throw new IllegalArgumentException("bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " does not match allocation " + type.x + "x" + type.y);
        }
    }

    /** Frees nothing here: the pixels are plain Java memory. */
    public void destroy() {
    }
}
