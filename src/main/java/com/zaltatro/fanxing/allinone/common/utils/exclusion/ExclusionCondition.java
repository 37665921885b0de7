package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.Context;

/**
 * A registered condition of the dialog exclusion: while it is blocked, the other dialogs wait.
 */
public abstract class ExclusionCondition implements ExclusionComponent {

    public abstract boolean isBlocked();

    public abstract Context getContext();

    @Override
    public boolean isActive() {
        return isBlocked();
    }
}
