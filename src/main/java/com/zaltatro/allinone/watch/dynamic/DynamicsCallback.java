package com.zaltatro.allinone.watch.dynamic;

/**
 * Refresh calls that a page hands on to the tab or child page that shows dynamics. Each page
 * answers only the calls that its parent sends it; the others do nothing.
 */
public interface DynamicsCallback extends DynamicsRefreshable {

    /** The main frame asks its current tab to refresh. */
    default void onRefresh() {
    }

    /** A tab page asks its current child page to refresh. */
    @Override
    default void refresh() {
    }

    default void refreshCurrentTab() {
    }

    default void refreshDynamics() {
    }

    default void refreshVisibleChildren() {
    }

    /** The page's pull to refresh has ended. */
    default void onPullEnd() {
    }
}
