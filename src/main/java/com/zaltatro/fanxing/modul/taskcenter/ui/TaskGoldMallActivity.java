/*
 * Runs the gold mall page. onCreate sets up the container and title, creates a
 * GoldMallPresenterImpl, and attaches the gift list, optional cash-out and lucky gift modules. It
 * then asks the presenter for the gold count, gift list and lucky gifts, and the presenter answers
 * through the show and clear callbacks. The modules get this activity as a TaskGoldMallView to
 * read the balance, request refreshes and open or close the shared loading dialog. goldNumInfo
 * holds the latest balance and dialog the single loading dialog; onDestroy releases modules and
 * presenter.
 */
package com.zaltatro.fanxing.modul.taskcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.NoticeDialogs;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.component.CashOutView;
import com.zaltatro.fanxing.modul.taskcenter.component.GiftListView;
import com.zaltatro.fanxing.modul.taskcenter.component.LuckGiftView;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;
import com.zaltatro.fanxing.modul.taskcenter.mvp.GoldMallContract;
import com.zaltatro.fanxing.modul.taskcenter.mvp.GoldMallPresenterImpl;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * 金币任务兑换主界面
 */
@PageInfoAnnotation(id = 146747135)
public class TaskGoldMallActivity extends BaseUIActivity implements GoldMallContract.GoldMallView, TaskGoldMallView {
    private TaskGoldNumEntity goldNumInfo;
    private TextView balanceText;
    private TextView todayGoldText;
    private GiftListView giftListView;
    private LuckGiftView luckGiftView;
    private GoldMallContract.GoldMallPresenter presenter;
    private CashOutView cashOutView;
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseDefaultTitleBar(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_task_gold_mall_activity);
        initContainer();
        // The presenter must exist before the three requests below, since each request method
        // skips when presenter is null. initTitleBar must also run before any showGoldNum, which
        // writes to balanceText.
        presenter = new GoldMallPresenterImpl(this);
        initTitleBar();
        initModules();
        refreshGoldInfo();
        requestGiftList();
        requestLuckGifts();

        StatisticsTracker.onEvent("fx_taskcenter_coinexchange_pg_show");
    }

    @Override
    public void setPresenter(GoldMallContract.GoldMallPresenter presenter) {
        // Replaces the presenter used by every later load, refresh and destroy call.
        this.presenter = presenter;
    }

    private void initContainer() {
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachToActivity(this);
        containerLayout.setFitsSystemWindows(true);
        // The cast requires the title layout to sit in a RelativeLayout. Its top margin is set to
        // the status bar height so the title is drawn below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findView(R.id.fx_main_title_layout).getLayoutParams();
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);
    }

    private void initTitleBar() {
        loadBackground();
        findViewById(R.id.fx_main_title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fx_gold_record_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FARouterManager.getInstance().startActivity(TaskGoldMallActivity.this, 746754814);
            }
        });

        balanceText = findViewById(R.id.fx_my_gold_num_tv);
        Typeface typeface = FontHelper.getInstance(this).getTypeface();
        if (typeface != null) {
            balanceText.setTypeface(typeface);
        }
        todayGoldText = findViewById(R.id.fx_today_gold_tv);
    }

    private void loadBackground() {
        final String backgroundImg = AppConfig2.getGoldMallBgUrl();
        // With no configured URL, the background view is left as laid out.
        if (TextUtils.isEmpty(backgroundImg)) {
            return;
        }
        final ImageView bgImageView = (ImageView) findViewById(R.id.fx_load_image_bg);
        ImageLoader.with(this).load(backgroundImg).listener(new ImageLoadCallback2() {
            @Override
            public void onResult(Object o) {
                // The result is cast to Drawable, and the view is made visible only after a
                // successful load; errors are only logged.
                Drawable drawable = (Drawable) o;
                bgImageView.setImageDrawable(drawable);
                bgImageView.setVisibility(View.VISIBLE);
                Logger.debug("TaskMallBg", "load loadDynamicBg success:" + backgroundImg);
            }

            @Override
            public void onError(boolean b) {
                Logger.debug("TaskMallBg", "oad loadDynamicBg error");
            }
        }).into(bgImageView);
    }

    private void initModules() {
        giftListView = new GiftListView(this, this);
        giftListView.attachView(findViewById(R.id.fx_task_gold_mall_cash_gift_ll));
        // When cash-out is disabled, cashOutView stays null, which onActivityResult and onDestroy
        // check for.
        if (AppConfig2.isCashOutEnabled()) {
            View viewStub = findViewById(R.id.fx_task_gold_fa_cash_out_vs);
            // A ViewStub removes itself from the hierarchy once inflated. The first lookup
            // therefore inflates it, and a later lookup finds no stub and falls back to the
            // cash-out layout id.
            View cashOutLayout = viewStub != null && viewStub instanceof ViewStub ? ((ViewStub) viewStub).inflate() : findView(R.id.fx_task_gold_mall_cash_out_ll);
            cashOutView = new CashOutView(this, this);
            cashOutView.attachView(cashOutLayout);
        }
        luckGiftView = new LuckGiftView(this, this);
        luckGiftView.attachView(findViewById(R.id.fx_luck_gift_main_layout));
    }


    @Override
    public long getBalance() {
        // Returns 0 until the presenter has delivered a gold count.
        return goldNumInfo != null ? goldNumInfo.getBalance() : 0L;
    }

    @Override
    public void finishWithResult() {
        // Only sets result code 10 for the opener, which TaskCenterJumpHandler starts with request
        // code 100; the page itself is not finished here.
        setResult(10);
    }

    @Override
    public void requestRefresh() {
        if (presenter != null) {
            // Refresh requests from modules are dropped while no presenter is set.
            presenter.refresh();
        }
    }

    @Override
    public void refreshGoldInfo() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (presenter != null) {
            presenter.loadGoldNum();
        }
    }

    @Override
    public void showGoldNum(TaskGoldNumEntity taskGoldNumEntity) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Stored before getBalance is read, so the balance text shows the new value. The entity
        // must be non-null because todayEarn is read directly, even though getBalance alone would
        // give 0.
        this.goldNumInfo = taskGoldNumEntity;
        balanceText.setText(String.valueOf(getBalance()));
        todayGoldText.setText("" + taskGoldNumEntity.getTodayEarn() + "");
    }

    private void requestGiftList() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (presenter != null) {
            presenter.loadGiftList();
        }
    }


    @Override
    public void showGiftList(TaskGoldMallGiftListEntity taskGoldMallGiftListEntity) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (giftListView != null) {
            // A null entity or empty list shows the module's empty state instead of new data.
            if (taskGoldMallGiftListEntity == null || ListUtils.isEmpty(taskGoldMallGiftListEntity.getList())) {
                giftListView.showEmpty();
            } else {
                giftListView.setData(taskGoldMallGiftListEntity.getList());
            }
        }
    }

    @Override
    public void clearGiftList() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (giftListView != null) {
            giftListView.showEmpty();
        }
    }

    private void requestLuckGifts() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (presenter != null) {
            presenter.loadLuckGifts();
        }
    }


    @Override
    public void showLuckGifts(TaskGoldLuckGiftListEntity taskGoldLuckGiftListEntity) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // A null result is ignored, keeping whatever lucky gifts were shown before.
        if (luckGiftView != null && taskGoldLuckGiftListEntity != null) {
            luckGiftView.setData(taskGoldLuckGiftListEntity);
        }
    }

    @Override
    public void showCoinNotEnough(TaskCenterCoinNotEnoughResult taskCenterCoinNotEnoughResult) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Defaults to jump type 101 with the built-in message. Server type 1 switches to 102 and
        // puts the task id, a Long, into extra, and a non-empty server message replaces the
        // default text. In TaskCenterJumpHandler.handleNoticeJump, 101 finishes the activity and
        // 102 starts a reward video for a positive id in extra.
        int jumpType = 101;
        String message = "去完成任务赚取更多金币吧";
        String buttonText = "";
        Long extra = null;
        if (taskCenterCoinNotEnoughResult != null) {
            if (taskCenterCoinNotEnoughResult.getType() == 1) {
                jumpType = 102;
                buttonText = "";
                extra = taskCenterCoinNotEnoughResult.getTaskId();
            }
            if (!TextUtils.isEmpty(taskCenterCoinNotEnoughResult.getMessage())) {
                message = taskCenterCoinNotEnoughResult.getMessage();
            }
        }
        TaskCenterNoticeEntity entity = new TaskCenterNoticeEntity();
        entity.setTitle("");
        entity.setDesc(message);
        entity.setButtonText(buttonText);
        entity.setJumpType(jumpType);
        entity.setExtra(extra);
        TaskCenterNoticeConfig config = new TaskCenterNoticeConfig();
        config.setConfirmBtnColorType(1);
        Dialog dialog = NoticeDialogs.createNoticeDialog(getActivity(), entity, config);
        if (dialog != null) {
            dialog.show();
        }
        // The loading dialog is closed after the notice dialog is shown.
        dismissDialog();
    }

    @Override
    public void showNotEnoughToast() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Closes any loading dialog before the short insufficient-gold toast.
        dismissDialog();
        FxToast.showShort(this, "当前金币不足");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 with RESULT_OK and auth_result 1 counts as a successful auth. A
        // missing extra reads as -1 and is ignored, as is a null cashOutView.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003 && data != null) {
            int result = data.getIntExtra("auth_result", -1);
            //认证成功
            if (result == 1 && cashOutView != null) {
                cashOutView.onAuthSuccess();
            }
        }
    }

    @Override
    public void showLoginDialog() {
        // Prevents stacking a second loading dialog while one is showing. The dialog can be
        // cancelled with back but not by touching outside, and this same field is what
        // dismissDialog closes.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new LoadingDialogBuilder(this, 146747135).setCancelable(true).setCanceledOnTouchOutside(false).show();
    }

    @Override
    public void dismissDialog() {
        TaskCenterDialogUtils.dismiss(dialog);
    }

    @Override
    public void onDestroy() {
        // Each module is released and nulled so later presenter callbacks, which check for null,
        // leave it alone. The presenter is destroyed but not nulled, and super.onDestroy runs
        // last.
        if (giftListView != null) {
            giftListView.release();
            giftListView = null;
        }
        if (cashOutView != null) {
            cashOutView.release();
            cashOutView = null;
        }
        if (luckGiftView != null) {
            luckGiftView.release();
            luckGiftView = null;
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
