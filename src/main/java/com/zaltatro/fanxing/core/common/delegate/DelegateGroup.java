package com.zaltatro.fanxing.core.common.delegate;

import android.content.Intent;

import java.util.List;

/**
 * The delegates of one activity, in the order in which they get results and are released.
 */
public interface DelegateGroup {

    List<ActivityDelegate> getDelegates();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();
}
