package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * A fly-screen kind of the viewer's list in the chat input: its name and icon, and whether the
 * viewer may use it (unlocked 1) or is told how to get it (tips, and the kind's jump).
 */
public class ChatFlyScreenConfigEntity extends ChatFlyScreenEntity {
    public String name = "";
    public String icon = "";
    public int unlocked;
    public String tips = "";

    public boolean isUnlocked() {
        return unlocked == 1;
    }
}
