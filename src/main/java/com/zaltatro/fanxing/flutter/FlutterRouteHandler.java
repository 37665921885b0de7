/*
 * Turns a route code and a parameter map from Flutter into native navigation, each on the
 * delegate's top activity: opening a registered page with the whole map as extras, entering a live
 * room, showing a user profile, or opening a browser. Parameters are read through lenient helpers
 * that fall back to defaults on missing or mistyped values. Unknown codes do nothing, and
 * handleRoute returns true in every case.
 */
package com.zaltatro.fanxing.flutter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.HashMap;

public class FlutterRouteHandler {

    public boolean handleRoute(String route, HashMap<String, Object> params) {
        // route must not be null, because a switch on a null String throws NullPointerException.
        switch(route) {
            case "1000":
                Bundle bundle = new Bundle();
                // The whole parameter map travels as one serializable extra under key_extra_data.
                bundle.putSerializable("key_extra_data", params);
                FARouterManager.getInstance().startActivity(LiveDelegateHolder.getDelegate().getTopActivity(),
                        842455344, bundle);
                break;

            case "1001":
                int roomId = getIntParam("roomId", params);
                long kugouId = getLongParam("kugouId", params);
                String roomUserNickName = getStringParam("userNickName", params);
                String enterRoomSource = getStringParam("enterRoomSource", params);
                // 保存进入源信息
                FALiveRoomRouter aLiveRoomRouter = FALiveRoomRouter.obtain();
                aLiveRoomRouter.setFAKeySource(Source.OTHER);
                // Only this source value sets a refer code; every other source keeps just
                // Source.OTHER.
                if("123210318".equals(enterRoomSource)) {
                    aLiveRoomRouter.setRefer(2150);
                }
                ILiveRoomListEntity tmpDataForSwipe = LiveRoomEntityFactory.create(kugouId, roomId, "", roomUserNickName);
                aLiveRoomRouter.setLiveRoomListEntity(tmpDataForSwipe).enter(LiveDelegateHolder.getDelegate().getTopActivity());
                break;

            case "1002":
                long fxUserId = getLongParam("fxUserId", params);
                int indexType = getIntParamOrDefault("indexType", params, -1);
                // A missing or non-Integer indexType falls back to -1 and takes the overload
                // without an index. Otherwise 0 maps to 2, 1 to 3, 2 to 0, 3 to 1, and 4 stays 4;
                // for example, indexType 2 calls showUserInfo with 0.
                switch(indexType) {
                    case 0:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId, 2);
                        break;
                    case 1:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId, 3);
                        break;
                    case 2:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId, 0);
                        break;
                    case 3:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId, 1);
                        break;
                    case 4:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId, 4);
                        break;
                    default:
                        LiveDelegateHolder.getDelegate().showUserInfo(LiveDelegateHolder.getDelegate().getTopActivity(), fxUserId);
                        break;
                }
                break;

            case "1003":
                String url = getStringParam("url", params);
                // A missing key yields null, which isEmpty also treats as empty, so only the log
                // runs.
                if (!TextUtils.isEmpty(url)) {
                    LiveDelegateHolder.getDelegate().showBrowser(LiveDelegateHolder.getDelegate().getTopActivity(), url);
                } else {
                    Logger.logMessage("url cannot be null!");
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Casting the Object to int unboxes it as an Integer. A missing key gives NullPointerException
     * and a Long or Double gives ClassCastException, both returning defVal; a null params map does
     * the same.
     */
    private int getIntParamOrDefault(String key, HashMap<String, Object> params, int defVal) {
        try {
            return (int)params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defVal;
        }
    }

    private int getIntParam(String key, HashMap<String, Object> params) {
        return getIntParamOrDefault(key, params, 0);
    }

    /**
     * Accepts Long values or widens Integer ones, so Integer 7 gives 7L. Any other type or a
     * missing key gives 0.
     */
    private long getLongParam(String key, HashMap<String, Object> params) {
        try {
            long tmpVal;
            Object value = params.get(key);
            if(value instanceof Long) {
                tmpVal = (long)value;
            } else if(value instanceof Integer) {
                tmpVal = (int)value;
            } else {
                tmpVal = 0;
            }
            return tmpVal;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A missing key returns null, not the empty string; "" comes back only when the value is not a
     * String or params is null.
     */
    private String getStringParam(String key, HashMap<String, Object> params) {
        try {
            return (String)params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
