/*
 * Builds, on each call, an ordered list of common-item entries as CategoryListOptions, each tagged
 * with a CommonItemKey string. Seven entries are always added, and feature flags add the flow
 * card, live school and exclusive contract entries, so the list holds seven to ten items. Every
 * entry that sets a divider gets a 5dp divider in one shared color resource. The co-live divider
 * is switched off when the flow card entry follows it, so only one divider separates that group.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.modul.mainframe.entity.CategoryListOptions;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MainMeCommonItemConfig {

    /**
     * SOURCE retention drops the annotation at compile time, so only the string constants matter
     * at run time. FLOW_CARD_KEY's value lacks the _KEY suffix, so compare against the constant
     * rather than a literal.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonItemKey {
        public static final String BOSS_KEY = "BOSS_KEY";
        public static final String CO_LIVE_KEY = "CO_LIVE_KEY";
        public static final String DIGITAL_COLLECTION = "DIGITAL_COLLECTION";
        public static final String DIVIDER_LINE_KEY = "DIVIDER_LINE_KEY";
        public static final String DIVIDER_OFF_BOTTOM_LINE_KEY = "DIVIDER_OFF_BOTTOM_LINE_KEY";
        public static final String DRESS_UP_KEY = "DRESS_UP_KEY";
        public static final String DYAMOND_CLUD_KEY = "DYAMOND_CLUD_KEY";
        public static final String DYNAMIC_KEY = "DYNAMIC_KEY";
        public static final String ENTERPRISE_IDENTIFICATION_KEY = "ENTERPRISE_IDENTIFICATION_KEY";
        public static final String EXCLUSIVE_CONTRACT_KEY = "EXCLUSIVE_CONTRACT_KEY";
        public static final String EXTERNAL_REPORT_MANAGEMENT_KEY = "EXTERNAL_REPORT_MANAGEMENT_KEY";
        public static final String FANS_CONTRIBUTION_KEY = "FANS_CONTRIBUTION_KEY";
        public static final String FEEDBACK_KEY = "FEEDBACK_KEY";
        public static final String FLOW_CARD_KEY = "FLOW_CARD";
        public static final String KG_LIVE_SCHOOL_KEY = "KG_LIVE_SCHOOL_KEY";
        public static final String LIVE_DURATION_KEY = "LIVE_DURATION_KEY";
        public static final String LIVE_FORECAST_KEY = "LIVE_FORECAST_KEY";
        public static final String LIVE_SCORE_KEY = "LIVE_SCORE_KEY";
        public static final String MINE_LIVE = "MINE_LIVE";
        public static final String MY_COUPON = "MY_COUPON";
        public static final String MY_TEAM_KEY = "MY_TEAM_KEY";
        public static final String MY_TICKET = "MY_TICKET";
        public static final String OFFICE_SPACE_KEY = "OFFICE_SPACE_KEY";
        public static final String PARTY_ROOM_KEY = "PARTY_ROOM_KEY";
        public static final String SALES_SHOP_KEY = "SALES_SHOP_KEY";
        public static final String SERVICE_CENTER_KEY = "SERVICE_CENTER_KEY";
        public static final String SETTING_KEY = "SETTING_KEY";
        public static final String SHOP_KEY = "SHOP_KEY";
        public static final String SHORT_VIDEO_GUIDE_KEY = "SHORT_VIDEO_GUIDE_KEY";
        public static final String START_CENTER_KEY = "START_CENTER_KEY";
        public static final String STAR_ASSISTANT_KEY = "STAR_ASSISTANT_KEY";
        public static final String STAR_MARKET_SERVICE_KEY = "STAR_MARKET_SERVICE_KEY";
        public static final String TASK_CENTER = "TASK_CENTER";
        public static final String WORKS_KEY = "WORKS_KEY";
        public static final String YOUNG_KEY = "YOUNG_KEY";
    }

    /**
     * Delegates to buildItems, so each caller gets a new ArrayList that reflects the flags as they
     * are at that moment.
     */
    public static List<CategoryListOptions> getItems() {
        return buildItems();
    }

    public static List<CategoryListOptions> buildItems() {
        List<CategoryListOptions> arrayList = new ArrayList<>();
        // The first two entries set no divider fields at all and keep whatever CategoryListOptions
        // defaults to.
        arrayList.add(new CategoryListOptions(CommonItemKey.STAR_MARKET_SERVICE_KEY).setTitle("主播经营中心").setMarked(false));
        arrayList.add(new CategoryListOptions(CommonItemKey.STAR_ASSISTANT_KEY).setTitle("主播助手").setMarked(false));
        // Read once so that the co-live divider and the flow card entry are decided by the same
        // value within one build.
        boolean flowCardEnabled = AppConstants.isFlowCardEnabled();
        // The divider moves below the flow card item when that item is shown
        CategoryListOptions coLiveItem = new CategoryListOptions(CommonItemKey.CO_LIVE_KEY).setTitle("联合开播").setMarked(false).setShowDivider(flowCardEnabled ? false : true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f));
        // A color resource id shared by every divider in this list. With the flow card on, co-live
        // shows no divider and the flow card entry shows one; with it off, co-live carries the
        // divider and no flow card entry is added.
        int dividerColor = ResourceIds.ColorRes.itemDivider;
        arrayList.add(coLiveItem.setDividerColor(dividerColor));
        if (flowCardEnabled) {
            arrayList.add(new CategoryListOptions(CommonItemKey.FLOW_CARD_KEY).setTitle("流量卡包").setMarked(true).setShowDivider(true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f)).setDividerColor(dividerColor));
        }
        // This title comes from a string resource, while most other titles here are literals.
        arrayList.add(new CategoryListOptions(CommonItemKey.MY_TEAM_KEY).setTitle(ViewVisibilityUtil.getString(ResourceIds.StringRes.myTeam)).setMarked(true).setShowDivider(true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f)).setDividerColor(dividerColor));
        arrayList.add(new CategoryListOptions(CommonItemKey.LIVE_FORECAST_KEY).setTitle("直播预告").setMarked(false));
        // Added only when the environment does not hide it. Its title is fetched from AppConfig at
        // build time, so a later change shows only after the list is built again.
        if (!AppEnv.shouldHideLiveSchool()) {
            arrayList.add(new CategoryListOptions(CommonItemKey.KG_LIVE_SCHOOL_KEY).setTitle(AppConfig.getLiveSchoolTitle()).setMarked(false));
        }
        // dp2px converts 5dp to pixels with the application context on each call, and every
        // divider in the list uses this height.
        arrayList.add(new CategoryListOptions(CommonItemKey.SHORT_VIDEO_GUIDE_KEY).setTitle("短视频流量扶持计划").setMarked(true).setShowDivider(true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f)).setDividerColor(dividerColor));
        arrayList.add(new CategoryListOptions(CommonItemKey.ENTERPRISE_IDENTIFICATION_KEY).setTitle(ViewVisibilityUtil.getString(ResourceIds.StringRes.enterpriseIdentification)).setMarked(false).setShowDivider(true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f)).setDividerColor(dividerColor));
        if (AppConstants.isExclusiveContractEnabled()) {
            // Appended last when enabled, which brings the count to the maximum of ten when the
            // other two optional flags are also on.
            arrayList.add(new CategoryListOptions(CommonItemKey.EXCLUSIVE_CONTRACT_KEY).setTitle("申请独家").setShowDivider(true).setMarked(true).setDividerHeight(DisplayUtils.dp2px(FanxingAppFacade.getContext(), 5.0f)).setDividerColor(dividerColor));
        }
        // Returned as a mutable list, so a caller that edits it changes only its own copy.
        return arrayList;
    }
}
