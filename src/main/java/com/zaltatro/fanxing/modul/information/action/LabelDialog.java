/*
 * Shows a bottom-sheet dialog that lists another user's interest labels, highlighting the ones the
 * signed-in viewer shares and sorting them first. Callers open it with showLabels or
 * showOthersLabels. Each of these creates the dialog on first use, fills it through bindLabels and
 * reports a page-show event. updateLabels refills the dialog only while it is already on screen.
 * bindLabels first rebuilds commonLabelIds, which sortLabels and addLabelViews then read, so that
 * list must be refreshed before either runs. setArguments and setTargetUser supply the target used
 * for statistics and private chat, and onClick routes the edit, chat and close buttons.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicMsgHandler;
import com.zaltatro.allinone.watch.dynamic.helper.LabelSpanHelper;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.base.LoginHelper;
import com.zaltatro.fanxing.allinone.common.global.GlobalUser;
import com.zaltatro.fanxing.allinone.common.skin.SkinResourceManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.SpanUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.information.delegate.ILabelDialogDelegate;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.allinone.sdk.proxy.ImServiceProxy;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.modul.information.widget.LabelView;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LabelDialog extends BaseDialogDelegate implements View.OnClickListener, ILabelDialogDelegate {

    /**
     * Target id taken from the arguments bundle; showLabels and label clicks report statistics
     * with it only when it is positive.
     */
    public long targetKugouId;
    private TextView titleView;
    private ImageView backgroundView;
    private ImageView closeView;
    private View myLabelTipView;
    private TextView commonCountView;
    private ScrollView scrollView;
    private FlowLayout flowLayout;
    private View privacyTipView;
    private TextView emptyTipView;
    private TextView editLabelView;
    private TextView privateChatView;
    /**
     * Set through setTargetUser. While it is null, the private-chat button and the my-label tip
     * stay hidden, and label clicks fall back to targetKugouId.
     */
    private UserEntity targetUser;
    /**
     * Ids of labels both users share. It is rebuilt on every bind and stays empty when the viewer
     * is signed out or nothing is shared; it drives both sorting and highlighting.
     */
    private ArrayList<String> commonLabelIds = new ArrayList<>();

    private int targetRoomId;
    private int targetLiveStatus;
    private String targetNickName;
    private String targetUserLogo;
    /**
     * One builder reused for every label text, cleared before each use in setLabelText.
     */
    private SpannableStringBuilder labelTextBuilder = new SpannableStringBuilder();

    private DynamicMsgHandler msgHandler;

    public LabelDialog(Activity mActivity) {
        super(mActivity);
    }

    /**
     * The handler is kept only so the private-chat click can check its source type.
     */
    public LabelDialog(Activity mActivity,DynamicMsgHandler giftMsgHandler) {
        super(mActivity);
        this.msgHandler = giftMsgHandler;
    }

    public void setTargetUser(UserEntity targetUser) {
        this.targetUser = targetUser;
    }

    @Override
    public void setArguments(Bundle bundle) {
        targetKugouId = bundle.getLong("target_kugouid");
        targetRoomId = bundle.getInt("key_target_roomid");
        targetLiveStatus = bundle.getInt("key_target_live_status");
        targetNickName = bundle.getString("target_nickname");
        targetUserLogo = bundle.getString("target_userlogo");
    }


    /**
     * Labels come from explicit lists here, and the show event is tagged with source 2 and
     * targetKugouId. The dialog object is created once and reused on later calls.
     */
    @Override
    public void showLabels(String nickName, int gender, List<LabelEntity> common, List<LabelEntity> other, boolean isPrivacy) {
        if (dialog == null) {
            createDialog(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,
                    true, false);
        }
        bindLabels(nickName, gender, common, other, isPrivacy);
        dialog.show();
        if (targetKugouId > 0) {
            StatisticsReporter.onEvent(getContext(), "fx_tags_pg_show",
                    String.valueOf(2), String.valueOf(targetKugouId));
        }

    }

    public void showLabelEntity(String nickName, int gender, OthersLabelEntity entity) {
        showOthersLabels(nickName, gender, entity);
    }

    /**
     * A null entity is ignored and no dialog is created. The privacy flag is true only when
     * hasSelected equals 1, and the show event is tagged with source 1 and the target user's id.
     */
    public void showOthersLabels(String nickName, int gender, OthersLabelEntity entity) {
        if (entity == null) {
            return;
        }

        if (dialog == null) {
            createDialog(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,
                    true, false);
        }
        bindLabels(nickName, gender, entity.commonLabels, entity.otherLabels, entity.hasSelected == 1);
        dialog.show();
        if (targetUser != null) {
            StatisticsReporter.onEvent(getContext(), "fx_tags_pg_show",
                    String.valueOf(1), String.valueOf(targetUser.getKugouId()));
        }
    }

    /**
     * Refreshes the content in place and never creates or shows the dialog, so a call before the
     * first show or after dismissal does nothing.
     */
    @Override
    public void updateLabels(String nickName, int gender, OthersLabelEntity entity) {
        if (entity == null) {
            return;
        }
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        bindLabels(nickName, gender, entity.commonLabels, entity.otherLabels, entity.hasSelected == 1);
    }

    private void bindLabels(String nickName, int gender, List<LabelEntity> common, List<LabelEntity> other, boolean isPrivacy) {
        // Skips binding when the views were never created or the host is closing, so view fields
        // are not touched after teardown.
        if (rootView == null || isActivityFinishing()) {
            return;
        }

        // Uses the skin's background when the skin provides one, and the bundled default drawable
        // otherwise.
        Drawable drawable = SkinResourceManager.getInstance(getContext()).getDrawable("fx_label_diaolog_bg");
        if (drawable != null) {
            backgroundView.setImageDrawable(drawable);
        } else {
            backgroundView.setImageResource(R.drawable.fx_label_dialog_bg_default);
        }
        titleView.setText(String.format("%s的兴趣标签", nickName));
        // Gender 1 and 2 pick distinct pronouns; any other value, including 0, falls back to "Ta".
        String tips = gender == 1 ? "他" : (gender == 2 ? "她" : "Ta");
        emptyTipView.setText(String.format("你还没有标签，快去发掘和%s的共同点吧~", tips));
        // The privacy tip is hidden only when the label owner has made a selection and the viewer
        // is signed in; every other combination shows it.
        privacyTipView.setVisibility(isPrivacy && GlobalUser.isLogin() ? View.GONE : View.VISIBLE);
        // Cleared before refilling so that labels shared in a previous bind do not stay
        // highlighted.
        commonLabelIds.clear();
        if (common != null && !common.isEmpty() && GlobalUser.isLogin()) {
            commonCountView.setVisibility(View.VISIBLE);
            commonCountView.setText(SpanUtils.builder("你们有")
                    .setForegroundColor(Color.parseColor("#99000000"))
                    .append(String.valueOf(common.size())).setForegroundColor(getResources().getColor(R.color.fx_label_highlight))
                    .append("个共同的兴趣标签").setForegroundColor(Color.parseColor("#99000000")).create());

            for (LabelEntity e : common) {
                commonLabelIds.add(e.labelId);
            }
        } else {
            commonCountView.setVisibility(View.GONE);
        }

        if (other != null && !other.isEmpty()) {
            // Sorting needs commonLabelIds filled above; sortLabels reorders the caller's list in
            // place.
            sortLabels(other);
            addLabelViews(other);
            // A rebind may reuse a view that was already scrolled, so it is returned to the top.
            scrollView.scrollTo(0, 0);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        // The chat button appears only for a known target who is not the signed-in user. The
        // my-label tip also needs the privacy flag and a signed-in viewer.
        boolean isVisable = (targetUser != null && targetUser.getKugouId() != GlobalUser.getKugouId());
        privateChatView.setVisibility(isVisable ? View.VISIBLE : View.GONE);
        myLabelTipView.setVisibility(!isVisable||!isPrivacy|| !GlobalUser.isLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives each shared label a descending order value, starting at the list size and following
     * list order, then sorts by order from high to low. Other labels keep whatever order value
     * they already hold. For five labels where the second and fourth are shared, those two get 5
     * and 4 and go ahead of any label with a lower order. Collections.sort is stable, so labels
     * with equal order keep their relative positions.
     */
    private void sortLabels(List<LabelEntity> other) {
        int order = other.size();
        for (LabelEntity e : other) {
            if (commonLabelIds.contains(e.labelId)) {
                e.order = order;
                order--;
            }
        }

        //共同标签的order较大，按order从大到小排在前面
        Collections.sort(other, new Comparator<LabelEntity>() {
            @Override
            public int compare(LabelEntity o1, LabelEntity o2) {
                return intCompare(o2.order, o1.order);
            }

            int intCompare(int x, int y) {
                return (x < y) ? -1 : ((x == y) ? 0 : 1);
            }
        });
    }

    /**
     * Rebuilds the flow layout from scratch on each call, one LabelView per label. Each view is
     * 36dp tall with a 15dp left margin and a 10dp bottom margin. A null list or a missing layout
     * leaves the layout untouched.
     */
    public void addLabelViews(List<LabelEntity> other) {
        if (other == null || flowLayout == null) {
            return;
        }

        flowLayout.removeAllViews();

        for (LabelEntity entity : other) {
            LabelView child = new LabelView(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dip2px(getContext(), 36f));
            params.setMargins(DisplayUtils.dip2px(getContext(), 15f), 0, 0, DisplayUtils.dip2px(getContext(), 10f));

            child.setLayoutParams(params);

            child.setEditMode(false);
            setLabelText(child, entity.labelName);
            if (commonLabelIds != null && commonLabelIds.size() > 0) {
                //对方选中，visitor已登录
                child.setHighlight(GlobalUser.isLogin() && commonLabelIds.contains(entity.labelId));
            } else {
                child.setHighlight(false);
            }
            // Each click reports a statistics event, preferring the target user's id and otherwise
            // using targetKugouId when it is positive; with neither, nothing is reported.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (targetUser != null) {
                        StatisticsReporter.onEvent(view.getContext(), "fx_tags_tags_click",
                                String.valueOf(targetUser.getKugouId()));
                    } else if (targetKugouId > 0) {
                        StatisticsReporter.onEvent(view.getContext(), "fx_tags_tags_click",
                                String.valueOf(targetKugouId));
                    }
                }
            });
            flowLayout.addView(child);
        }
    }

    private void setLabelText(LabelView view, String labelName) {
        if (view == null) {
            return;
        }
        // The shared builder is emptied first; otherwise the text of earlier labels would precede
        // this one.
        labelTextBuilder.clear();
        SpannableString gradeString = LabelSpanHelper.buildLabelSpan(view.getContext(), true, view.getTextColor(), labelName);
        labelTextBuilder.append(gradeString);
        view.setLabelContent(labelTextBuilder);
    }

    @Override
    protected View createContentView() {
        // Inflates the layout and caches its views; the view fields are assigned only here, so
        // they stay null until this runs.
        View contentView = View.inflate(getContext(), R.layout.fx_label_dialog, null);
        backgroundView = contentView.findViewById(R.id.fx_label_bg);
        myLabelTipView = contentView.findViewById(R.id.fx_label_my_tip);
        titleView = contentView.findViewById(R.id.fx_label_title);
        closeView = contentView.findViewById(R.id.fx_label_close);
        commonCountView = contentView.findViewById(R.id.fx_label_common_count);
        flowLayout = contentView.findViewById(R.id.fx_label_flow_layout);
        flowLayout.setMaxLines(Integer.MAX_VALUE);
        scrollView = contentView.findViewById(R.id.fx_label_scroll_view);
        privacyTipView = contentView.findViewById(R.id.fx_label_privacy_tip);
        editLabelView = contentView.findViewById(R.id.fx_label_edit);
        emptyTipView = contentView.findViewById(R.id.fx_label_empty_tip);
        privateChatView = contentView.findViewById(R.id.fx_label_private_chat);

        editLabelView.setOnClickListener(this);
        privateChatView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both edit and private chat send a signed-out viewer to login first.
        if (v.getId() == R.id.fx_label_edit) {
            if (!GlobalUser.isLogin()) {
                LoginHelper.startLogin(getContext());
            } else {
                Bundle b=new Bundle();
                b.putInt("JUMP_SOURCE", 2);
                FARouterManager.getInstance().startActivity(v.getContext(), 542761547, b);
            }
        } else if (v.getId() == R.id.fx_label_private_chat) {
            if (!GlobalUser.isLogin()) {
                LoginHelper.startLogin((Context) hostActivity);
            } else {
                // Source type 1 finishes the host activity instead of opening a chat. Otherwise a
                // chat opens only when a target user is known, and in either case a signed-in
                // click dismisses the dialog.
                if (msgHandler != null && msgHandler.getSourceType() == 1) {
                    getHostActivity().finish();
                } else if (targetUser != null) {
                    ImServiceProxy.getInstance().jumpPrivateChat(getContext(), 3, targetUser.getKugouId(), targetUser.getNickName(), targetUser.getUserLogo(), targetUser.getRoomId(), targetUser.getStatus(), 0);
                }
                dismiss();
            }
        } else if (v.getId() == R.id.fx_label_close) {
            dismiss();
        }
    }

}
