/*
 * What a dynamic-edit screen offers its video editor: the current PublishVideoSubHelper, a loading
 * flag, its Activity and a way to end editing.
 */
package com.zaltatro.fanxing.liveapi.dynamic;

import android.app.Activity;

import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper;

public interface DynamicEditHost {
    PublishVideoSubHelper getEditor();

    void setEditor(PublishVideoSubHelper editor);

    void setLoading(boolean isLoading);

    Activity getActivity();

    void finishEdit();
}
