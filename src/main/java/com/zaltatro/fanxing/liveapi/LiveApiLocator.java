/*
 * Gives callers the implementations that LiveApiHolder stores, failing fast with
 * IllegalStateException when the matching setter has not run yet, and can build an object by
 * reflection from a class name. The alias getters at the end only call the main getters, so they
 * share their null checks and messages.
 */
package com.zaltatro.fanxing.liveapi;

import com.zaltatro.fanxing.liveapi.account.StartHostApi;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditProvider;
import com.zaltatro.fanxing.liveapi.group.LiveGroupApi;
import com.zaltatro.fanxing.liveapi.check.ShortVideoApi;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupProvider;
import com.zaltatro.fanxing.liveapi.mainframe.MainFrameApi;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartApi;

public class LiveApiLocator {

    /**
     * Loads the class by its fully qualified name and calls its no-argument constructor. Any
     * failure, such as a missing class, a constructor that cannot be reached or one that throws,
     * becomes an IllegalStateException built from the name. The cast to Class<T> is unchecked, so
     * a class of the wrong type only fails with ClassCastException where the caller uses the
     * result.
     */
    public static <T> T createInstance(String clazz) {
        try {
            Class<T> cls = (Class<T>) Class.forName(clazz);
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(clazz + "not found");
        }
    }

    public static LiveGroupApi getGroupApi() {
        // Null means setGroupApi has not run or was given null; every getter below makes the same
        // check on its own field.
        if (LiveApiHolder.groupApi == null)
            throw new IllegalStateException("liveGroupApi == null");
        return LiveApiHolder.groupApi;
    }

    public static LiveStartApi getStartApi() {
        if (LiveApiHolder.startApi == null)
            throw new IllegalStateException("liveStartApi == null");
        return LiveApiHolder.startApi;
    }

    public static StartHostApi getStartHostApi() {
        if (LiveApiHolder.startHostApi == null)
            throw new IllegalStateException("liveStartApi == null");
        return LiveApiHolder.startHostApi;
    }

    public static ShortVideoApi getShortVideoApi() {
        if (LiveApiHolder.shortVideoApi == null)
            throw new IllegalStateException("liveSVApi == null");

        return LiveApiHolder.shortVideoApi;
    }

    public static DynamicEditProvider getDynamicApi() {
        if (LiveApiHolder.dynamicApi == null)
            throw new IllegalStateException("liveDynamicApi == null");
        return LiveApiHolder.dynamicApi;
    }

    public static UserInfoPickupProvider getInformationApi() {
        if (LiveApiHolder.informationApi == null)
            throw new IllegalStateException("liveInformationApi == null");
        return LiveApiHolder.informationApi;
    }

    public static MainFrameApi getMainFrameApi() {
        if (LiveApiHolder.mainFrameApi == null)
            throw new IllegalStateException("liveInformationApi == null");
        return LiveApiHolder.mainFrameApi;

    }

    /**
     * The same APIs under the names the feature screens use.
     */
    public static LiveStartApi getLiveApi() {
        return getStartApi();
    }

    public static ShortVideoApi getRecordApi() {
        return getShortVideoApi();
    }

    public static UserInfoPickupProvider getWatchService() {
        return getInformationApi();
    }

    public static StartHostApi getUserService() {
        return getStartHostApi();
    }

    /**
     * A second short name for getStartHostApi.
     */
    public static StartHostApi get() {
        return getStartHostApi();
    }
}
