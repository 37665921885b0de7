/*
 * A single-window list controller that switches rule mode on and attaches a ControllerPlayRule
 * bound to itself. clearSelection drops the selected item both here and in the rule. onPageChanged
 * stops play when the controller is not stopped and the current row is playable. Second play is
 * allowed only when enableSecondPlay and FxConfig's topic video autoplay are both on.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.modul.playlist.rule.ControllerPlayRule;

/**
 * 单窗口播放控制器
 */
public class SingleVideoPlayController extends ListVideoPlayController {
    public boolean enableSecondPlay = false;

    public SingleVideoPlayController(Context context, int listType) {
        super(context, listType);
        ruleOn = true;
        rule = new ControllerPlayRule(this);
    }

    public void clearSelection() {
        selectedItem = null;
        rule.setCurrentItem(null);
    }

    public void onPageChanged(int position, int itemsCount) {
        PlayListItemView playingItem = selectedItem != null ? selectedItem.itemView : null;
        if (!stopped && isItemPlayable(playingItem)) {
            stopPlay();
        }
    }

    @Override
    protected boolean isSecondPlayEnabled() {
        if (this.enableSecondPlay) {
            boolean fxTopicVideoAutoPlayEnabled = FxConfig.isFxTopicVideoAutoPlayEnabled();
            if (fxTopicVideoAutoPlayEnabled) {
                return true;
            }
        }
        return false;
    }
}
