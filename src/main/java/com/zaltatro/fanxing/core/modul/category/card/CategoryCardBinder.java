/*
 * Static helpers that fill a reusable CategorySubView card from a conference entry, a
 * CategoryAnchorItem, or a CategoryAnchorInfo, either alone, with a CategoryConfig, or with caller
 * flags. Each bind method first hides or clears the tag, badge and label subviews left from the
 * card's previous binding. It then turns on only what the current data calls for, so one card can
 * be rebound safely while a list scrolls. Shared helpers cover the name with a singer label or
 * drawable, the label text, cover loading sized from the cover's layout params, the
 * negative-feedback overlay driven by CategoryConfig, and the distance text. bindLabelText reads
 * the tag image's visibility, so its result depends on the steps that run before it.
 */
package com.zaltatro.fanxing.core.modul.category.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.helper.ExposureReporter;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceListEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.NewLiveHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.image.CoverHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.card.TagLabelHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 分类频道卡片数据绑定器
 */
public class CategoryCardBinder {

    /**
     * Writes the height into the content view's existing layout params and reassigns them so the
     * change applies on the next layout pass; a card without a content view is left unchanged.
     */
    public static void setViewHeight(CategorySubView view, int height) {
        View v = view.getContentView();
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    /**
     * 绑定公会（Conference）信息
     */
    public static void bindConferenceInfo(CategorySubView view, int position, ConferenceCategoryInfo data) {
        // Returns before touching the card when there is no conference data, so the card keeps
        // whatever it showed from its previous binding.
        if (data == null) {
            return;
        }
        // The context for every image load in this method comes from LoginNavigator rather than
        // from the card.
        Context context = LoginNavigator.getContext();
        view.setTag(position);
        // When the conference entity is missing, nothing below runs and the card only gets its
        // position tag updated.
        ConferenceListEntity.ConferenceEntity info = data.conferenceEntity;
        if (view != null && info != null) {
            // Hides every anchor-specific indicator, because the same card type also shows anchors
            // and may be reused from an anchor position.
            view.getStatusTagView().setVisibility(View.GONE);
            view.getTopTagView().setVisibility(View.GONE);
            view.getHourRankTagView().setVisibility(View.GONE);
            view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
            if (view.getDistanceView() != null) { //直播间距离
                view.getDistanceView().setVisibility(View.GONE);
            }
            view.getPlayIconView().setVisibility(View.GONE);
            view.clearData();
            view.getTagsNameView().setVisibility(View.GONE);
            view.getFirstLabelView().setVisibility(View.GONE);
            view.getSecondLabelView().setVisibility(View.GONE);
            view.getRedPacketView().setVisibility(View.GONE);
            // The clan info layout is used only by conference cards; the label view shows the clan
            // name and the name view shows the online count built from onlineStarCount.
            view.clanInfoLayout.setVisibility(View.VISIBLE);
            view.getLabelView().setText(info.clanName);
            view.getNameView().setText("在线主播：" + info.onlineStarCount + "人");
            // Clears any compound drawable, such as a singer icon, that an anchor binding may have
            // left on the name view.
            view.getNameView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.getNameView().setVisibility(View.VISIBLE);
            view.getLabelView().setVisibility(View.VISIBLE);
            // Requests the 320x320 logo. The load runs only when the URL is non-empty and differs
            // from the URL stored under R.id.fa_image_2, so a rebind with the same logo skips
            // reloading; an empty URL leaves the previous image in place.
            final String url = ImageUrlHelper.getSizedUrl(info.logoUrl, "320x320");
            String tag = (String) view.getCoverView().getTag(R.id.fa_image_2);
            if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(tag) || !url.equals(tag))) {
                ImageLoader.with(context).load(url).placeholder(R.color.fa_c_ddebee).drawableCallback(new ImageLoadCallback2() {
                    @Override
                    public void onResult(Object resource) {
                        applyDrawable((Drawable) resource);
                    }

                    // The URL is stored only after a drawable is delivered, so a load that never
                    // delivers is tried again on the next bind.
                    public void applyDrawable(Drawable currentDrawable) {
                        view.getCoverView().setTag(R.id.fa_image_2, url);
                    }
                }).into(view.getCoverView());
            }
            // FIT_XY stretches the logo to fill the cover whatever its aspect ratio.
            view.getCoverView().setScaleType(ImageView.ScaleType.FIT_XY);
            // The rank badge needs both the flag equal to 1 and a non-empty icon URL; otherwise it
            // is hidden so a badge from an earlier binding does not persist.
            if (data.isShowClanRankBadge == 1 && !TextUtils.isEmpty(info.clanRankLevelIcon)) {
                view.getRankBadgeView().setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(info.clanRankLevelIcon).into(view.getRankBadgeView());
            } else {
                view.getRankBadgeView().setVisibility(View.GONE);
            }
            if (info.awardHonorInfo != null) {
                view.honorLabelLayout.setVisibility(View.VISIBLE);
                // The honor background is fetched as a bitmap instead of loaded into a view,
                // because it becomes the background of the whole honor layout.
                ImageLoader.with(context).load(info.awardHonorInfo.honorBgImg).bitmapCallback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object resource) {
                        applyBitmap((Bitmap) resource);
                    }

                    @SuppressWarnings("deprecation")
                    public void applyBitmap(Bitmap resource) {
                        // Falls back to the default tile when the delivered bitmap has already
                        // been recycled, since drawing a recycled bitmap throws.
                        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.fa_honour_label_tile_bg_1);
                        Drawable drawable = defaultDrawable;
                        if (!resource.isRecycled()) {
                            drawable = new BitmapDrawable(context.getResources(), resource);
                        }
                        view.honorLabelLayout.setBackground(drawable);
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onError(boolean isGif) {
                        super.onError(isGif);
                        // A failed non-GIF load gets the default tile; a failed GIF load leaves
                        // the background as it was.
                        if (!isGif) {
                            Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.fa_honour_label_tile_bg_1);
                            view.honorLabelLayout.setBackground(defaultDrawable);
                        }
                    }
                }).fetch();
                // The honor icon is loaded with Glide directly, using the same default drawable as
                // both placeholder and error image.
                Glide.with(context).load(info.awardHonorInfo.honorIcon).placeholder(R.drawable.fa_honour_icon_default).error(R.drawable.fa_honour_icon_default).into(view.honorIconView);
                view.honorNameView.setText(info.awardHonorInfo.honorName);
            } else {
                view.honorLabelLayout.setVisibility(View.GONE);
            }
            // Conference cards always hide the negative-feedback delete button.
            view.getNegativeDeleteView().setVisibility(View.GONE);

        }
    }

    /**
     * 绑定红包/竞猜状态标识
     */
    public static void bindRedPacketState(CategorySubView view, CategoryBaseInfo data, RedPacketHelper mRedPacketHelper, boolean needCheckLottery) {
        // Draws the red packet and play-mode icon from per-anchor state held in RedPacketHelper,
        // keyed by kugouId; any null argument makes this a no-op.
        if (mRedPacketHelper == null || data == null || view == null) {
            return;
        }
        // With lottery checking, the lottery variant applies when hasCmdPacket is 1 or the
        // helper's cached red state reports a lottery; a missing cached state counts as no
        // lottery.
        if (needCheckLottery) {
            ListRedStateEntity listRedStateEntity = mRedPacketHelper.getRedState(data.kugouId);
            RedPacketHelper.showRedPacketWithLottery(mRedPacketHelper, data.kugouId, view.getRedPacketView(), data.hasCmdPacket == 1 || (listRedStateEntity != null && listRedStateEntity.isLottery()));
        } else {
            RedPacketHelper.showRedPacket(mRedPacketHelper, data.kugouId, view.getRedPacketView());
        }
        // Play modes are checked in a fixed priority, PK, then draw-guess, then sing-and-guess, so
        // an anchor flagged for several shows only the first icon; with none the icon is hidden.
        if (view.getPlayIconView() != null) {
            if (mRedPacketHelper.isPk(data.kugouId)) {
                view.getPlayIconView().setVisibility(View.VISIBLE);
                view.getPlayIconView().setImageResource(R.drawable.fx_home_icon_pk);
            } else if (mRedPacketHelper.isDrawGuess(data.kugouId)) {
                view.getPlayIconView().setVisibility(View.VISIBLE);
                view.getPlayIconView().setImageResource(R.drawable.fx_home_icon_draw_guess);
            } else if (mRedPacketHelper.isSingAndGuess(data.kugouId)) {
                view.getPlayIconView().setVisibility(View.VISIBLE);
                view.getPlayIconView().setImageResource(R.drawable.fa_live_room_singandguess);
            } else {
                view.getPlayIconView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定主播列表项数据 (CategoryAnchorItem)
     */
    public static void bindAnchorItem(int position, CategorySubView view, CategoryAnchorItem item, CategoryConfig mConfig) {
        // The position tag is set before the null check, so even an empty slot carries its
        // position. A null item makes the card INVISIBLE rather than GONE, which keeps its space
        // in the grid.
        view.setTag(position);
        if (item == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Hides every optional indicator first; later steps re-enable only what this item needs,
        // so a recycled card never keeps another anchor's tags.
        view.getStatusTagView().setVisibility(View.GONE);
        view.getTopTagView().setVisibility(View.GONE);
        view.getHourRankTagView().setVisibility(View.GONE);
        view.getRedPacketView().setVisibility(View.GONE);
        view.getPlayIconView().setVisibility(View.GONE);
        view.getTagsNameView().setVisibility(View.GONE);
        view.getFirstLabelView().setVisibility(View.GONE);
        view.getSecondLabelView().setVisibility(View.GONE);
        view.getTagIconView().setVisibility(View.GONE);
        view.getTagDividerView().setVisibility(View.GONE);
        view.getSingerLabelView().setVisibility(View.GONE);
        view.clearData(); // 清空数据
        // New-style labels use a copied list of the item's tags, passed to the cover label, the
        // tag icon and the two tag texts.
        if (item.canShowNewLabel()) {
            ArrayList mItemData = new ArrayList(item.tags);
            CoverHelper.bindNewLabels(mItemData, "", view.getNewLabelView(), view.getTagImageView(), view.getNewLabelTextView());
            TagLabelHelper.bindTagIcon(mItemData, view.getTagIconView(), view.getTagDividerView());
            TagLabelHelper.bindTagTexts(mItemData, view.getFirstLabelView(), view.getSecondLabelView(), view.getTagDividerView());
        }
        TextView tvName = view.getNameView();
        // Hour-rank items always show the nickname; others show the title and fall back to the
        // nickname when it is empty. For example, title "A" and nickname "B" give "A", or "B" for
        // an hour-rank item. A null result becomes an empty string, which also keeps the singer
        // label hidden.
        String tempName = item.isHourRank() || TextUtils.isEmpty(item.getTitle()) ? item.getNickName() : item.getTitle();
        String fixedName = TextUtils.isEmpty(tempName) ? "" : tempName;
        bindNameAndSingerLabel(tvName, view.getSingerLabelView(), fixedName, item.isOfficialSinger(), item.singerExt);
        // Offline items get the fa_black_30 mask and a zero viewer count, but hour-rank items are
        // treated as online even when offline.
        if (item.isOffLine() && !item.isHourRank()) {
            view.getMaskView().setVisibility(View.VISIBLE);
            view.getMaskView().setBackgroundResource(R.color.fa_black_30);
            view.getViewerNumView().setText("0");
            view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
        } else {
            // Online items have their live status and tags reset before ExposureReporter binds
            // them, then show the formatted viewer count.
            resetAndBindOnlineItem(view, item);
            view.getMaskView().setVisibility(View.GONE);
            view.getMaskView().setBackgroundResource(0);
            view.getViewerNumView().setText(NumberFormatUtils.formatCount(item.getViewerNum()));
        }
        // Runs after the tag image visibility has been settled above, because bindLabelText shows
        // the text label only when that image is GONE.
        bindLabelFromItem(view, item);
        loadCoverImage(view, item.getImgPath());
        bindNegativeReportViews(view, mConfig);
        // mConfig is dereferenced here, so this method needs a non-null config. The category name
        // shows only when the config enables the category view and the item opts in.
        if (mConfig.isShowClassfiyView() && item.isCategoryShow()) {
            view.showCategoryView();
            CategoryEntity category = item.getCategory();
            view.getCategoryNameView().setText(category.getName());
        } else {
            view.hideCategoryView();
        }
    }

    /**
     * 绑定主播信息 (CategoryAnchorInfo)
     */
    public static void bindAnchorInfo(int position, CategorySubView view, CategoryAnchorInfo data) {
        // Same contract as bindAnchorItem: the position tag is set first, and null data leaves an
        // INVISIBLE slot that keeps its space.
        view.setTag(position);
        if (data == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.getStatusTagView().setVisibility(View.GONE);
        view.getTopTagView().setVisibility(View.GONE);
        view.getHourRankTagView().setVisibility(View.GONE);
        view.clearData();
        view.getRedPacketView().setVisibility(View.GONE);
        view.getPlayIconView().setVisibility(View.GONE);
        view.getTagsNameView().setVisibility(View.GONE);
        view.getFirstLabelView().setVisibility(View.GONE);
        view.getSecondLabelView().setVisibility(View.GONE);
        // Clears the activity picture so a recycled card does not show the previous anchor's
        // picture.
        view.getActivityPicView().setImageDrawable(null); // 清空活动图片
        view.getFirstLabelView().setVisibility(View.GONE);
        view.getSecondLabelView().setVisibility(View.GONE);
        // New-style tags go into the card's first and second tag slots: two or more tags fill both
        // slots, and one tag fills only the first.
        if (data.canShowNewLabel()) {
            List<FAMusicTagEntity> tags = data.getTags();
            if (tags.size() > 1) {
                view.setFirstTag(tags.get(0));
                view.setSecondTag(tags.get(1));
            } else {
                view.setFirstTag(tags.get(0));
            }
        } else {
            // Without new labels, at most one corner indicator is chosen: the activity picture if
            // present; otherwise, in priority order, the following tag for logged-in users, the
            // recently-watched tag when source is 1 and the config switch is on, the hour-rank
            // image, then the tags-name text.
            final String mActivityPic = data.getActivityPic();
            if (!TextUtils.isEmpty(mActivityPic)) {
                ImageLoader.with(view.getContext()).load(mActivityPic).into(view.getActivityPicView());
            } else {
                view.getActivityPicView().setImageDrawable(null); // 清空活动图片
                if (data.isFollow() && UserSession.isLoggedIn()) {
                    view.getStatusTagView().setVisibility(View.VISIBLE);
                    view.getStatusTagView().setText("关注中");
                } else if (data.getSource() == 1 && FanxingConfig.isInvisibleAttentionLabelSwitchOn()) {
                    view.getStatusTagView().setVisibility(View.VISIBLE);
                    view.getStatusTagView().setText("最近看过");
                } else if (data.isHourRank()) {
                    view.getHourRankTagView().setVisibility(View.VISIBLE);
                    view.getHourRankTagView().setImageResource(R.drawable.fx_hour_rank_first_tag_right);
                } else if (!TextUtils.isEmpty(data.getTagsName())) {
                    final String mTagsName = data.getTagsName();
                    view.getTagsNameView().setVisibility(View.VISIBLE);
                    view.getTagsNameView().setText(mTagsName);
                }
            }
        }

        final Context mContext = view.getContext();
        // Offline non-hour-rank anchors get the mask and a zero count with its unit suffix; online
        // ones go through ExposureReporter.bindOnlineInfo and show the formatted viewer count.
        if (data.isOffLine() && !data.isHourRank()) { // 排除小时榜的显示
            view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
            view.getMaskView().setVisibility(View.VISIBLE);
            view.getMaskView().setBackgroundResource(R.color.fa_black_30);
            view.getViewerNumView().setText("0人");


        } else {
            ExposureReporter.bindOnlineInfo(data, view);
            view.getMaskView().setVisibility(View.GONE);
            view.getMaskView().setBackgroundResource(0);
            view.getViewerNumView().setText(NumberFormatUtils.formatCount(data.getViewerNum()));
        }
        // With the new label string, the name view carries the name and the label view carries
        // data.getLabel(); otherwise the label view carries the name and the name view is hidden
        // below.
        TextView dividerView = data.canShowNewLabelString() ? view.getNameView() : view.getLabelView();
        String temp = data.isHourRank() || TextUtils.isEmpty(data.getTitle()) ? data.getNickName() : data.getTitle();
        String finalStr = TextUtils.isEmpty(temp) ? "" : temp;
        bindSingerNameDrawable(
                dividerView,
                finalStr,
                data.isOfficialSinger(),
                data.getSingerExt());
        if (data.canShowNewLabelString()) {
            TextView tv_label = view.getLabelView();
            tv_label.setText(data.getLabel());
            tv_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            view.getNameView().setVisibility(View.GONE);
        }

        final String tempUrl = data.getImgPath();
        // Prefers the image path and falls back to the photo path when the image path is empty,
        // then requests the 320x320 size.
        final String finalUrl = TextUtils.isEmpty(tempUrl) ? data.getPhotoPath() : tempUrl;
        final String imgPath = ImageUrlHelper.getSizedUrl(finalUrl, "320x320");
        final ImageView ivCover = view.getCoverView();
        String tag = (String) ivCover.getTag(R.id.fa_image_2);
        // Uses the same URL-tag check as the conference cover: it reloads only when the URL
        // differs from the last URL that delivered a drawable.
        if (!TextUtils.isEmpty(imgPath)) {
            if (TextUtils.isEmpty(tag) || !imgPath.equals(tag)) {
                ImageLoader.with(mContext).load(imgPath).placeholder(R.color.fa_c_ddebee).drawableCallback(new ImageLoadCallback2() {
                    @Override
                    public void onResult(Object resource) {
                        applyDrawable((Drawable) resource);
                    }

                    public void applyDrawable(Drawable currentDrawable) {
                        ivCover.setTag(R.id.fa_image_2, imgPath);
                    }
                }).into(ivCover);
            }
        } else {
            // 图片路径为空的时候，加载默认图片
            ivCover.setImageResource(R.color.fa_c_ddebee);
            // Clearing the stored URL makes the next bind with any non-empty path load again, even
            // one equal to the earlier URL.
            ivCover.setTag(R.id.fa_image_2, null);
        }
    }

    /**
     * 绑定主播信息 + CategoryConfig配置 (4参数)
     */
    public static void bindAnchorInfoWithConfig(int position, CategorySubView view, CategoryAnchorInfo data, CategoryConfig mConfig) {
        // Same null and visibility handling as the other anchor binders; mConfig is dereferenced
        // near the end, so it must be non-null.
        view.setTag(position);
        if (data == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Besides the usual indicators, this variant also hides the tag icon, divider, singer
        // label and new-label view before rebinding.
        view.getStatusTagView().setVisibility(View.GONE);
        view.getTopTagView().setVisibility(View.GONE);
        view.getHourRankTagView().setVisibility(View.GONE);
        view.clearData();
        view.getActivityPicView().setImageDrawable(null); // 清空活动图片
        view.getRedPacketView().setVisibility(View.GONE);
        view.getPlayIconView().setVisibility(View.GONE);
        view.getTagsNameView().setVisibility(View.GONE);
        view.getFirstLabelView().setVisibility(View.GONE);
        view.getSecondLabelView().setVisibility(View.GONE);
        view.getTagIconView().setVisibility(View.GONE);
        view.getTagDividerView().setVisibility(View.GONE);
        view.getSingerLabelView().setVisibility(View.GONE);
        view.getNewLabelView().setVisibility(View.GONE);
        // New-style tags feed the tag icon and both tag texts through TagLabelHelper, unlike
        // bindAnchorInfo, which uses the card's tag slots.
        if (data.canShowNewLabel()) {
            List<FAMusicTagEntity> mItemData = data.getTags();
            TagLabelHelper.bindTagIcon(mItemData, view.getTagIconView(), view.getTagDividerView());
            TagLabelHelper.bindTagTexts(mItemData, view.getFirstLabelView(), view.getSecondLabelView(), view.getTagDividerView());
        }
        // The name always goes to the name view here, with the singer level shown as a separate
        // label view rather than a drawable.
        TextView dividerView = view.getNameView();
        String mNickName = data.isHourRank() || TextUtils.isEmpty(data.getTitle()) ? data.getNickName() : data.getTitle();
        mNickName = TextUtils.isEmpty(mNickName) ? "" : mNickName;
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
            bindNameAndSingerLabel(dividerView, view.getSingerLabelView(), mNickName, data.isOfficialSinger(), data.getSingerExt());
            // For anchors that NewLiveHelper reports as newly live, the plain name set above is
            // replaced by a spannable with a colored prefix. The span covers exactly the prefix
            // length, e.g. the 5-character prefix colors indices 0 to 5 exclusive and leaves the
            // name uncolored.
            if (NewLiveHelper.getInstance(dividerView.getContext()).isNewLive(data.kugouId)) {
                String newLiveStr = "[新开播]";
                SpannableStringBuilder ssb = new SpannableStringBuilder(newLiveStr + mNickName);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB12A")), 0, newLiveStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dividerView.setText(ssb);
            } else {
                dividerView.setText(mNickName);
            }
        }

        // Offline non-hour-rank anchors get the mask, the tag image hidden and a zero count;
        // online ones are bound through ExposureReporter and show the formatted count.
        if (data.isOffLine() && !data.isHourRank()) { // 排除小时榜的显示
            view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
            view.getMaskView().setVisibility(View.VISIBLE);
            view.getMaskView().setBackgroundResource(R.color.fa_black_30);
            view.getViewerNumView().setText("0人");
        } else {
            ExposureReporter.bindOnlineInfo(data, view);
            view.getMaskView().setVisibility(View.GONE);
            view.getMaskView().setBackgroundResource(0);
            view.getViewerNumView().setText(NumberFormatUtils.formatCount(data.getViewerNum()));
        }
        // Runs after the branch above, which may have hidden the tag image, so the label text
        // appears exactly when that image is GONE.
        bindLabelText(view, data.getLabel());

        // Unlike bindAnchorInfo, the cover here goes through loadCoverImage, with no photo-path
        // fallback and no URL-tag check.
        loadCoverImage(view, data.getImgPath());

        bindNegativeReportViews(view, mConfig);

        if (mConfig.isShowClassfiyView() && data.isCategoryShow()) {
            view.showCategoryView();
            CategoryEntity category = data.getCategory();
            view.getCategoryNameView().setText(category.getName());
        } else {
            view.hideCategoryView();
        }
    }

    /**
     * 绑定主播信息 + 灵活Flag参数的变体
     */
    public static void bindAnchorInfoFlags(int position, CategorySubView view, CategoryAnchorInfo data, boolean showData, boolean showTime, boolean shouldShowTags, boolean isHomeFragment, CategoryConfig mConfig) {
        // mConfig may be null in this variant; the distance and negative-feedback steps check for
        // it before use.
        view.setTag(position);
        if (data == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.getStatusTagView().setVisibility(View.GONE);
        view.getTopTagView().setVisibility(View.GONE);
        view.getHourRankTagView().setVisibility(View.GONE);
        view.clearData();
        view.getRedPacketView().setVisibility(View.GONE);
        // The tag image and distance icon start hidden; only bindDistanceText shows the distance
        // icon again.
        view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
        if (view.getDistanceIconView() != null) {
            view.getDistanceIconView().setVisibility(View.GONE);
        }
        view.getPlayIconView().setVisibility(View.GONE);
        view.getTagsNameView().setVisibility(View.GONE);
        view.getFirstLabelView().setVisibility(View.GONE);
        view.getSecondLabelView().setVisibility(View.GONE);

        // New-style tags take precedence; the tags-name text is used instead only when the caller
        // asks for tags or the card is on the home fragment.
        if (data.canShowNewLabel()) {
            List<FAMusicTagEntity> tags = data.getTags();
            if (tags.size() > 1) {
                view.setFirstTag(tags.get(0));
                view.setSecondTag(tags.get(1));
            } else {
                view.setFirstTag(tags.get(0));
            }
        } else if ((shouldShowTags || isHomeFragment) && !TextUtils.isEmpty(data.getTagsName())) {
            final String mTagsName = data.getTagsName();
            view.getTagsNameView().setVisibility(View.VISIBLE);
            view.getTagsNameView().setText(mTagsName);
        }

        String mActivityPic = data.getActivityPic();
        // The activity picture is shown only without new labels, so it never appears together with
        // the new-style tags.
        if (!TextUtils.isEmpty(mActivityPic) && !data.canShowNewLabel()) { // 存在活动图片, 显示并加载
            ImageLoader.with(view.getContext()).load(mActivityPic).into(view.getActivityPicView());
        } else {
            view.getActivityPicView().setImageDrawable(null);
        }

        view.getContext();
        // Unlike the other anchor binders, hour rank does not exempt an anchor from the offline
        // mask here.
        if (!data.isOffLine()) {
            // Online info is bound unless distance display is active with a positive distance. For
            // example, with distance enabled in the config, 0 m still binds online info while 350
            // m skips it.
            if (mConfig == null || !mConfig.isShowDistanceView() || !(data.getDistanceMeters() > 0)) {
                ExposureReporter.bindOnlineInfo(data, view);
            }


            view.getMaskView().setVisibility(View.GONE);
            view.getMaskView().setBackgroundResource(0);
            view.getViewerNumView().setText(NumberFormatUtils.formatCount(data.getViewerNum()));
        } else {
            view.getTagImageView().setVisibility(View.GONE); //隐藏标签切图
            view.getMaskView().setVisibility(View.VISIBLE);
            view.getMaskView().setBackgroundResource(R.color.fa_black_30);
            view.getViewerNumView().setText("0");
        }

        TextView dividerView = data.canShowNewLabelString() ? view.getNameView() : view.getLabelView();
        // The title is preferred over the nickname here whatever the hour-rank state.
        String mNickName = TextUtils.isEmpty(data.getTitle()) ? data.getNickName() : data.getTitle();
        mNickName = TextUtils.isEmpty(mNickName) ? "" : mNickName;
        bindSingerNameDrawable(
                dividerView,
                mNickName,
                data.isOfficialSinger(),
                data.getSingerExt());

        if (data.canShowNewLabelString()) {
            TextView tv_label = view.getLabelView();
            tv_label.setText(data.getLabel());
            tv_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            view.getNameView().setVisibility(View.GONE);
        }
        loadCoverImage(view, data.getImgPath());

        // Without new labels, the status tag shows the day-of-live text for liveRecent from 1 to 7
        // inclusive, e.g. 3 gives day 3; 0 or 8 hides it.
        if (!data.canShowNewLabel()) {
            if (data.liveRecent >= 1 && data.liveRecent <= 7) {
                view.getStatusTagView().setVisibility(View.VISIBLE);
                view.getStatusTagView().setText(String.format("第 %d 天开播", data.liveRecent));
            } else {
                view.getStatusTagView().setVisibility(View.GONE);
            }
        }

        // Distance text is bound only when a config exists and enables the distance view.
        if (mConfig != null && mConfig.isShowDistanceView()) {
            bindDistanceText(view.getDistanceView(), data.getDistanceMeters(), view.getDistanceIconView());
        }

        bindNegativeReportViews(view, mConfig);
    }

    /**
     * 加载封面图片
     */
    private static void loadCoverImage(CategorySubView view, String imgPath) {
        // Uses the cover's fixed layout size when both dimensions are positive, e.g. a 300x400
        // cover requests a URL scaled to those pixels. Zero or the negative MATCH_PARENT and
        // WRAP_CONTENT constants fall back to a fixed 480x480 size.
        ViewGroup.LayoutParams layoutParams = view.getCoverView().getLayoutParams();
        String tempUrl;
        if (layoutParams.width > 0 && layoutParams.height > 0) {
            tempUrl = ImageUrlHelper.getScaledUrl(imgPath, layoutParams.width, layoutParams.height);
        } else {
            tempUrl = ImageUrlHelper.getSizedUrl(imgPath, "480x480");
        }
        CoverHelper.loadCover(view.getCoverView(), tempUrl);
    }

    /**
     * Sets the name and shows a separate singer label only for an official singer with a non-empty
     * name whose SingerExtEntity reports isSinger. The level helper's result picks the text: -2
     * keeps the label hidden and returns before the width adjustment, -1 gives the plain singer
     * text, and any other value appends the level, e.g. level 5 gives Lv.5.
     */
    public static void bindNameAndSingerLabel(TextView nameView, TextView singerLabel, String name, boolean isOfficialSinger, SingerExtEntity singerExtEntity) {
        if (nameView == null){
            return;
        }
        //设置主播名
        nameView.setVisibility(View.VISIBLE);
        // A null name leaves the previous text in place; the callers in this class pass an empty
        // string instead of null.
        if (name != null) {
            nameView.setText(name);
        }
        //设置歌手标签
        if (singerLabel != null) {
            // The label is hidden first, so every case that does not qualify below ends with it
            // hidden.
            singerLabel.setVisibility(View.GONE);

        }
        if (singerLabel != null && !TextUtils.isEmpty(name) && isOfficialSinger && singerExtEntity != null && singerExtEntity.isSinger()) {
            int level = SingerLevelHelper.getLevelIcon(true, singerExtEntity.getLevel());
            if (level == -2) {
                return;
            }
            String text = level == -1 ? "歌手" : "歌手Lv." + singerExtEntity.getLevel();
            singerLabel.setText(text);
            singerLabel.setVisibility(View.VISIBLE);
        }
        adjustLabelWidth(nameView, singerLabel);
    }



    /**
     * In a LinearLayout row, a visible singer label sets the name width to 0, so the name is sized
     * from its layout weight and leaves room for the label; otherwise the name wraps its content.
     * Other layout param types are left unchanged.
     */
    private static void adjustLabelWidth(TextView nameView, TextView singerLabel) {
        if (nameView == null || singerLabel == null) {
            return;
        }
        ViewGroup.LayoutParams lp = nameView.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            if (singerLabel.getVisibility() == View.VISIBLE) {
                lp2.width = 0;
            } else {
                lp2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            nameView.setLayoutParams(lp2);
        }
    }

    /**
     * Shows the singer level as a right compound drawable on the name's own text view instead of a
     * separate label. The level helper's value is used as a drawable resource id: -1 maps to the
     * default singer drawable and -2 to none. Every case that does not qualify clears all compound
     * drawables, so a recycled view loses an earlier icon.
     */
    private static void bindSingerNameDrawable(
            TextView dividerView,
            String finalStr,
            boolean isOfficialSinger,
            SingerExtEntity singerExtEntity) {
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);

            // A null name keeps the old text, but the drawable below is still updated.
            if (finalStr != null) {
                dividerView.setText(finalStr);
            }

            if (!TextUtils.isEmpty(finalStr) && isOfficialSinger) {
                if (singerExtEntity != null && singerExtEntity.isSinger()) {
                    int level = SingerLevelHelper.getLevelIcon(true, singerExtEntity.getLevel());
                    if (level == -2) {
                        dividerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        if (level == -1) {
                            level = R.drawable.fa_pub_list_label_singer_new;
                        }
                        dividerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, level, 0);
                    }
                } else {
                    dividerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                dividerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * The pattern must match the whole string, so the surrounding .* let a digit appear anywhere:
     * "ab3c" gives true and "abc" false. Since . does not match line terminators, a digit on a
     * later line is not found.
     */
    public static boolean containsDigit(String s){
        return Pattern.compile(".*\\d+.*").matcher(s).matches();
    }

    /**
     * Trims only strings with a dot after the first character: trailing zeros are removed, then a
     * dot left at the end. For example, "12.500" becomes "12.5" and "3.00" becomes "3", while
     * "100" and ".50" stay unchanged.
     */
    public static String trimTrailingZeros(String string){
        String resultStr = string;
        //移除多余的0
        if (resultStr.indexOf(".") > 0) {
            resultStr = resultStr.replaceAll("0+?$", "");//去掉后面无用的零
            resultStr = resultStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return resultStr;
    }

    /**
     * A null config leaves all negative-feedback views untouched. With reporting enabled, the
     * report panel and the entry view are shown alternately, and the mask is passed to
     * animateVisibility to show or hide it. The delete button follows isShowNegativeDelete on its
     * own. With reporting disabled, the panel and delete button are hidden but the entry view is
     * not touched.
     */
    public static void bindNegativeReportViews(CategorySubView view, CategoryConfig mConfig) {
        if (mConfig == null) {
            return;
        }
        if (mConfig.isEnableNegativeReport()) {
            if (mConfig.isShowNegativeReport()) {
                view.getNegativeReportView().setVisibility(View.VISIBLE);
                view.getNegativeEntryView().setVisibility(View.GONE);
                animateVisibility(view.getMaskView(), true);
            } else {
                view.getNegativeReportView().setVisibility(View.GONE);
                // The entry view appears 500 ms later. The runnable is posted on the card and leaves
                // the entry hidden if the card has since been rebound with the report view shown.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getNegativeReportView().getVisibility() != View.VISIBLE) {
                            view.getNegativeEntryView().setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
                animateVisibility(view.getMaskView(), false);
            }
            if (mConfig.isShowNegativeDelete()) {
                view.getNegativeDeleteView().setVisibility(View.VISIBLE);
            } else {
                view.getNegativeDeleteView().setVisibility(View.GONE);
            }
        } else {
            view.getNegativeDeleteView().setVisibility(View.GONE);
            view.getNegativeReportView().setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when the view is already visible, whichever direction is asked, so it acts
     * only on a hidden view. Showing makes it visible with the mask color and fades it in over 300
     * ms; hiding sets it GONE, clears the background and runs a 300 ms fade-out.
     */
    private static void animateVisibility(View view, boolean isShow) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        AlphaAnimation alphaAnim = null;
        if (isShow) {
            alphaAnim = new AlphaAnimation(0, 1);
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.fa_black_30);
        } else {
            alphaAnim = new AlphaAnimation(1, 0);
            view.setVisibility(View.GONE);
            view.setBackgroundResource(0);
        }
        alphaAnim.setDuration(300);
        view.startAnimation(alphaAnim);
    }

    private static void bindDistanceText(TextView distanceView, double meters, View triangleView) {
        if (distanceView == null) {
            return;
        }

        // Visibility is driven by the triangle icon when present, otherwise by the distance view
        // itself, which then stays unchanged. A distance of zero or less hides it, although the
        // text is still set to the lowest bucket.
        if (triangleView != null) {
            triangleView.setVisibility(meters > 0 ? View.VISIBLE : View.GONE);
        } else {
            distanceView.setVisibility(meters > 0 ? View.VISIBLE : View.GONE);
        }

        // 生成分段式距离描述
        String distanceText = "";
        // Buckets the distance: up to 100 m gives the <100m text, and up to 1000 m gives rounded
        // metres, e.g. 356.6 gives 357m. Up to 100000 m gives kilometres with one decimal, e.g.
        // 2500 gives 2.5km in a dot-decimal locale, and anything larger gives the >100km text.
        if (meters <= 100) {
            distanceText = "<100m";
        } else if (meters <= 1000) {
            distanceText = (int) Math.round(meters) + "m";
        } else if (meters <= 100000) { // 10w米(100km)以内
            distanceText = String.format(Locale.getDefault(), "%.1fkm", meters/1000);
        } else {
            distanceText = ">100km";
        }

        // Applies the FontHelper typeface when one is available; otherwise the view keeps its
        // current typeface.
        Typeface typeface = FontHelper.getInstance(distanceView.getContext()).getTypeface();
        if(typeface != null){
            distanceView.setTypeface(typeface);
        }
        distanceView.setText(distanceText);
    }

    /**
     *  重置并且绑定主播列表项数据 (CategoryAnchorItem)
     */
    public static void resetAndBindItem(CategorySubView view, CategoryAnchorItem item) {
        // A null card or item makes this a no-op. Live status and live tags are reset before
        // ExposureReporter.bind, so indicators from an earlier binding do not mix with this
        // item's.
        if(view==null || item == null){
            return;
        }
        view.resetLiveStatus();
        view.resetLiveTags();
        ExposureReporter.bind(item, view);
    }

    /**
     * 重置并且绑定当前在线列表项数据 (CategoryAnchorItem)
     */
    public static void resetAndBindOnlineItem(CategorySubView view, CategoryAnchorItem item) {
        // Uses the same reset order as resetAndBindItem but binds through
        // ExposureReporter.bindOnline; bindAnchorItem calls this for online items.
        if(view==null || item == null){
            return;
        }
        view.resetLiveStatus();
        view.resetLiveTags();
        ExposureReporter.bindOnline(item, view);
    }

    /**
     * 绑定主播标签 (CategoryAnchorItem)
     */
    public static void bindLabelFromItem(CategorySubView view, CategoryAnchorItem item) {
        // Passes the item's label to bindLabelText; the item must be non-null, since it is
        // dereferenced without a check.
        bindLabelText(view, item.getLabel());
    }

    /**
     * 绑定主播标签
     * 仅在标签切图隐藏时显示
     */
    public static void bindLabelText(CategorySubView view, String label) {
        // The text label and the tag image share a slot: the label is visible exactly when the tag
        // image is GONE, so an INVISIBLE tag image still hides it. A null label is shown as empty
        // text, and the label's compound drawables are cleared.
        boolean showLabelView = view.getTagImageView().getVisibility() == View.GONE;
        TextView tvLabel = view.getLabelView();
        tvLabel.setVisibility(showLabelView ? View.VISIBLE : View.GONE);
        if (showLabelView) {
            tvLabel.setText(label == null ? "" : label);
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
