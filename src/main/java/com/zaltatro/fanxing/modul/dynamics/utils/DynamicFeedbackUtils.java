/*
 * Handles the "dislike" feedback flow for dynamics feed items. It gates the feature on the
 * AppConfig2 dislike mode, sends the chosen feedback types to FeedbackApi, and filters or groups
 * feed data against that feedback. Both submit paths serialize the list with
 * buildFeedbackTypesJson for the request. On a non-null response they may post a DislikeEvent
 * carrying serializeFeedbackTypes output, toast the server message, and record a statistics event.
 * Feedback type codes 1, 2 and 3 map to publisher, content type and the single item. The
 * statistics labels and filterItemsByFeedback both use this mapping.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DislikeEvent;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsBaseDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackAddEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackListUiEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.modul.dynamics.model.TextHolder;
import com.zaltatro.fanxing.modul.dynamics.protocol.FeedbackApi;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicFeedbackUtils {
  /**
   * True only for item types 1 and 9, and only while the dislike mode is non-zero.
   */
  public static boolean canDislikeType(int type) {
    return (type == 1 || type == 9) && isDislikeFeatureOn();
  }

  public static boolean isDislikeFeatureOn() {
    return AppConfig2.getDynamicsDislikeMode() != 0;
  }

  /**
   * Mode 1 selects the alternate mode. Any other non-zero mode still counts as on for
   * isDislikeFeatureOn.
   */
  public static boolean isDislikeAltMode() {
    return AppConfig2.getDynamicsDislikeMode() == 1;
  }

  public static void submitDislike(final Activity activity,
      final List<DynamicFeedbackTypeEntity> feedbackList,
      final boolean isFinishDetail,
      final int pageSource,
      final boolean postEvent, String statisticEventName, String statisticEventKey) {
    // Nothing is sent, and no toast appears, when the list is null or empty or the activity is
    // null.
    if (feedbackList != null && feedbackList.size() > 0 && activity != null) {
      String params = buildFeedbackTypesJson(feedbackList);
      final Context appContext = activity.getApplicationContext();
      new FeedbackApi().addFeedback(params, new ResponseCallback<DynamicFeedbackAddEntity>() {
        @Override
        public void onSuccess(DynamicFeedbackAddEntity entity) {
          handleResult(entity);
        }

        // A null response ends here silently. Otherwise the DislikeEvent needs both entity.result
        // and postEvent. The message toast, the optional TextHolder post and the statistics event
        // all run whatever entity.result is.
        public void handleResult(DynamicFeedbackAddEntity entity) {
          if (entity == null) {
            return;
          }
          if (entity.result && postEvent) {
            DislikeEvent event = new DislikeEvent();
            event.pageSource = pageSource;
            event.feedbackJson = serializeFeedbackTypes(feedbackList);
            EventBus2.getInstance().post(event);
          }
          if (!TextUtils.isEmpty(entity.message)
              && appContext != null) {
            FxToast.show(appContext, entity.message,
                Toast.LENGTH_SHORT);
          }
          // Posts a TextHolder naming DynamicDetailActivity on EventBus2 when the caller asks to
          // finish the detail page.
          if (isFinishDetail) {
            EventBus2.getInstance().post(new TextHolder(DynamicDetailActivity.class.getName()));
          }

          onFeedbackDislikeSuccessEvent(statisticEventName, statisticEventKey, feedbackList);
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
          if (appContext != null) {
            FxToast.show(appContext, "反馈失败", Toast.LENGTH_SHORT);
          }
        }

        @Override
        public void onNetworkError() {
          if (appContext != null) {
            FxToast.show(appContext, "反馈失败", Toast.LENGTH_SHORT);
          }
        }
      }, activity.getClass());
    }
  }

  /**
   * Same flow as submitDislike, with three differences: toasts go through the delegate's activity,
   * which is read once at submit time; no TextHolder is posted; and the request is tagged with the
   * caller's class. A null activity only suppresses the toasts.
   */
  public static void submitDislikeFromDelegate(final DynamicsBaseDelegate delegate,
      final List<DynamicFeedbackTypeEntity> feedbackList,
      final int pageSource,
      final boolean postEvent,
      Class<? extends Activity> requestTag, String statisticEventName, String statisticEventKey) {
    if (feedbackList != null && feedbackList.size() > 0 && delegate != null) {
      String params = buildFeedbackTypesJson(feedbackList);
      final Activity activity = delegate.getActivity();
      new FeedbackApi().addFeedback(params, new ResponseCallback<DynamicFeedbackAddEntity>() {
        @Override
        public void onSuccess(DynamicFeedbackAddEntity entity) {
          handleResult(entity);
        }

        public void handleResult(DynamicFeedbackAddEntity entity) {
          if (entity == null) {
            return;
          }
          if (entity.result && postEvent) {
            DislikeEvent event = new DislikeEvent();
            event.feedbackJson = serializeFeedbackTypes(feedbackList);
            event.pageSource = pageSource;
            EventBus2.getInstance().post(event);
          }
          if (!TextUtils.isEmpty(entity.message)
              && activity != null) {
            FxToast.show(activity, entity.message, Toast.LENGTH_SHORT);
          }

          onFeedbackDislikeSuccessEvent(statisticEventName, statisticEventKey, feedbackList);
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
          if (activity != null) {
            FxToast.show(activity, "反馈失败", Toast.LENGTH_SHORT);
          }
        }

        @Override
        public void onNetworkError() {
          if (activity != null) {
            FxToast.show(activity, "反馈失败", Toast.LENGTH_SHORT);
          }
        }
      }, requestTag);
    }
  }

  /**
   * Builds a comma-joined label list from the feedback types, then drops the trailing comma. For
   * example, types [1, 3] give "publisher,this_dynamics,", which becomes
   * "publisher,this_dynamics". Null entries and other types add nothing. If no label was added, no
   * event is recorded.
   */
  public static void onFeedbackDislikeSuccessEvent(String statisticEventName, String statisticEventKey, List<DynamicFeedbackTypeEntity> mEntityList) {
    if (mEntityList != null && mEntityList.size() > 0) {
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < mEntityList.size(); i++) {
        DynamicFeedbackTypeEntity entity = mEntityList.get(i);
        if (entity != null) {
          if (entity.type == 1) {
            buffer.append("publisher,");
          } else if (entity.type == 2) {
            buffer.append("type,");
          } else if (entity.type == 3) {
            buffer.append("this_dynamics,");
          }
        }
      }
      String params = buffer.toString();
      if (!TextUtils.isEmpty(params)) {
        params = params.substring(0, params.lastIndexOf(","));
        Statistics.onEvent(AppActivities.getContext(), "fx_dynamics_more_dislike_success", statisticEventName, statisticEventKey, params);
      }
    }
  }

  /**
   * Pairs the indexes of the matching items with the items themselves. An item matches when its
   * field, chosen by the feedback type and converted to a string, equals the entity's value. The
   * break adds each item at most once even when several entities match it. For example, items [id
   * 5, id 7] with feedback {type 3, value "7"} give ([1], [item 7]).
   */
  public static Pair<List<Integer>, List<DynamicsItem>> filterItemsByFeedback(List<DynamicsItem> items, List<DynamicFeedbackTypeEntity> itemList) {
    List<Integer> indexList = new ArrayList<>(0);
    List<DynamicsItem> resultList = new ArrayList<>(0);
    if (items != null && items.size() > 0
        && itemList != null && itemList.size() > 0) {
      for (int i = 0, s = items.size(); i < s; i++) {
        DynamicsItem item = items.get(i);
        if (item != null) {
          for (int j = 0, k = itemList.size(); j < k; j++) {
            DynamicFeedbackTypeEntity entity = itemList.get(j);
            if (entity != null) {
              String itemValue = null;
              if (entity.type == 1) {
                itemValue = String.valueOf(item.kugouId);
              } else if (entity.type == 2) {
                itemValue = String.valueOf(item.contentType);
              } else if (entity.type == 3) {
                itemValue = String.valueOf(item.id);
              }
              if (TextUtils.equals(itemValue, entity.value)) {
                indexList.add(i);
                resultList.add(item);
                break;
              }
            }
          }
        }
      }
    } else {
      // When either input is null or empty, the result is a pair of new empty lists, never null.
      return new Pair<>(new ArrayList<Integer>(0), new ArrayList<DynamicsItem>(0));
    }
    return new Pair<>(indexList, resultList);
  }

  /**
   * Returns null for a null list, or when JsonUtils throws; the exception is only printed.
   */
  public static String serializeFeedbackTypes(List<DynamicFeedbackTypeEntity> feedbackList) {
    if (feedbackList == null) {
      return null;
    }
    String result = null;
    try {
      result = JsonUtils.toJson(feedbackList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Null entries are skipped, and publisher is written only when it is positive. For example,
   * {type 1, typeId 4, publisher 0} becomes an object with only type and typeId. A null or empty
   * list, or a JSON exception, returns null.
   */
  public static String buildFeedbackTypesJson(List<DynamicFeedbackTypeEntity> feedbackList) {
    String result = null;
    if (feedbackList != null && feedbackList.size() > 0) {
      try {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < feedbackList.size(); i++) {
          DynamicFeedbackTypeEntity entity = feedbackList.get(i);
          if (entity != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", entity.type);
            jsonObject.put("typeId", entity.typeId);
            if (entity.publisher > 0) {
              jsonObject.put("publisher", entity.publisher);
            }
            jsonArray.put(jsonObject);
          }
        }
        result = jsonArray.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Returns null for null or empty text and when parsing throws.
   */
  public static List<DynamicFeedbackTypeEntity> parseFeedbackTypes(String content) {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    List<DynamicFeedbackTypeEntity> result = null;
    try {
      result = JsonUtils.fromJsonList(content, DynamicFeedbackTypeEntity.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 根据反馈进行过滤数据
   *
   * @param sourceDataList 数据源
   * @param modifyEntityList 用于修改的byRef参数
   * @param dataClass 业务数据类型
   * @param idGetter 获取业务数据id
   * @param <I> {@link DynamicFeedbackListUiEntity#getDataCastSafe(Class)} 返回值类型即为source的中元素类型
   * @param <T> id类型
   * @return 返回实际过滤的数量
   */
  public static <I, T> int removeFeedbackMatches(List<DynamicFeedbackListUiEntity> sourceDataList,
      List<DynamicFeedbackListUiEntity> modifyEntityList,
      Class<I> dataClass, IdGetter<I, T> idGetter) {
    // Removes, in place through the iterator, every entry of modifyEntityList whose id also
    // appears among the ids of sourceDataList, and returns how many were removed. For example,
    // source ids {10, 12} against entries with ids 10, 11 and 12 leave only 11 and return 2.
    // Entries that are null, or whose data getDataCastSafe returns as null, are kept.
    // modifyEntityList must support Iterator.remove.
    if (sourceDataList == null || sourceDataList.isEmpty() ||
        modifyEntityList == null || modifyEntityList.isEmpty() ||
        idGetter == null) {
      return 0;
    }
    int size = 0;
    Set<T> dataIds = collectIds(sourceDataList, dataClass, idGetter);
    if (dataIds.isEmpty()) {
      return size;
    }
    for (Iterator<DynamicFeedbackListUiEntity> iterator = modifyEntityList.iterator(); iterator.hasNext(); ) {
      DynamicFeedbackListUiEntity entity = iterator.next();
      if (entity == null) {
        continue;
      }
      I dataCastSafe = entity.getDataCastSafe(dataClass);
      if (dataCastSafe == null) {
        continue;
      }
      T id = idGetter.getId(dataCastSafe);
      if (dataIds.contains(id)) {
        size++;
        iterator.remove();
      }
    }
    return size;
  }

  /**
   * Ids go into a HashSet, so duplicates collapse and T needs consistent equals and hashCode. Each
   * element of dataEntityList must be non-null, because getDataCastSafe is called on it directly.
   */
  private static <T, I> Set<T> collectIds(List<DynamicFeedbackListUiEntity> dataEntityList,
      Class<I> dataClass,
      IdGetter<I, T> idGetter) {
    Set<T> result = new HashSet<>();
    for (DynamicFeedbackListUiEntity entity : dataEntityList) {
      I obj = entity.getDataCastSafe(dataClass);
      if (obj == null) {
        continue;
      }
      T id = idGetter.getId(obj);
      result.add(id);
    }
    return result;
  }

  /**
   * entityList must be non-null. When it is empty, the method returns null and leaves
   * serialGroupList untouched. Otherwise entities are bucketed by group, keeping input order
   * inside each bucket. New group keys are appended to the caller's serialGroupList, which is then
   * sorted ascending. For example, groups 3, 1, 3 give {1: [b], 3: [a, c]} and serialGroupList [1,
   * 3].
   */
  public static SparseArray<List<DynamicFeedbackListUiEntity>> groupFeedbackEntities(List<Integer> serialGroupList,
      List<DynamicFeedbackListUiEntity> entityList) {
    if (entityList.isEmpty()) {
      return null;
    }
    SparseArray<List<DynamicFeedbackListUiEntity>> groupEntityArray = new SparseArray<>();
    int group;
    List<DynamicFeedbackListUiEntity> groupEntityList;
    for (DynamicFeedbackListUiEntity entity : entityList) {
      if (entity == null) {
        continue;
      }
      group = entity.group;
      if (!serialGroupList.contains(group)) {
        serialGroupList.add(group);
      }
      groupEntityList = groupEntityArray.get(group, null);
      if (groupEntityList == null) {
        groupEntityList = new ArrayList<>();
        groupEntityList.add(entity);
        groupEntityArray.put(group, groupEntityList);
      } else {
        groupEntityList.add(entity);
      }
    }
    Collections.sort(serialGroupList, (e, e1) -> e - e1);
    return groupEntityArray;
  }

  /**
   * Extracts the id that removeFeedbackMatches compares through set membership.
   */
  public interface IdGetter<I, T> {
    T getId(I data);
  }
}
