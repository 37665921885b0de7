/*
 * Binds the publish screen for a recorded short video: it finds the widgets, routes their clicks
 * and checkbox changes to a PublishContract.Presenter, and renders what the presenter pushes back
 * (cover, topic, description, participants, draft button). The presenter must be injected with
 * setPresenter before initViews, because the listeners and the final start call use it, and
 * initViews closes the page when the presenter has no RecordSession. Publishing has two routes.
 * submitPublish passes the description to presenter.publish behind a processing dialog the user
 * cannot cancel. doPublish starts the UploadManager upload on an IO thread behind a dismissable
 * dialog whose dismissal unsubscribes, then finishes the activity on the main thread.
 */
package com.zaltatro.shortvideoapp.module.preupload.publish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.shortvideo.common.utils.DrawableUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideo.utils.FrescoLoader;
import com.zaltatro.shortvideo.utils.ShortVideoEvents;
import com.zaltatro.shortvideoapp.common.subscriber.ResultSubscriber;
import com.zaltatro.shortvideoapp.coremodule.aboutme.entity.SVMineFansFollowListEntity;
import com.zaltatro.fanxing.shortvideo.multishow.entity.SVMultiShowVideoEntity;
import com.zaltatro.shortvideoapp.module.preupload.PublishFragment;
import com.zaltatro.shortvideoapp.module.preupload.contract.PublishContract;
import com.zaltatro.shortvideoapp.widget.ParticipantSpan;
import com.zaltatro.shortvideoapp.widget.SVFrescoImageView;
import com.zaltatro.shortvideoapp.widget.SvRoundRectRatioRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view half of the publish contract; attachView, getActivity and the activity field
 * used below come from the base class.
 */
public class PublishView extends BaseActivityPresenter implements View.OnClickListener, PublishContract.View {
    /**
     * Owning fragment, whose activity is handed to the base class at construction.
     */
    private final PublishFragment fragment;
    /**
     * Set through setPresenter. The listeners and the start call in initViews read it without a
     * null check, so it must be set before initViews runs.
     */
    private PublishContract.Presenter presenter;
    private EditText descEdit;
    private TextView descCount;
    private TextView confirmBtn;
    private TextView confirmBtnSecond;
    private View draftBtn;
    private TextView topicText;
    private CheckBox saveCheckBox;
    private TextView atUserText;
    private TextView partnerText;
    private TextView multiShowText;
    private SVFrescoImageView coverImage;
    private View coverLayout;
    private CheckBox syncKgCheckBox;
    private TextView coverTipsText;
    private View songLayout;
    private TextView songText;
    private View yesSongBtn;
    private View noSongBtn;

    /**
     * fragment.getActivity() is read at construction, so the fragment must already be attached to
     * an activity when this view is created.
     */
    public PublishView(PublishFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void initViews(View rootView) {
        attachView(rootView);

        songLayout = rootView.findViewById(R.id.rl_song);
        songText = (TextView) rootView.findViewById(R.id.tv_song);
        yesSongBtn = rootView.findViewById(R.id.tv_song_yes);
        noSongBtn = rootView.findViewById(R.id.tv_song_no);
        yesSongBtn.setOnClickListener(this);
        noSongBtn.setOnClickListener(this);

        descEdit = (EditText) rootView.findViewById(R.id.fx_sv_publish_desc_edit_text);
        descCount = (TextView) rootView.findViewById(R.id.fx_sv_publish_desc_count_tv);
        confirmBtn = (TextView) rootView.findViewById(R.id.fx_sv_publish_confirm_btn);
        confirmBtnSecond = (TextView) rootView.findViewById(R.id.fx_sv_publish_confirm_btn2);
        draftBtn = rootView.findViewById(R.id.fx_sv_publish_draft_btn);
        topicText = (TextView) rootView.findViewById(R.id.fx_sv_publish_topic);
        saveCheckBox = (CheckBox) rootView.findViewById(R.id.fx_sv_publish_save_cb);
        atUserText = (TextView) rootView.findViewById(R.id.dk_sv_publish_atuser_tv);
        partnerText = (TextView) rootView.findViewById(R.id.dk_sv_publish_partner_tv);
        multiShowText = (TextView) rootView.findViewById(R.id.dk_sv_publish_multi_show_tv);
        coverImage = (SVFrescoImageView) rootView.findViewById(R.id.dk_sv_cover_photo_iv);
        coverLayout = rootView.findViewById(R.id.dk_sv_cover_layout);
        syncKgCheckBox = (CheckBox) rootView.findViewById(R.id.sv_sync_kg_cb);
        coverTipsText = (TextView) rootView.findViewById(R.id.fx_sv_cover_tips_tv);

        atUserText.setOnClickListener(this);
        atUserText.setVisibility(View.GONE);
        confirmBtn.setOnClickListener(this);
        confirmBtnSecond.setOnClickListener(this);
        draftBtn.setOnClickListener(this);
        topicText.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        multiShowText.setOnClickListener(this);

        // These listeners are registered before the session state is applied below, so the
        // setChecked calls there also reach the presenter whenever they change a box's state.
        syncKgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.setSyncKg(isChecked);
            }
        });
        saveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.setSaveLocal(isChecked);
            }
        });

        // With a presenter, the record session decides the initial state: local save starts on,
        // sync mirrors session.mSyncKg, and the costar icon mirrors isAllowCostar. A null session
        // closes the activity and returns early, so the editor, cover and start steps below never
        // run.
        if (presenter != null) {
            RecordSession session = presenter.getRecordSession();
            if (session != null) {
                saveCheckBox.setChecked(true);
                // setChecked fires the listener only when the checked state actually changes, so
                // this explicit call makes sure the presenter records local saving even if the box
                // was already checked.
                presenter.setSaveLocal(true);
                syncKgCheckBox.setChecked(session.mSyncKg);
                updateCostarIcon(session.isAllowCostar());
            } else {
                closePage();
                return;
            }
        }

        // Treats IME_ACTION_NONE or a hardware Enter key as done: the keyboard is hidden and the
        // event consumed. Other actions return false and fall through to default handling.
        descEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    DensityUtils.hideKeyboard(getContext(), descEdit);
                    return true;
                }
                return false;
            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit. Once the text is 30 characters or longer, the length toast
            // appears on each further change. The full text is then pushed to the presenter, and
            // the counter shows the current length; for example, typing the 12th character shows
            // 12.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 30) {
                    FxToast.show(getContext(), getContext().getString(R.string.fx_sv_unsupported_title_len), 0, 1);
                }
                presenter.onDescChanged(descEdit.getText().toString());
                descCount.setText(String.valueOf(s.length()));
            }
        });
        // The cover container is looked up again as its concrete layout type to give it a 94dp by
        // 130dp ratio. This local shadows the coverLayout field, hence this.coverLayout two lines
        // below.
        SvRoundRectRatioRelativeLayout coverLayout = (SvRoundRectRatioRelativeLayout) rootView.findViewById(R.id.dk_sv_cover_layout);
        coverLayout.setRatio(DensityUtils.dp2px(getContext(), 94f), DensityUtils.dp2px(getContext(), 130f));
        bindDrawables();
        // start runs after all views and listeners exist, because the presenter may call straight
        // back into showCover, showTopic, setDesc and the other view methods.
        presenter.start();
        // Hides the cover when it is disabled; a later showCover with a non-null uri makes it
        // visible again.
        if (!presenter.isCoverEnabled()) {
            this.coverLayout.setVisibility(View.GONE);
        }
        // The keyboard opens 300 ms after setup rather than during it, once the edit text has been
        // attached and laid out.
        descEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showKeyboard(activity, descEdit);
            }
        }, 300L);
        // A tap on the root view that no child consumes dismisses the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DensityUtils.hideKeyboard(getActivity(), descEdit);
            }
        });
    }

    /**
     * setCompoundDrawables uses each drawable's current bounds, so every drawable gets explicit
     * ones. The icons use their intrinsic size, while the arrow is tinted to the secondary text
     * colour and fixed at 6dp by 11dp. The same arrow instance is shared by the topic row and the
     * at-user row.
     */
    private void bindDrawables() {
        int primaryTextColor = ContextCompat.getColor(getContext(), R.color.skin_primary_text);
        int secondaryTextColor = ContextCompat.getColor(getContext(), R.color.skin_secondary_text);
        Drawable arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dk_group_arrow_right);
        Drawable topicDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sv_pub_huati);
        topicDrawable.setBounds(0, 0, topicDrawable.getIntrinsicWidth(), topicDrawable.getIntrinsicHeight());
        Drawable atUserDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sv_pub_at_user);
        atUserDrawable.setBounds(0, 0, atUserDrawable.getIntrinsicWidth(), atUserDrawable.getIntrinsicHeight());
        arrowDrawable = DrawableUtils.tint(arrowDrawable, secondaryTextColor, PorterDuff.Mode.SRC_IN);
        arrowDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 6f), DensityUtils.dp2px(getContext(), 11f));

        topicText.setCompoundDrawables(topicDrawable, null, arrowDrawable, null);
        atUserText.setCompoundDrawables(atUserDrawable, null, arrowDrawable, null);
    }

    @Override
    public void showCover(Uri uri) {
        // A null uri leaves the current cover and its visibility untouched.
        if (uri == null) {
            return;
        }
        // Forces the cover visible, which overrides the hidden state initViews sets when the cover
        // is disabled.
        if (coverLayout.getVisibility() != View.VISIBLE) {
            coverLayout.setVisibility(View.VISIBLE);
        }
        FrescoLoader.with(coverImage).load(uri).placeholder(R.color.dk_skin_cover).show();
    }

    @Override
    public void showDraftButton() {
        draftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAtUser() {
        atUserText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cover tip is checked on every resume; showCoverTip itself limits it to a single
        // showing.
        showCoverTip();
    }

    public void publishVideo() {
        // Public entry to the upload route.
        doPublish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog so it is not left over a paused activity, then lets the
        // presenter react to the pause.
        dismissLoadingDialog();
        presenter.onPause();
    }

    private void dismissLoadingDialog() {
        // Clearing the field after dismissing makes repeated calls do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isActivityFinished() {
        // A missing activity counts as finished, so callers can check this before touching the UI.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void setPresenter(PublishContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the stored widgets; each branch maps one control to one
        // presenter action or session change.
        if (v == confirmBtn || v == confirmBtnSecond) {
            // submitPublish does its own validation; the press event below is logged with the
            // session whether or not the description was empty.
            submitPublish();

            // log
            ShortVideoEvents.onEventPressPublish(presenter.getRecordSession());
        } else if (v == atUserText) {
            presenter.selectAtUser();
        } else if (v == draftBtn) {
            presenter.saveDraft();
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_496_savedraft.getKey(),
                    "2");
        } else if (v == topicText) {
            presenter.selectTopic();
        } else if (v == coverLayout) {
            // Cover selection is ignored for a logged-out user. The statistics event carries the
            // user's id converted to a string.
            if (!LoginHelper.isLoggedIn()) {
                return;
            }
            presenter.selectCover();
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_4970_video_chooseCover.getKey(),
                    UserSession.getKugouId() + "");

        } else if (v == multiShowText) {
            // Toggles whether others may co-star, writing the new value into the session and
            // redrawing the switch icon. For example, an allowed session becomes disallowed and
            // shows the off switch.
            boolean b = presenter.getRecordSession().isAllowCostar();
            presenter.getRecordSession().setAllowCostar(!b);
            updateCostarIcon(!b);
        } else if (v == yesSongBtn) {
            // Both song answers mark the prompt as answered with setSongFlag(1) and hide it. They
            // differ only in ocr_flag, which is 1 for yes and 0 for no, and only yes shows a
            // confirmation toast.
            FxToast.show(getActivity(), "已为你关联此音乐");
            presenter.getRecordSession().ocr_flag = 1;
            presenter.getRecordSession().setSongFlag(1);
            songLayout.setVisibility(View.GONE);
        } else if (v == noSongBtn) {
            presenter.getRecordSession().ocr_flag = 0;
            presenter.getRecordSession().setSongFlag(1);
            songLayout.setVisibility(View.GONE);
        }
    }

    private void updateCostarIcon(boolean b) {
        // The left icon is fixed, and the right icon is the on or off switch background for b.
        // setCompoundDrawablesWithIntrinsicBounds sizes both itself, unlike the manual bounds in
        // bindDrawables.
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dk_pub_label_icon_hy_36x36);
        Drawable rightDrawable = ContextCompat.getDrawable(getContext(), b ? R.drawable.sv_switch_on_bg : R.drawable.sv_switch_off_bg);
        multiShowText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
    }

    /**
     * 释放处理中的对话框.
     */
    private void dismissProcessingDialog() {
        // Only dismisses a dialog that is showing; the instance is kept for reuse by
        // showProcessingDialog.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
    }

    /**
     * 显示处理中的对话框.
     */
    private void showProcessingDialog() {
        // Created once and then reused. Outside touches do not cancel it and the key listener
        // consumes back presses, so it stays up until the publish callback dismisses it.
        if (processingDialog == null) {
            processingDialog = DialogUtils.createLoadingDialog(getContext(), "处理中");
            processingDialog.setCanceledOnTouchOutside(false);
            processingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        if (!processingDialog.isShowing()) {
            processingDialog.show();
        }
    }

    /**
     * Kept separate from processingDialog because this one can be dismissed by the user, and its
     * dismissal cancels the upload subscription.
     */
    private Dialog unsubscribeDialog;

    /**
     * 显示处理中的对话框。同时可以取消订阅。
     */
    private void showUnsubscribeDialog() {
        if (unsubscribeDialog == null) {
            unsubscribeDialog = DialogUtils.createLoadingDialog(getContext(), "处理中");
            // Any dismissal, by the user or by dismissUnsubscribeDialog, unsubscribes whatever
            // subscription is currently held.
            unsubscribeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                }
            });
        }
        if (!unsubscribeDialog.isShowing()) {
            unsubscribeDialog.show();
        }
    }

    /**
     * 关闭可取消订阅的处理中对话框。
     */
    private void dismissUnsubscribeDialog() {
        if (unsubscribeDialog != null && unsubscribeDialog.isShowing()) {
            unsubscribeDialog.dismiss();
        }
    }

    /**
     * An empty description blocks publishing: a toast, focus and the keyboard prompt for input,
     * and the floating confirm button appears. Otherwise the keyboard and floating button are
     * hidden, and the processing dialog stays up until the presenter's callback.
     */
    private void submitPublish() {
        final String desc = descEdit.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            FxToast.show(getActivity(), getContext().getString(R.string.fx_sv_publish_title_empty));
            descEdit.requestFocus();
            DensityUtils.showKeyboard(getContext(), descEdit);
            confirmBtnSecond.setVisibility(View.VISIBLE);
        } else {
            DensityUtils.hideKeyboard(activity, descEdit);
            confirmBtnSecond.setVisibility(View.GONE);
            showProcessingDialog();
            presenter.publish(desc, new Action1<Boolean>() {
                @Override
                public void call(Boolean isOk) {
                    if (isOk) {
                        presenter.onPublishSuccess();
                    }
                    // The dialog closes on both outcomes; only a true result triggers
                    // onPublishSuccess.
                    dismissProcessingDialog();
                }
            });
        }
    }

    @Override
    public void showTopic(String topic) {
        // A null or empty topic shows the placeholder string instead.
        if (TextUtils.isEmpty(topic)) {
            topicText.setText(R.string.fx_sv_select_topic);
        } else {
            topicText.setText(topic);
        }
    }

    @Override
    public void setDesc(String desc) {
        // Setting the text fires the TextWatcher, so the counter and the presenter's description
        // update as well.
        descEdit.setText(desc);
    }

    @Override
    public void showParticipants(List<SVMultiShowVideoEntity> pipEntities) {
        // A null or empty list leaves the participant line as it was.
        if (pipEntities != null && !pipEntities.isEmpty()) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            List<Long> duplicativeKids = new ArrayList<>();
            // Builds "@name " for each distinct user id, in list order. A preview-mode entry
            // stands for the current user: it takes the session's id, plus the nickname from the
            // user info, or the session nickname when no user info is held.
            for (SVMultiShowVideoEntity entity : pipEntities) {
                long singer = entity.kugou_id;
                String name = entity.nick_name;
                if (entity.isPreviewMode()) {
                    singer = UserSession.getKugouId();
                    UserEntity userInfo = UserSession.getUserInfo();
                    if (userInfo != null) {
                        name = userInfo.getNickName();
                    } else {
                        name = UserSession.getNickName();
                    }
                }
                // Duplicate ids are skipped, so two entries for the same user produce a single
                // mention.
                if (!duplicativeKids.contains(singer)) {
                    duplicativeKids.add(singer);
                    text.append("@").append(name).append(" ");
                }
            }
            // The prefix is three characters plus a space, so the range 3 to 4 is that space,
            // which is given the 15dp ParticipantSpan. Everything from index 4 on, the mentions,
            // is coloured. For example, with one mention "@ab " the text is 8 long and the colour
            // span covers 4 to 8.
            text.insert(0, "参演者 ");
            ParticipantSpan span = new ParticipantSpan(DensityUtils.dp2px(getContext(), 15f));
            text.setSpan(span, 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(0xFF886666), 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            partnerText.setText(text);
            partnerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closePage() {
        // Finishes the whole host activity, not just the fragment.
        getActivity().finish();
    }

    /**
     * Upload subscription created by doPublish. It is unsubscribed when the unsubscribe dialog is
     * dismissed and cleared once the upload call returns.
     */
    Subscription subscription;

    /**
     * 发布视频.
     */
    public void doPublish() {
        // The dialog is shown before subscribing, so dismissing it can cancel the work while the
        // upload is being started.
        showUnsubscribeDialog();
        // just("") only seeds the chain. observeOn moves the map onto an IO thread, where
        // startUpload runs, and the second observeOn brings the result back to the main thread for
        // the UI steps.
        subscription = rx.Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                UploadManager.getInstance().startUpload();
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Dismissing fires the unsubscribe listener while the field still holds this
                // subscription; the field is cleared a few lines later.
                dismissUnsubscribeDialog();
                if (presenter != null) {
                    presenter.onPublishFinished();
                }
                // Releases the loading dialog's window before the activity finishes.
                if (loadingDialog != null) {
                    DialogUtils.releaseWindow(loadingDialog.getWindow());
                }
                getActivity().finish();
                subscription = null;
                // ResultSubscriber's own handling runs last, after this view's cleanup.
                super.call(aBoolean);
            }
        });
    }

    @Override
    public void setFansList(List<SVMineFansFollowListEntity.SVMineFansFollowEntity> fansList) {
    }

    private Dialog loadingDialog;
    private Dialog processingDialog;

    public void onEventMainThread(UserEvent event) {
        // Any non-null user event, when a presenter is set, tells the presenter the user changed;
        // the event's content is not inspected.
        if (event != null && presenter != null) {
            presenter.onUserChanged();
        }
    }

    /**
     * 设置确认按钮是否可见.
     *
     * @param visible 是否可见.
     */
    public void setConfirmVisible(boolean visible) {
        // Affects only the floating second confirm button; the main confirm button is unchanged.
        confirmBtnSecond.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 调整确认按钮的位置.
     *
     * @param margin the margin value.
     */
    public void setConfirmMargin(int margin) {
        // The cast requires the button's parent to be a RelativeLayout. The right margin is fixed
        // at 10dp and the bottom margin is margin plus 30dp; for example, margin 200 px on a 2x
        // screen gives a bottom margin of 260 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmBtnSecond.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dp2px(getContext(), 10f),
                margin + DensityUtils.dp2px(getContext(), 30f));
        confirmBtnSecond.setLayoutParams(params);
    }

    private void showCoverTip() {
        // Runs only while the cover is visible. It returns when key_cover_tip_id is already true,
        // and otherwise stores true before showing the tip, so a later resume skips it.
        if (coverLayout != null && coverLayout.getVisibility() == View.VISIBLE) {
            Boolean isShow = SpUtils.get(getContext(), "key_cover_tip_id", false);
            if (isShow) {
                return;
            }
            SpUtils.put(getContext(), "key_cover_tip_id", true);
            // The tip is shown for three seconds and then hidden by a delayed post on the tip view
            // itself.
            if (coverTipsText != null && coverTipsText.getVisibility() != View.VISIBLE) {
                coverTipsText.setVisibility(View.VISIBLE);
                coverTipsText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverTipsText.setVisibility(View.GONE);
                    }
                }, 3 * 1000L);
            }
        }
    }
}
