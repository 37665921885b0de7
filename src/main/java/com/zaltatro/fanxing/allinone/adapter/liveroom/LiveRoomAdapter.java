/*
 * Extends the app info provider with live room lifecycle controls and many ways to launch rooms,
 * pages, media and web content from a context, bundle, intent or entity. Several inherited launch
 * methods are re-declared with @Override and unchanged signatures, so an implementation still
 * writes each of them only once. Room lifecycle is split into pause, resume, stop, close and
 * destroy calls, plus separate created, resumed and destroyed notifications.
 */
package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public interface LiveRoomAdapter extends AppInfoProvider {

    void showSingerInfo(Activity activity, SingerInfoEntity entity);

    void restartRoom(Context context);

    void setFullscreen(Context context, boolean full);

    void setMinimized(Context context, boolean minimized);

    void closeRoom(Context context);

    void pauseRoom(Context context);

    void resumeRoom(Context context);

    void stopRoom(Context context);

    void destroyRoom(Context context);

    void exitLiveRoom(Activity from);

    void enterLiveRoom(Activity from);

    /**
     * launchWithParams and openWithParams have identical parameter lists, so only the method name
     * decides which one runs.
     */
    void launchWithParams(Context from, int id, int source, String name, String extra, int type);

    void openWithParams(Context from, int id, int source, String name, String extra, int type);

    /**
     * Four bundle-taking entry points share one signature, and the name alone picks the behavior.
     */
    void launchWithBundle(Context from, Bundle bundle);

    void startWithBundle(Context from, Bundle bundle);

    void openWithBundle(Context from, Bundle bundle);

    void showWithBundle(Context from, Bundle bundle);

    void launchWithIntent(Context from, Intent intent);

    /**
     * Takes nine arguments, among them a long roomId and a long userId; swapping those two still
     * compiles.
     */
    void launchMediaRoom(Context from, int roomSrc, int entryType, long roomId, MediaManager manager, long userId, boolean flag, boolean receivedRecode, int channelStatus);

    void startRoomWithIntent(Activity from, Intent intent, int type, int index);

    void launchPageByType(Context from, int type);

    void pausePageByType(Context context, int type);

    void resumePageByType(Context context, int type);

    void closePageByType(Context context, int type);

    /**
     * Re-declared from AppInfoProvider with the first parameter named from instead of context;
     * callers see the same method.
     */
    @Override
    void launchRoomById(Context from, long roomId, int type);

    void closeRoomById(Context context, long roomId, int type);

    void launchRoomWithStars(Context from, long roomId, int type, RoomStarsInfo info);

    /**
     * Adds one boolean to the basic room launch, while launchRoomWithStarFlags adds two booleans
     * and a RoomStarsInfo.
     */
    void launchRoomMuted(Context from, long roomId, int type, boolean alert);

    @Override
    void launchRoomWithFlags(Context from, long roomId, int type, boolean agent, boolean level);

    void launchRoomWithStarFlags(Context from, long roomId, int type, boolean level, boolean muted, RoomStarsInfo info);

    @Override
    void launchMainPage(Context from);

    void launchChannel(Context from, long roomId, long channel);

    Intent buildRoomIntent(Context from);

    void enterRoomWithTag(Activity from, int type, int index, String tag);

    /**
     * Takes roomId as an int, unlike the long room ids elsewhere, and type, roomId and index are
     * all ints, so their order is easy to mix up.
     */
    void enterRoomWithIds(Activity from, int type, int roomId, int index);

    void launchWithTitle(Context from, int type, String name);

    void launchMvStatus(Context from, MvStatusInfo status);

    void launchHomeList(Context from, OpenHomeListActivityEntity params);

    void launchDynamics(Context from, DynamicsDetailEntity.DynamicsItem dynamic, DynamicsDetailEntity.StarInfo starInfo);

    void launchRadio(Context context, RadioPlayerParamsEntity params);

    void launchUrl(Context from, String url);

    void launchUrlWithType(Context from, String url, int type);

    void launchTimedRoom(Context from, String url, long roomId, boolean muted);

    void launchTimedRoomWithExtra(Context from, String url, long userId, boolean muted, Object extra);

    /**
     * The list is a raw List, so its element type is not checked at compile time.
     */
    void launchListById(Context from, String listId, List list, long roomId);

    void launchPhotoGallery(Context from, ArrayList<PhotoEntity> photos);

    void launchRoomIds(Context from, List<Long> roomIds, int index, int total, long userId);

    void launchMvPlaylist(Context from, List<MvVideoEntity> playlist, int index, int type, long roomId, MvPassParam extra);

    /**
     * Adds a list of types beside the room ids; the two lists are separate arguments, followed by
     * index, total and userId.
     */
    void launchRoomIdsWithTypes(Context from, List<Long> roomIds, List<Integer> types, int index, int total, long userId);

    /**
     * Separate from the inherited launchMainPage, though both take one context.
     */
    void launchMain(Context context);

    void closeUrl(Context context, String url);

    void logEvent(Object type, Object msg, String tag);

    void onRoomResumed(Context context);

    void onRoomCreated(Context context);

    void onRoomDestroyed(Context context);

    String getRoomTag();

    /**
     * Takes an int delay and the TextView to bind.
     */
    void bindCounter(int delay, TextView view);
}
