/*
 * Builds and shows the detail dialog that opens when the headline banner in a live room is tapped.
 * onClick takes the fragment's current headline, stores it in the headline field, and picks one of
 * three layouts: album-week, black-card, or the general one. The matching bind method fills that
 * layout, and the shared helpers read the same field. The fragment's countdownView is then pointed
 * at the new dialog. The dialog and its close, dismiss and Kumao listeners all get this listener,
 * so they can reach the same headline and fragment. The class keeps no state of its own apart from
 * that field.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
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
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarTeamEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SkinResourceHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.HeadlineFullViewHolder;

import java.io.UnsupportedEncodingException;

/**
 * One instance is tied to one HeadlineHostFragment and is reused for every tap. Each tap replaces
 * the headline it works on.
 */
class HeadlineClickListener implements View.OnClickListener {
    final HeadlineHostFragment fragment;
    /**
     * Set at the start of each accepted click, before any bind method runs. bindHeadlineView,
     * buildGiftDescription and fillDescriptionView read it instead of taking a parameter, so they
     * must not be called before onClick assigns it.
     */
    HeadlineEntity headline;
    HeadlineClickListener(HeadlineHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap with no headline on show, or one within the throttle window, does nothing: no
        // statistic is sent and no dialog opens.
        if (this.fragment.currentHeadline == null) {
            return;
        } else if (!ClickThrottle.tryAcquireEvery500ms()) {
            return;
        }

        // The fragment's headline is copied here so that a later change to the fragment's field
        // does not affect the dialog being built. The helper objects created below are given this
        // listener and can read the copy.
        this.headline = this.fragment.currentHeadline;
        // The click is reported with the headline type as the event value, even when the jump
        // check below then takes over.
        StatisticsReporter.onEvent(this.fragment.getHostContext(), FAStatisticsKey.fx_headline_click.getKey(), headline.type);
        // If HeadlineFullViewHolder handles the headline itself (a jump, for example), it returns
        // true and no dialog is built.
        if (HeadlineFullViewHolder.interceptHeadlineJump(this.fragment.hostActivity, headline, true)) {
            return;
        }
        View rootView = null;
        int marginTop = 0;
        // The branch order matters: album-week and black-card entities get their own layouts, and
        // every other headline type uses the general layout. That includes gifts, songs, guard and
        // star-team entities.
        if (headline instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity albumWeekHintEntity = (AlbumWeekHintEntity) headline;
            rootView = LayoutInflater.from(this.fragment.getHostContext()).inflate(R.layout.fa_liveroom_headline_dialog_album_layout, null);
            bindAlbumWeekView(rootView, albumWeekHintEntity);
        } else if (headline instanceof BlackCardHintEntity) {
            BlackCardHintEntity blackCardHintEntity = (BlackCardHintEntity) headline;
            rootView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.fa_liveroom_headline_dialog_blackcard_layout, null);
            bindBlackCardView(rootView, blackCardHintEntity);
        } else {
            rootView = LayoutInflater.from(this.fragment.getHostContext()).inflate(R.layout.fa_liveroom_headline_dialog_layout, null);
            bindHeadlineView(rootView);
            // Only the general layout is shifted up by 40dp through a negative top margin. Album
            // and black-card dialogs keep a margin of 0.
            marginTop = -DisplayUtils.dip2px(this.fragment.getHostContext(), 40.0f);
        }
        // The countdown view of the newly inflated dialog is stored on the fragment and tagged
        // with this headline, so code there can tell which headline the countdown belongs to.
        // Every layout is expected to contain this id, because the result is used without a null
        // check.
        fragment.countdownView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_countdown);
        fragment.countdownView.setTag(headline);
        // The go and send-gift button ids are passed so the dialog utility can wire them to
        // HeadlineDialogCallback. The bind methods have already set those buttons' visibility by
        // this point.
        final Dialog dialog = DialogUtils.showCustomDialog(this.fragment.getHostContext(), rootView, R.id.fa_liveroom_headline_dialog_go, R.id.fa_liveroom_headline_dialog_send_gift, 0, marginTop, new HeadlineDialogCallback(this));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        rootView.findViewById(R.id.fa_liveroom_headline_dialog_close).setOnClickListener(new DialogDismissClickListener(this, dialog));
        // The Kumao row is shown only when both switches are on and the inflated layout actually
        // contains the row. Layouts without it skip the step silently.
        if (KumaoHelper.isEnabled() && AppConstants.isKumaoHeadlineEnabled()) {
            View kumao_ll = rootView.findViewById(R.id.fa_liveroom_headline_dialog_kumao_ll);
            if (kumao_ll != null) {
                kumao_ll.setVisibility(View.VISIBLE);
                kumao_ll.setOnClickListener(new PortraitAuthToastClickListener(this));
            }
        }
    }

    private void bindBlackCardView(View rootView, BlackCardHintEntity entity1) {
        // Shows the redeeming user's name, with their avatar requested at 200x200 and cropped to a
        // circle.
        TextView view = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_black_card_name);
        view.setText(entity1.userName);
        ImageView img = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_black_card_logo);
        String imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), entity1.userLogo);
        String userAvatar = ImageUrlHelper.appendSize(imgUrl, "200x200");
        ImageLoader.with(this.fragment.hostActivity)
            .load(userAvatar)
            .circle()
            .placeholder(R.drawable.fa_default_user_circle)
            .into(img);

        TextView msgView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_black_card_msg);
        // A null anchor name becomes an empty string so that the ellipsizing and formatting below
        // never see null.
        String anchorName = entity1.anchorName == null ? "" : entity1.anchorName;
        try {
            // NumberFormatUtils shortens the name to a limit of 8 with a "..." suffix. If it
            // throws, the fallback cuts by character count instead: a 12-character name becomes
            // its first 8 characters plus "...", while names of 9 characters or fewer stay as they
            // are.
            anchorName = NumberFormatUtils.ellipsize(anchorName, 8, "...");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            if (!TextUtils.isEmpty(anchorName)) {
                if (anchorName.length() > 9) {
                    anchorName = anchorName.substring(0, 8) + "...";
                }

            }
        }

        String msg = "";
        try {
            // appModelText from the entity is used as a format pattern with the anchor name as its
            // only argument. Any failure, such as a null or malformed pattern, falls back to the
            // fixed message built around the anchor name.
            msg = String.format(entity1.appModelText, anchorName);
        } catch (Exception e) {
            e.printStackTrace();
            msg = "在" + anchorName + "的直播间兑换了一张黑卡";
        }

        msgView.setText(msg);
        TextView descriptionView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description);
        descriptionView .setText(buildGiftDescription());

        // Going to the room is offered only when the headline's room differs from the current
        // room, the room type is 1 or 2, and starKugouId is non-zero. For example, a roomType of 3
        // hides the go button even in another room.
        boolean hasGo = LiveRoomConfig.getCurrentRoomId() != headline.roomId && (headline.roomType == 1 || headline.roomType == 2) && headline.starKugouId != 0;
        boolean isSendGift = AppConstants.isHeadlineSendGiftEnabled();
        // This is the visibility matrix of go and send-gift. With neither available, all three
        // controls hide. With send-gift only, just the go button hides. With go only, the gift
        // description and the send-gift button hide. With both, all stay visible.
        if (!hasGo && !isSendGift) {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
        } else if (!hasGo) {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        } else if (!isSendGift) {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
        }
    }

    private void bindAlbumWeekView(View rootView, AlbumWeekHintEntity entity) {
        // This holds the digit images for 0 to 9, indexed directly by the digit value computed
        // below.
        int[] resIds = {R.drawable.fa_liveroom_headline_dialog_album_0,
            R.drawable.fa_liveroom_headline_dialog_album_1,
            R.drawable.fa_liveroom_headline_dialog_album_2,
            R.drawable.fa_liveroom_headline_dialog_album_3,
            R.drawable.fa_liveroom_headline_dialog_album_4,
            R.drawable.fa_liveroom_headline_dialog_album_5,
            R.drawable.fa_liveroom_headline_dialog_album_6,
            R.drawable.fa_liveroom_headline_dialog_album_7,
            R.drawable.fa_liveroom_headline_dialog_album_8,
            R.drawable.fa_liveroom_headline_dialog_album_9,
        };
        ImageView v1 = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_num1);
        ImageView v2 = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_num2);
        ImageView v3 = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_magnitude);
        // This renders albumLevelNum as one or two digit images plus a magnitude image. At 990000
        // and above it clamps to 9, 9 and album_wan. For 235000, v1 shows digit 2 (235000 /
        // 100000) and v2 shows digit 3 (235000 % 100000 / 10000), with album_wan. For 45000, v1 is
        // hidden and v2 shows 4 with album_wan. For 3500, v2 shows 3 with album_qian. Each
        // branch's bounds keep the index between 0 and 9.
        if (entity.albumLevelNum >= 990000) {
            v1.setVisibility(View.VISIBLE);
            v1.setImageResource(resIds[9]);
            v2.setImageResource(resIds[9]);
            v3.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);

        } else if (entity.albumLevelNum >= 100000) {
            v1.setVisibility(View.VISIBLE);
            v1.setImageResource(resIds[entity.albumLevelNum / 100000]);
            v2.setImageResource(resIds[entity.albumLevelNum % 100000 / 10000]);
            v3.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);

        } else if (entity.albumLevelNum >= 10000) {
            v1.setVisibility(View.GONE);
            v2.setImageResource(resIds[entity.albumLevelNum / 10000]);
            v3.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_wan);

        } else if (entity.albumLevelNum >= 1000) {
            v1.setVisibility(View.GONE);
            v2.setImageResource(resIds[entity.albumLevelNum / 1000]);
            v3.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_qian);

        } else {
            // Values below 1000, including zero and negatives, all show digit 1 with album_qian,
            // so no index is ever computed from them.
            v1.setVisibility(View.GONE);
            v2.setImageResource(resIds[1]);
            v3.setImageResource(R.drawable.fa_liveroom_headline_dialog_album_qian);
        }
        final ImageView img = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_img);
        // The album image URL is first resized to 240 by the fragment and then resolved.
        // AlbumBackgroundLoader receives the root view and the target image when it is registered
        // as the load listener.
        String albumImgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), this.fragment.resizeImageUrl(entity.mobileImg, 240));
        ImageLoader.with(this.fragment.hostActivity)
            .load(albumImgUrl)
            .listener(new AlbumBackgroundLoader(this, rootView, img))
            .into(img);

        ImageView level = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_level);
        String logoForWebUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), entity.albumLevelLogoForWeb);
        ImageLoader.with(this.fragment.hostActivity).load(logoForWebUrl).into(level);
        TextView albumName = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_album_name);
        // The name is shown as getName followed by the gift name inside 《》.
        albumName.setText(entity.getName + "《" + entity.giftName + "》");
        TextView descriptionView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description);
        descriptionView .setText(buildGiftDescription());
        // The go button is hidden in both branches, so an album dialog never offers going to the
        // room. The send-gift switch only decides whether the gift description and the send-gift
        // button are shown as well.
        boolean isSendGift = AppConstants.isHeadlineSendGiftEnabled();
        if (!isSendGift) {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_send_gift).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        }
    }

    private void bindHeadlineView(View rootView) {
        View icon = rootView.findViewById(R.id.fa_liveroom_headline_dialog_hint_iv);
        // The hint icon is shown and clickable only while the headline hint switch is on.
        // Otherwise it is removed from the layout.
        if (AppConstants.isHeadlineHintEnabled()) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(new HostViewClickListener(this));
        } else {
            icon.setVisibility(View.GONE);
        }

        TextView nicknameView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_richer_nickname);
        ImageView richerView = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_richer_avatar);
        // The sender's and the star's avatars go through the same steps: resolve the URL, append a
        // 200x200 size, and load it as a circle with the default user placeholder.
        String imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), headline.userAvatar);
        String userAvatar = ImageUrlHelper.appendSize(imgUrl, "200x200");
        ImageLoader.with(this.fragment.hostActivity)
            .load(userAvatar)
            .placeholder(R.drawable.fa_default_user_circle)
            .circle()
            .into(richerView);
        nicknameView.setText(headline.sentName);

        ImageView starView = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_star_avatar);
        imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), headline.starAvatar);
        String starAvatar = ImageUrlHelper.appendSize(imgUrl, "200x200");
        ImageLoader.with(this.fragment.hostActivity)
            .load(starAvatar)
            .placeholder(R.drawable.fa_default_user_circle)
            .circle()
            .into(starView);

        TextView priceView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_price);
        // Star-team headlines display actualCoin. Every other type displays coin.
        if (headline instanceof StarTeamEntity) {
            priceView.setText(String.valueOf(((StarTeamEntity)headline).actualCoin));
        } else {
            priceView.setText(String.valueOf(headline.coin));
        }

        TextView starNickname = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_star_nickname);
        starNickname.setText(headline.getName);
        // Both nickname views have their compound drawables cleared, so no icon is left beside
        // either name.
        starNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        ImageView titleImg = (ImageView) rootView.findViewById(R.id.fa_liveroom_headline_title_iv);
        // Kumao rooms take the title image from the skin, falling back to the default title
        if (KumaoHelper.isEnabled() && !fragment.isVirtualRoom() && AppConstants.isKumaoHeadlineEnabled()) {
            SkinResourceHelper.applySkin(titleImg, "fa_liveroom_headline_dialog_kumao_title", R.drawable.fa_liveroom_headline_dialog_title);
        } else {
            // When the Kumao skin does not apply, virtual rooms get their own title image and all
            // other rooms get the default title.
            titleImg.setImageResource(fragment.isVirtualRoom() ? R.drawable.fa_room_virtual_headline_absstar_dialog_title : R.drawable.fa_liveroom_headline_dialog_title);
        }

        // The description row is filled according to the concrete headline type. See
        // fillDescriptionView.
        fillDescriptionView(rootView.findViewById(R.id.fa_liveroom_headline_dialog_description));

        TextView descriptionView = (TextView) rootView.findViewById(R.id.fa_liveroom_headline_dialog_gift_description);
        descriptionView .setText(buildGiftDescription());

        // Order-song headlines change the label in front of the price. All other types keep the
        // layout's label.
        if (headline instanceof OrderSongHintEntity)
            ((TextView)rootView.findViewById(R.id.fa_liveroom_headline_dialog_price_prefix)).setText("打赏");

        boolean isSendGift = AppConstants.isHeadlineSendGiftEnabled();
        // With send-gift off, the whole button row is hidden and the content switches to the
        // rounded background. With it on, only the go button is hidden, so send-gift remains.
        if (!isSendGift) {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_btn_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_content).setBackgroundResource(R.drawable.fa_liveroom_headline_dialog_bg_round);
        } else {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_go).setVisibility(View.GONE);
        }
        // The content background follows the same rule as the title image: the Kumao skin with the
        // default background as fallback, a separate background for virtual rooms, or the default
        // background.
        if (KumaoHelper.isEnabled() && !fragment.isVirtualRoom() && AppConstants.isKumaoHeadlineEnabled()) {
            SkinResourceHelper.applySkin(rootView.findViewById(R.id.fa_liveroom_headline_dialog_content), "fa_liveroom_headline_dialog_kumao_bg", R.drawable.fa_liveroom_headline_dialog_bg);
        } else {
            rootView.findViewById(R.id.fa_liveroom_headline_dialog_content).setBackgroundResource(fragment.isVirtualRoom() ? R.drawable.fa_room_virtual_headline_absstar_dialog_bg : R.drawable.fa_liveroom_headline_dialog_bg);
        }
    }

    // Returns null when the bitmap cannot be processed
    final Bitmap blurBitmap(Bitmap bitmap, final int dstWidth, final int dstHeight) {
        // Both Exception and Error from BitmapUtil are caught, so failures such as running out of
        // memory while scaling are swallowed and never reach the caller.
        Bitmap blurredBitmap = null;
        try {
            blurredBitmap = BitmapUtil.createBackgroundBitmap(this.fragment.getHostContext(), bitmap, dstWidth, dstHeight);
        } catch (Exception e) {
        } catch (Error e) {
        }

        return blurredBitmap;

    }

    /**
     * Builds the line "送给 <current room nickname> [icon] ×N". N is coin / 100000 + 1: a coin of
     * 250000 gives 3, and any coin below 100000, including 0, gives 1.
     */
    private CharSequence buildGiftDescription() {
        SpannableStringBuilder gift = new SpannableStringBuilder();
        gift.append("送给").append(LiveRoomHolder.getNickName()).append(" ");
        // The offset is taken before "[icon]" is appended. That way the span covers exactly those
        // six placeholder characters, which the image then stands in for.
        int resIdx = gift.length();
        gift.append("[icon]").append(" ×").append(String.valueOf(headline.coin / 100000 + 1));
        ImageSpan iconSpan = null;
        // The drawable needs bounds set to its intrinsic size before it is wrapped. Without
        // bounds, an ImageSpan has no size to draw at.
        Drawable icon = this.fragment.getHostContext().getResources().getDrawable(R.drawable.fa_liveroom_headline_dialog_love_rocket);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
        gift.setSpan(iconSpan, resIdx, resIdx + "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return gift;
    }

    private void fillDescriptionView(View layout) {
        // Only the gift, song, guard and star-team types are handled. For any other headline, the
        // description row keeps whatever the layout defines.
        if (headline instanceof GiftsHintEntity) {
            GiftsHintEntity entity = (GiftsHintEntity) headline;
            TextView v1 = (TextView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1);
            String desc1 = "送出" + entity.giftName + " ";
            // Any count other than exactly 1, including 0 or negative values, gets the cumulative
            // prefix. The "×N个" suffix, however, is blanked for counts of 0 or below.
            if (entity.num != 1) {
                desc1 = "累计" + desc1;
            }
            v1.setText(desc1);

            ImageView icon = (ImageView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_icon);
            String imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), entity.mobileImg);
            ImageLoader.with(this.fragment.hostActivity).load(imgUrl).placeholder(R.drawable.fa_gift_default).into(icon);

            TextView v2 = (TextView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_2);
            if (entity.num <= 0) {
                v2.setText("");
            } else {
                v2.setText(" ×" + entity.num + "个");
            }
            TextView giftCountView = (TextView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_3);
            // A combo headline goes down this path only while the hint switch is on. With the
            // switch off, it is treated like a plain gift in the last branch. The check comes
            // before the six-star check, so the combo path takes precedence.
            if (AppConstants.isHeadlineHintEnabled() && headline instanceof ComboGiftsHintEntity) {
                layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                layout.findViewById(R.id.fa_liveroom_headline_dialog_description_2).setVisibility(View.GONE);

                giftCountView.setVisibility(View.VISIBLE);
                ComboGiftsHintEntity comboGiftsHintEntity = (ComboGiftsHintEntity) headline;
                SpannableStringBuilder combo = ComboSpanHelper.buildComboSpan(fragment.getContext(), comboGiftsHintEntity.comboSum);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("送出" + entity.giftName + " ");
                // The builder length is recorded before "[giftImg]" is appended. GiftIconLoader
                // receives this offset together with the builder and the view, so it can find the
                // placeholder.
                int i = builder.length();
                builder.append("[giftImg]");
                // The count and the combo span are added only when ComboSpanHelper returned a span
                // and giftNum × comboSum is positive. If either value is zero, only the gift name
                // and the placeholder remain.
                if (combo != null && (comboGiftsHintEntity.giftNum * comboGiftsHintEntity.comboSum) > 0) {
                    builder.append(" ×" + comboGiftsHintEntity.giftNum + "个").append(combo);
                }
                // The image is fetched without a target view. The result is delivered to
                // GiftIconLoader, and the text is set right away without waiting for it.
                ImageLoader.with(fragment.getContext()).load(ImageUrlUtils.resolveUrl(fragment.getContext(), entity.mobileImg))
                    .listener(new GiftIconLoader(this, builder, i, giftCountView))
                    .fetch();
                giftCountView.setText(builder);
                giftCountView.setSelected(true);
            } else if (headline instanceof SixStarHIntEntity) {
                // For six-star headlines, the first and second text parts are shown and the gift
                // icon is hidden. The count view is hidden as well.
                Logger.debug("six_star_headline", "StarTitlebarDelegate: generateDescription: 六星礼物头条");
                layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                giftCountView.setVisibility(View.GONE);
            } else {
                // Plain gift headlines restore the three-part line (text, icon, count) and hide
                // the separate combo count view.
                layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1).setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                layout.findViewById(R.id.fa_liveroom_headline_dialog_description_2).setVisibility(View.VISIBLE);
                giftCountView.setVisibility(View.GONE);
            }
        } else  if (headline instanceof StarSongHintEntity) {
            // For song headlines, only the first text part is set. The icon and the second part
            // are left untouched.
            StarSongHintEntity entity = (StarSongHintEntity) headline;
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("点了首《" + entity.songName + "》");
        } else  if (headline instanceof OrderSongHintEntity) {
            OrderSongHintEntity entity = (OrderSongHintEntity) headline;
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("点歌《" + entity.giftName + "》");
        } else if (headline instanceof GuardHintEntity) {
            // For guard headlines, the line reads "开通守护", then the guard image, then the number of
            // days.
            GuardHintEntity entity = (GuardHintEntity) headline;
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText("开通守护 ");
            String imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), entity.giftImg);
            ImageLoader.with(this.fragment.hostActivity).load(imgUrl).into((ImageView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_icon));
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_2)).setText(" ×" + entity.days + "天");

        } else if (headline instanceof StarTeamEntity) {
            // The star-team action word depends on renewals, and the optional level name is
            // appended only when it is non-empty. The line continues with the level icon and the
            // month count.
            StarTeamEntity entity = (StarTeamEntity) headline;
            StringBuilder stringBuilder = new StringBuilder();
            if (entity.renewals) {
                stringBuilder.append("续费");
            } else {
                stringBuilder.append("开通");
            }
            stringBuilder.append("星际战队");
            if (!TextUtils.isEmpty(entity.starTeamLevelName)) {
                stringBuilder.append(entity.starTeamLevelName);
            }
            stringBuilder.append(" ");
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_1)).setText(stringBuilder);
            String imgUrl = ImageUrlUtils.resolveUrl(this.fragment.getHostContext(), entity.starTeamLevelIcon);
            ImageLoader.with(this.fragment.hostActivity).load(imgUrl).into((ImageView) layout.findViewById(R.id.fa_liveroom_headline_dialog_description_icon));
            ((TextView)layout.findViewById(R.id.fa_liveroom_headline_dialog_description_2)).setText(" ×" + entity.month + "个月");

        }
    }

}
