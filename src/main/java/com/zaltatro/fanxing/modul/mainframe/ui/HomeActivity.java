/*
 * Hosts a single MineFragment plus a MenuCard whose selections pass a blocked-state check, a
 * parent-mode check and then the play-status helper. onCreate reuses the fragment found by its tag
 * or creates a new one, and it marks the fragment visible once the fragment reports ready. Outside
 * embedded mode an AuthResultHandler is created lazily on resume or on a matching activity result,
 * and it restores its dialogs on resume only while streaming. The sidebar delegate is bound once
 * in onCreate, refreshed on each resume and released in onDestroy.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.YoungModeEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.account.AccountHelper;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveBaseApi;
import com.zaltatro.fanxing.livebase.PlayStatusHelper;
import com.zaltatro.fanxing.modul.mainframe.event.MenuCardRefreshEvent;
import com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate;
import com.zaltatro.fanxing.modul.mine.ui.MineFragment;
import com.zaltatro.fanxing.res.ResourceIds;

@PageInfoAnnotation(id = 131728381)
public class HomeActivity extends BaseUIActivity {
    private Fragment currentFragment;

    private AuthResultHandler helper;

    private PlayStatusHelper playStatusHelper;

    private MenuCard menuCard;

    private MineSidebarDelegate menuDelegate;

    /**
     * from_liveroom is read back in onCreate and passed to MineFragment.newInstance.
     */
    public static Intent createIntent(Context activity, boolean fromLiveRoom) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("from_liveroom", fromLiveRoom);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_home);
        menuCard = findViewById(ResourceIds.IdRes.menu_card);
        // Stays false when the activity has no intent or the intent has no extra.
        boolean fromLiveRoom = false;
        if (getIntent() != null) {
            fromLiveRoom = getIntent().getBooleanExtra("from_liveroom", false);
        }
        if (menuCard != null) {
            menuCard.setMenuEnabled(true);
        }
        ContainerLayout layout = new ContainerLayout(this);
        layout.attachActivity(this);
        layout.setFitsSystemWindows(true);
        DisplayUtils.setStatusBarColor(getContext(), ResourceIds.ColorRes.status_bar_bg);
        hideTopBar();

        // Looking the fragment up by tag first lets a recreated activity reuse the restored
        // instance; replace below uses the same tag.
        currentFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MainMeNewFragment");
        if (currentFragment == null) {
            currentFragment = MineFragment.newInstance(fromLiveRoom);
        }
        ((MineFragment) currentFragment).setListener(new MineFragment.MineTabListener() {
            @Override
            public void onReady() {
                ((MineFragment) currentFragment).onUserVisibleHint(true);
            }
        });
        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes.fragment_container, currentFragment, "MainMeNewFragment").commitAllowingStateLoss();
        attachMenuDelegate(menuCard);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only outside embedded mode, matching initHelper.
        if (helper != null && !AppEnv.isEmbeddedMode()) {
            helper.onDestroy();
        }
        // playStatusHelper exists only after a menu selection has fetched it; on destroy, play()
        // is called on it.
        if (playStatusHelper != null) {
            playStatusHelper.play();
        }
        if (menuDelegate != null) {
            menuDelegate.release();
        }

    }


    private void initHelper() {
        // Embedded mode never gets a helper, so each use checks for null or for embedded mode.
        if (helper == null && !AppEnv.isEmbeddedMode()) {
            helper = new AuthResultHandler(this);
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        if (!AppEnv.isEmbeddedMode()) {
            finish();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        initHelper();
        // Dialogs are restored only while the double-stream helper reports streaming.
        if (!AppEnv.isEmbeddedMode() && helper != null && LiveApiLocator.getStartApi().getDoubleStreamHelper().isStreaming()) {
            helper.restoreDialogs();
        }
        refreshMenuDelegate();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!AppEnv.isEmbeddedMode()) {
            // onActivityResult can run before onActivityResume, so initHelper is called here
            // before the helper handles request code 4369 with non-null data.
            if (requestCode == 4369 && data != null) {
                initHelper();
                helper.handleActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onMenuItemSelected(int position) {
        // A blocked live state stops the selection with a toast, before any play-status change or
        // statistics event.
        if (LiveStateDelegate.isBlocked()) {
            FxToast.show(getContext(), LiveStateDelegate.getBlockedTip());
            return;
        }
        triggerPlayStatus(position);
        StatisticsReporter.onEvent(getContext(), StatisticsReporter.HOME_MENU_CLICK);
    }


    /**
     * 检查家长模式
     */
    private boolean checkParentMode(int index) {
        // Returns true unless a young-mode entity exists, the account is verified and a non-empty
        // tip is chosen. Index 0 always picks the mine tip, while index 1 needs the dynamic
        // young-mode switch and a dynamicFlag of 1. A chosen tip is shown in a dialog and false is
        // returned.
        boolean result = true;
        YoungModeEntity entity = ParentModeHelper.getInstance().getYoungModeEntity();
        if (entity != null && AccountHelper.isVerified()) {
            String toast = null;
            if (index == 0) {
                toast = getResources().getString(ResourceIds.StringRes.parent_mode_mine_tip);
            } else if (index == 1 && AppConstants.isDynamicYoungModeEnabled() && entity.dynamicFlag == 1) {
                toast = getResources().getString(ResourceIds.StringRes.parent_mode_dynamic_tip);
            }
            if (!TextUtils.isEmpty(toast)) {
                ParentModeHelper.showTipDialog(this, toast, null);
                result = false;
            }
        }
        return result;
    }

    private void triggerPlayStatus(int position) {
        // With index 0, any verified account that has a young-mode entity sees the tip, and the
        // play status is not updated.
        if (!checkParentMode(0))
            return;
        // The helper is fetched once and cached; a null result is fetched again on the next
        // selection.
        if (playStatusHelper == null) {
            playStatusHelper = LiveBaseApi.getInstance().getPlayStatusHelper(this);
        }
        if (playStatusHelper != null) {
            playStatusHelper.updatePlayStatus(position);
        }

        StatisticsReporter.onEvent(getContext(), StatisticsReporter.PLAY_STATUS_CLICK, KuMaoHelper.getCategory());
    }

    private void attachMenuDelegate(View v) {
        // Binds at most once. A null menu view leaves the delegate unset, so refreshMenuDelegate
        // and onDestroy skip it.
        if (menuDelegate != null || v == null) {
            return;
        }
        menuDelegate = new MineSidebarDelegate(this, null, true);
        menuDelegate.bindView(v);
        menuDelegate.refreshData();
    }

    private void refreshMenuDelegate() {
        if (menuDelegate != null) {
            menuDelegate.refreshData();
        }
    }

    public void selectDefaultTab() {
        if (menuCard != null) {
            menuCard.selectItem(1, true);
        }
    }

    public void onEventMainThread(MenuCardRefreshEvent event) {
        // Refresh events that arrive after the activity is destroyed are ignored.
        if (isActivityDestroyed()) {
            return;
        }
        if (menuCard != null) {
            menuCard.refreshMenu();
        }
    }
}
