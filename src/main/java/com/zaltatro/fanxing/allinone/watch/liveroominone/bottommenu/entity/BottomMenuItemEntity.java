/*
 * The server fills the plain fields. Only key and funcPic are read here, and switchCheckedState
 * hands key to BottomMenuManager as it is, even when it is null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;

/**
 * 底部菜单的一项：key 区分功能，gotoType 1 为原生功能、2 为打开 funcUrl 网页。
 */
public class BottomMenuItemEntity implements BaseEntity {
    public String key;
    public String funcName;
    public String funcPic;
    public int gotoType;
    public String funcUrl;
    public boolean showRed;

    /** 本项当前（选中或未选中）状态的图标：菜单只给一张图标，两种状态共用 */
    public String getCurrentIconPic() {
        return funcPic;
    }

    /** 切换本项（按 key 记在 BottomMenuManager 里）的选中状态 */
    public void switchCheckedState() {
        BottomMenuManager.getInstance().toggleChecked(key);
    }
}
