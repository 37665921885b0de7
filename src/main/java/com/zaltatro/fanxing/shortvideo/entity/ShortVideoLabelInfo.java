/*
 * Pairs a label's display text with a ShortVideoLabel and an extras Bundle.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Bundle;

public class ShortVideoLabelInfo {
    public String text;
    public ShortVideoLabel label;
    public Bundle extras;
}
