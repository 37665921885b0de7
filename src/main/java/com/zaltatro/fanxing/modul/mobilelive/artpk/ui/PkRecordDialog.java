/*
 * Shows a popup with the result of a talent PK and the player's rank, built from network data.
 * showPkRecord requests the rank list for the given id. A win then triggers a second request for
 * the current win streak, while a loss or tie goes straight to showDialog. showDialog inflates and
 * creates the dialog once, then binds the level badge, stars, nickname line, outcome label and
 * streak into the cached views. A failed rank request shows nothing, and a failed streak request
 * falls back to the streak carried in the rank item.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.FxRatingBar;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.artpk.entity.PkRankListEntity;
import com.zaltatro.fanxing.modul.mobilelive.artpk.protocol.PkRankListProtocol;
import com.zaltatro.fanxing.modul.mobilelive.artpk.protocol.PkWinsProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 才艺PK结果弹窗
 */
public class PkRecordDialog extends BaseViewerDialogDelegate {

    private Dialog dialog;
    private View rootView;
    private TextView winStreakText;
    private TextView rankDetailText;
    private FxRatingBar ratingBar;
    private ImageView levelImage;
    private TextView levelNameText;
    private TextView nicknameWinText;

    public PkRecordDialog(Activity activity, ViewerDialogParams viewerParams) {
        super(activity, viewerParams);
    }

    @Override
    protected View getContentView() {
        // Stays null until initDialog has inflated the layout on the first showDialog call.
        return rootView;
    }

    @Override
    protected boolean isDialogEnabled() {
        return true;
    }

    /**
     * @param isWin      是否胜利
     * @param myKugouId  查询排名用的酷狗ID
     * @param isTie      是否平局
     */
    public void showPkRecord(final boolean isWin, final long myKugouId, final boolean isTie) {
        // Nothing appears until the rank request succeeds with a non-null current entry.
        loadRankList(isWin, myKugouId, isTie);
    }

    private void loadRankList(final boolean isWin, final long myKugouId, final boolean isTie) {
        PkRankListProtocol rankListProxy = new PkRankListProtocol(activity);
        rankListProxy.requestRankList(myKugouId, new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse _response) {
                // The protocol's response is cast to PkRankListEntity here, so any other
                // BaseResponse type would throw a ClassCastException.
                handleRankList((PkRankListEntity) _response);
            }

            public void handleRankList(PkRankListEntity rankList) {
                if (rankList != null && rankList.cur != null) {
                    // Only wins fetch a fresh streak; losses and ties pass 0, which bindRecord
                    // treats as "hide the streak row".
                    if (isWin) {
                        loadWinStreak(isWin, rankList.cur, isTie);
                    } else {
                        showDialog(isWin, rankList.cur, 0, isTie);
                    }
                }
            }

            // Both failure callbacks are empty, so a failed rank lookup leaves no dialog on
            // screen.
            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }

            @Override
            public void onNetworkError() {


            }
        });
    }

    private void loadWinStreak(final boolean isWin, final PkRankListEntity.RankItem rankItem, final boolean isTie) {
        // A null item sends no request and shows no dialog; the only caller has already checked
        // that cur is non-null.
        if (rankItem != null) {
            PkWinsProtocol winsProxy = new PkWinsProtocol(activity);
            winsProxy.requestWins(rankItem.kugouId, rankItem.roomId,
                    new RequestCallback2() {
                        @Override
                        public void onSuccess(String _response) {
                            try {
                                JSONObject object = new JSONObject(_response);
                                // A missing or non-numeric "wins" yields the -1 default, which
                                // fails the check below. For example {"wins":3} binds a streak of
                                // 3, while {} falls through to rankItem.winningStreak.
                                int wins = object.optInt("wins", -1);
                                if (wins >= 0) {
                                    showDialog(isWin, rankItem, wins, isTie);

                                    return;
                                }
                            } catch (JSONException e) {
                                // The catch does not return, so a malformed body also reaches the
                                // fallback call below.
                                e.printStackTrace();
                            }
                            // 取不到连胜数就用之前返回的数据
                            showDialog(isWin, rankItem, rankItem.winningStreak, isTie);
                        }

                        @Override
                        public void onNetworkError() {
                            // 请求失败就用之前返回的数据
                            showDialog(isWin, rankItem, rankItem.winningStreak, isTie);
                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            // 请求失败就用之前返回的数据
                            showDialog(isWin, rankItem, rankItem.winningStreak, isTie);
                        }
                    });
        }
    }

    private void showDialog(boolean isWin, PkRankListEntity.RankItem song, int winStreak, boolean isTie) {
        // Returns without showing anything when isHostInvalid() reports true or there is no rank
        // item to bind.
        if (isHostInvalid() || song == null) {
            return;
        }
        // The dialog and its views are built once and reused, so later calls rebind the same
        // views. initDialog runs before createDialog so that rootView, which getContentView
        // returns, is already inflated.
        if (dialog == null) {
            initDialog();

            // A fixed width of 275dp is converted to pixels for the current screen density.
            int width = DisplayUtils.dip2px(activity, 275.0F);
            dialog = createDialog(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        }
        // 绑定数据
        bindRecord(isWin, song, winStreak, isTie);
        // The show call is skipped when the dialog is already visible, so a second result just
        // updates the open dialog in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 绑定排名数据
     *
     * @param rank 当前排名信息
     */
    private void bindRecord(boolean isWin, PkRankListEntity.RankItem rank, int winStreak, boolean isTie) {
        // -1 marks an unmatched level. TextUtils.equals is null-safe, so a null or unknown levelId
        // sets no image and the badge from a previous bind stays.
        int levelResId = -1;
        if (TextUtils.equals("BRONZE", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_bronze;
        } else if (TextUtils.equals("SILVER", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_sliver;
        } else if (TextUtils.equals("GOLD", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_gold;
        } else if (TextUtils.equals("PLATINUM", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_platinum;
        } else if (TextUtils.equals("DIAMOND", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_diamond;
        } else if (TextUtils.equals("SHINE", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_shine;
        } else if (TextUtils.equals("KING", rank.levelId)) {
            levelResId = R.drawable.fx_pk_rank_level_king;
        }
        if (levelResId != -1) {
            levelImage.setImageResource(levelResId);
        }
        // Level name and level number are joined with a space, e.g. a name plus curLevel 3 gives
        // "<name> 3".
        levelNameText.setText(rank.levelName + " " + rank.curLevel);
        ratingBar.setRating(rank.curStars);

        SpannableStringBuilder tipSpan = new SpannableStringBuilder();
        // 昵称
        SpannableStringBuilder nameSpan = new SpannableStringBuilder(
                TextUtils.isEmpty(rank.nickName) ? " " : rank.nickName + " ");
        // The primary-text colour covers the whole name span, including its trailing space.
        nameSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.fa_skin_primary_text)),
                0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipSpan.append(nameSpan);
        // 明星等级图标
        if (UserSession.getUser() != null) {
            tipSpan.append(EmojiSpanHelper.getIconSpan(activity,
                    RankIconUtils.getStarLevelIcon(activity, UserSession.getUser().getStarLevel()), 14));
        }

        // 胜负
        tipSpan.append(" ");
        // isWin is checked first, so a win shows 胜利 even if isTie is also true. Only a non-win
        // uses isTie to choose between 平局 and 失败.
        tipSpan.append(isWin ? "胜利" : isTie ? "平局" : "失败");
        nicknameWinText.setText(tipSpan);
        // 连胜
        if (winStreak > 1) {
            winStreakText.setVisibility(View.VISIBLE);
            winStreakText.setText("连胜 x" + winStreak);
        } else {
            winStreakText.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        // Inflated without a parent; every view lookup below depends on these ids existing in
        // fx_pk_record_dialog_layout.
        rootView = View.inflate(activity, R.layout.fx_pk_record_dialog_layout, null);
        rankDetailText = (TextView) findView(rootView, R.id.fx_pk_record_rank_detail_tv);
        levelImage = (ImageView) findView(rootView, R.id.fx_rank_level_iv);
        levelNameText = (TextView) findView(rootView, R.id.fx_pk_rank_level_name_tv);
        ratingBar = (FxRatingBar) findView(rootView, R.id.fx_record_rank_rate);
        winStreakText = (TextView) findView(rootView, R.id.fx_pk_record_win_streak_tv);
        nicknameWinText = (TextView) findView(rootView, R.id.fx_pk_record_nickname_win_tv);
        rankDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A server-configured URL takes precedence, and the fixed page on the app's web
                // host is used only when the config is empty.
                String url = HttpConfigManager.getInstance()
                        .getConfig(ConfigKeys.PK_RANK_DETAIL_URL);
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getWebHost() + "/staticPub/rmobile/talentPK/views/subject.html";
                }
                StringBuilder sb = new StringBuilder(url);
                // Query parameters are added only when login info exists. starKugouId and
                // userKugouId both take the session's kugou id.
                if (UserSession.hasLoginInfo()) {
                    sb.append("?starId=").append(UserSession.getUserId())
                            .append("&starKugouId=").append(UserSession.getKugouId())
                            .append("&userKugouId=").append(UserSession.getKugouId());
                }
                AccountJumpHelper.openWebPage(PkRecordDialog.this.activity, sb.toString());
            }
        });

        findView(rootView, R.id.fx_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the base class's dismissDialog. The dialog object is kept,
                // so the next result reuses it.
                dismissDialog();
            }
        });

    }

}
