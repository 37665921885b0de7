package com.zaltatro.fanxing.core.modul.mount.ui;

/** The logged-in user's own mounts, listed as the mount shop lists its own. */
public class MountMyListActivity extends MountListActivity {

    @Override
    protected String getListPath() {
        return "/mfx/mount/my/list";
    }

    @Override
    protected String getPageTitle() {
        return "我的座驾";
    }
}
