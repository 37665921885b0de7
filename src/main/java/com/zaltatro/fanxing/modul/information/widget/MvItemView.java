/*
 * Renders one square music-video cell in a three-across grid and fills it from one of two models.
 * onFinishInflate sizes the cover, the portrait view and the cell once from the screen width.
 * bindMvInfo and bindLiveMvInfo then rebind the same views, so each bind sets the visibility of
 * the views the other bind changes. The live bind loads the cover asynchronously and, for portrait
 * images, blurs a copy off the UI thread. Both binds bump bindGeneration, so a late callback can
 * see that the cell was rebound and drop its result.
 */
package com.zaltatro.fanxing.modul.information.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.res.ResourceIds;

public class MvItemView extends RelativeLayout {

    private ImageView coverImage;
    private TextView titleText;
    private TextView playCountText, likeCountText;
    private ImageView likeIcon;
    private int contentWidth;

    private ImageView portraitImage;
    private TextView auditText;
    /** Incremented on every bind; results from an earlier bind are dropped. UI thread only. */
    private int bindGeneration;

    public MvItemView(Context context) {
        super(context);
    }

    public MvItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitImage = (ImageView) findViewById(ResourceIds.id.mvPortraitImage);
        coverImage = (ImageView) findViewById(ResourceIds.id.mvCoverImage);
        titleText = (TextView) findViewById(ResourceIds.id.mvTitle);
        playCountText = (TextView) findViewById(ResourceIds.id.mvPlayCount);
        likeCountText = (TextView) findViewById(ResourceIds.id.mvLikeCount);
        likeIcon = (ImageView) findViewById(ResourceIds.id.mvLikeIcon);
        auditText = (TextView) findViewById(ResourceIds.id.mvAuditStatus);
        // Usable width is the screen width minus 40dp. If 40dp is 120px on a 1080px screen, this
        // is 960px, and itemSize below is (int)(960.5 / 3) = 320, truncated rather than rounded.
        contentWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40.0f);

        // three square items share the content width
        int itemSize = (int) ((contentWidth + 0.5f) / 3.0f);

        // Cover and portrait views both get the same itemSize square, so either one fills the same
        // area.
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        coverImage.setLayoutParams(lp);


        ViewGroup.LayoutParams pp = portraitImage.getLayoutParams();
        pp.width = itemSize;
        pp.height = itemSize;
        portraitImage.setLayoutParams(pp);

        // Only the cell's width is forced to one column; its height stays as inflated.
        ViewGroup.LayoutParams plp = getLayoutParams();
        plp.width = itemSize;
        setLayoutParams(plp);
    }

    /**
     * Binds a stored MV. Incrementing bindGeneration first makes any in-flight live-bind callback
     * on this reused cell return without touching the views.
     */
    public void bindMvInfo(MvInfo mvInfo) {
        bindGeneration++;
        // The portrait view is shown only on the live bind's portrait path, so it is hidden here.
        // CENTER_CROP fills the square cover whatever the image's aspect ratio.
        portraitImage.setVisibility(GONE);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(getContext())
                .load(mvInfo.coverUrl)
                .placeholder(ResourceIds.color.coverPlaceholder)
                .into(coverImage);
        titleText.setText(mvInfo.title);
        // A negative count is written back as 0 on the passed model itself before formatting, so
        // the caller's object changes too.
        if (mvInfo.playCnt < 0) {
            mvInfo.playCnt = 0;
        }
        TextStyleHelper styleHelper = TextStyleHelper.getInstance(getContext());
        styleHelper.applyFontStyle(styleHelper.getFontStyle(), new TextView[]{playCountText});

        styleHelper.applyFontStyle(styleHelper.getFontStyle(), new TextView[]{likeCountText});

        playCountText.setText(NumberFormatUtils.formatCount(mvInfo.playCnt));

        if (mvInfo.likeCnt < 0) {
            mvInfo.likeCnt = 0;
        }
        likeCountText.setText(NumberFormatUtils.formatCount(mvInfo.likeCnt));
        // The like icon and count are made visible again because bindLiveMvInfo hides them on the
        // same reused view.
        likeIcon.setVisibility(VISIBLE);
        likeCountText.setVisibility(VISIBLE);

        // Only auditStatus 2 shows the fixed audit label; any other value hides it.
        if (mvInfo.auditStatus == 2) {
            auditText.setVisibility(VISIBLE);
            auditText.setText("审核不过");
        } else {
            auditText.setVisibility(GONE);
        }


    }

    /**
     * Binds a live MV. The generation captured here is compared in each callback; a later bind on
     * this view changes bindGeneration, and the stale result is ignored.
     */
    public void bindLiveMvInfo(LiveMvInfo liveMvInfo) {
        final int generation = ++bindGeneration;
        ImageLoader.with(getContext())
                .load(liveMvInfo.getCoverUrl())
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object model) {
                        if (generation != bindGeneration) {
                            return;
                        }
                        Bitmap bitmap = (Bitmap) model;

                        showResultBitmap(bitmap);
                    }

                    public void showResultBitmap(final Bitmap bitmap) {
                        // Landscape or square covers (width >= height) go straight into the cover
                        // view, e.g. 640x360. A 360x640 cover takes the blur path instead.
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            portraitImage.setVisibility(GONE);
                            coverImage.setImageBitmap(bitmap);
                        } else {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap blurred;
                                    try {
                                        final int color = getResources().getColor(ResourceIds.color.mvBlurBackground);
                                        // The blur runs on a mutable copy, so the loaded bitmap
                                        // itself can still be shown sharp in the portrait view.
                                        // Any exception yields null, which falls back to the plain
                                        // cover below.
                                        blurred = BitmapUtil.createBlurredBitmap(getContext(), color, bitmap.copy(bitmap.getConfig(), true), bitmap.getWidth(), bitmap.getHeight(), 2, 8);
                                    } catch (Exception e) {
                                        blurred = null;
                                    }
                                    final Bitmap result = blurred;

                                    // post hands the result back to the UI thread for the view
                                    // updates. The generation is checked again because the blur
                                    // can finish after the cell was rebound.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (generation != bindGeneration) {
                                                return;
                                            }
                                            if (result != null) {
                                                // The blurred copy fills the square as a backdrop,
                                                // and the original portrait bitmap is shown in
                                                // portraitImage.
                                                coverImage.setImageBitmap(result);
                                                portraitImage.setVisibility(VISIBLE);
                                                portraitImage.setImageBitmap(bitmap);
                                            } else {
                                                coverImage.setImageBitmap(bitmap);
                                                portraitImage.setVisibility(GONE);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(boolean isLocal) {
                        super.onError(isLocal);
                        if (generation != bindGeneration) {
                            return;
                        }
                        // A failed load shows the placeholder colour and hides the portrait view,
                        // but only if this is still the current bind.
                        coverImage.setImageResource(ResourceIds.color.coverPlaceholder);
                        portraitImage.setVisibility(GONE);
                    }
                })
                .submit();
        // Text fields are set right away, independent of the asynchronous cover load.
        titleText.setText(liveMvInfo.getTitle());

        TextStyleHelper styleHelper = TextStyleHelper.getInstance(getContext());
        styleHelper.applyFontStyle(styleHelper.getFontStyle(), new TextView[]{playCountText});
        styleHelper.applyFontStyle(styleHelper.getFontStyle(), new TextView[]{likeCountText});

        playCountText.setText(NumberFormatUtils.formatCount(liveMvInfo.getPlayTimes()));
        // Live items show a play count but no like count, so the like icon, like count and audit
        // label are hidden.
        likeCountText.setVisibility(GONE);
        likeIcon.setVisibility(GONE);
        auditText.setVisibility(GONE);
    }
}
