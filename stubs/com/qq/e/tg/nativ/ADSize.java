// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the size asked for a
// native express ad.
package com.qq.e.tg.nativ;

public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
