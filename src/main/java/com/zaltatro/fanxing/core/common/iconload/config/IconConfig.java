package com.zaltatro.fanxing.core.common.iconload.config;

/**
 * The config of the icon package (its config.txt, or the one the server sent): the file suffixes
 * of the still and animated icons and the screen densities they are drawn for.
 */
public class IconConfig {
    private String suffix_fake;
    private String suffix_real;
    private String suffix_webp;
    private String suffix_gif;
    private int density;
    private int gifDensity;

    public String getSuffix_fake() {
        return suffix_fake;
    }

    public String getSuffix_real() {
        return suffix_real;
    }

    public String getSuffix_webp() {
        return suffix_webp;
    }

    public String getSuffix_gif() {
        return suffix_gif;
    }

    public int getDensity() {
        return density;
    }

    public int getGifDensity() {
        return gifDensity;
    }

    @Override
    public String toString() {
        return "IconConfig{suffix_fake=" + suffix_fake + ", suffix_real=" + suffix_real + ", suffix_webp=" + suffix_webp
                + ", suffix_gif=" + suffix_gif + ", density=" + density + ", gifDensity=" + gifDensity + "}";
    }
}
