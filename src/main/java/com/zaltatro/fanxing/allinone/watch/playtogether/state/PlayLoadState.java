/*
 * Keeps a load type fixed at construction and a loaded flag that starts false, both exposed only
 * through getters.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.state;

public class PlayLoadState {

    /**
     * The -1 initializer on type runs before this body, so the argument always replaces it.
     */
    public PlayLoadState(int type) {
        this.type = type;
    }

    private boolean loaded = false;

    private String tag = "";

    /**
     * 加载类型
     */
    private int type = -1;

    /**
     * 是否加载过
     */
    public boolean isLoaded() {
        return loaded;
    }

    public int getType() {
        return type;
    }

}
