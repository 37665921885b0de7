/*
 * Enumerates the main screen's tabs, each with a numeric id, icon and name resource ids, and the
 * fragment class it shows. Several tabs read those values from HomeAnchorExposureHelper once, when
 * the enum is first loaded. The setters change the single shared constant for the rest of the
 * process.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;

public enum MainTab {
        LIVEROMM(0, R.drawable.fx_main_tab_icon_liveroom, R.string.fx_main_tab_liveroom, LiveRoomFragment.class),
        LOVESHOW(1, HomeAnchorExposureHelper.getTabIconRes(), HomeAnchorExposureHelper.getTabTitleRes(), HomeAnchorExposureHelper.getTabFragmentClass()),
        MOBILE(2, HomeAnchorExposureHelper.getFollowTabIcon(), HomeAnchorExposureHelper.getFollowTabTitle(), HomeAnchorExposureHelper.getFollowTabFragmentClass()),
        ME(3, R.drawable.fx_main_tab_icon_me, R.string.fx_main_tab_me, HomeAnchorExposureHelper.getMineTabFragmentClass()),
        /**
         * Has no name (-1) and no fragment class, so callers of getResourceName and getTabClass
         * must handle -1 and null for this tab.
         */
        OPENLIVE(4, R.drawable.fx_main_tab_open_live, -1, null),
        PLAYSQURE(5, R.drawable.fx_main_tab_icon_play, R.string.fx_main_tab_paly_square, HomeAnchorExposureHelper.getMiniTabClass());
        
        /**
         * Indexed by tabId: MOBILE (2) maps to "4" and OPENLIVE (4) to "3", while PLAYSQURE (5)
         * falls outside the five entries and gets an empty string.
         */
        private static final String[] DYNAMIC_ICONS = {"1", "2", "4", "5", "3"};
        private Class<?> clz;
        private int resIcon;
        private int resName;
        private int tabId;

        private MainTab(int tabId, int resIcon, int resName, Class<?> clz) {
            this.tabId = tabId;
            this.resIcon = resIcon;
            this.resName = resName;
            this.clz = clz;
        }

        public String getDynamicId() {
            int i = this.tabId;
            String[] strArr = DYNAMIC_ICONS;
            return (i < 0 || i >= strArr.length) ? "" : strArr[i];
        }

        public boolean isMineTab() {
            // Since every tab id is distinct, this is true only for ME.
            return this.tabId == ME.getTabId();
        }

        public int getTabId() {
            return this.tabId;
        }

        public int getResourceIcon() {
            return this.resIcon;
        }

        public void setResourceIcon(int resIcon) {
            this.resIcon = resIcon;
        }

        public int getResourceName() {
            return this.resName;
        }

        public void setResourceName(int resName) {
            this.resName = resName;
        }

        public Class<?> getTabClass() {
            return this.clz;
        }

        public void setTabClass(Class<?> cls) {
            this.clz = cls;
        }
    }
