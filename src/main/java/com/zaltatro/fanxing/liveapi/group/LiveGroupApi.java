/*
 * Has one task, downloading star-level resources; LiveApiLocator.getGroupApi returns it.
 */
package com.zaltatro.fanxing.liveapi.group;

public interface LiveGroupApi {

    public void downloadStarLevelRes();
}
