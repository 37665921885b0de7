/*
 * A seek bar that maps its progress to a fully saturated, fully bright hue. On each user drag it
 * passes a "#RRGGBB" string and ColorUtils.toColorFactor of the same color to one listener. The
 * constructor makes the bar its own change listener, so outside code must use
 * setOnColorChangeListener and not setOnSeekBarChangeListener.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;

/**
 * 取色条：进度为色相（0~360 度，饱和度与亮度为满），拖动时把颜色（#RRGGBB）和它的颜色因子交给监听者
 */
public class ColorPackerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface ColorChangeListener {
        void onColorChanged(String color, int[] pixels);
    }

    /**
     * There is only one listener, and a later set replaces the earlier one. While it is null,
     * drags report nothing.
     */
    private ColorChangeListener listener;

    public ColorPackerSeekBar(Context context) {
        this(context, null);
    }

    public ColorPackerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0 to 360 progress range is read directly as the hue in degrees.
        setMax(360);
        // Registering itself here is what routes every progress change into onProgressChanged.
        setOnSeekBarChangeListener(this);
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code (fromUser false) reports nothing, so restoring a position does
        // not fire a color change.
        if (!fromUser || listener == null) {
            return;
        }
        // Example: progress 120 gives hue 120 at full saturation and value, which is opaque green
        // 0xFF00FF00.
        int color = Color.HSVToColor(new float[]{progress, 1f, 1f});
        // The mask drops the alpha byte, so %06X always prints six hex digits. Opaque green
        // 0xFF00FF00 becomes "#00FF00".
        listener.onColorChanged(String.format("#%06X", 0xFFFFFF & color), ColorUtils.toColorFactor(color));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
