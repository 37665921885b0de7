package com.zaltatro.fanxing.allinone.adapter.taskcenter;

/**
 * The switch of the rewarded video reminder: read and set, answered through a ResultListener.
 */
public interface RewardVideoCallback {

    interface ResultListener {
        void onResult(boolean isOpen);
    }

    void querySwitchState(ResultListener listener);

    void setSwitchState(boolean isOpen, ResultListener listener);
}
