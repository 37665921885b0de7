/*
 * Keeps Kucy room state in static fields shared across the process: the title configuration, the
 * selected title and level, evaluation topic details and status, level values, and star-team frame
 * and level. Most members are plain getters and setters with no synchronization.
 * requestTitleConfig also writes the title configuration as JSON through SpHelper under
 * titleConfigKey. The two fetch methods fill starTeamFrame and starTeamLevel from network
 * callbacks. Each fetch has its own in-flight flag, so a call made while its request is pending is
 * dropped, and resetStarTeamData zeroes both values.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationTopicInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTicketInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;

import java.util.ArrayList;

import org.json.JSONObject;

public class KucyDataCache {
    /**
     * Public so that callers read and write SpHelper entries under the same key names;
     * requestTitleConfig writes under titleConfigKey.
     */
    public static String titleConfigKey = "kucyTitleConfigKey";
    public static String hadShowedDialogKey = "hadShowedDialogKey";
    public static String evaluationNoticeKey = "kucyEvaluationNoticeKey";
    public static String marinesTipsKey = "kucyCanShowSpaceMarinesTipsKey";
    /**
     * Starts at -1 for nothing selected, and getSelectedTitleId treats any value of 0 or below as
     * none.
     */
    public static int selectedTitleId = -1;//被选中的头衔id
    public static int selectedLevel;//已选择的等级
    public static String topicId;//入驻评估主题Id
    public static String topicName;//入驻评估主题名称
    public static String topicTip;//入驻评估主题tips
    public static ArrayList<KucyTitleEntity> titleList = new ArrayList<>();//头衔信息列表
    public static KucyEvaluationStatusEntity evaluationStatus = null;//入驻评估状态
    public static KucyEvaluationTopicInfoEntity evaluationTopicInfo = null;//入驻评估主题内容

    /**
     * Returns the level set by fetchTicketInfo; it is 0 until a ticket in use arrives, and again
     * after resetStarTeamData.
     */
    public static int getStarTeamLevel() {
        return starTeamLevel;
    }
    //星队数据
    public static int starTeamFrame = 0;
    public static int starTeamLevel = 0;

    //等级信息（等级页与底部菜单读到的）
    public static String richCurValue;
    public static String richNextValue;
    public static int nextLevel;

    public static void setRichCurValue(String value) {
        richCurValue = value;
    }

    public static void setRichNextValue(String value) {
        richNextValue = value;
    }

    public static void setNextLevel(int level) {
        nextLevel = level;
    }

    public static int getSelectedLevel() {
        return selectedLevel;
    }

    public static void setSelectedLevel(int level) {
        selectedLevel = level;
    }

    public static String getTopicId() {
        return topicId;
    }

    public static void setTopicId(String topicId) {
        KucyDataCache.topicId = topicId;
    }

    public static String getTopicName() {
        return topicName;
    }

    public static void setTopicName(String topicName) {
        KucyDataCache.topicName = topicName;
    }

    public static String getTopicTip() {
        return topicTip;
    }

    public static void setTopicTip(String topicTip) {
        KucyDataCache.topicTip = topicTip;
    }

    /**
     * Returns the shared list itself, so a caller that modifies it changes the cache for every
     * reader.
     */
    public static ArrayList<KucyTitleEntity> getTitleList() {
        return titleList;
    }

    /**
     * Stores the reference as given; requestTitleConfig passes the response entity's own list.
     */
    public static void setTitleList(ArrayList<KucyTitleEntity> list) {
        titleList = list;
    }

    /** The selected title's id as text, as the menu shows it; empty while none is selected. */
    public static String getSelectedTitleId() {
        // For example, 12 gives "12", while 0 or -1 give an empty string.
        return selectedTitleId > 0 ? String.valueOf(selectedTitleId) : "";
    }

    public static void setSelectedTitleId(int selectedTitleId) {
        KucyDataCache.selectedTitleId = selectedTitleId;
    }

    public static KucyEvaluationStatusEntity getEvaluationStatus() {
        return evaluationStatus;
    }

    public static void setEvaluationStatus(KucyEvaluationStatusEntity evaluationStatus) {
        KucyDataCache.evaluationStatus = evaluationStatus;
    }

    public static KucyEvaluationTopicInfoEntity getEvaluationTopicInfo() {
        return evaluationTopicInfo;
    }

    public static void setEvaluationTopicInfo(KucyEvaluationTopicInfoEntity evaluationTopicInfo) {
        KucyDataCache.evaluationTopicInfo = evaluationTopicInfo;
    }

    /**
     * Failures and network errors are ignored, leaving the in-memory list and the stored JSON as
     * they were. There is no in-flight guard here, so each call sends its own request.
     */
    public static void requestTitleConfig(final Context context) {
        AbsStarApi.requestTitleConfig(new RequestCallback<KucyTitleConfigEntity>() {
            @Override
            public void onSuccess(KucyTitleConfigEntity o) {
                saveTitleConfig(o);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {
            }

            /**
             * 存储头衔配置内容
             * @param entity
             */
            public void saveTitleConfig(KucyTitleConfigEntity entity) {
                // A missing or empty list is not saved, so a response without titles does not
                // replace an earlier configuration. Memory is updated before serializing, so if
                // toJson or the put throws, memory holds the new list while storage keeps the old
                // one.
                if (entity.list != null && entity.list.size() > 0) {
                    try {
                        setTitleList(entity.list);//内存内存储配置
                        Gson gson = new Gson();
                        SpHelper.put(context, titleConfigKey, gson.toJson(entity));//磁盘中存储配置
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Set before the request and cleared in all three callbacks, so at most one frame request is
     * pending. It is shared across all stars, not kept per star.
     */
    private static boolean isFrameRequesting = false;

    public static void resetStarTeamData() {
        KucyDataCache.starTeamFrame = 0;
        KucyDataCache.starTeamLevel = 0;
    }

    public static void fetchStarTeamFrame(long starKugouId) {
        if (!UserSession.isLoggedIn()) return;
        if (!LiveRoomConfig.isKucyRoom()) return;
        if (isFrameRequesting) return;
        isFrameRequesting = true;
        AbsStarApi.requestStarTeamFrame(starKugouId, new RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = null;
                try {
                    // The flag is cleared before parsing, so a malformed body still allows the
                    // next request. optInt yields 0 when starTeamFrame is absent or not a number.
                    isFrameRequesting = false;
                    jsonObject = new JSONObject(s);
                    KucyDataCache.starTeamFrame = jsonObject.optInt("starTeamFrame");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                isFrameRequesting = false;
            }

            @Override
            public void onNetworkError() {
                isFrameRequesting = false;
            }
        });
    }

    private static boolean isTicketRequesting = false;

    public static void fetchTicketInfo(long starKugouId) {
        if (!UserSession.isLoggedIn()) return;
        if (!LiveRoomConfig.isKucyRoom()) return;
        if (isTicketRequesting) return;
        isTicketRequesting = true;
        AbsStarApi.requestTicketInfo(starKugouId, new RequestCallback<KucyTicketInfoEntity>() {
            @Override
            public void onSuccess(KucyTicketInfoEntity o) {
                applyTicketInfo(o);
            }

            @Override
            public void onFail(Integer integer, String s) {
                isTicketRequesting = false;
            }

            @Override
            public void onNetworkError() {
                isTicketRequesting = false;
            }

            // Only the first non-null ticket whose isUsing() is true sets the level; tickets using
            // levels 5 then 7 give 5. With a null or empty list, or no ticket in use, the previous
            // starTeamLevel stays.
            public void applyTicketInfo(KucyTicketInfoEntity ticketInfo) {
                // Cleared before any check, so the early return below still releases the guard.
                isTicketRequesting = false;
                if (ticketInfo == null || ticketInfo.tickets == null || ticketInfo.tickets.isEmpty()) {
                    return;
                }
                for (KucyTicketInfoEntity.Ticket ticket : ticketInfo.tickets) {
                    if (ticket != null && ticket.isUsing()) {
                        KucyDataCache.starTeamLevel = ticket.starTeamLevel;
                        break;
                    }
                }
            }
        });
    }
}
