package com.zaltatro.fanxing.allinone.watch.starlight.ui;

/**
 * The audience tab of the star's own room in the rank dialog: the room's viewers, with no seats.
 */
public class StarAudienceFragment extends BaseViewerListFragment {

    @Override
    protected void bindListView() {
    }

    @Override
    protected void refreshListView() {
    }
}
