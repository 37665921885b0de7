/*
 * Handles taps on the live-room headline banner by building and showing a detail dialog for the
 * headline the holder is showing. onClick runs a chain of guards, copies the holder's current
 * headline into the headline field, and picks one of three layouts by entity type. It then fills
 * that layout with bindAlbumWeekView, bindBlackCardView or bindDefaultView and shows it through
 * DialogUtils. The inflated view, its tag view and the dialog are stored back on the shared
 * HeadlineFullViewHolder. The enter-room, dismiss, close, switch, kumao and image-loader helpers
 * are each given this listener, so they reach the holder and headline through it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.RoundCornerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardChallengeHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RoomDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarTeamEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboNumHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.KumaoSkinHelper;

import java.io.UnsupportedEncodingException;

class HeadlineClickListener implements View.OnClickListener {
    /**
     * Holder whose state the click reads (released flag, current headline, host activity, style)
     * and writes (dialog view, tag view, dialog).
     */
    final HeadlineFullViewHolder fullViewHolder;
    /** The same holder under the name the dialog's listeners read. */
    final HeadlineFullViewHolder holder;
    /**
     * Headline the open dialog was built from, copied from the holder on each accepted click.
     * Every bind method and buildSendText read this field rather than the holder, so the dialog
     * stays consistent if the holder moves on to another headline.
     */
    HeadlineEntity headline;

    HeadlineClickListener(HeadlineFullViewHolder fullViewHolder) {
        this.fullViewHolder = fullViewHolder;
        this.holder = fullViewHolder;
    }

    /**
     * Guards run in a fixed order: a released holder, a missing headline, a throttled click, and
     * the config switch that disables clicks with a toast. Only after those checks is the headline
     * recorded, the click reported and a dialog built.
     */
    @Override
    public void onClick(View v) {
        int width;
        if (this.fullViewHolder.isReleased) {
            return;
        }
        if (this.fullViewHolder.currentHeadline == null || !ClickThrottle.isClickAllowed()) {
            return;
        }
        if (LiveRoomConfig.isHeadlineClickDisabled()) {
            FxToast.show(this.fullViewHolder.getHostActivity(), R.string.fa_headline_click_disabled_tip, 0);
            return;
        }
        this.headline = this.fullViewHolder.currentHeadline;
        // Reports the click with the headline's type plus the fullscreen state parameters from the
        // tracker, before any interception, so intercepted clicks are counted too.
        StatisticsReporter.onEvent(this.fullViewHolder.getHostActivity(), FAStatisticsKey.fx_headline_click.getKey(), this.headline.type, null, BlpkFullscreenTracker.INSTANCE.getFullStateParams());
        // If the holder's jump hook claims this headline, no dialog is built at all.
        if (HeadlineFullViewHolder.interceptHeadlineJump(this.fullViewHolder.jumpContext, this.headline, false)) {
            return;
        }
        // Album-week and black-card headlines get their own layouts and pass width 0; every other
        // type uses the shared full layout with a width of minus 40dp.
        if (this.headline instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity entity = (AlbumWeekHintEntity) this.headline;
            this.fullViewHolder.headlineDialogView = LayoutInflater.from(this.fullViewHolder.getHostActivity()).inflate(R.layout.fa_headline_album_week_dialog, null);
            bindAlbumWeekView(this.fullViewHolder.headlineDialogView, entity);
            width = 0;
        } else if (this.headline instanceof BlackCardHintEntity) {
            BlackCardHintEntity entity2 = (BlackCardHintEntity) this.headline;
            this.fullViewHolder.headlineDialogView = LayoutInflater.from(this.fullViewHolder.getContext()).inflate(R.layout.fa_headline_black_card_dialog, null);
            bindBlackCardView(this.fullViewHolder.headlineDialogView, entity2);
            width = 0;
        } else {
            this.fullViewHolder.headlineDialogView = LayoutInflater.from(this.fullViewHolder.getHostActivity()).inflate(R.layout.fa_headline_full_dialog, null);
            bindDefaultView(this.fullViewHolder.headlineDialogView);
            width = -DisplayUtils.dip2px(this.fullViewHolder.getHostActivity(), 40.0f);
        }
        // The tag view is looked up by the same id in all three layouts, so each layout has to
        // contain it. Storing the headline as its tag lets code that holds only the view find
        // which headline the dialog shows.
        this.fullViewHolder.headlineTagView = (TextView) this.fullViewHolder.headlineDialogView.findViewById(R.id.headline_tag_text);
        this.fullViewHolder.headlineTagView.setTag(this.headline);
        HeadlineFullViewHolder headlineFullViewHolder = this.fullViewHolder;
        // The enter-room and send button ids are handed to the dialog helper together with a
        // listener built on this instance, so those buttons act on the headline field set above.
        headlineFullViewHolder.headlineDialog = DialogUtils.showCustomDialog(headlineFullViewHolder.getHostActivity(), this.fullViewHolder.headlineDialogView, R.id.headline_enter_room_btn, R.id.headline_send_btn, 0, width, new HeadlineEnterRoomListener(this));
        // Registers the dialog under a tag in the shared set of shown dialogs, right after it is
        // shown.
        LiveRoomConfig.shownDialogTags.add("HeadlineFullViewHolder");
        // The dismiss listener must be attached after showCustomDialog has assigned
        // headlineDialog; before that the field still holds the previous dialog or null.
        this.fullViewHolder.headlineDialog.setOnDismissListener(new HeadlineDismissListener(this));
        this.fullViewHolder.headlineDialogView.findViewById(R.id.headline_close_btn).setOnClickListener(new HeadlineCloseClickListener(this));
        // The kumao entry needs both kumao mode and its headline switch. findViewById returns null
        // when the inflated layout has no such view, and the null check lets every layout share
        // this code.
        if (KumaoManager.isKumaoMode() && AppConstants.isKumaoHeadlineEnabled()) {
            View kumaoLayout = this.fullViewHolder.headlineDialogView.findViewById(R.id.headline_kumao_layout);
            if (kumaoLayout != null) {
                kumaoLayout.setVisibility(View.VISIBLE);
                kumaoLayout.setOnClickListener(new HeadlineKumaoClickListener(this));
            }
        }
    }

    /**
     * Fills the black-card layout with the user's name and circular avatar, a sentence naming the
     * anchor, and the send text. It then hides the enter-room and send controls by the same
     * four-way rule as the other bind methods.
     */
    private void bindBlackCardView(View dialogView, BlackCardHintEntity entity) {
        ((TextView) dialogView.findViewById(R.id.black_card_user_name)).setText(entity.userName);
        String posterUrl = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), entity.userLogo);
        ImageLoader.with(this.fullViewHolder.getHostActivity()).load(posterUrl).circleCrop().placeholder(R.drawable.fa_default_user_avatar).into((ImageView) dialogView.findViewById(R.id.black_card_user_avatar));
        TextView textTv = (TextView) dialogView.findViewById(R.id.black_card_text);
        // A null anchor name becomes empty, so the ellipsizing and formatting below always get a
        // string.
        String anchorName = entity.anchorName == null ? "" : entity.anchorName;
        try {
            // Shortens the name to at most 8 units with a trailing ellipsis. If the encoding is
            // not supported, the fallback keeps names of up to 9 characters and cuts longer ones
            // to 8 plus "...": a 12-character name becomes its first 8 characters followed by
            // "...".
            anchorName = NumberFormatUtils.ellipsize(anchorName, 8, "...");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(anchorName) && anchorName.length() > 9) {
                StringBuilder append = new StringBuilder().append(anchorName.substring(0, 8));
                anchorName = append.append("...").toString();
            }
        }
        String appModelText = null;
        try {
            // appModelText is used as a format string with one %s slot for the anchor name. A null
            // or malformed pattern throws, and the catch then builds the fixed sentence around the
            // name instead.
            appModelText = String.format(entity.appModelText, anchorName);
        } catch (Exception e2) {
            e2.printStackTrace();
            appModelText = "在" + anchorName + "的直播间兑换了一张黑卡";
        }
        textTv.setText(appModelText);
        TextView sendTv = (TextView) dialogView.findViewById(R.id.headline_send_text);
        sendTv.setText(buildSendText());
        // Entering another room is offered only when the headline's room differs from the current
        // one, the room type is 1 or 2, and the star id is non-zero. Sending is offered whenever
        // the send switch is on.
        boolean isDifRoom = LiveRoomConfig.getRoomId() != this.headline.roomId && (this.headline.roomType == 1 || this.headline.roomType == 2) && this.headline.starKugouId != 0;
        boolean isInnerRoom = AppConstants.isHeadlineSendEnabled();
        // Four outcomes: both allowed shows everything; only the other room hides enter-room; only
        // sending hides send text and button; neither falls through and hides all three.
        if (isDifRoom || isInnerRoom) {
            if (!isDifRoom) {
                dialogView.findViewById(R.id.headline_enter_room_btn).setVisibility(View.GONE);
                return;
            } else if (!isInnerRoom) {
                dialogView.findViewById(R.id.headline_send_text).setVisibility(View.GONE);
                dialogView.findViewById(R.id.headline_send_btn).setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        }
        dialogView.findViewById(R.id.headline_enter_room_btn).setVisibility(View.GONE);
        dialogView.findViewById(R.id.headline_send_text).setVisibility(View.GONE);
        dialogView.findViewById(R.id.headline_send_btn).setVisibility(View.GONE);
    }

    /**
     * Fills the album-week layout with the level drawn from digit images and a unit image, a
     * blurred-or-plain background, the level logo, the album name and the send text. The buttons
     * follow the same visibility rule as the black-card dialog.
     */
    private void bindAlbumWeekView(View dialogView, AlbumWeekHintEntity entity) {
        // Index i of this array is the drawable for digit i, so every lookup below must produce 0
        // to 9.
        int[] idNumArray = {R.drawable.fa_headline_album_num_0, R.drawable.fa_headline_album_num_1, R.drawable.fa_headline_album_num_2, R.drawable.fa_headline_album_num_3, R.drawable.fa_headline_album_num_4, R.drawable.fa_headline_album_num_5, R.drawable.fa_headline_album_num_6, R.drawable.fa_headline_album_num_7, R.drawable.fa_headline_album_num_8, R.drawable.fa_headline_album_num_9};
        ImageView levelIv10_1 = (ImageView) dialogView.findViewById(R.id.album_level_tens);
        ImageView levelIv1_1 = (ImageView) dialogView.findViewById(R.id.album_level_ones);
        ImageView levelIvB = (ImageView) dialogView.findViewById(R.id.album_level_unit);
        // The level is shown as one or two digit images followed by a unit image
        if (entity.albumLevelNum >= 990000) {
            levelIv10_1.setVisibility(View.VISIBLE);
            levelIv10_1.setImageResource(idNumArray[9]);
            levelIv1_1.setImageResource(idNumArray[9]);
            levelIvB.setImageResource(R.drawable.fa_headline_album_unit_ten_thousand);
        } else if (entity.albumLevelNum >= 100000) {
            levelIv10_1.setVisibility(View.VISIBLE);
            levelIv10_1.setImageResource(idNumArray[entity.albumLevelNum / 100000]);
            levelIv1_1.setImageResource(idNumArray[(entity.albumLevelNum % 100000) / 10000]);
            levelIvB.setImageResource(R.drawable.fa_headline_album_unit_ten_thousand);
        } else if (entity.albumLevelNum >= 10000) {
            levelIv10_1.setVisibility(View.GONE);
            levelIv1_1.setImageResource(idNumArray[entity.albumLevelNum / 10000]);
            levelIvB.setImageResource(R.drawable.fa_headline_album_unit_ten_thousand);
        } else if (entity.albumLevelNum >= 1000) {
            levelIv10_1.setVisibility(View.GONE);
            levelIv1_1.setImageResource(idNumArray[entity.albumLevelNum / 1000]);
            levelIvB.setImageResource(R.drawable.fa_headline_album_unit_thousand);
        } else {
            levelIv10_1.setVisibility(View.GONE);
            levelIv1_1.setImageResource(idNumArray[1]);
            levelIvB.setImageResource(R.drawable.fa_headline_album_unit_thousand);
        }
        ImageView backgroundIv = (ImageView) dialogView.findViewById(R.id.album_background);
        // The background image is requested at size 240 through the holder and loaded with a
        // listener built on this instance and the dialog view, so the listener can work on the
        // result after it arrives.
        String backgroundUrl = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), this.fullViewHolder.getSizedImageUrl(entity.mobileImg, 240));
        ImageLoader.with(this.fullViewHolder.getHostActivity()).load(backgroundUrl).listener(new HeadlineBackgroundLoader(this, dialogView, backgroundIv)).into(backgroundIv);
        ImageView logoIv = (ImageView) dialogView.findViewById(R.id.album_level_logo);
        String logoUrl = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), entity.albumLevelLogoForWeb);
        ImageLoader.with(this.fullViewHolder.getHostActivity()).load(logoUrl).into(logoIv);
        ((TextView) dialogView.findViewById(R.id.album_name)).setText(entity.getName + "《" + entity.giftName + "》");
        TextView sendTv = (TextView) dialogView.findViewById(R.id.headline_send_text);
        sendTv.setText(buildSendText());
        boolean isDifRoom = LiveRoomConfig.getRoomId() != this.headline.roomId && (this.headline.roomType == 1 || this.headline.roomType == 2) && this.headline.starKugouId != 0;
        boolean isInnerRoom = AppConstants.isHeadlineSendEnabled();
        if (isDifRoom || isInnerRoom) {
            if (!isDifRoom) {
                dialogView.findViewById(R.id.headline_enter_room_btn).setVisibility(View.GONE);
                return;
            } else if (!isInnerRoom) {
                dialogView.findViewById(R.id.headline_send_text).setVisibility(View.GONE);
                dialogView.findViewById(R.id.headline_send_btn).setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        }
        dialogView.findViewById(R.id.headline_enter_room_btn).setVisibility(View.GONE);
        dialogView.findViewById(R.id.headline_send_text).setVisibility(View.GONE);
        dialogView.findViewById(R.id.headline_send_btn).setVisibility(View.GONE);
    }

    /**
     * Blurs a bitmap through BitmapUtil using the host activity. Any Exception or Error, such as
     * running out of memory, yields null instead of propagating, so callers must handle a null
     * result.
     */
    final Bitmap blurBitmap(Bitmap bitmap, int rect, int radius) {
        try {
            return BitmapUtil.blur(this.fullViewHolder.getHostActivity(), bitmap, rect, radius);
        } catch (Error e) {
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Fills the shared full layout: the optional combo switch, sender and star avatars and names,
     * coin amount, title image, description row, send text and the bottom bar. The header
     * background is set last, so the final style and skin rules decide it.
     */
    private void bindDefaultView(View dialogView) {
        View switchView = dialogView.findViewById(R.id.headline_switch);
        // The switch view exists in this layout either way; the combo switch only decides whether
        // it is shown and clickable.
        if (AppConstants.isComboHeadlineEnabled()) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setOnClickListener(new HeadlineActionClickListener(this));
        } else {
            switchView.setVisibility(View.GONE);
        }
        TextView tvOne = (TextView) dialogView.findViewById(R.id.headline_sender_name);
        // Both avatars are resolved to full URLs and resized to 200x200 before loading, with the
        // default avatar as placeholder.
        String senderLogoUrl = ImageUrlHelper.resizeUrl(ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), this.headline.userAvatar), "200x200");
        ImageLoader.with(this.fullViewHolder.getHostActivity()).load(senderLogoUrl).placeholder(R.drawable.fa_default_user_avatar).circleCrop().into((ImageView) dialogView.findViewById(R.id.headline_sender_avatar));
        tvOne.setText(this.headline.sentName);
        String targetLogoUrl = ImageUrlHelper.resizeUrl(ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), this.headline.starAvatar), "200x200");
        ImageLoader.with(this.fullViewHolder.getHostActivity()).load(targetLogoUrl).placeholder(R.drawable.fa_default_user_avatar).circleCrop().into((ImageView) dialogView.findViewById(R.id.headline_star_avatar));
        // Star-team headlines show their actualCoin amount; every other type shows the base coin
        // field.
        if (this.headline instanceof StarTeamEntity) {
            ((TextView) dialogView.findViewById(R.id.headline_coin_text)).setText(String.valueOf(((StarTeamEntity) this.headline).actualCoin));
        } else {
            ((TextView) dialogView.findViewById(R.id.headline_coin_text)).setText(String.valueOf(this.headline.coin));
        }
        TextView tvTwo = (TextView) dialogView.findViewById(R.id.headline_star_name);
        tvTwo.setText(this.headline.getName);
        // Clears any left, top, right or bottom drawables on both name views, so the names show as
        // text only.
        tvTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ImageView iv = (ImageView) dialogView.findViewById(R.id.headline_title_image);
        // The kumao skin title needs kumao mode, the normal style and the kumao headline switch.
        // Otherwise the title follows the holder's normal or alternate style.
        if (KumaoManager.isKumaoMode() && !this.fullViewHolder.isAlternateStyle() && AppConstants.isKumaoHeadlineEnabled()) {
            KumaoSkinHelper.setSkinImage(iv, "fa_liveroom_headline_dialog_kumao_title", R.drawable.fa_headline_dialog_title);
        } else {
            iv.setImageResource(!this.fullViewHolder.isAlternateStyle() ? R.drawable.fa_headline_dialog_title : R.drawable.fa_headline_dialog_title_alt);
        }
        bindDescription(dialogView.findViewById(R.id.headline_desc_layout));
        TextView sendTv = (TextView) dialogView.findViewById(R.id.headline_send_text);
        sendTv.setText(buildSendText());
        // For song-order headlines the action label is replaced with a fixed reward text.
        if (this.headline instanceof OrderSongHintEntity) {
            TextView skipTv = (TextView) dialogView.findViewById(R.id.headline_action_text);
            skipTv.setText("打赏");
        }
        boolean isDifRoom = LiveRoomConfig.getRoomId() != this.headline.roomId && (this.headline.roomType == 1 || this.headline.roomType == 2) && this.headline.starKugouId != 0;
        boolean isInnerRoom = AppConstants.isHeadlineSendEnabled();
        // When exactly one of the two actions remains, the bottom layout's corner radius is set to
        // 0. When neither remains, the whole bottom bar is removed and the layout gets 10dp
        // corners instead.
        if (isDifRoom || isInnerRoom) {
            if (!isDifRoom) {
                dialogView.findViewById(R.id.headline_enter_room_btn).setVisibility(View.GONE);
                RoundCornerLayout bottomLayout = (RoundCornerLayout) dialogView.findViewById(R.id.headline_bottom_layout);
                bottomLayout.setCornerRadius(0);
            } else if (!isInnerRoom) {
                dialogView.findViewById(R.id.headline_send_text).setVisibility(View.GONE);
                dialogView.findViewById(R.id.headline_send_btn).setVisibility(View.GONE);
                RoundCornerLayout bottomLayout2 = (RoundCornerLayout) dialogView.findViewById(R.id.headline_bottom_layout);
                bottomLayout2.setCornerRadius(0);
            }
        } else {
            // Neither button is shown, so the whole bottom bar goes and the layout gets rounded corners
            dialogView.findViewById(R.id.headline_bottom_bar).setVisibility(View.GONE);
            View headView = dialogView.findViewById(R.id.headline_header);
            // This header background is overwritten by the kumao or style block that follows,
            // which runs in every case.
            headView.setBackgroundResource(R.drawable.fa_headline_dialog_bg);
            RoundCornerLayout bottomLayout3 = (RoundCornerLayout) dialogView.findViewById(R.id.headline_bottom_layout);
            bottomLayout3.setCornerRadius(DisplayUtils.dip2px(this.fullViewHolder.getContext(), 10.0f));
        }
        if (KumaoManager.isKumaoMode() && !this.fullViewHolder.isAlternateStyle() && AppConstants.isKumaoHeadlineEnabled()) {
            KumaoSkinHelper.setSkinBackground(dialogView.findViewById(R.id.headline_header), "fa_liveroom_headline_dialog_kumao_bg", R.drawable.fa_headline_dialog_bg);
        } else {
            dialogView.findViewById(R.id.headline_header).setBackgroundResource(!this.fullViewHolder.isAlternateStyle() ? R.drawable.fa_headline_dialog_bg : R.drawable.fa_headline_dialog_bg_alt);
        }
    }

    /**
     * Builds the send line: a fixed prefix, the current room's star nickname, a coin icon and a
     * count. The count is coin/100000 + 1, so coin 250000 gives 3 and any coin below 100000 gives
     * 1.
     */
    private CharSequence buildSendText() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append("送给").append(LiveRoomConfig.getStarNickName()).append(" ");
        int giftCountStart = result.length();
        result.append("[icon] ×");
        result.append(String.valueOf((this.headline.coin / 100000) + 1));
        // The "[icon]" placeholder is drawn as the coin image
        Drawable giftCoinDrawable = this.fullViewHolder.getHostActivity().getResources().getDrawable(R.drawable.fa_headline_coin_icon);
        giftCoinDrawable.setBounds(0, 0, giftCoinDrawable.getIntrinsicWidth(), giftCoinDrawable.getIntrinsicHeight());
        // The image span covers exactly the placeholder characters starting at giftCountStart,
        // aligned to the bottom (0). Flag 17 is inclusive-exclusive.
        result.setSpan(new ImageSpan(giftCoinDrawable, 0), giftCountStart, giftCountStart + "[icon]".length(), 17);
        return result;
    }

    /**
     * Sets the description row by headline type: gifts (with combo and six-star variants), star
     * songs, song orders, guards, star teams and reward types. The instanceof chain is checked in
     * this order and the first match wins.
     */
    private void bindDescription(View descView) {
        if (this.headline instanceof GiftsHintEntity) {
            GiftsHintEntity headline = (GiftsHintEntity) this.headline;
            TextView desOneTv = (TextView) descView.findViewById(R.id.headline_desc_text);
            String hint = "送出" + headline.giftName + " ";
            // Any count other than 1, including 0 or a negative count, gets the cumulative prefix.
            if (headline.num != 1) {
                hint = "累计" + hint;
            }
            desOneTv.setText(hint);
            ImageView giftIv = (ImageView) descView.findViewById(R.id.headline_gift_image);
            String url = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), headline.mobileImg);
            ImageLoader.with(this.fullViewHolder.getHostActivity()).load(url).placeholder(R.drawable.fa_default_gift_icon).into(giftIv);
            TextView tvMul = (TextView) descView.findViewById(R.id.headline_gift_num);
            // A count of 0 or less leaves the multiplier empty; otherwise it reads " ×N个".
            if (headline.num <= 0) {
                tvMul.setText("");
            } else {
                tvMul.setText(" ×" + headline.num + "个");
            }
            TextView tvNew = (TextView) descView.findViewById(R.id.headline_combo_text);
            // The combo layout needs the combo switch on and a combo-gift headline. It replaces
            // the text, image and count views with one combined text view.
            boolean isStarAvatar = AppConstants.isComboHeadlineEnabled() && (this.headline instanceof ComboGiftsHintEntity);
            if (isStarAvatar) {
                descView.findViewById(R.id.headline_desc_text).setVisibility(View.GONE);
                giftIv.setVisibility(View.GONE);
                descView.findViewById(R.id.headline_gift_num).setVisibility(View.GONE);
                tvNew.setVisibility(View.VISIBLE);
                ComboGiftsHintEntity comboGiftsHintEntity = (ComboGiftsHintEntity) this.headline;
                SpannableStringBuilder giftCoinSpannableStringBuilder = ComboNumHelper.buildComboSpan(this.fullViewHolder.getContext(), comboGiftsHintEntity.comboSum);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String sendScreenText = "送出" + headline.giftName + " ";
                spannableStringBuilder.append(sendScreenText);
                // iconStartIndex marks where the "[giftImg]" placeholder starts. The loader below
                // receives the builder, this offset and the text view, so the offset must be taken
                // before anything else is appended.
                int iconStartIndex = spannableStringBuilder.length();
                spannableStringBuilder.append("[giftImg]");
                // The count and combo span are added only when the span exists and giftNum ×
                // comboSum is positive; giftNum 2 with comboSum 3 appends " ×2个" followed by the
                // combo span.
                if (giftCoinSpannableStringBuilder != null && comboGiftsHintEntity.giftNum * comboGiftsHintEntity.comboSum > 0) {
                    spannableStringBuilder.append(" ×" + comboGiftsHintEntity.giftNum + "个");
                    spannableStringBuilder.append(giftCoinSpannableStringBuilder);
                }
                String url2 = ImageUrlUtils.getFullUrl(this.fullViewHolder.getContext(), headline.mobileImg);
                // fetch() starts the image load without a target view. The text is set right
                // after, so the placeholder text shows until the listener acts on the loaded
                // image.
                ImageLoader.with(this.fullViewHolder.getHostActivity()).load(url2).listener(new HeadlineIconLoader(this, spannableStringBuilder, iconStartIndex, tvNew)).fetch();
                tvNew.setText(spannableStringBuilder);
                tvNew.setSelected(true);
            } else if (this.headline instanceof SixStarHIntEntity) {
                Logger.debug("six_star_headline", "BaseTitleBarDelegate: generateDescription: 六星礼物头条");
                descView.findViewById(R.id.headline_desc_text).setVisibility(View.VISIBLE);
                tvMul.setVisibility(View.VISIBLE);
                giftIv.setVisibility(View.GONE);
                tvNew.setVisibility(View.GONE);
            } else {
                descView.findViewById(R.id.headline_desc_text).setVisibility(View.VISIBLE);
                giftIv.setVisibility(View.VISIBLE);
                descView.findViewById(R.id.headline_gift_num).setVisibility(View.VISIBLE);
                tvNew.setVisibility(View.GONE);
            }
        } else if (this.headline instanceof StarSongHintEntity) {
            StarSongHintEntity headline2 = (StarSongHintEntity) this.headline;
            ((TextView) descView.findViewById(R.id.headline_desc_text)).setText("点了首《" + headline2.songName + "》");
        } else if (this.headline instanceof OrderSongHintEntity) {
            OrderSongHintEntity headline3 = (OrderSongHintEntity) this.headline;
            ((TextView) descView.findViewById(R.id.headline_desc_text)).setText("点歌《" + headline3.giftName + "》");
        } else if (this.headline instanceof GuardHintEntity) {
            // Guard headlines show the guard gift image and the number of days as the multiplier.
            GuardHintEntity headline4 = (GuardHintEntity) this.headline;
            ((TextView) descView.findViewById(R.id.headline_desc_text)).setText("开通守护 ");
            String url3 = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), headline4.giftImg);
            ImageLoader.with(this.fullViewHolder.getHostActivity()).load(url3).into((ImageView) descView.findViewById(R.id.headline_gift_image));
            ((TextView) descView.findViewById(R.id.headline_gift_num)).setText(" ×" + headline4.days + "天");
        } else if (this.headline instanceof StarTeamEntity) {
            StarTeamEntity entity = (StarTeamEntity) this.headline;
            StringBuilder builder = new StringBuilder();
            // The wording depends on renewals, followed by the team name and an optional level
            // name; an empty level name is skipped.
            if (entity.renewals) {
                builder.append("续费");
            } else {
                builder.append("开通");
            }
            builder.append("星际战队");
            if (!TextUtils.isEmpty(entity.starTeamLevelName)) {
                builder.append(entity.starTeamLevelName);
            }
            builder.append(" ");
            ((TextView) descView.findViewById(R.id.headline_desc_text)).setText(builder);
            String url4 = ImageUrlUtils.getFullUrl(this.fullViewHolder.getHostActivity(), entity.starTeamLevelIcon);
            // The level icon is resized to 14dp square before it goes into the gift image view.
            ImageLoader.with(this.fullViewHolder.getHostActivity()).load(url4).resize(DisplayUtils.dip2px(this.fullViewHolder.getContext(), 14.0f), DisplayUtils.dip2px(this.fullViewHolder.getContext(), 14.0f)).into((ImageView) descView.findViewById(R.id.headline_gift_image));
            ((TextView) descView.findViewById(R.id.headline_gift_num)).setText(" ×" + entity.month + "个月");
        } else if (this.headline instanceof RewardHintEntity) {
            RewardHintEntity entity2 = (RewardHintEntity) this.headline;
            TextView descLeftTv = (TextView) descView.findViewById(R.id.headline_desc_text);
            // Reached only for reward headlines; the dance and challenge subtypes get their own
            // labels, and any other reward type gets empty text.
            if (this.headline instanceof RoomDanceHintEntity) {
                descLeftTv.setText("点舞");
            } else if (this.headline instanceof RewardDanceHintEntity) {
                descLeftTv.setText("悬赏点舞");
            } else if (this.headline instanceof RewardChallengeHintEntity) {
                descLeftTv.setText(String.format("挑战 - %s", entity2.giftName));
            } else {
                descLeftTv.setText("");
            }
        }
    }
}
