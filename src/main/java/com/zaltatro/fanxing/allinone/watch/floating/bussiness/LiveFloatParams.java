/*
 * Parses the float window's launch Intent extras into one parameter object that the window reads.
 * The constructor reads each extra with its default, builds a PlayBackBean from the playback
 * extras and, when the room kind is the official channel (2), builds an OfficialChannelRoomInfo
 * with star info. roomType, liveType and switchReason are static, so every new instance or
 * setRoomAndLiveType call overwrites them for all instances, and the static getters report the
 * last intent parsed. getRoomKind maps the two static type values to the window's room kind. The
 * members near the end are alternative names that delegate to the ones above.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.floating.PlayBackBean;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomScreenHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

import java.util.ArrayList;

public class LiveFloatParams {
   /**
    * Stays -2 until the first instance is built; after that it holds the intent's value, or -1
    * when the extra is absent.
    */
   private static int roomType = -2;
   private static int liveType;
   @StreamLayout
   private int streamLayout;
   private int roomId;
   private int playMode;
   @StreamLayout
   private int layoutType;
   private int liveStreamEntity;
   private PlayBackBean playBackBean;
   private long kugouId;
   private String imgPath;
   /**
    * True unless the intent sets KEY_IS_SHOULD_HANDLE_OWN_BUSINESS to false.
    */
   private boolean shouldHandleOwnBusiness;
   private String sessionId;
   private int fromOutReferer;
   private int openFrom;
   private boolean openWhenWithoutPermission;
   private OfficialChannelRoomInfo officialRoomInfo;
   private ArrayList<String> offlineSources;
   private int offlineMvMode;
   /** 0 a playback, 1 the live stream, 2 no live (the live ended; an MV may play), -1 asked again. */
   private int streamType;
   private static int switchReason;
   private boolean live;
   private boolean preview;
   private boolean autoPlay;
   /**
    * Computed once in the constructor, so later changes to the global switch or the permission do
    * not update it.
    */
   private boolean inAppOnly;
   private int source;
   private int screenLayout;
   private boolean windowAttached;

   public LiveFloatParams(Intent intent) {
      // These defaults are set before the extras are read; several are then overwritten with the
      // same defaults when their extras are absent.
      this.streamLayout = 2;
      this.playMode = -1;
      this.layoutType = 1;
      this.liveStreamEntity = 0;
      this.shouldHandleOwnBusiness = true;
      this.offlineSources = null;
      this.offlineMvMode = -1;
      this.roomId = intent.getIntExtra("ROOM_ID", 0);
      this.playMode = intent.getIntExtra("PLAY_MODE", -1);
      this.liveStreamEntity = intent.getIntExtra("LIVESTREAM_ENTITY", 0);
      this.kugouId = intent.getLongExtra("KEY_KUGOUID", 0L);
      this.imgPath = intent.getStringExtra("imgPath");
      // Static fields, so this write changes what every existing instance reports.
      roomType = intent.getIntExtra("KEY_ROOM_TYPE", -1);
      liveType = intent.getIntExtra("KEY_LIVE_TYPE", 0);
      this.setLayoutType(intent.getIntExtra("KEY_ORIENTATION", 1));
      this.loadPlayBackBean(intent);
      this.shouldHandleOwnBusiness = intent.getBooleanExtra("KEY_IS_SHOULD_HANDLE_OWN_BUSINESS", true);
      this.sessionId = intent.getStringExtra("KEY_SESSIONID");
      this.fromOutReferer = intent.getIntExtra("KEY_FROM_OUT_REFERER", 0);
      this.openFrom = intent.getIntExtra("KEY_OPEN_FROM", 0);
      this.openWhenWithoutPermission = intent.getBooleanExtra("KEY_OPEN_WHEN_WITHOUT_PERMISSION", false);
      Logger.debug("jdoe", "悬浮窗 sessionId == " + this.sessionId);
      // Must run after roomType, liveType and kugouId are read. For example, KEY_ROOM_TYPE 3 maps
      // to kind 2, and the window gets official info with this room id and a star taken from
      // KEY_CURRENT_STAR_ROOM_ID and the kugou id.
      boolean isOfficialChannel = this.getRoomKind() == 2;
      if (isOfficialChannel) {
         OfficialChannelRoomInfo roomInfo = new OfficialChannelRoomInfo();
         roomInfo.setRoomId(this.roomId);
         // The room info must be set first, because setOfficialStarInfo attaches the star to it
         // and drops the star when no room info exists.
         this.setOfficialRoomInfo(roomInfo);
         int currentStarRoomId = intent.getIntExtra("KEY_CURRENT_STAR_ROOM_ID", 0);
         OfficialChannelRoomInfo.OfficialChannelStarInfo starInfo = new OfficialChannelRoomInfo.OfficialChannelStarInfo();
         starInfo.setRoomId(currentStarRoomId);
         starInfo.setKugouId(this.kugouId);
         this.setOfficialStarInfo(starInfo);
      }

      this.offlineMvMode = intent.getIntExtra("KEY_OFFLINE_MV_MODE", -1);
      this.offlineSources = intent.getStringArrayListExtra("KEY_OFFLINE_SOURCE");
      // Defaults to 1, the live stream, when the extra is absent.
      this.streamType = intent.getIntExtra("KEY_STREAM_TYPE", 1);
      switchReason = intent.getIntExtra("KEY_SWITCH_REASON", 0);
      this.live = intent.getBooleanExtra("KEY_IS_LIVE", true);
      this.preview = intent.getBooleanExtra("KEY_IS_PREVIEW", false);
      this.autoPlay = intent.getBooleanExtra("KEY_AUTO_PLAY", true);
      this.source = intent.getIntExtra("KEY_FLOAT_SOURCE", 0);
      // Without the global floating switch (and its overlay permission) the window stays inside the
      // app, on the top page's window.
      this.inAppOnly = !FloatingLiveManager.getInstance().isGlobalFloatingEnabled();
      this.windowAttached = true;
   }

   public int getStreamType() {
      return this.streamType;
   }

   public void setStreamType(int streamType) {
      this.streamType = streamType;
   }

   /** The live ended (streamType 2). */
   public boolean isOffline() {
      return this.streamType == 2;
   }

   /** The window plays the live room's stream; false when the play runs outside it (LocalFloatingPlayer). */
   public boolean isLive() {
      return this.live;
   }

   public boolean isPreview() {
      return this.preview;
   }

   public boolean isAutoPlay() {
      return this.autoPlay;
   }

   public boolean isInAppOnly() {
      return this.inAppOnly;
   }

   /** 1 when the window was opened from the shop. */
   public int getSource() {
      return this.source;
   }

   /** The star's MVs play (the offline MV mode with its list). */
   public boolean isMvMode() {
      // For example, mode 0 with the list ["a"] is MV mode; mode -1, a null list or an empty list
      // is not.
      return this.offlineMvMode != -1 && this.offlineSources != null && !this.offlineSources.isEmpty();
   }

   /** Why the last window was switched to its room (RoomSwitchParams); 0 for a window that was opened. */
   public static int getSwitchReason() {
      return switchReason;
   }

   /** The room type extra as it came (KEY_ROOM_TYPE; -1 when absent). */
   public static int getRoomTypeExtra() {
      return roomType;
   }

   public void setScreenLayout(int screenLayout) {
      this.screenLayout = screenLayout;
   }

   public void setWindowAttached(boolean windowAttached) {
      this.windowAttached = windowAttached;
   }

   private void loadPlayBackBean(Intent intent) {
      // A new bean for each instance: missing strings become "", numbers default to 0 and the
      // time-mach flag defaults to false.
      this.playBackBean = new PlayBackBean();
      long fxId = intent.getLongExtra("KEY_FXID", 0L);
      String songName = intent.getStringExtra("KEY_SONG_NAME");
      String playUuid = intent.getStringExtra("KEY_PLAY_UUID");
      String songHash = intent.getStringExtra("KEY_SONG_HASH");
      int playIndex = intent.getIntExtra("KEY_PLAY_INDEX", 0);
      long playSeek = intent.getLongExtra("KEY_PLAY_SEEK", 0L);
      int bid = intent.getIntExtra("KEY_BID", 0);
      this.playBackBean.starFxId = fxId;
      this.playBackBean.songName = this.nonNullString(songName);
      this.playBackBean.playUuid = this.nonNullString(playUuid);
      this.playBackBean.songHash = this.nonNullString(songHash);
      this.playBackBean.playIndex = playIndex;
      this.playBackBean.playSeek = playSeek;
      this.playBackBean.bid = bid;
      this.playBackBean.mIsTimeMach = intent.getBooleanExtra("key_is_time_mach", false);
   }

   private String nonNullString(String value) {
      // Both null and "" become "", so the bean's string fields are never null.
      return TextUtils.isEmpty(value) ? "" : value;
   }

   public int getRoomId() {
      return this.roomId;
   }

   public int getLiveStreamEntity() {
      return this.liveStreamEntity;
   }

   public boolean isDefaultPlayMode() {
      // 0 is the default play mode, 2 is live, and -1 means the extra was absent.
      return this.playMode == 0;
   }

   public PlayBackBean getPlayBackBean() {
      return this.playBackBean;
   }

   public int getRoomKind() {
      // Gives the same result as mapRoomType for every input, because the outer test repeats its
      // fall-through case. For example, roomType -1 (extra absent) with liveType 2 gives 4.
      return roomType != 2 && roomType != 3 && roomType != 5 ? (liveType == 2 ? 4 : 0) : mapRoomType(roomType, liveType);
   }

   /** The kind of room the window floats (getRoomKind), as the window's view parts ask for it. */
   public int getRoomType() {
      return this.getRoomKind();
   }

   /**
    * Writes the static fields, so every instance then reports the new room kind.
    */
   public void setRoomAndLiveType(int newRoomType, int newLiveType) {
      roomType = newRoomType;
      liveType = newLiveType;
   }

   public int getFromOutReferer() {
      return this.fromOutReferer;
   }

   public static int getLiveType() {
      return liveType;
   }

   public long getKugouId() {
      return this.kugouId;
   }

   public int getScreenMode(Context context, int value) {
      // The parameter is replaced by the helper's result. A result of 1 stays 1, and any other
      // value becomes 2.
      value = LiveRoomScreenHelper.getScreenMode(context, value);
      return value != 1 ? 2 : 1;
   }

   public void setStreamLayout(int streamLayout) {
      this.streamLayout = streamLayout;
   }

   public int getStreamLayout() {
      return this.streamLayout;
   }

   public void setPlayMode(int playMode) {
      this.playMode = playMode;
   }

   public int getPlayMode() {
      return this.playMode;
   }

   public boolean isPlayModeLive() {
      return this.playMode == 2;
   }

   public void setLayoutType(@StreamLayout int layoutType) {
      this.layoutType = layoutType;
   }

   @StreamLayout
   public int getLayoutType() {
      return this.layoutType;
   }

   public String getImgPath() {
      return this.imgPath;
   }

   public boolean shouldHandleOwnBusiness() {
      return this.shouldHandleOwnBusiness;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   public boolean isOpenWhenWithoutPermission() {
      return this.openWhenWithoutPermission;
   }

   public boolean hasOfficialRoomInfo() {
      return this.officialRoomInfo != null;
   }

   public void setOfficialRoomInfo(OfficialChannelRoomInfo roomInfo) {
      Logger.debug("jdoe", "setOfficialRoomInfo: " + roomInfo);
      this.officialRoomInfo = roomInfo;
   }

   public OfficialChannelRoomInfo getOfficialRoomInfo() {
      return this.officialRoomInfo;
   }

   public void setOfficialStarInfo(OfficialChannelRoomInfo.OfficialChannelStarInfo starInfo) {
      Logger.debug("jdoe", "setOfficialStarInfo: " + starInfo);
      OfficialChannelRoomInfo roomInfo = this.officialRoomInfo;
      // Star info is dropped when no room info has been set.
      if (roomInfo != null) {
         roomInfo.setStarInfo(starInfo);
      }

   }

   public OfficialChannelRoomInfo.OfficialChannelStarInfo getOfficialStarInfo() {
      OfficialChannelRoomInfo roomInfo = this.officialRoomInfo;
      return roomInfo == null ? null : roomInfo.getStarInfo();
   }

   public int getOpenFrom() {
      return this.openFrom;
   }

   public ArrayList<String> getOfflineSources() {
      return this.offlineSources;
   }

   public int getOfflineMvMode() {
      return this.offlineMvMode;
   }

   public void setOfflineSources(ArrayList<String> sources, int mvMode) {
      this.offlineMvMode = mvMode;
      this.offlineSources = sources;
   }

   public void setOpenWhenWithoutPermission(boolean openWhenWithoutPermission) {
      this.openWhenWithoutPermission = openWhenWithoutPermission;
   }

   public boolean isOpenFromSpecial() {
      int from = this.openFrom;
      // True only for open sources 1 and 2.
      return from == 1 || from == 2;
   }

   // Maps the room type and live type extras to the kind of room shown in the float window
   private static int mapRoomType(int roomType, int liveType) {
      // 2 maps to 1, 3 to 2 and 5 to 7; any other room type gives 4 when liveType is 2 and 0
      // otherwise.
      if (roomType != 2) {
         if (roomType != 3) {
            if (roomType != 5) {
               return liveType == 2 ? 4 : 0;
            } else {
               return 7;
            }
         } else {
            return 2;
         }
      } else {
         return 1;
      }
   }

   // The floating live business's names for the members above.
   public int getRefer() {
      return this.getFromOutReferer();
   }

   public int getDefaultLayout() {
      return this.getLayoutType();
   }

   public String getCoverUrl() {
      return this.getImgPath();
   }

   public long getUserId() {
      return this.getKugouId();
   }

   /**
    * Delegates to getScreenMode, so the result is always 1 or 2.
    */
   public int getScreenLayout(Context context, int value) {
      return this.getScreenMode(context, value);
   }

   public void setRoomType(int newRoomType, int newLiveType) {
      this.setRoomAndLiveType(newRoomType, newLiveType);
   }

   /**
    * True whenever room info is set, whether by the constructor for kind 2 or through a setter.
    */
   public boolean isOfficialChannel() {
      return this.hasOfficialRoomInfo();
   }

   public void setOfficialChannelRoomInfo(OfficialChannelRoomInfo roomInfo) {
      this.setOfficialRoomInfo(roomInfo);
   }

   public OfficialChannelRoomInfo getOfficialChannelRoomInfo() {
      return this.getOfficialRoomInfo();
   }

   public void setCurrentStarInfo(OfficialChannelRoomInfo.OfficialChannelStarInfo starInfo) {
      this.setOfficialStarInfo(starInfo);
   }

   public OfficialChannelRoomInfo.OfficialChannelStarInfo getCurrentStarInfo() {
      return this.getOfficialStarInfo();
   }

   /** The MV list that plays offline (the offline sources). */
   public ArrayList<String> getMvVideoId() {
      return this.getOfflineSources();
   }

   /** The MV that plays in that list (the offline MV mode; -1 none). */
   public int getMvIndex() {
      return this.getOfflineMvMode();
   }

   /**
    * Takes the list first and the index second, and stores them as the offline sources and the
    * offline MV mode.
    */
   public void setMvPlayList(ArrayList<String> playPaths, int mvIndex) {
      this.setOfflineSources(playPaths, mvIndex);
   }
}
