/*
 * Sets up the four live-room delegate initialisation steps through the given InitCallback. When
 * AdapterBase.isAppTypeOne() is false, one runnable waiting on a single condition calls
 * initFragment, initChatDelegate, initExtraDelegate and initBottomDelegate in that order. When it
 * is true, the steps are split into four ConditionRepo entries, each tied to its own condition
 * names. Each step's runnable hands achieveDelay the names that later entries are registered on,
 * which chains the steps. showDelayHistoryMessage registers a DelayShowConfig item only for the
 * other app type.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.config.DelayShowConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;

public class DelegateInitializer {

    public interface InitCallback {
        void initBottomDelegate();

        void initChatDelegate();

        void initExtraDelegate();

        void initFragment();
    }

    public static void showDelayHistoryMessage() {
        if (!AdapterBase.isAppTypeOne()) {
            DelayShowConfig.addDelayItem(100001, AppConstants.getInt(FAConstantKey.fx_liveroom_show_delay_history_message));
        }
    }

    public static void initDelegates(final InitCallback callback) {
        Runnable initRoomTypeRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("ConditionRepoManager", "initRoomTypeRunnable");
                Logger.debug("jdoe", "handleGetRoomTypeSuccess");
                // For type one only the fragment is built here. The 300 ms and 1000 ms calls name
                // the conditions that repos 4 and 2 wait on, so chat, extra and bottom setup
                // follow later instead of running inline.
                if (AdapterBase.isAppTypeOne()) {
                    callback.initFragment();
                    ConditionRepoManager.INSTANCE.achieveDelay("fragment_init_delegate_complete", 300);
                    ConditionRepoManager.INSTANCE.achieveDelay("fragment_ready_to_init_chat_delegate", 1000);
                    return;
                }
                callback.initFragment();
                callback.initChatDelegate();
                callback.initExtraDelegate();
                callback.initBottomDelegate();
            }
        };
        Runnable initChatDelegateRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("ConditionRepoManager", "initChatDelegateRunnable");
                callback.initChatDelegate();
                // Names the condition repo 3 is registered on, so extra delegate setup comes after
                // chat setup.
                ConditionRepoManager.INSTANCE.achieveDelay("fragment_ready_to_init_extra_delegate", 1000);
            }
        };
        Runnable initExtraDelegateRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("ConditionRepoManager", "initExtraDelegateRunnable");
                callback.initExtraDelegate();
            }
        };
        Runnable initBottomDelegateDataRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.debug("ConditionRepoManager", "initBottomDelegateData");
                callback.initBottomDelegate();
            }
        };
        final String STEP_REPO_ID_1 = "repo_id_init_delegate";
        final String STEP_REPO_ID_2 = "repo_id_init_chat_delegate";
        final String STEP_REPO_ID_3 = "repo_id_init_extra_delegate";
        final String STEP_REPO_ID_4 = "repo_id_init_bottom_bar_delegate_data";
        // Repo 1 is registered for both app types. Only type one adds the follow-up repos, because
        // the other type runs every step from initRoomTypeRunnable.
        ConditionRepoManager.INSTANCE.add(new ConditionRepo(STEP_REPO_ID_1, initRoomTypeRunnable, "fragment_ready_to_init_delegate"));
        if (AdapterBase.isAppTypeOne()) {
            ConditionRepoManager.INSTANCE.add(new ConditionRepo(STEP_REPO_ID_2, initChatDelegateRunnable, "fragment_ready_to_init_chat_delegate"));
            ConditionRepoManager.INSTANCE.add(new ConditionRepo(STEP_REPO_ID_3, initExtraDelegateRunnable, "fragment_ready_to_init_extra_delegate"));
            // Bottom setup waits on two conditions: the room-info one, which nothing in this class
            // sets, and the one named 300 ms after initFragment.
            ConditionRepoManager.INSTANCE.add(new ConditionRepo(STEP_REPO_ID_4, initBottomDelegateDataRunnable, "fragment_get_room_info_suceess", "fragment_init_delegate_complete"));
        }
    }
}
