package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity;

/**
 * What one like animation shows: the combo count it stands for, whether the count is drawn, who
 * sent it and the kind of animation (2: a tap on a dynamics card).
 */
public class LikeAnimInfo {
    private int comboCount = 1;
    private boolean selfSend;
    private boolean showCombo = true;
    private int animType;

    public LikeAnimInfo() {
    }

    /** simple: like-star is closed, so only the icon shows, without the count. */
    public LikeAnimInfo(int comboCount, boolean simple) {
        this.comboCount = comboCount;
        this.showCombo = !simple;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setSelfSend(boolean selfSend) {
        this.selfSend = selfSend;
    }

    public boolean isShowCombo() {
        return showCombo;
    }

    public void setShowCombo(boolean showCombo) {
        this.showCombo = showCombo;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }
}
