/*
 * Wraps the launching activity in weak references so the host never keeps it alive, and hands out
 * SelectionCreator instances bound to it. from() passes no fragment, so getFragment returns null
 * for hosts made that way and launches go through the activity. getActivity returns null once the
 * activity is collected, which startSelection treats as a silent no-op.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class SelectionHost {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private SelectionHost(Activity activity) {
        this(activity, null);
    }

    private SelectionHost(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public static SelectionHost from(Activity activity) {
        return new SelectionHost(activity);
    }

    public SelectionCreator newCreator(Set<MimeType> mimeTypes, boolean mediaTypeExclusive, boolean showSingleMediaType) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive, showSingleMediaType);
    }

    Activity getActivity() {
        return activityRef.get();
    }

    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
