package com.zaltatro.common.skinpro.manager;

import android.graphics.Color;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The current skin's colour for each colour role. Until another skin sets its colours, the
 * default skin's are used: dark primary text and grey secondary text.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private final Map<SkinColorType, Integer> colors = new EnumMap<>(SkinColorType.class);

    protected SkinManager() {
        colors.put(SkinColorType.PRIMARY_TEXT, Color.rgb(0x22, 0x22, 0x22));
        colors.put(SkinColorType.SECONDARY_TEXT, Color.rgb(0x99, 0x99, 0x99));
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public int getColor(SkinColorType type) {
        Integer color = colors.get(type);
        return color != null ? color : Color.BLACK;
    }
}
