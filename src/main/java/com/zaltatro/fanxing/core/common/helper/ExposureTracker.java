/*
 * Collects room and anchor impressions for analytics and sends them through EventReporter. Callers
 * pass the rooms now on screen to scheduleFlush, which debounces them on a main-thread handler.
 * flushExposures then skips rooms seen in the previous batch, reports each new room with the event
 * chosen by the current pageTag, and adds per-tag and per-page totals into exposureCounts. Those
 * totals, and the queued maps for one tag, are sent only later, when onEventLiveStarShow is
 * called. All state is static and shared, so setPageTag must run before a flush for the events to
 * go to that page.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.statistics.EventReporter;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.utils.UiUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.findpage.entity.FindpageHandpickCategoryInfo;
import com.zaltatro.fanxing.core.common.user.UserInfo;
import com.zaltatro.fanxing.livebase.LiveBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExposureTracker {
   /**
    * A view whose vertical centre is not below this pixel line counts as hidden under the top bar
    * and tab bar; set once in the static block.
    */
   private static final int visibleTopLimit;
   private static final int visibleBottomMargin;
   /**
    * Zero until initScreenHeight runs; while it is zero, isInVisibleRange returns false for any
    * view whose centre is not negative.
    */
   private static int screenHeight;
   /**
    * Picks which event reportExposure sends, and receives a running count of the new items in each
    * flush; when empty, no page count is kept.
    */
   private static String pageTag = "";
   /**
    * Sent as p1 of fx3_general_user_exposure; for the page tag of that same name, events are sent
    * only while this is above zero.
    */
   private static int generalExposureCount;
   /**
    * Maps each tag to its accumulated impressions and is drained by onEventLiveStarShow; a tag may
    * hold zero, which is never reported.
    */
   private static Map<String, Integer> exposureCounts = new HashMap();
   /**
    * Holds the room ids of the last flushed batch only, so a room that stays on screen from one
    * flush to the next is skipped.
    */
   private static List<Integer> reportedIds = new ArrayList();
   /**
    * The batch waiting for flushTask; holds the caller's list itself, not a copy.
    */
   private static List<RoomExposureItem> pendingItems = new ArrayList();
   /**
    * Parameter maps for the nova recent-live tag; onEventLiveStarShow sends each one as its own
    * event.
    */
   private static List<Map<String, String>> pendingMaps = new ArrayList();
   /**
    * Bound to the main looper, so flushTask runs on the UI thread.
    */
   private static Handler handler = new Handler(Looper.getMainLooper());
   private static Runnable flushTask = new Runnable() {
      @Override
      public void run() {
         ExposureTracker.flushExposures();
      }
   };


   /**
    * Must be called before isInVisibleRange can give useful answers.
    */
   public static void initScreenHeight(final Activity activity) {
      screenHeight = UiUtils.getScreenHeight(activity);
   }

   public static void scheduleFlush(final List<RoomExposureItem> items) {
      // Debounce: each call cancels the pending flush and posts a new one two seconds out, so only
      // the last list given within two seconds is flushed; a null or empty list only cancels.
      handler.removeCallbacks(flushTask);
      if ((items != null) && !items.isEmpty()) {
         // Kept by reference; flushExposures clears this list when it is done, which empties the
         // caller's list too.
         pendingItems = items;
         handler.postDelayed(flushTask, 2000L);
      }
   }

   public static void setPageTag(final String tag, final String eventTag) {
      // The tag applies to every later flush until it is changed or reset; the optional event is
      // sent at once.
      pageTag = tag;
      if (!TextUtils.isEmpty(eventTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), eventTag);
      }
   }

   public static void setPageTagWithCount(final String tag, final String eventTag, final int count) {
      setPageTag(tag, eventTag);
      generalExposureCount = count;
   }

   /**
    * Runs two seconds after the last scheduleFlush. Each item whose room id was not in the
    * previous batch is counted once toward pageTag and reported. For example, with previous ids
    * {1,2} and batch {2,3}, only room 3 is reported, pageTag gains 1 and reportedIds becomes
    * {2,3}. Items tagged fx_class_page_nova_recent_live_show are queued as maps instead of counted
    * under their own tag; every other non-empty tag gains 1.
    */
   private static void flushExposures() {
      if ((pendingItems != null) && !pendingItems.isEmpty()) {
         int totalCount = 0;
         for (RoomExposureItem item : pendingItems) {
            totalCount++;
            boolean alreadyReported = false;
            if (!reportedIds.isEmpty()) {
               // Items already reported in the previous batch are skipped and not counted
               for (int reportedId : reportedIds) {
                  if (reportedId == item.roomId) {
                     alreadyReported = true;
                     totalCount--;
                     break;
                  }
               }
               if (!alreadyReported && "fx_class_page_nova_recent_live_show".equals(item.tag)) {
                  addPendingMap(item.toParams());
               }
               if (!alreadyReported && !TextUtils.isEmpty(item.tag) && !"fx_class_page_nova_recent_live_show".equals(item.tag)) {
                  addExposureCount(item.tag, 1);
               }
               if (!alreadyReported && "fx3_home_exposure_all".equals(pageTag)) {
                  reportAnchorExposure(item);
               }
               if (!alreadyReported) {
                  reportExposure(item);
               }
            } else {
               // With no previous batch, every item takes the same path as an unseen item above.
               if ("fx_class_page_nova_recent_live_show".equals(item.tag)) {
                  addPendingMap(item.toParams());
               }
               if (!TextUtils.isEmpty(item.tag) && !"fx_class_page_nova_recent_live_show".equals(item.tag)) {
                  addExposureCount(item.tag, 1);
               }
               if ("fx3_home_exposure_all".equals(pageTag)) {
                  reportAnchorExposure(item);
               }
               reportExposure(item);
            }
         }
         if (!TextUtils.isEmpty(pageTag)) {
            // Added even when the total is zero, which leaves a zero entry that
            // onEventLiveStarShow skips.
            addExposureCount(pageTag, totalCount);
         }
         // The whole batch, seen or not, becomes the comparison set for the next flush, so a room
         // that is absent for one flush is reported again when it returns.
         reportedIds.clear();
         for (RoomExposureItem item : pendingItems) {
            reportedIds.add(item.roomId);
         }
         pendingItems.clear();
      }
   }

   /**
    * Home-page report, sent only when pageTag is fx3_home_exposure_all. A non-positive room or
    * user id marks a collection entry: a regular collection also sends fx_collection_list_show
    * with its id, a PK collection sends only the shared event, and any other such item sends
    * nothing.
    */
   private static void reportAnchorExposure(final RoomExposureItem item) {
      if ((item != null) && (item.anchorInfo != null)) {
         CategoryAnchorInfo anchorInfo = item.anchorInfo;
         if ((item.roomId <= 0) || (item.userId <= 0L)) {
            if (anchorInfo.isCollCollocation()) {
               Map<String, String> params = new HashMap();
               params.put("p2", String.valueOf(anchorInfo.getCollCollocationId()));
               EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx_collection_list_show", params);
               params.clear();
               params.put("p1", "collection");
               params.put("p2", String.valueOf(item.pageIndex));
               EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_all_user_exposure", params);
            } else if (anchorInfo.isPkCollCollocation()) {
               Map<String, String> params = new HashMap();
               params.put("p1", "collection");
               params.put("p2", String.valueOf(item.pageIndex));
               EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_all_user_exposure", params);
            }
         } else {
            String positionStr = String.valueOf(item.pageIndex);
            String p1;
            // The checks run in this order, so a followed anchor is labelled follow even if it is
            // also on the hour rank; otherwise, for example, source 3 gives recommend_3.
            if (anchorInfo.isFollow()) {
               p1 = "follow";
            } else if (anchorInfo.isHourRank()) {
               p1 = "hour";
            } else {
               p1 = "recommend_" + anchorInfo.getSource();
            }
            // These ids come from anchorInfo, not from the item's own roomId and userId checked
            // above.
            String anchorId = String.valueOf(anchorInfo.getUserId());
            String roomId = String.valueOf(anchorInfo.getRoomId());
            Map<String, String> params = new HashMap();
            params.put("p1", p1);
            params.put("p2", positionStr);
            params.put("aid", anchorId);
            params.put("rid", roomId);
            EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_all_user_exposure", params);
         }
      }
   }

   private static void reportExposure(final RoomExposureItem item) {
      if (item == null) {
         return;
      }
      // Items without a positive room id and user id, such as those built with the two-argument
      // constructor, are never reported here.
      if ((item.roomId <= 0) || (item.userId <= 0L)) {
         return;
      }
      Map<String, String> params = buildExposureParams(item);
      // One event per item, chosen by pageTag; a tag that matches no branch sends nothing, though
      // flushExposures has still counted the item.
      if ("fx3_class_exposure_follow".equals(pageTag)) {
         Map<String, String> eventParams = new HashMap();
         // Follow page: type 1 is a followed room, with p1 the user id and p2 the position; type 2
         // is a recommendation, with p1 taken from otherValue; other types send nothing.
         if (item.type == 1) {
            eventParams.put("p1", String.valueOf(item.userId));
            eventParams.put("p2", String.valueOf(item.pageIndex));
            fillTagsFromRoomItem(eventParams, item);
            EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx_flpg_rm_show", eventParams);
         } else if (item.type == 2) {
            eventParams.put("p1", String.valueOf(item.otherValue));
            eventParams.put("p2", String.valueOf(item.userId));
            fillTagsFromRoomItem(eventParams, item);
            EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx_flpg_rm_recommend_show", eventParams);
         }
      } else if ("fx3_class_exposure_city".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_city_user_exposure", params);
      } else if ("fx3_nearby_user_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_nearby_user_exposure", params);
      } else if ("fx3_class_exposure_newstar".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_nova_user_exposure", params);
      } else if ("fx3_class_exposure_singer".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_singer_user_exposure", params);
      } else if ("fx3_class_exposure_singer_goodvoice".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_singer_goodvoice_user_exposure", params);
      } else if ("fx3_class_exposure_sound".equals(pageTag) || "fx3_class_exposure_goddess".equals(pageTag)
            || "fx3_class_exposure_men".equals(pageTag)
            || (("fx3_general_user_exposure".equals(pageTag)) && (generalExposureCount > 0))) {
         // For the sound, goddess and men pages this is sent even when the count is zero.
         params.put("p1", String.valueOf(generalExposureCount));
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_general_user_exposure", params);
      } else if ("fx3_mobile_all_user_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_all_user_exposure", params);
      } else if ("fx3_mobile_redman_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_redmen_user_exposure", params);
      } else if ("fx3_mobile_nearby_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_nearby_user_exposure", params);
      } else if ("fx3_mobile_city_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_city_user_exposure", params);
      } else if ("fx3_mobile_goddess_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_goddess_user_exposure", params);
      } else if ("fx3_mobile_mengod_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_mengod_user_exposure", params);
      } else if ("fx3_mobile_nova_exposure".equals(pageTag)) {
         EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx3_mobile_nova_user_exposure", params);
      }
   }

   private static void fillTagsFromRoomItem(final Map<String, String> params, final RoomExposureItem item) {
      if ((params != null) && (item.anchorInfo != null)) {
         fillTagsFromInfo(params, item.anchorInfo);
      }
   }

   /**
    * p3 always has five #-separated fields: first tag id, first tag name, second tag id, second
    * tag name and label, left empty where missing. For example, tags (5,Pop) and (8,Rock) with
    * label Hot give 5#Pop#8#Rock#Hot; one tag (5,Pop) and no label give 5#Pop###; no tags and
    * label New give ####New. Unlike fillTagsFromItem, the string is not passed through
    * StringUtils.toParamValue.
    */
   private static Map<String, String> buildExposureParams(final RoomExposureItem item) {
      if (item == null) {
         return null;
      }
      int positionInt = item.pageIndex;
      long anchorIdLong = item.userId;
      int roomIdInt = item.roomId;
      Map<String, String> params = new HashMap();
      params.put("p2", String.valueOf(positionInt));
      params.put("aid", String.valueOf(anchorIdLong));
      params.put("rid", String.valueOf(roomIdInt));
      if (item.anchorInfo != null) {
         List<FAMusicTagEntity> tags = item.anchorInfo.getTags();
         StringBuilder p3Builder = new StringBuilder();
         if ((tags != null) && (tags.size() > 0)) {
            FAMusicTagEntity tag0 = tags.get(0);
            p3Builder.append(tag0.tagId).append("#").append(tag0.tagName);
            if (tags.size() > 1) {
               FAMusicTagEntity tag1 = tags.get(1);
               p3Builder.append("#").append(tag1.tagId).append("#").append(tag1.tagName);
            } else {
               p3Builder.append("##");
            }
         } else {
            p3Builder.append("###");
         }
         if (!TextUtils.isEmpty(item.anchorInfo.getLabel())) {
            p3Builder.append("#").append(item.anchorInfo.getLabel());
         } else {
            p3Builder.append("#");
         }
         params.put("p3", p3Builder.toString());
      }
      return params;
   }

   /** Forgets every count and pending report, as the main page goes. */
   public static void reset() {
       handler.removeCallbacksAndMessages(null);
       exposureCounts.clear();
       reportedIds.clear();
       pendingItems.clear();
       pendingMaps.clear();
       generalExposureCount = 0;
       pageTag = "";
   }

   public static void onEventLiveStarShow(final String tag) {
      Iterator<Map.Entry<String, Integer>> iterator;
      Map.Entry<String, Integer> entry;
      int count;
      int goddessCount;
      String singerTag;
      // key_all_page sends and removes every count; any other tag sends only its own count.
      if ("key_all_page".equals(tag)) {
         iterator = exposureCounts.entrySet().iterator();
         while (iterator.hasNext()) {
            entry = iterator.next();
            // Removing through the iterator lets the map be emptied while it is walked; zero
            // counts are dropped without being sent.
            iterator.remove();
            count = entry.getValue().intValue();
            if (count > 0) {
               EventReporter.onEvent(LiveBase.getInstance().getApplication(), entry.getKey(), String.valueOf(count));
            }
         }
      } else {
         int exposureCount;
         if (exposureCounts.containsKey(tag)) {
            exposureCount = exposureCounts.get(tag);
         } else {
            exposureCount = 0;
         }
         if (exposureCount > 0) {
            // Only a positive count is removed, so a zero entry stays in the map.
            exposureCounts.remove(tag);
            EventReporter.onEvent(LiveBase.getInstance().getApplication(), tag, String.valueOf(exposureCount));
            if (tag.equals("fx3_home_exposure_all")) {
               // The seven home sub-tags, indexes 0 to 6 of exposureEventName, are sent only after
               // a positive home-all count.
               for (int i = 0; i < 7; i++) {
                  singerTag = exposureEventName(i);
                  if (exposureCounts.containsKey(singerTag)) {
                     goddessCount = exposureCounts.get(singerTag);
                  } else {
                     goddessCount = 0;
                  }
                  if (goddessCount > 0) {
                     exposureCounts.remove(singerTag);
                     EventReporter.onEvent(LiveBase.getInstance().getApplication(), singerTag, String.valueOf(goddessCount));
                  }
               }
            }
         }
      }
      // Queued nova maps go out on every call, whatever the tag.
      if (!pendingMaps.isEmpty()) {
         for (Map<String, String> m : pendingMaps) {
            EventReporter.onEvent(LiveBase.getInstance().getApplication(), "fx_class_page_nova_recent_live_show", m);
         }
         pendingMaps.clear();
      }
   }

   /**
    * Maps indexes 0 to 6 to home sub-tags; any other index gives an empty string.
    */
   private static String exposureEventName(final int dataType) {
      String tag = "";
      switch (dataType) {
         case 0:
            tag = "fx3_home_exposure_follow";
            break;
         case 1:
            tag = "fx3_home_exposure_singer";
            break;
         case 2:
            tag = "fx3_home_exposure_goddess";
            break;
         case 3:
            tag = "fx3_home_exposure_men";
            break;
         case 4:
            tag = "fx3_home_exposure_newstar";
            break;
         case 5:
            tag = "fx3_home_exposure_hot";
            break;
         case 6:
            tag = "fx3_home_exposure_city";
            break;
      }
      return tag;
   }

   public static boolean isInVisibleRange(final View view) {
      // Tests the view's vertical centre in its parent's coordinates: top + height/2 must lie
      // below visibleTopLimit, and bottom - height/2 above screenHeight - visibleBottomMargin. For
      // example, with a limit of 150, a view with top 120 and height 100 has centre 170, which
      // passes the top test.
      return (view != null) && (
            ((view.getTop() + (view.getHeight() / 2)) > visibleTopLimit) && ((view.getBottom() - (view.getHeight() / 2)) < (screenHeight
                  - visibleBottomMargin)));
   }

   public static boolean isFullyVisible(final View view) {
      if (view == null) {
         if (DebugLog.enabled) {
            DebugLog.log("REQ-9315_view", "" + null);
         }
         return false;
      }
      int height = view.getHeight();
      int width = view.getWidth();
      Rect rect = new Rect();
      // getGlobalVisibleRect returns false when no part of the view is on screen.
      if (view.getGlobalVisibleRect(rect)) {
         int rectWidth = rect.width();
         int rectHeight = rect.height();
         // Both sides must show more than 99%: a view 100 pixels high passes only with all 100
         // pixels visible, while a 1000-pixel view needs 991 or more.
         if (((rectWidth * 1.0) > (width * 0.99F)) && ((rectHeight * 1.0) > (height * 0.99F))) {
            if (DebugLog.enabled) {
               DebugLog.log("REQ-9315_view", "true");
            }
            return true;
         }
         if (DebugLog.enabled) {
            DebugLog.log("REQ-9315_view", "1false");
         }
         return false;
      }
      if (DebugLog.enabled) {
         DebugLog.log("REQ-9315_view", "2false");
      }
      return false;
   }

   /**
    * Adds to the shared map; a negative value lowers the total.
    */
   public static void addExposureCount(final String eventTag, final int value) {
      int val = 0;
      if (exposureCounts.containsKey(eventTag)) {
         val = exposureCounts.get(eventTag);
      }
      exposureCounts.put(eventTag, val + value);
   }

   public static void addPendingMap(final Map<String, String> map) {
      // Held until the next onEventLiveStarShow; reset also drops them.
      pendingMaps.add(map);
   }

   public static void cancelFlush() {
      // Cancels only the pending flush; the pending items stay until a later scheduleFlush
      // replaces the list or reset clears it.
      if (handler != null) {
         handler.removeCallbacks(flushTask);
      }
   }

   /**
    * Builds the same p3 layout as buildExposureParams, then passes it through
    * StringUtils.toParamValue before storing it; does nothing if either argument is null.
    */
   public static void fillTagsFromItem(final Map<String, String> p3ParamsMap, final CategoryAnchorItem anchorItem) {
      if ((p3ParamsMap != null) && (anchorItem != null)) {
         List<FAMusicTagEntity> tags = anchorItem.tags;
         StringBuilder p3Builder = new StringBuilder();
         if ((tags != null) && (tags.size() > 0)) {
            FAMusicTagEntity tag0 = tags.get(0);
            p3Builder.append(tag0.tagId).append("#").append(tag0.tagName);
            if (tags.size() > 1) {
               FAMusicTagEntity tag = tags.get(1);
               p3Builder.append("#").append(tag.tagId).append("#").append(tag.tagName);
            } else {
               p3Builder.append("##");
            }
         } else {
            p3Builder.append("###");
         }
         if (!TextUtils.isEmpty(anchorItem.label)) {
            p3Builder.append("#").append(anchorItem.label);
         } else {
            p3Builder.append("#");
         }
         p3ParamsMap.put("p3", StringUtils.toParamValue(p3Builder.toString()));
      }
   }

   /** The BI parameters of an anchor item: its tags and label as p3. */
   public static void appendBiParams(final Map<String, String> params, final CategoryAnchorItem anchorItem) {
      fillTagsFromItem(params, anchorItem);
   }

   /**
    * Same as fillTagsFromItem, but reads the tags and label through CategoryAnchorInfo getters;
    * the follow-page events in reportExposure use it.
    */
   public static void fillTagsFromInfo(final Map<String, String> p3ParamsMap, final CategoryAnchorInfo anchorItem) {
      if ((p3ParamsMap != null) && (anchorItem != null)) {
         List<FAMusicTagEntity> tags = anchorItem.getTags();
         StringBuilder p3Builder = new StringBuilder();
         if ((tags != null) && (tags.size() > 0)) {
            FAMusicTagEntity tag0 = tags.get(0);
            p3Builder.append(tag0.tagId).append("#").append(tag0.tagName);
            if (tags.size() > 1) {
               FAMusicTagEntity tag = tags.get(1);
               p3Builder.append("#").append(tag.tagId).append("#").append(tag.tagName);
            } else {
               p3Builder.append("##");
            }
         } else {
            p3Builder.append("###");
         }
         if (!TextUtils.isEmpty(anchorItem.getLabel())) {
            p3Builder.append("#").append(anchorItem.getLabel());
         } else {
            p3Builder.append("#");
         }
         p3ParamsMap.put("p3", StringUtils.toParamValue(p3Builder.toString()));
      }
   }

   /**
    * Same p3 layout, stored as built, without StringUtils.toParamValue.
    */
   public static void fillTagsFromFindpage(final Map<String, String> p3ParamsMap, final FindpageHandpickCategoryInfo item) {
      if ((p3ParamsMap != null) && (item != null)) {
         List<FAMusicTagEntity> tags = item.tags;
         StringBuilder p3Builder = new StringBuilder();
         if ((tags != null) && (tags.size() > 0)) {
            FAMusicTagEntity tag0 = tags.get(0);
            p3Builder.append(tag0.tagId).append("#").append(tag0.tagName);
            if (tags.size() > 1) {
               FAMusicTagEntity tag = tags.get(1);
               p3Builder.append("#").append(tag.tagId).append("#").append(tag.tagName);
            } else {
               p3Builder.append("##");
            }
         } else {
            p3Builder.append("###");
         }
         if (!TextUtils.isEmpty(item.label)) {
            p3Builder.append("#").append(item.label);
         } else {
            p3Builder.append("#");
         }
         p3ParamsMap.put("p3", p3Builder.toString());
      }
   }

   public static void fillTagsFromRoom(final Map<String, String> p3ParamsMap, final HomeRoom item) {
      // Copies the tags and label into a temporary FindpageHandpickCategoryInfo so the findpage
      // formatter can build p3.
      FindpageHandpickCategoryInfo tmpItem = new FindpageHandpickCategoryInfo();
      tmpItem.tags = item.tags;
      tmpItem.label = item.label;
      fillTagsFromFindpage(p3ParamsMap, tmpItem);
   }

   static {
      // Read once, in pixels, when the class loads, so LiveBase must already hold the application
      // when the class is first used.
      int topBarHeight = LiveBase.getInstance().getApplication().getResources()
            .getDimensionPixelSize(com.zaltatro.fanxing.res.R.dimen.top_bar_height);
      int tabHeight = LiveBase.getInstance().getApplication().getResources()
            .getDimensionPixelSize(com.zaltatro.fanxing.res.R.dimen.tab_bar_height);
      visibleTopLimit = topBarHeight + tabHeight;
      visibleBottomMargin = LiveBase.getInstance().getApplication().getResources()
            .getDimensionPixelSize(com.zaltatro.fanxing.res.R.dimen.bottom_bar_height);
   }

   /**
    * One room impression. Unset fields keep Java defaults (0, false, null), which decides which
    * reports an item can reach.
    */
   public static class RoomExposureItem {
      public int roomId;
      public boolean isFollow;
      public boolean isLiveStyle;
      public String tag;
      public int pageIndex;
      public long userId;
      public int type;
      public int otherValue;
      public CategoryAnchorInfo anchorInfo;

      public RoomExposureItem(final int roomId, final String tag) {
         this.roomId = roomId;
         this.tag = tag;
      }

      public RoomExposureItem(final int roomId, final String tag, final long userId, final int pageIndex) {
         this(roomId, tag);
         this.userId = userId;
         this.pageIndex = pageIndex;
      }

      public RoomExposureItem(final int roomId, final String tag, final long userId, final int pageIndex, final int type,
                              final int otherValue) {
         this(roomId, tag);
         this.userId = userId;
         this.pageIndex = pageIndex;
         this.type = type;
         this.otherValue = otherValue;
      }

      public RoomExposureItem(final int roomId, final String tag, final long userId, final boolean isFollow,
                              final boolean isLiveStyle) {
         this(roomId, tag);
         this.userId = userId;
         this.isFollow = isFollow;
         this.isLiveStyle = isLiveStyle;
      }

      /**
       * Parameters queued for the nova recent-live event; lt is 1 for live style and 2 otherwise,
       * and isfl is 1 for a followed room.
       */
      public Map<String, String> toParams() {
         Map<String, String> exposureParams = new HashMap(10);
         exposureParams.put("fanxid", String.valueOf(UserInfo.getFanxingId()));
         exposureParams.put("kugouid", String.valueOf(UserInfo.getKugouId()));
         exposureParams.put("aid", String.valueOf(userId));
         exposureParams.put("isfl", isFollow ? "1" : "0");
         exposureParams.put("rid", String.valueOf(roomId));
         exposureParams.put("lt", isLiveStyle ? "1" : "2");
         return exposureParams;
      }
   }
}
