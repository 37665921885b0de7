/*
 * Shows the interaction message list, with a RecyclerView taken from InteractMsgDelegate, filled
 * by InteractMsgAdapter, and a clear button in the title bar. The delegate does the loading and
 * clearing: refresh on create, onScrolledToEnd when the list reaches its bottom, loadMore from the
 * footer's more button, and clearMessages after the user confirms. The visible state changes only
 * through the adapter, its footer and a lazily built loading dialog, reached through the public
 * setters and the PageVisibilityListener callbacks. An item click opens the user's page and a long
 * click opens the dynamic detail, and each sends a statistics event whose type is chosen by
 * reportClick.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.album.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.modul.dynamics.adapter.InteractMsgAdapter;
import com.zaltatro.fanxing.modul.dynamics.delegate.InteractMsgDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicMessageListRequest;

import java.util.List;

@PageInfoAnnotation(id = 414759265)
public class InteractMsgActivity extends BaseUIActivity implements DynamicMessageListRequest.PageVisibilityListener {
    private InteractMsgAdapter adapter;
    private InteractMsgDelegate delegate;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_interact_msg_activity);
        setTitleBarVisible(true);
        setTitle("互动消息");
        initClearButton();
        this.delegate = new InteractMsgDelegate(this);
        RecyclerView recyclerView = this.delegate.getRecyclerView();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new FixLinearLayoutManager((Context) this, 1, false));
        this.adapter = new InteractMsgAdapter(recyclerView);
        // Method references are cast to the adapter's listener types: a click goes to
        // openUserSpace, a long click to openDynamicDetail.
        this.adapter.setItemClickListener((InteractMsgAdapter.ItemClickListener) this::openUserSpace);
        this.adapter.setItemLongClickListener((InteractMsgAdapter.ItemLongClickListener) this::openDynamicDetail);
        this.adapter.getFooter().setOnMoreClickListener(this::onMoreClick);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                InteractMsgActivity.this.delegate.onScrolledToEnd();
            }
        });
        // The first load starts only after this.adapter is set, because setMessages, refreshList
        // and the footer methods dereference it without a null check.
        this.delegate.refresh();
    }

    public void initClearButton() {
        TextView clearBtn = new TextView(this);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp. The right padding of 30 is in
        // pixels.
        clearBtn.setTextSize(2, 16.0f);
        clearBtn.setTextColor(getResources().getColor(R.color.fa_c_666666));
        clearBtn.setPadding(0, 0, 30, 0);
        clearBtn.setText("清空");
        clearBtn.setOnClickListener(this::onClearClick);
        setTopRightView(clearBtn);
    }

    private void onClearClick(View view) {
        // When the user is not logged in, the tap does nothing and no dialog appears.
        if (LoginHelper.isLoggedIn()) {
            confirmClear();
        }
    }

    private void onMoreClick(View view) {
        // The footer shows its loading state before the request starts; onActivate switches it off
        // again.
        this.adapter.getFooter().setLoading(true);
        this.delegate.loadMore();
        Statistics.onEvent((Context) getActivity(), "fx_dynamics_interactive_massages_list_click", "more_masseges");
    }

    @Override
    public void onDeactivate() {
        // onActivate hides the footer again with View.GONE.
        this.adapter.getFooter().setVisibility(View.VISIBLE);
    }

    public void setCommentText(String text) {
        this.adapter.getFooter().setText(text);
    }

    @Override
    public void onActivate() {
        this.adapter.getFooter().setLoading(false);
        this.adapter.getFooter().setVisibility(View.GONE);
    }

    public void refreshList() {
        this.adapter.refresh();
    }

    public void setMessages(List<InteractMsgAdapter.DynamicsMessageItem> messageList) {
        this.adapter.setItems(messageList);
    }

    public boolean hasMessages() {
        // adapter exists only after onCreate, so a call before then returns false instead of
        // failing.
        return this.adapter != null && this.adapter.hasItems();
    }

    public void openUserSpace(long userId, boolean isLike, boolean isAt) {
        reportClick(isLike, isAt, "selfinfo");
        LoginNavigator.showUserInfoWithOptions(this, userId, 2, false, false);
    }

    public void openDynamicDetail(String album, long photoId, boolean isLike, boolean isAt, DynamicsCommentListEntity.DynamicsCommentEntity commentsInfo) {
        // The like flag is passed on as 1 or 0.
        DynamicDetailActivity.start(this, album, photoId, isLike ? 1 : 0, commentsInfo);
        reportClick(isLike, isAt, "dynamics_detail");
    }

    /**
     * isAt takes precedence over isLike. For example, isAt=true with isLike=true gives "at",
     * isLike=true alone gives "like#thumb_up", and both false gives "comment".
     */
    private void reportClick(boolean isLike, boolean isAt, String action) {
        String type = "comment";
        if (isAt) {
            type = "at";
        } else if (isLike) {
            type = "like#thumb_up";
        }
        Statistics.onEvent((Context) getActivity(), "fx_dynamics_interactive_massages_list_click", action, type);
    }

    public void showClearDialog() {
        // Built once and reused afterwards. The back key can cancel it, but a touch outside
        // cannot.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(this, 0).setCancelable(true).setCanceledOnTouchOutside(false).create();
        }
        // The check keeps a second show call from stacking on a dialog that is already visible.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    public void hideClearDialog() {
        // Does nothing if showClearDialog never ran, because the dialog is only created there.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public void confirmClear() {
        // The dialog has no title. The false and true flags are passed through to DialogUtils
        // unchanged.
        DialogUtils.showConfirmDialog((Context) getActivity(), (CharSequence) null, "确定清空全部互动消息吗？", "清空", "取消", false, true, (ConfirmDialogs.DialogClickListener) new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                // The loading dialog goes up before clearMessages starts, and it stays until
                // hideClearDialog dismisses it.
                InteractMsgActivity.this.showClearDialog();
                InteractMsgActivity.this.delegate.clearMessages();
                Statistics.onEvent((Context) InteractMsgActivity.this.getActivity(), "fx_dynamics_interactive_massages_list_click", "clear_out");
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
