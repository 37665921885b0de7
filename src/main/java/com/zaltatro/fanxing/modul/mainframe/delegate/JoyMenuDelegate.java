/*
 * Fetches the play-entry configuration for the current user on attach and shows one entry icon on
 * the main screen. With one configured entry the icon shows that entry's image and jumps straight
 * to it; with more, a click opens a grid dialog of up to three entries. A red dot is shown until
 * the first click on either path, and that choice is saved in preferences. The callback fires when
 * the request fails or the entry is to be hidden.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuConfigApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuStatistics;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.mainframe.helper.JoyMenuJumpHelper;

import java.util.ArrayList;
import java.util.List;

public class JoyMenuDelegate extends BaseActivityPresenter {
    private static final String TAG = JoyMenuDelegate.class.getSimpleName();
    private JoyMenuDialogManager dialogManager;
    /**
     * The same list instance is cleared and refilled on each config response, never replaced.
     */
    private List<JoyMenuConfigEntity> menuConfigs = new ArrayList<>();
    private ImageView joyMenuIcon;  //玩法入口按钮
    private boolean viewInitialized = false;  //View初始化标志
    private boolean showRedPoint = false; //显示右上角小红点
    private View redPointView; //右上角小红点
    /**
     * Pixel bounds set in attachView; a configured icon size is applied only when both sides fall
     * inside them.
     */
    private int maxIconWidth = 0;
    private int minIconWidth = 0;
    private int maxIconHeight = 0;
    private int minIconHeight = 0;
    /**
     * Pixel size from the first config entry; it stays 0 until config arrives, which is below the
     * minimum, so the layout size is left alone.
     */
    private int iconWidth = 0; //图标宽度
    private int iconHeight = 0;//图标高度
    private OnJoyMenuCallback callback;

    /**
     * Fires when no entry will be shown, after a failed request or a config that hides the entry;
     * it is not fired when the icon is shown.
     */
    public interface OnJoyMenuCallback {
        public void onComplete();
    }

    public JoyMenuDelegate(Activity activity, OnJoyMenuCallback callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Only becoming visible retries showing the icon; hiding does nothing.
     */
    public void onShowChanged(boolean isShow) {
        if (isShow) {
            tryShowJoyMenu();
        }
    }


    @Override
    public void attachView(View v) {
        super.attachView(v);
        Logger.debug(TAG, "attachView");
        // Bounds are 30 to 125 dp wide and 30 to 60 dp high, converted to pixels for this display.
        maxIconWidth = DisplayUtils.dip2px(getActivity(), 125f);
        minIconWidth = DisplayUtils.dip2px(getActivity(), 30f);
        maxIconHeight = DisplayUtils.dip2px(getActivity(), 60f);
        minIconHeight = DisplayUtils.dip2px(getActivity(), 30f);
        JoyMenuConfigApi.requestConfig("index_play_entry_android", String.valueOf(UserSession.getUserId()), new JoyMenuConfigApi.ConfigCallback() {

            @Override
            public void onSuccess(List<JoyMenuConfigEntity> data) {
                // Cleared even when data is empty, so an empty response removes entries from an
                // earlier one.
                menuConfigs.clear();
                if (!ListUtils2.isEmpty(data)) {
                    menuConfigs.addAll(data);
                }

                if (menuConfigs != null && menuConfigs.size() > 0) {
                    JoyMenuConfigEntity entity = menuConfigs.get(0);
                    if (entity != null) {
                        // Only the first entry's size counts; for example 80 x 40 dp lies inside
                        // the bounds and is applied, while a width of 140 dp is out of range and
                        // keeps the layout's own size.
                        iconWidth = DisplayUtils.dip2px(getActivity(), entity.iconWidth);
                        iconHeight = DisplayUtils.dip2px(getActivity(), entity.iconHeight);
                    }
                }

                tryShowJoyMenu();

                // Checked after the show attempt so the host hears that nothing will appear.
                if (shouldHideEntry()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onComplete();
                }

            }
        });
    }

    /**
     * 不显示入口：配置为空，或只有一个类型为"native"且code为"1"的玩法
     */
    private boolean shouldHideEntry() {
        if (ListUtils2.isEmpty(menuConfigs)) {
            return true;
        }
        if (menuConfigs.size() == 1) {
            JoyMenuConfigEntity joyMenuConfigEntity = menuConfigs.get(0);
            if (joyMenuConfigEntity != null && joyMenuConfigEntity.type.equals("native")
                    && joyMenuConfigEntity.code.equals("1")) {
                return true;
            }
        }
        return false;
    }

    public void tryShowJoyMenu() {
        Logger.debug(TAG, "tryShowJoyMenu");
        // Nothing is shown for an empty config or a lone native entry with code "1".
        if (isConfigEmpty() || shouldHideEntry()) {
            return;
        }

        if (!viewInitialized) {
            initView();
        }

        // Each side is checked against both bounds, so one out-of-range side keeps the layout size
        // for both.
        if (iconWidth >= minIconWidth && iconWidth <= maxIconWidth
                && iconHeight >= minIconHeight && iconHeight <= maxIconHeight) { //配置改变icon大小
            ViewGroup.LayoutParams layoutParams = joyMenuIcon.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            joyMenuIcon.setLayoutParams(layoutParams);
        }
        // Resets to the multi-entry state each time, so a tag and direct-jump listener from an
        // earlier single-entry config do not persist; the single-entry branch overrides both.
        joyMenuIcon.setTag(null);
        joyMenuIcon.setOnClickListener(moreClickListener);
        int joyMenuCount = menuConfigs.size();
        String code = "";
        if (joyMenuCount == 1) {
            JoyMenuConfigEntity joyMenuConfigEntity = menuConfigs.get(0);
            if (joyMenuConfigEntity != null) { //只有一个玩法时，点击直接跳转
                code = joyMenuConfigEntity.code;
                // The bundled icon is a placeholder while the configured image loads.
                ImageLoader.with(getActivity()).load(joyMenuConfigEntity.img).placeholder(R.drawable.fx_home_joymenu_icon).into(joyMenuIcon);
                joyMenuIcon.setTag(joyMenuConfigEntity);
                joyMenuIcon.setOnClickListener(iconClickListener);
                // Logs the entry count, the entry code (empty when several) and whether the red
                // dot was showing.
                JoyMenuStatistics.onEvent(getActivity(), JoyMenuStatistics.EVENT_ENTRY_SHOW, String.valueOf(joyMenuCount), code, !showRedPoint ? "0" : "1");
            }
        } else { // 大于1个玩法时，弹出框
            JoyMenuStatistics.onEvent(getActivity(), JoyMenuStatistics.EVENT_ENTRY_SHOW, String.valueOf(joyMenuCount), code, !showRedPoint ? "0" : "1");
        }
        joyMenuIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 请求配置为空
     */
    private boolean isConfigEmpty() {
        if (ListUtils2.isEmpty(menuConfigs)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化View
     */
    private void initView() {
        Logger.debug(TAG, "initView->mIsViewInit:" + viewInitialized + " mView is null:" + (rootView == null));
        // Runs once, and only after a root view exists; until then viewInitialized stays false so
        // a later call can retry.
        if (viewInitialized || rootView == null) {
            return;
        }
        View joymenuView = rootView.findViewById(R.id.fx_main_joymenu);
        if (joymenuView == null) {
            return;
        }
        View joymenuContentView;
        // A ViewStub is inflated on first use; if it was already inflated, the content is looked
        // up in the existing view.
        if (joymenuView instanceof ViewStub) {
            joymenuContentView = ((ViewStub) joymenuView).inflate();
        } else {
            joymenuContentView = joymenuView.findViewById(R.id.fx_main_joymenu_content);
        }
        joyMenuIcon = (ImageView) joymenuContentView.findViewById(R.id.fx_main_joymenu_iv);
        redPointView = joymenuContentView.findViewById(R.id.fx_main_joymenu_rp);
        redPointView.setVisibility(View.GONE);
        // Defaults to true, so the red dot shows until a click saves false.
        showRedPoint = SpUtils.get(getActivity(), "SP_IS_SHOW_MAIN_JOYMENU_REDPOINT", true);
        if (showRedPoint) {
            redPointView.setVisibility(View.VISIBLE);
        }
        viewInitialized = true;
    }


    /**
     * Direct jump for a single entry. The click statistic records whether the red dot was showing
     * before it is cleared and saved as off. The jump target is the entity stored in the icon's
     * tag.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View w) {

            JoyMenuStatistics.onEvent(getActivity(), JoyMenuStatistics.EVENT_ENTRY_CLICK, showRedPoint ? "1" : "0");
            showRedPoint = false;
            SpUtils.put(getActivity(), "SP_IS_SHOW_MAIN_JOYMENU_REDPOINT", false);
            if (redPointView != null) {
                redPointView.setVisibility(View.GONE);
            }
            if (w != null && w.getTag() != null && w.getTag() instanceof JoyMenuConfigEntity) {
                JoyMenuConfigEntity joyMenuConfigEntity = (JoyMenuConfigEntity) w.getTag();
                JoyMenuJumpHelper.jump(getActivity(), joyMenuConfigEntity);
            }
        }
    };


    /**
     * Same red-dot handling as the single-entry click, then opens the multi-entry dialog.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View w) {
            JoyMenuStatistics.onEvent(getActivity(), JoyMenuStatistics.EVENT_ENTRY_CLICK, showRedPoint ? "1" : "0");
            showRedPoint = false;
            SpUtils.put(getActivity(), "SP_IS_SHOW_MAIN_JOYMENU_REDPOINT", false);
            if (redPointView != null) {
                redPointView.setVisibility(View.GONE);
            }
            showPublishDialog();
        }

    };

    /**
     * Needs at least two entries: two use 2 columns and three or more use 3. Only the first three
     * entries are passed, so five configs give a 3-column dialog of three items. The dialog
     * manager is created once and reused.
     */
    private void showPublishDialog() {
        Logger.debug(TAG, "showPublishDialog");
        if (isConfigEmpty()) {
            return;
        }
        int size = menuConfigs.size();
        if (size <= 1) {
            return;
        }
        int columnCount = size <= 2 ? 2 : 3;
        List<JoyMenuConfigEntity> items = new ArrayList<>();
        if (size <= 3) {
            items.addAll(menuConfigs);
        } else { //超过3个玩法取前面3个
            // subList is a view backed by menuConfigs, not a copy.
            items = menuConfigs.subList(0, 3);
        }
        if (dialogManager == null) {
            dialogManager = new JoyMenuDialogManager(activity);
        }
        // The dialog anchors to the icon, so it opens only while the icon is visible.
        if (joyMenuIcon != null && joyMenuIcon.getVisibility() == View.VISIBLE) {
            dialogManager.show(joyMenuIcon, columnCount, items);
            JoyMenuStatistics.onEvent(getActivity(), JoyMenuStatistics.EVENT_DIALOG_SHOW, items);
        }
    }

    /**
     * Releases the dialog manager after the base class has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        if (dialogManager != null) {
            dialogManager.release();
        }
    }

}
