package com.zaltatro.fanxing.core.common.iconload.key;

/**
 * Names one level icon: the scene it belongs to (1 rich level, 2 star level, and so on), the level,
 * and whether the animated or the still picture is wanted.
 */
public class IconRequestKey {
    private final int sceneType;
    private final int level;
    private final boolean gif;

    private IconRequestKey(int sceneType, int level, boolean gif) {
        this.sceneType = sceneType;
        this.level = level;
        this.gif = gif;
    }

    /** The animated icon of the level. */
    public static IconRequestKey createKey(int sceneType, int level) {
        return new IconRequestKey(sceneType, level, true);
    }

    /** The still icon of the level. */
    public static IconRequestKey createNormalKey(int sceneType, int level) {
        return new IconRequestKey(sceneType, level, false);
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getLevel() {
        return level;
    }

    public boolean isGif() {
        return gif;
    }

    /** The key of the decoded picture in the memory cache. */
    public String getCacheKey() {
        return sceneType + "_" + level + (gif ? "_gif" : "");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IconRequestKey)) {
            return false;
        }
        IconRequestKey other = (IconRequestKey) o;
        return other.sceneType == sceneType && other.level == level && other.gif == gif;
    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }

    @Override
    public String toString() {
        return "IconRequestKey{sceneType=" + sceneType + ", level=" + level + ", gif=" + gif + "}";
    }
}
