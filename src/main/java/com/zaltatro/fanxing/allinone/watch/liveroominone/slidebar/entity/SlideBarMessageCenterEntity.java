/*
 * Groups the side bar's message-center data: each entry in newsList stands for one news type and
 * holds its own list of activity messages. setMessageList and getMessageList work on the first
 * entry whose newsType matches. The counting, title and picture methods walk every entry's
 * detailList in order, skipping null entries and empty lists. getTotalCount feeds isEmpty and the
 * count placeholder in both titles, so those texts change as lists are set or cleared.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 侧边栏-消息中心数据转换类
 */
public class SlideBarMessageCenterEntity implements BaseResponse {

    /**
     * Package-private so other slide-bar classes can fill the same count placeholder, which is
     * replaced with the total message count.
     */
    static final String KEY_ACTIVITY_COUNT = "#activityCount#";
    private static final String KEY_ACTIVITY_NAME = "#activityName#";

    /**
     * tips
     */
    private String newsTips = "";

    /**
     * 消息详情标题
     */
    private String detailTitle = "";

    /**
     * 消息列表
     */
    public List<SlideBarMessageListEntity> newsList;

    public SlideBarMessageCenterEntity() {
        // Immutable empty default, which clearList's emptiness check keeps it from clearing.
        newsList = Collections.emptyList();
    }

    public boolean isEmpty() {
        // Counts messages, not types, so entries whose detail lists are null or empty still leave
        // this true.
        return getTotalCount() <= 0;
    }

    public void setMessageList(int newsType, List<SlideBarActivityMessageEntity> detailList) {
        // Only an existing entry is updated. When no newsType matches, or the list is null or
        // empty, the detail list is dropped and nothing is added.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null && item.newsType == newsType) {
                item.detailList = detailList;
                return;
            }
        }
    }

    /**
     * 获取消息列表
     */
    public List<SlideBarActivityMessageEntity> getMessageList(int newsType) {
        // Returns null, not an empty list, when nothing matches or the matched entry holds no
        // list.
        if (newsList == null || newsList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null && item.newsType == newsType) {
                return item.detailList;
            }
        }
        return null;
    }

    /**
     * 获取消息总数
     */
    public int getTotalCount() {
        if (newsList == null || newsList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null) {
                List<SlideBarActivityMessageEntity> list = item.detailList;
                if (list != null && !list.isEmpty()) {
                    count += list.size();
                }
            }
        }
        return count;
    }

    public String getDetailTitle() {
        if (TextUtils.isEmpty(detailTitle)) {
            // Fixed default text when detailTitle is empty; no count is filled in then.
            return "\u65b0\u6d88\u606f";
        }
        // Example: "#activityCount# new" with lists of 2 and 1 messages gives "3 new"; only the
        // first placeholder is replaced.
        return detailTitle.replaceFirst(KEY_ACTIVITY_COUNT, String.valueOf(getTotalCount()));
    }

    public String getTipsTitle() {
        if (TextUtils.isEmpty(newsTips)) {
            return "\u65b0\u73a9\u6cd5";
        }
        // quoteReplacement keeps any '$' or '\' in an activity name literal instead of letting
        // replaceFirst read it as a group reference; the count needs no quoting as it is digits
        // only.
        return newsTips.replaceFirst(KEY_ACTIVITY_NAME, Matcher.quoteReplacement(getFirstActivityName()))
                .replaceFirst(KEY_ACTIVITY_COUNT, String.valueOf(getTotalCount()));
    }

    public String getFirstActivityName() {
        String activityName = "";
        if (newsList == null || newsList.isEmpty()) {
            return activityName;
        }
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null) {
                List<SlideBarActivityMessageEntity> detailList =
                        item.detailList;
                if (detailList != null && !detailList.isEmpty()) {
                    for (int j = 0; j < detailList.size(); j++) {
                        SlideBarActivityMessageEntity entity = detailList.get(j);
                        // The first non-empty name in list order wins; later lists are searched
                        // only when earlier ones have none.
                        if (entity != null && !TextUtils.isEmpty(entity.activityName)) {
                            activityName = entity.activityName;
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(activityName)) {
                    return activityName;
                }
            }
        }
        return activityName;
    }

    public String getFirstActivityPicUrl() {
        String picUrl = "";
        if (newsList == null || newsList.isEmpty()) {
            return picUrl;
        }
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null) {
                List<SlideBarActivityMessageEntity> detailList =
                        item.detailList;
                if (detailList != null && !detailList.isEmpty()) {
                    for (int j = 0; j < detailList.size(); j++) {
                        SlideBarActivityMessageEntity entity = detailList.get(j);
                        // Same search as getFirstActivityName, applied to newsPic.
                        if (entity != null && !TextUtils.isEmpty(entity.newsPic)) {
                            picUrl = entity.newsPic;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(picUrl)) {
                        return picUrl;
                    }
                }
            }
        }
        return picUrl;
    }

    /**
     * Collects non-empty newsPic urls across lists in order, stopping at maxCount. Example: lists
     * [a, b, c] and [d] with maxCount 2 give [a, b]. The size check follows each add, so a
     * maxCount of 0 or less still returns one url if any exists.
     */
    public List<String> getActivityPicUrls(int maxCount) {
        List<String> picList = new ArrayList<>();
        if (newsList == null || newsList.isEmpty()) {
            return picList;
        }
        for (int i = 0; i < newsList.size(); i++) {
            SlideBarMessageListEntity item = newsList.get(i);
            if (item != null) {
                List<SlideBarActivityMessageEntity> detailList =
                        item.detailList;
                if (detailList != null && !detailList.isEmpty()) {
                    for (int j = 0; j < detailList.size(); j++) {
                        SlideBarActivityMessageEntity entity = detailList.get(j);
                        if (entity != null && !TextUtils.isEmpty(entity.newsPic)) {
                            picList.add(entity.newsPic);
                            if (picList.size() >= maxCount) {
                                break;
                            }
                        }
                    }
                    if (picList.size() >= maxCount) {
                        return picList;
                    }
                }
            }
        }
        return picList;
    }

    /**
     * Clears newsList in place, so any other reference to the same list empties too; the guard
     * keeps it from touching an empty default.
     */
    public void clearList() {
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        newsList.clear();
    }
}
