/*
 * Builds the styled line shown when a viewer enters a live room, and styles the row behind it.
 * buildEnterText fills a SpannableStringBuilder in a fixed order: guard icon, level or star
 * diamond badge, identity badge, intimacy plate, boss team name, special tag, nickname, then the
 * welcome suffix. Each append helper checks its own preconditions and adds nothing when they fail.
 * In pure live rooms the intimacy plate arrives later through a callback, which edits the already
 * returned builder and sets it on the TextView again. applyItemBackground separately picks the
 * background, text color, gradient overlay and bar icon from the sender's level tier, star diamond
 * state and extension data, while isNormalEnter classifies a message by chat visibility and
 * welcome tag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.intimacy.utils.IntimacyUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.EmojiSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.NameGradientSpan;
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;
import com.zaltatro.fanxing.entity.TeamPacketEntity;

public class EnterRoomMsgHelper {

    /**
     * Returns false whenever the chat is hidden. A null message, or one missing content or
     * extObject, counts as normal and returns true. A welcome tag with a non-empty name returns
     * false, and anything else returns true.
     */
    public static boolean isNormalEnter(EnterRoomMsg enterRoomMsg) {
        if (!ChatLayoutHelper.isChatVisible()) {
            return false;
        }
        if (enterRoomMsg == null || enterRoomMsg.content == null
                || enterRoomMsg.extObject == null) {
            return true;
        }
        LiveRoomExtObject extObject = enterRoomMsg.extObject;
        extObject.getType();
        extObject.isNoble();

        LiveRoomExtObject.WelcomeTagInfo welcomeTagInfo = extObject.getWelcomeTag();
        if (welcomeTagInfo != null && !TextUtils.isEmpty(welcomeTagInfo.tagName)) {
            try {
                Integer.parseInt(welcomeTagInfo.tagId);
            } catch (NumberFormatException e) {
            }
            return false;
        }
        return true;
    }

    /**
     * Returns an empty builder for a null message, content or TextView, and also when any step
     * throws, so callers never receive null. The large flag only changes badge size, 18 versus 14.
     */
    public static SpannableStringBuilder buildEnterText(EnterRoomMsg msg, TextView tv,
                                                        boolean large) {
        try {
            if (msg == null || msg.content == null) {
                return new SpannableStringBuilder();
            }
            if (tv == null) {
                return new SpannableStringBuilder();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int level = msg.content.richlevel;
            String wellcomes = "";
            LiveRoomExtObject extObject = msg.extObject;
            // Type 1 marks the special entrant. Unless they are a star diamond, the nickname on
            // msg.content is replaced in place with a fixed name and the local level is forced to
            // 1. This keeps the rank icon out, since it needs level 11 or more. Any later reader
            // of msg.content.nickname sees the replaced name.
            boolean hasSpecial = (extObject != null && extObject.getType() == 1);
            if (hasSpecial) {
                if (msg.sinfo != null && StarDiamondUtils
                        .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                    wellcomes = "进入房间";
                } else {
                    msg.content.nickname = "神秘嘉宾";
                    level = 1;
                    wellcomes = "进入房间";
                }
            } else {
                // The nickname is shortened through StringUtils2.ellipsize with a limit of 15, and
                // the result is written back to msg.content.
                if (!TextUtils.isEmpty(msg.content.nickname)) {
                    msg.content.nickname = StringUtils2
                            .ellipsize(msg.content.nickname, 15, true);
                }
                // Level picks the default phrase: 10 or below gets the plain enter phrase, 11 to
                // 25 one phrase, and 26 and above another. For example, level 18 gets the middle
                // one.
                if (level >= 11) {
                    if (level < 26) {
                        wellcomes = "驾到";
                    } else {
                        wellcomes = "降临";
                    }
                } else {
                    wellcomes = "进入房间";
                }
            }
            // A server template replaces the default. Text before %nick goes into the builder
            // ahead of all badges, and text after it becomes the suffix after the nickname. For
            // example, "Hello %nick!" puts "Hello " plus a space first and leaves "!" as the
            // suffix. With %nick at position 0 nothing is prefixed; without %nick the whole
            // template becomes the suffix.
            if (!TextUtils.isEmpty(msg.content.wellcomes)) {
                wellcomes = msg.content.wellcomes;
                int nickIndex2 = wellcomes.indexOf("%nick");
                if (nickIndex2 > 0) {
                    builder.append(wellcomes.substring(0, nickIndex2)).append(" ");
                }
                if (nickIndex2 >= 0) {
                    int offsetIndex = nickIndex2 + "%nick".length();
                    wellcomes = wellcomes.substring(offsetIndex);
                }
            }

            Application context = AppContextHolder.get();

            // Each helper receives index by value, so an increment inside one helper does not
            // reach the next; from here every helper sees 0.
            int index = 0;
            int imageSize = large ? 18 : 14;
            appendGuardIcon(msg, builder, context, imageSize, index);

            appendLevelAndVipBadge(msg, tv, builder, level, context, imageSize, index);

            appendTypeBadge(msg, builder, context, imageSize, index);

            appendIntimacyPlate(msg, builder, context, imageSize, tv, index);

            appendBossTeamName(msg, builder, extObject, hasSpecial, context, imageSize,
                    index);

            appendSpecialTag(builder, extObject, context, imageSize, index);

            //用户
            String nickName = TextUtils.isEmpty(msg.content.nickname) ? "" : msg.content.nickname;
            // Nickname and suffix come after all badges, each followed by a single space except
            // the suffix.
            builder.append(nickName).append(" ");
            //内容
            if (!TextUtils.isEmpty(wellcomes) && wellcomes.contains("%songName")) {
                String songName = LiveRoomConfig.getSongName();
                songName = StringUtils2.ellipsize(songName, 24, true);
                if (!TextUtils.isEmpty(songName)) {
                    wellcomes = wellcomes.replace("%songName", songName);
                } else {
                    wellcomes = "通过真唱导流来了";
                }
            }
            builder.append(wellcomes);
            return builder;
        } catch (Exception e) {
            return new SpannableStringBuilder();
        }
    }

    /**
     * 守护Icon
     */
    private static void appendGuardIcon(EnterRoomMsg msg, SpannableStringBuilder builder,
                                        Context context, int imageSize, int index) {
        // Adds the guard icon only when the feature flag is on and extObject reports a guard. Any
        // null input, or an index of 3 or more, adds nothing.
        if (!AppConstants.isGuardIconEnabled()) {
            return;
        }
        if (msg == null || msg.content == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (index >= 3) {
            return;
        }
        boolean showGuardIcon = false;
        if (msg != null && msg.extObject != null) {
            showGuardIcon = msg.extObject.hasGuard();
        }
        if (showGuardIcon) {
            builder.append(EmojiSpanHelper.createImageSpan(context,
                    ResourceIds.DrawableRes.enter_guard_icon, imageSize)).append(" ");
        }
    }

    private static void appendLevelAndVipBadge(EnterRoomMsg msg, TextView textView,
                                               SpannableStringBuilder builder,
                                               int level, Context context, int imageSize,
                                               int index) {
        // In video live rooms no badge is added here. For svip > 0, a star diamond gets only its
        // own icon. Other VIPs get the rank icon when level is 11 or more, then either their
        // skname drawn with NameGradientSpan or, without skname, the icon for their svipl. Without
        // svip, only the rank icon can appear.
        if (RoomStateHelper.isVideoLive()) {
            return;
        }
        if (msg == null || msg.content == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (msg.sinfo != null && msg.sinfo.svip > 0) {
            boolean showStarDiamond = StarDiamondUtils
                    .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);

            if (showStarDiamond) {
                if (index < 3) {
                    builder.append(EmojiSpanHelper.createImageSpan(context,
                            ResourceIds.DrawableRes.enter_star_diamond_icon, imageSize)).append(" ");
                }
            } else {
                if (index < 3 && level >= 11) {
                    // The rank icon is sized from the TextView's paint rather than imageSize;
                    // buildEnterText has already rejected a null TextView.
                    builder.append(EmojiSpanHelper.createEmojiSpan(
                            RankIconUtils.getRankDrawable(context, level), textView.getPaint())).
                            append(" ");
                    // Counts the rank icon toward the limit of three; the counter lives only in
                    // this call.
                    index++;
                }

                if (index < 3 && msg.sinfo != null && msg.sinfo.svip > 0) {
                    if (!TextUtils.isEmpty(msg.sinfo.skname)) {
                        SpannableString wrapStr = new SpannableString(msg.sinfo.skname);
                        NameGradientSpan span = new NameGradientSpan(context, msg.sinfo.skname);
                        // The gradient span covers the whole skname, and the trailing space is
                        // appended outside it.
                        wrapStr.setSpan(span, 0, wrapStr.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(wrapStr).append(" ");
                    } else if (!StarDiamondUtils.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl,
                            msg.sinfo.ck)) {
                        builder.append(EmojiSpanHelper.createImageSpan(context,
                                RankIconUtils.getSvipDrawable(msg.sinfo.svipl), imageSize)).append(" ");
                    }
                }
            }
        } else {
            if (index < 3 && level >= 11) {
                builder.append(EmojiSpanHelper.createEmojiSpan(
                        RankIconUtils.getRankDrawable(context, level), textView.getPaint()))
                        .append(" ");
            }
        }
    }


    /**
     * 用户身份标识
     */
    private static void appendTypeBadge(EnterRoomMsg msg, SpannableStringBuilder builder,
                                        Context context, int imageSize,
                                        int index) {
        if (msg == null || msg.content == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (index >= 3) {
            return;
        }
        // sinfo.bt selects the badge: 1 gives the primary one and 2 the secondary one. Any other
        // value, or a missing sinfo, leaves 0, and nothing is appended.
        int badgeResId = 0;
        if (msg.sinfo != null) {
            if (msg.sinfo.bt == 1) {
                badgeResId = ResourceIds.DrawableRes.enter_identity_badge_primary;
            } else if (msg.sinfo.bt == 2) {
                badgeResId = ResourceIds.DrawableRes.enter_identity_badge_secondary;
            }
        }
        if (badgeResId > 0) {
            builder.append(EmojiSpanHelper.createImageSpan(context,
                    badgeResId, imageSize)).append(" ");
        }
    }

    /**
     * 僵尸杀手标签
     */
    public static boolean appendSpecialTag(SpannableStringBuilder builder, LiveRoomExtObject extObject,
                                           Context context, int imageSize,
                                           int index) {
        // Returns true only when the zombie killer tag was appended and the event logged. Returns
        // false for null inputs, an index of 3 or more, or an entrant who is not a killer.
        if (extObject == null || builder == null || context == null) {
            return false;
        }

        if (index >= 3) {
            return false;
        }

        if (extObject != null && extObject.isZombieKiller()) {
            builder.append(EmojiSpanHelper.createImageSpan(context,
                    ResourceIds.DrawableRes.enter_zombie_killer_tag, imageSize)).append(" ");
            ZombieKillerHelper.logZombieEvent("进房公告设置僵尸杀手标签成功");
            return true;
        }

        return false;
    }

    /**
     * BOSS团名称
     */
    private static void appendBossTeamName(EnterRoomMsg msg, SpannableStringBuilder builder,
                                           LiveRoomExtObject extObject, boolean hasSpecial,
                                           Context context, int imageSize,
                                           int index) {
        if (msg == null || msg.content == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (index >= 3) {
            return;
        }

        // No boss team name is shown while BossTeamHelper.isCreateEnabled() returns true.
        if (BossTeamHelper.isCreateEnabled()) {
            return;
        }

        // Special entrants count as star diamond here, so neither they nor real star diamonds get
        // the team name.
        boolean showStarDiamond = false;
        if (hasSpecial) {
            showStarDiamond = true;
        } else if (msg.sinfo != null) {
            showStarDiamond = StarDiamondUtils
                    .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
        }
        if (showStarDiamond) {
            return;
        }
        if (extObject != null) {  //BOSS团名称
            // A name appears only for a positive group id with a non-empty name. One span wraps
            // the whole name, and its look depends on whether the team ext reports the team as
            // frozen.
            if (extObject.getBossGroupId() > 0L && !TextUtils
                    .isEmpty(extObject.getBossGroupName())) {
                TeamPacketEntity info = new TeamPacketEntity();
                info.bossGroupId = extObject.getBossGroupId();
                info.bossGroupName = extObject.getBossGroupName();
                SpannableString wrapStr = new SpannableString(info.bossGroupName);
                TeamExtEntity teamExtEntity = extObject.getTeamExt();
                boolean frozenStatus =
                        teamExtEntity != null && teamExtEntity.isTeamFrozen();
                wrapStr.setSpan(BossTeamSpanFactory
                                .createBossTeamSpan(context, imageSize, frozenStatus), 0,
                        wrapStr.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(wrapStr).append(" ");
            }
        }
    }

    /**
     * True only when the message carries an IntimacyVo with isShowPlate set; applyItemBackground
     * uses this to decide on the gradient overlay.
     */
    private static boolean hasIntimacyPlate(EnterRoomMsg enterRoomMsg) {
        if (enterRoomMsg == null || enterRoomMsg.extObject == null
                || enterRoomMsg.extObject.getIntimacyVo() == null) {
            return false;
        }
        LiveRoomExtObject extObject = enterRoomMsg.extObject;
        IntimacyVo vo = extObject.getIntimacyVo();
        if (vo != null) {
            return vo.isShowPlate();
        }
        return false;
    }

    /**
     * 亲密值
     */
    private static void appendIntimacyPlate(EnterRoomMsg msg,
                                            SpannableStringBuilder builder,
                                            Context context, int imageSize,
                                            final TextView textView, int index) {
        if (msg == null || msg.content == null) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (context == null) {
            return;
        }

        // Pure live rooms load a fans plate asynchronously, while other rooms may add an intimacy
        // icon at once. Star diamonds get neither.
        if (RoomStateHelper.isPureLiveRoom()) {
            boolean showStarDiamond = false;
            if (msg.sinfo != null) {
                showStarDiamond = StarDiamondUtils
                        .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
            }
            if (showStarDiamond) {
                return;
            }
            if (index >= 3) {
                return;
            }

            int start = 0;
            if (msg.extObject != null) {
                final LiveRoomExtObject extObject = msg.extObject;
                IntimacyVo vo = extObject.getIntimacyVo();
                if (vo != null && vo.isShowPlate()) {
                    // A space is appended where the plate belongs. Its offset is saved so the
                    // callback can insert there after the nickname and suffix have been added.
                    start = builder.length();
                    builder.append(" ");
                    final int finalStart = start;
                    // The TextView is tagged with this call's time. If the view is bound to
                    // another message before the callback fires, its tag differs and the callback
                    // returns without touching the view.
                    final long lastEventTime = System.currentTimeMillis();
                    // the tag lets a late callback detect that the view was rebound meanwhile
                    textView.setTag(ResourceIds.IdRes.enter_plate_tag, lastEventTime);
                    FansPlateSpanHelper.showFansPlate(context, vo.plateId, vo.level,
                            ChatStatHelper.hasAnyGuard(vo.isLittleGuard(), vo.isMonthGuard(), vo.isYearGuard()), vo.nameplate, new FansPlateSpanHelper.SpanCallback() {
                                @Override
                                public void onSpanReady(SpannableStringBuilder span) {
                                    if (textView != null && builder != null && span != null) {
                                        if (textView.getTag(ResourceIds.IdRes.enter_plate_tag) != null) {
                                            long tag = (long) textView.getTag(ResourceIds.IdRes.enter_plate_tag);
                                            if (lastEventTime != tag) {
                                                return;
                                            }
                                        }
                                        // The builder is the same object buildEnterText returned,
                                        // now holding the nickname and suffix. The plate is
                                        // inserted at finalStart with nothing removed, and the
                                        // edit is skipped when the builder has shrunk below that
                                        // offset. The view then gets the updated builder.
                                        if (finalStart <= builder.length()) {
                                            builder.replace(finalStart, finalStart, span, 0, span.length() - 1);
                                        }
                                        textView.setText(builder);
                                    }
                                }
                            });
                }
            }
        } else {
            // Outside pure live rooms, the icon needs IntimacyUtils.isShowIntimacy(0) and a
            // positive intimacy value, which also chooses the icon through buildIntimacyIcon.
            if (IntimacyUtils.isShowIntimacy(0)) {
                boolean showStarDiamond = false;
                if (msg.sinfo != null) {
                    showStarDiamond = StarDiamondUtils
                            .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);
                }
                if (showStarDiamond) {
                    return;
                }

                if (index >= 3) {
                    return;
                }

                if (msg.extObject != null && msg.extObject.getIntimacyValue() > 0) {
                    builder.append(IntimacyUtils
                            .buildIntimacyIcon(msg.extObject.getIntimacyValue(), context,
                                    imageSize))
                            .append(" ");
                }
            }
        }
    }

    /**
     * 设置背景
     */
    public static void applyItemBackground(final TextView chatContent, final View chatContentBg,
                                           final View chatContentSubBg, RoundedImageView chatContentIcon,
                                           final EnterRoomMsg msg, boolean darkMode) {
        // Does nothing when the message, its content or either required view is null, and swallows
        // any exception thrown while styling. chatContentSubBg and chatContentIcon may be null and
        // are then skipped.
        if (msg == null || msg.content == null) {
            return;
        }

        if (chatContent == null || chatContentBg == null) {
            return;
        }

        Logger.debug("MobileEnterRoomMsgHelper", "setItemBg enterRoomMsg:" + msg);
        try {
            int level = msg.content.richlevel;

            // Nobles fall into tier 5 at any level; see getLevelTier.
            int levelTier = getLevelTier(msg.extObject != null && msg.extObject.isNoble(), level);

            // bgBaseColor holds the background color resource and bgBaseAlpha the text color
            // resource. Both start at the tier 1 pair for the current mode.
            int bgBaseColor = ResourceIds.ColorRes.enter_text_dark;
            int bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;

            if (darkMode) {
                bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier1;
                bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
            } else {
                bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier1;
                bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
            }

            boolean hasSpecial = msg.extObject != null && msg.extObject.getType() == 1;
            boolean showStarDiamond = msg.sinfo != null && StarDiamondUtils
                    .isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck);

            // Special entrants and star diamonds keep the tier 1 colors and get neither the plate
            // gradient nor a bar icon.
            boolean specialStyle = hasSpecial || showStarDiamond;
            boolean showPlateBg = hasIntimacyPlate(msg);
            if (!specialStyle) {
                switch (levelTier) {
                    case 5:
                        if (darkMode) {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier5;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
                        } else {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier5;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
                        }
                        break;
                    case 4:
                        if (darkMode) {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier4;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
                        } else {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier4;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
                        }
                        break;
                    case 3:
                        if (darkMode) {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier3;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
                        } else {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier3;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
                        }
                        break;
                    case 2:
                        if (darkMode) {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier2;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
                        } else {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier2;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
                        }
                        break;
                    case 1:
                        if (darkMode) {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_dark_tier1;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_dark;
                        } else {
                            bgBaseColor = ResourceIds.ColorRes.enter_bg_light_tier1;
                            bgBaseAlpha = ResourceIds.ColorRes.enter_text_light;
                        }
                        break;
                    default:
                        break;
                }
            }

            chatContentBg.setVisibility(View.VISIBLE);

            GradientDrawable drawable = new GradientDrawable();
            // The background is a new drawable with 11dp rounded corners, filled with the chosen
            // color.
            drawable.setCornerRadius(DisplayUtils.dpToPx(chatContentBg.getContext(), 11.0F));
            int bgColor = chatContentBg.getContext().getResources().getColor(bgBaseColor);
            drawable.setColor(bgColor);
            chatContentBg.setBackground(drawable);

            int textColor = chatContentBg.getContext().getResources().getColor(bgBaseAlpha);
            chatContent.setTextColor(textColor);

            //设置渐变色
            if (chatContentSubBg != null) {
                chatContentSubBg.setVisibility(View.GONE);
                chatContentSubBg.setBackgroundResource(ResourceIds.ColorRes.transparent);
            }

            if (chatContentIcon != null) {
                chatContentIcon.setImageResource(ResourceIds.ColorRes.transparent);
                chatContentIcon.setVisibility(View.GONE);
            }

            // With a visible intimacy plate, the overlay gets a left-to-right gradient from
            // transparent to the mode's plate end color, on the same 11dp corners.
            if (showPlateBg && !specialStyle) {
                int baseStartColorRes = ResourceIds.ColorRes.transparent;
                int baseEndColorRes = ResourceIds.ColorRes.transparent;
                int startColorRes = ResourceIds.ColorRes.transparent;
                int endColorRes = ResourceIds.ColorRes.transparent;
                if (darkMode) {
                    startColorRes = ResourceIds.ColorRes.transparent;
                    endColorRes = ResourceIds.ColorRes.enter_plate_end_dark;
                } else {
                    startColorRes = ResourceIds.ColorRes.transparent;
                    endColorRes = ResourceIds.ColorRes.enter_plate_end_light;
                }
                if (chatContentSubBg != null) {
                    chatContentSubBg.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(chatContentBg.getContext(), 11.0F));
                    gradientDrawable.setColors(new int[]{chatContentBg.getContext().getResources().getColor(startColorRes),
                            chatContentBg.getContext().getResources().getColor(endColorRes)});
                    gradientDrawable
                            .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    chatContentSubBg.setBackground(gradientDrawable);
                }
            }

            // The icon is made visible for every non-special row. svip > 0 takes priority, then an
            // activity with welcomeMsgBarId 1, then fan style. When none apply, it stays visible
            // with the transparent image set above.
            if (chatContentIcon != null && !specialStyle) {
                chatContentIcon.setVisibility(View.VISIBLE);
                if (msg.sinfo != null && msg.sinfo.svip > 0) {
                    Logger.debug("MobileEnterRoomMsgHelper",
                            "setItemBg:星钻样式图标");
                    chatContentIcon.setImageResource(ResourceIds.DrawableRes.enter_bar_star_diamond);
                } else if (msg.extObject != null && msg.extObject.getActivityInfo() != null) {
                    int bigIconId = msg.extObject.getActivityInfo().welcomeMsgBarId;
                    Logger.debug("MobileEnterRoomMsgHelper",
                            "setItemBg:星钻拉新活动样式图标 welcomeMsgBarId:" + bigIconId);
                    if (bigIconId == 1) {
                        chatContentIcon.setImageResource(ResourceIds.DrawableRes.enter_bar_activity);
                    }
                } else if (msg.extObject != null && msg.extObject.isFanStyle()) {
                    Logger.debug("MobileEnterRoomMsgHelper",
                            "setItemBg:豆粉样式图标");
                    chatContentIcon.setImageResource(ResourceIds.DrawableRes.enter_bar_fans);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the rich level to a tier from 1 to 5. Levels up to 10 give tier 1, 11 to 15 tier 2, 16
     * to 20 tier 3, 21 to 25 tier 4, and above 25 tier 5, while nobles get tier 5 at any level.
     * For example, level 18 gives tier 3, so the switch picks the tier3 colors.
     */
    private static int getLevelTier(boolean noble, int level) {
        int levelTier = 0;
        if (noble) {
            levelTier = 5;
        } else if (level <= 10) {
            levelTier = 1;
        } else if (level <= 15) {
            levelTier = 2;
        } else if (level <= 20) {
            levelTier = 3;
        } else if (level <= 25) {
            levelTier = 4;
        } else {
            levelTier = 5;
        }
        return levelTier;
    }

}
