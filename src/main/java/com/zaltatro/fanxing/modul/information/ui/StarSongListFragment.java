package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;

/**
 * The page of a star's songs that StarSongListActivity holds and the router opens by id: the
 * star's song list of InformationFragment, with the arguments in the order its callers give them.
 */
public class StarSongListFragment extends InformationFragment {

    public static final String TAG = "StarSongListFragment";

    public static Bundle buildArguments(long userId, long kugouId, int sourceType, String fxShareToken, String sourceAppName, boolean embedded) {
        return createArguments(kugouId, userId, sourceType, fxShareToken, sourceAppName, embedded);
    }
}
