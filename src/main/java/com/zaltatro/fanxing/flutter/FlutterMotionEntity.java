package com.zaltatro.fanxing.flutter;

import java.util.Map;

/**
 * A sticker or motion that a Flutter panel picked: its material path, its type ("style" for a
 * style sticker) and whether the filter and the makeup stay on while it plays.
 */
public class FlutterMotionEntity {
    private String path;
    private String type;
    private boolean useFilter;
    private boolean useMakeup;

    /**
     * Reads the keys "path", "type", "useFilter" and "useMakeup" of a Flutter call's arguments.
     */
    public static FlutterMotionEntity fromMap(Map<?, ?> map) {
        FlutterMotionEntity entity = new FlutterMotionEntity();
        if (map != null) {
            Object path = map.get("path");
            Object type = map.get("type");
            entity.path = path != null ? String.valueOf(path) : null;
            entity.type = type != null ? String.valueOf(type) : null;
            entity.useFilter = Boolean.TRUE.equals(map.get("useFilter"));
            entity.useMakeup = Boolean.TRUE.equals(map.get("useMakeup"));
        }
        return entity;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public boolean getUseFilter() {
        return useFilter;
    }

    public boolean getUseMakeup() {
        return useMakeup;
    }
}
