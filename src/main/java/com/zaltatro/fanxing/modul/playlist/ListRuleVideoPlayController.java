/*
 * A video list controller that always plays by a RandomPlayRule. When the rule is switched on, it
 * picks the next item from the current one. If the pick differs by videoId, or either item is
 * null, it hides the layout, stops and plays the pick, and returns true.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;

import com.zaltatro.fanxing.modul.playlist.rule.RandomPlayRule;

public class ListRuleVideoPlayController extends ListVideoPlayController {

    public ListRuleVideoPlayController(Context context, int listType) {
        super(context, listType);
        ruleOn = true;
        rule = new RandomPlayRule(this);
    }


    /**
     * 播放规则变更
     *
     * @param on
     */
    @Override
    public boolean onPlayRuleChanged(boolean on) {
        if (rule != null && on && ruleOn) {
            SelectedItem oldItem = selectedItem;
            if (rule != null) {
                rule.setCurrentItem(oldItem);
            }
            SelectedItem nextItem = pickNextItem();
            if (oldItem == null || nextItem == null || !oldItem.videoId.equals(nextItem.videoId)) {
                if (layout != null) {
                    layout.hide();
                }
                stopPlay();
                if (nextItem != null) {
                    startPlayItem(nextItem);
                }
                return true;
            }
        }
        return false;
    }



}
