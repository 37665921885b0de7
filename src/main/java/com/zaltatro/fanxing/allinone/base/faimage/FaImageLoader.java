package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * The image loader under another name; {@link #with} and the rest come from {@link ImageLoader}.
 */
public class FaImageLoader extends ImageLoader {

    private FaImageLoader() {
    }
}
