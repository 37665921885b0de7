/*
 * Runs a green-live advocacy flow for a streamer. checkAdvocacy asks the server whether the notice
 * is needed and, if it is, builds and shows a bottom-anchored dialog that cannot be dismissed,
 * with linked policy text and a count of co-signing streamers. An 11-second countdown keeps the
 * confirm button locked; when it ends, the button unlocks and the dialog becomes cancelable.
 * Tapping the count swaps the info panel for a lazily inflated, paged two-column list of co-signer
 * nicknames loaded by the inner ContributorPager. Confirming dismisses the dialog and requests a
 * video, or sends an agree request when no video is needed.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.famultitask.timer.FaCountDownTimer;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.redloading.ui.LoadingProgressDialog;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.protocol.RequestProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.AdvocacyAgreeProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.AdvocacyCheckProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.AdvocacyMemberProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.AdvocacyVideoProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.AdvocacyAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户直播倡议弹窗
 */
@PageInfoAnnotation(id = 134280063)
public class LiveAdvocacyDialog extends BaseDialogDelegate implements View.OnClickListener {

    /**
     * Null until the first showGreenLawDialog call; once set, it marks that views, text and
     * countdown are already set up, and getContentView returns it.
     */
    private View rootView;
    /**
     * Built once and reused, so later showGreenLawDialog calls only show it again.
     */
    private Dialog greenLawDialog;
    /**
     * Shared by the check and video requests; it is built with the first message id, and later
     * shows only swap the message when it is a LoadingProgressDialog.
     */
    private Dialog loadingDialog;
    private FxCornerTextView sureButton;
    private TextView contentView;
    private TextView tipsView;
    private View infoLayout;
    /**
     * The co-signer list panel; it stays null until initMemberList finds or inflates it, and
     * showMemberList uses that null to choose between building and re-showing.
     */
    private View stubLayout;
    private ContributorPager contributorPager;
    private RecyclerView recyclerView;
    private TextView memberCountView;
    /**
     * Together with viewStub, this keeps ViewStub.inflate to a single call, because a stub removes
     * itself from the hierarchy once inflated.
     */
    private boolean stubInflated;
    private AdvocacyAdapter adapter;
    private ViewStub viewStub;
    /**
     * Kept so onDestroy can cancel it before it touches views again.
     */
    private FaCountDownTimer countdownTimer;

    public LiveAdvocacyDialog(Activity context, ViewerHelper h) {
        super(context, h);
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    /**
     * 展示绿色直播倡议弹窗
     */
    private void showGreenLawDialog(int starCount) {
        // The rootView check runs view setup, text binding and the countdown only on the first
        // call, so a repeat call reuses the same views and does not lock the button again.
        if (rootView == null) {
            initViews();
            bindAdvocacyText(starCount);
            startCountdown(11);
        }

        if (greenLawDialog == null) {
            // -1 is MATCH_PARENT, giving full width; the 410dp height is converted to pixels for
            // the current screen density.
            int width = -1;
            int height = DisplayUtils.dip2px(getActivity(), 410.0F);
            greenLawDialog = createDialog(width, height);
            Window window = greenLawDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // Back presses and outside touches are ignored until the countdown's onFinish turns
            // both flags on.
            greenLawDialog.setCancelable(false);
            greenLawDialog.setCanceledOnTouchOutside(false);
        }

        greenLawDialog.show();
        // The show event is logged on every call, reshows included.
        Statistics.onEvent(context, "fx_green_law_show");
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fx_live_advocacy_dialog_layout, null);
        infoLayout = rootView.findViewById(R.id.fx_live_advocacy_dialog_info_layout);
        contentView = rootView.findViewById(R.id.fx_live_advocacy_dialog_content);
        tipsView = rootView.findViewById(R.id.fx_live_advocacy_dialog_tips);
        tipsView.setOnClickListener(this);
        sureButton = rootView.findViewById(R.id.fx_live_advocacy_dialog_sure);
        // The button starts disabled and half transparent; onFinish enables it and restores full
        // opacity.
        sureButton.setEnabled(false);
        sureButton.setAlpha(0.5f);
        sureButton.setOnClickListener(this);
    }

    /**
     * 检查是否需要触发直播倡议协议
     */
    public void checkAdvocacy() {
        // Both callbacks dismiss the loading dialog before doing anything else.
        showLoadingDialog(491153471);
        RequestProtocol.ResponseCallback<String> callback = new RequestProtocol.ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                try {
                    JSONObject root = new JSONObject(data);
                    // Only isNeed == 1 opens the advocacy dialog. A missing field counts as 0. A
                    // parse error is logged and toasted, and the loading dialog is already dismissed
                    // by then.
                    int isNeed = root.optInt("isNeed", 0);
                    int allStarCount = root.optInt("allStarCount", 0);
                    if (isNeed == 1) {
                        //弹出直播倡议
                        showGreenLawDialog(allStarCount);
                    } else {
                        // Any isNeed value other than 1 shows the error message for code 12201
                        // instead of the dialog.
                        showToast(BaseActivityPresenter.getErrorMessage(12201));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(BaseActivityPresenter.getErrorMessage(12201));
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoadingDialog();
                showToast(BaseActivityPresenter.getErrorMessage(12201));
            }
        };
        // UI-thread delivery is needed because the callbacks touch dialogs and views.
        callback.setCallbackOnUiThread(true);
        new AdvocacyCheckProtocol(getActivity()).request(callback);
    }

    /**
     * Builds the body text by appending fixed passages and two linked titles. The ends array holds
     * the start and end offsets of whichever title is being added, and each title gets a
     * ClickableSpan and a black ForegroundColorSpan.
     */
    private void bindAdvocacyText(int starCount) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String content = "亲爱的主播：\n" +
                "您已经同意《星河开播协议》，为营造健康文明的直播环境，星河向您发出绿色直播倡议，并将有关责任再次告知您：\n" +
                "绿色直播倡议：\n" +
                "为让更多用户接触到更有价值的直播内容，引导青少年追求真善美，树立社会主义核心价值观，维护网络直播平台的和谐稳定，星河与您共同行动起来，抵制涉政、涉军、涉黄、涉暴、涉赌、涉毒、低俗等直播内容，携手共建绿色内容直播生态。\n";
        ssb.append(content);
        int[] ends = new int[3];
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginNavigator.openWebPage(getActivity(), "http://live.example/subscribe/552/5136");
            }
        };
        // The start offset is recorded before the append and the end offset after it, so the link
        // covers exactly the bracketed title.
        ends[0] = ssb.length();
        ssb.append("《星河文明公约》");
        ends[1] = ssb.length();
        ssb.setSpan(cs, ends[0], ends[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("，");
        // The black span runs from the title through the trailing comma, while the clickable span
        // stops at the title.
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
                ends[0], ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan rs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginNavigator.openWebPage(getActivity(), "http://kefu.example/CCS/dynamic_detail.action?fg=28");
            }
        };
        ends[0] = ssb.length();
        ssb.append("《星河艺人违规处罚规则》");
        ends[1] = ssb.length();
        ssb.setSpan(rs, ends[0], ends[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
                ends[0], ends[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String advocacy = "\n责任告知书：\n" +
                "星河在全平台开展整顿工作，严厉打击通过互联网传播涉政、涉军、涉黄、涉暴、涉赌、涉毒、低俗等表演行为。一经发现，星河将根据《星河艺人违规处罚规则》、《星河开播协议》等规则进行处理。此外，星河将依法配合执法部门，提供违规证据，严格按照法律程序执行。";
        ssb.append(advocacy);
        contentView.setText(ssb);
        // Without LinkMovementMethod, the TextView does not dispatch taps to ClickableSpans, and
        // the titles act as plain text.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // With starCount 25, hasCount is "当前已有25" (6 chars), so the span from 4 to 6 colors only
        // the digits after the 4-char prefix.
        String hasCount = String.format("%s%d", "当前已有", starCount);
        String count = String.format("%s名主播联名倡议", hasCount);
        SpannableString tips = new SpannableString(count);
        tips.setSpan(new ForegroundColorSpan(Color.parseColor("#00ddbb")),
                4, hasCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsView.setText(tips);
    }

    /**
     * 初始化联名主播列表
     * Lazy loading
     */
    private void initMemberList() {
        // On the first pass the stub is found and inflated; if the stub is already gone, the
        // inflated layout is looked up by its own id instead.
        if (!stubInflated && viewStub == null) {
            viewStub = rootView.findViewById(R.id.fx_live_advocacy_dialog_viewstub);
            if (viewStub != null) {
                stubLayout = viewStub.inflate();
                stubInflated = true;
                viewStub = null;
            } else {
                stubLayout = rootView.findViewById(R.id.fx_live_advocacy_dialog_stub_layout);
            }
        }
        // If neither view is found, nothing is built and stubLayout stays null, so the next tap on
        // the tips text tries again.
        if (stubLayout == null) return;

        memberCountView = stubLayout.findViewById(R.id.fx_live_advocacy_dialog_member);
        View backView = stubLayout.findViewById(R.id.fx_live_advocacy_dialog_back);
        backView.setOnClickListener(this);

        // The pager uses the same pull-to-refresh layout for refresh and content, and attachView
        // binds its state views to the list panel.
        contributorPager = new ContributorPager(getActivity());
        contributorPager.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        contributorPager.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        contributorPager.getStateViewHelper().setEmptyText("暂时没数据");
        contributorPager.attachView(stubLayout);

        recyclerView = stubLayout.findViewById(R.id.fx_live_advocacy_dialog_recyclerview);
        // Two columns, scrolling vertically.
        FixGridLayoutManager layoutManager = new FixGridLayoutManager(getActivity(), 2, FixGridLayoutManager.VERTICAL, false);
        layoutManager.setDebugTag("UserFansContributopnDelegate");
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdvocacyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否到达底部
                if (null != layoutManager && adapter.getItemCount() > 1) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (totalItemCount > 1 && contributorPager.hasMore() && (lastVisiblePosition >= totalItemCount - 1)) {
                        contributorPager.loadMore(true);
                    }
                }
            }
        });

        // The first page is loaded as a refresh, so the adapter's items are replaced rather than
        // appended.
        contributorPager.refresh(true);

    }

    //展示倡导者列表
    private void showMemberList() {
        // Only the first call builds the list. Later calls just make it visible again, because the
        // back button hides it with INVISIBLE.
        if (stubLayout == null) {
            initMemberList();
        } else {
            stubLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startCountdown(int time) {
        countdownTimer = new FaCountDownTimer(time * 1000, time) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 10,500 ms left shows 10, and ticks with under a
                // second left keep the previous label until onFinish.
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds > 0) {
                    sureButton.setText(String.format("我已阅读并坚持遵守绿色直播(%d)", seconds));
                }
            }

            @Override
            public void onFinish() {
                // Restores the plain label, unlocks the button and lets the dialog be cancelled,
                // if the dialog exists.
                sureButton.setText("我已阅读并坚持遵守绿色直播");
                sureButton.setEnabled(true);
                sureButton.setAlpha(1.0f);
                if (greenLawDialog != null) {
                    greenLawDialog.setCancelable(true);
                    greenLawDialog.setCanceledOnTouchOutside(true);
                }
            }
        };
        countdownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the three views registered in initViews and initMemberList.
        switch (view.getId()) {
            //绿色直播同意声明
            case R.id.fx_live_advocacy_dialog_sure:
                // The dialog is dismissed before the video request, and it appears again only if
                // showGreenLawDialog runs again.
                dismissDialog();
                //请求视频
                requestAdvocacyVideo();
                break;
            case R.id.fx_live_advocacy_dialog_tips:
                showMemberList();
                // INVISIBLE rather than GONE keeps the info panel's space reserved in the layout
                // while the list shows.
                infoLayout.setVisibility(View.INVISIBLE);
                break;
            //返回上个界面
            case R.id.fx_live_advocacy_dialog_back:
                infoLayout.setVisibility(View.VISIBLE);
                // stubLayout is non-null here, because the back view exists only inside it.
                stubLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog and cancelling the timer stop onTick and onFinish from updating
        // views after destroy.
        if (greenLawDialog != null && greenLawDialog.isShowing()) {
            greenLawDialog.dismiss();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        dismissLoadingDialog();
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(context, resId)
                    .setCancelable(true).setCanceledOnTouchOutside(true).build();
        }
        // Skipped when the host is invalid or the dialog is already showing, so overlapping
        // requests share one loading dialog.
        if (!isHostInvalid() && !loadingDialog.isShowing()) {
            if (loadingDialog instanceof LoadingProgressDialog) {
                ((LoadingProgressDialog) loadingDialog).setMessageId(resId);
            }
            loadingDialog.show();
        }
    }

    /**
     * 取消加载对话框
     */
    private void dismissLoadingDialog() {
        // When the host is invalid, dismissal is skipped entirely.
        if (isHostInvalid()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //展示倡导成员总数
    private void showMemberCount(int count) {
        // memberCountView stays null until initMemberList runs, so counts that arrive earlier are
        // dropped.
        if (isHostInvalid() || memberCountView == null)
            return;

        String num = String.valueOf(count);
        // For count 120, the text is "120人" and the span from 0 to 3 colors only the digits.
        String tips = String.format("%s人", num);
        SpannableString st = new SpannableString(tips);
        st.setSpan(new ForegroundColorSpan(Color.parseColor("#00ddbb")),
                0,
                num.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        memberCountView.setText(st);
    }

    /**
     * 请求倡议视频
     */
    private void requestAdvocacyVideo() {
        showLoadingDialog(334327773);
        RequestProtocol.ResponseCallback<String> callback = new RequestProtocol.ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                try {
                    JSONObject root = new JSONObject(data);
                    // needShowVideo 1 with a non-empty URL starts AdvocacyVideoActivity, passing
                    // the URL as VIDEO_URL and returning its result to the host activity with
                    // request code 1.
                    int videoArrive = root.optInt("needShowVideo", 0);
                    String videoUrl = root.optString("videoUrl");

                    if (videoArrive == 1) {
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Intent intent = new Intent(getActivity(), AdvocacyVideoActivity.class);
                            intent.putExtra("VIDEO_URL", videoUrl);
                            getActivity().startActivityForResult(intent, 1);
                        } else {
                            showToast(BaseActivityPresenter.getErrorMessage(12201));
                        }
                    } else {
                        // When no video is needed, the error toast is shown and the agree request
                        // is still sent.
                        showToast(BaseActivityPresenter.getErrorMessage(12201));
                        requestExitAdvocacy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(BaseActivityPresenter.getErrorMessage(12201));
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoadingDialog();
                showToast(BaseActivityPresenter.getErrorMessage(12201));
            }
        };

        callback.setCallbackOnUiThread(true);
        new AdvocacyVideoProtocol(getActivity()).request(callback);
    }

    public void requestExitAdvocacy() {
        // The callback overrides nothing, so the agree response is not acted on here.
        RequestProtocol.ResponseCallback<String> callback = new RequestProtocol.ResponseCallback<String>() {
        };
        callback.setCallbackOnUiThread(true);
        new AdvocacyAgreeProtocol(getActivity()).request(callback);
    }

    /**
     * 联名主播列表分页加载类
     */
    public class ContributorPager extends PagingDelegate {

        /**
         * Overwritten by each page response. Until the first response it is 0, so hasMore stays
         * false.
         */
        private int totalPage;

        public ContributorPager(Activity context) {
            // Pages hold 20 items.
            super(context, 20);
        }

        @Override
        public boolean hasMore() {
            return getCurrentPage() < totalPage;
        }

        @Override
        protected boolean isListEmpty() {
            // The pager is created before the adapter in initMemberList, so the list counts as
            // empty until the adapter exists.
            if (adapter == null) {
                return true;
            }
            return adapter.isEmpty();
        }

        @Override
        protected void loadPage(PagingRequest request) {
            RequestProtocol.ResponseCallback<String> callback = new RequestProtocol.ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        // Null data makes a refresh report failure, but a load-more returns
                        // without reporting either success or failure.
                        if (data == null && request.isRefresh()) {
                            onLoadFail(false, 0, null);
                            return;
                        } else if (data == null) {
                            return;
                        }

                        JSONObject root = new JSONObject(data);
                        totalPage = root.optInt("totalPage", 0);
                        int allStarCount = root.optInt("allStarCount", 0);
                        ArrayList<String> list = new ArrayList<>();
                        JSONArray contentList = root.optJSONArray("list");
                        // A missing or empty list leaves the adapter unchanged, even on refresh,
                        // while onLoadSuccess still reports 0 items.
                        if (contentList != null && contentList.length() > 0) {
                            int size = contentList.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject item = contentList.getJSONObject(i);
                                list.add(item.optString("nickName"));
                            }
                            if (request.isRefresh()) {
                                //初始化数据
                                adapter.setItems(list);
                            } else {
                                adapter.appendItems(list);
                            }
                        }

                        // The member count is refreshed from every successful page.
                        showMemberCount(allStarCount);
                        onLoadSuccess(list.size(), false, System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadFail(false, 0, null);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // A failed page resets the shown count to 0 before the failure is reported.
                    showMemberCount(0);
                    onLoadFail(false, errorCode, msg);
                }
            };

            callback.setCallbackOnUiThread(true);
            new AdvocacyMemberProtocol(getActivity()).request(callback);
        }
    }

}
