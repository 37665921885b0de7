/*
 * Tracks which PK add-ons are visible as a static bit set. It posts a PkAdditionEvent only on the
 * first show and on the last hide.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkAdditionEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PkAdditionHelper implements BaseResponse {
    public static final int TYPE_GUESS_BAR = 1;
    public static final int TYPE_PK_GUILD = 1 << 4;
    public static final int TYPE_PK_CONTRIBUTOR = 1 << 8;
    public static final int TYPE_TASK_PK_CONTRIBUTOR = 1 << 9;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PkAdditionType {

    }

    /**
     * Union of the type bits currently shown; zero means the add-on is hidden.
     */
    private static int currrentState = 0;

    public static void showPkAddition(@PkAdditionType int type, int duration) {
        if (currrentState == 0) {
            EventBus2.getDefault().post(new PkAdditionEvent(true, duration));
        }
        // Example: showing GUILD (16) from 0 posts a show event and leaves 16; showing CONTRIBUTOR
        // then gives 272 with no post, so its duration is ignored; hiding both returns the state
        // to 0 and posts a hide.
        currrentState |= type;
    }

    public static void hidePkAddition(@PkAdditionType int type) {
        if (currrentState == 0) {
            return;
        }
        currrentState &= ~type;
        if (currrentState == 0) {
            EventBus2.getDefault().post(new PkAdditionEvent(false));
        }
    }

    public static void clearState() {
        // Resets to zero without posting a hide event.
        currrentState = 0;
    }
}
