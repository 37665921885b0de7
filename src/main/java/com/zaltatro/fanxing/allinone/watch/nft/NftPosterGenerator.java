/*
 * Builds poster bitmaps for a digital collection item and passes each one to a share helper or to
 * an image saver. Each public entry point makes a new CardImages holder, creates the QR code at
 * once, then starts asynchronous image loads. Every load callback, on success or on fallback to a
 * bundled drawable, calls the matching draw method, which returns early until the holder has every
 * bitmap it needs. Drawing inflates a layout off screen, fills it, measures it at a fixed size,
 * renders it into an ARGB_8888 bitmap, recycles the QR bitmap and hands the result to the
 * callback.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.web.BitmapJsonCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.qrcode.QrCodeUtils;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ui.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.ui.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.res.ResourceIds.ColorRes;
import com.zaltatro.fanxing.allinone.res.ResourceIds.DrawableRes;
import com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes;
import com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds;
import com.zaltatro.fanxing.allinone.res.ResourceIds.StringRes;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

import org.json.JSONObject;

/**
 * @Description NFT 海报分享图生成器
 */
public class NftPosterGenerator extends MessageFactory {

    /**
     * Full poster size in raw pixels, not dp: drawShareCard measures, lays out and allocates its
     * bitmap at exactly 1080x1950 on every screen, so the full layout must be designed for this
     * canvas.
     */
    private final int designWidth = 1080;
    private final int designHeight = 1950;


    /**
     * Entity from the latest share, shareCompact or saveToLocal call; the reused helper's
     * getPageUrl reads this field, so it reports the newest item's imgUrl, not the one current
     * when the helper was built.
     */
    private DigitalCollectionDetailEntity collectionDetail;
    /**
     * Built lazily the first time a poster bitmap is ready and then shared by share and
     * shareCompact.
     */
    private BitmapJsonCallback shareHelper;

    public NftPosterGenerator(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isTransparent() {
        return false;
    }

    /**
     * Full-size poster share; returns silently for a null entity or a finishing activity, and the
     * share itself happens later, inside the load callbacks.
     */
    public void share(final DigitalCollectionDetailEntity detailEntity, final JSONObject json, final String qrUrl) {
        if (detailEntity == null || isFinishing()) return;
        this.collectionDetail = detailEntity;
        loadImages(detailEntity, qrUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Only the first ready bitmap builds the helper; later shares reuse it, and its
                // getPageUrl always reads the field rather than this call's entity.
                if (shareHelper == null) {
                    shareHelper = AdapterProvider.getInstance().createBitmapJsonCallback(new BrowserCallback() {

                        @Override
                        public void handleMessage2(Message msg) {

                        }

                        @Override
                        public Activity getActivity() {
                            return activity;
                        }

                        @Override
                        public String getPageUrl() {
                            return collectionDetail.imgUrl;
                        }
                    }, null);
                }
                // Passes the rendered poster together with the caller's JSON to the share helper.
                shareHelper.onBitmapJson(bitmap, json);
            }
        });
    }

    private void loadImages(final DigitalCollectionDetailEntity detailEntity, final String qrUrl, final BitmapCallback callback) {
        // A fresh holder per call, so two overlapping calls never mix bitmaps; both load callbacks
        // below write into this same holder, and drawing waits until both have written.
        final CardImages images = new CardImages();
        //生成二维码
        images.qrCode = QrCodeUtils.createQrCode(qrUrl,
                DisplayUtils.dip2px(activity, 52), DisplayUtils.dip2px(activity, 52));

        //加载封面
        ImageLoader.with(getContext()).load(detailEntity.imgUrl)
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Casts the loader's result straight to Bitmap and sends it through the
                        // same path as onLoaded.
                        onLoaded((Bitmap) result);
                    }

                    public void onLoaded(Bitmap bitmap) {
                        images.cover = bitmap;
                        drawShareCard(detailEntity, callback, images);
                    }

                    @Override
                    public void onError(boolean isNetWork) {
                        super.onError(isNetWork);
                        // On any load failure the bundled default cover is used, so the poster is
                        // still drawn.
                        images.cover = BitmapFactory.decodeResource(getResources(), DrawableRes.nft_default_cover);
                        drawShareCard(detailEntity, callback, images);
                    }
                }).request();

        //加载头像
        ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(UserSession.getAvatarUrl(), "85x85")).listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                onLoaded((Bitmap) result);
            }

            public void onLoaded(Bitmap bitmap) {
                images.avatar = bitmap;
                drawShareCard(detailEntity, callback, images);
            }

            @Override
            public void onError(boolean isNetWork) {
                super.onError(isNetWork);
                // The default avatar stands in on failure so the isReady check can still pass.
                images.avatar = BitmapFactory.decodeResource(getResources(), DrawableRes.nft_default_avatar);
                drawShareCard(detailEntity, callback, images);
            }
        }).request();

    }

    /**
     * Reached from each load callback; an early call finds a bitmap missing and returns, and the
     * call that finds avatar, cover and QR all present renders and delivers the poster.
     */
    private void drawShareCard(DigitalCollectionDetailEntity detail, BitmapCallback callback, CardImages images) {
        if (!images.isReady() || isFinishing()) {
            return;
        }
        // Inflated with no parent, so the view is never attached or shown; it is only drawn into a
        // bitmap below.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.nft_share_poster_layout, null);
        //NFT封面
        ImageView coverView = (ImageView) view.findViewById(IdRes.nft_poster_cover);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // The cover is 849 px wide inside the 1080 px design, with height taken from the shared
        // ratio and truncated; for example, a ratio of 1.25 gives 849 * 1.25 = 1061.25, so 1061.
        params.width = 849;
        params.height = (int) (params.width * NftResourceManager.getLayoutRatio());
        coverView.setImageBitmap(images.cover);
        //背景
        ((ImageView) view.findViewById(IdRes.nft_poster_background)).setImageBitmap(images.cover);
        //NFT二维码
        ImageView qrView = (ImageView) view.findViewById(IdRes.nft_poster_qr_code);
        // FIT_XY stretches the QR bitmap to fill the view bounds exactly.
        qrView.setScaleType(ImageView.ScaleType.FIT_XY);
        qrView.setImageBitmap(images.qrCode);
        //NFT名称
        ((TextView) view.findViewById(IdRes.nft_poster_name)).setText(detail.productName);
        //NFT分类图标
        ((ImageView) view.findViewById(IdRes.nft_poster_category_icon)).setVisibility(View.GONE);
        //NFT分类
        TextView categoryView = (TextView) view.findViewById(IdRes.nft_poster_category);
        // contentType 2 hides the category, 3 and 4 set fixed labels, and any other value keeps
        // the layout's own text; the rounded background is applied in every case.
        if (detail.contentType == 2) {
            categoryView.setVisibility(View.GONE);
        } else if (detail.contentType == 3) {
            categoryView.setText("音频");
        } else if (detail.contentType == 4) {
            categoryView.setText("视频");
        }

        categoryView.setBackgroundDrawable(DrawableBuilder.create().setColor(getResources().getColor(ColorRes.nft_poster_category_bg)).setCornerRadius(32f).build());
        //用户头像
        ((ImageView) view.findViewById(IdRes.nft_poster_avatar)).setImageBitmap(images.avatar);
        //用户昵称
        UserEntity2 user = UserSession.getUserInfo();
        // Without a logged-in user the nickname view keeps its layout default text.
        if (user != null) {
            ((TextView) view.findViewById(IdRes.nft_poster_nickname)).setText(user.getNickName());
        }
        TextView followsView = (TextView) view.findViewById(IdRes.nft_poster_label);
        // Rounded label background; after it, types 2 and 4 put the publisher and limited count on
        // one line and the NFT code below it, while other types put the count on the second line.
        followsView.setBackgroundDrawable(DrawableBuilder.create().setColor(getResources().getColor(ColorRes.nft_poster_label_bg)).setCornerRadius(32f).build());
        //分享文案
        if (detail.type == 2 || detail.type == 4) {
            ((TextView) view.findViewById(IdRes.nft_poster_publisher)).setText("发行人 " + detail.starNickName + " | 限量" + detail.publishCount + "件");
            ((TextView) view.findViewById(IdRes.nft_poster_sub_info)).setText("NFT-ID：" + detail.getNFTCodeString());
        } else {
            ((TextView) view.findViewById(IdRes.nft_poster_publisher)).setText("发行人 " + detail.starNickName);
            ((TextView) view.findViewById(IdRes.nft_poster_sub_info)).setText("限量" + detail.publishCount + "件");
        }

        // EXACTLY specs force the root to the design size; measure and layout must run before
        // draw, or the views have no size and nothing is rendered.
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(designWidth, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(designHeight, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasure, heightMeasure);
        view.layout(0, 0, designWidth, designHeight);
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // An ARGB_8888 bitmap uses 4 bytes per pixel, so 1080 * 1950 * 4 = 8,424,000 bytes; an
            // OutOfMemoryError is swallowed below, and the callback then never fires.
            Bitmap bitmap = Bitmap.createBitmap(metrics, designWidth, designHeight, Bitmap.Config.ARGB_8888);
            bitmap.setDensity(metrics.densityDpi);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // The QR pixels are already drawn onto the poster and the holder is never reused, so
            // the QR bitmap can be released; the cover and avatar are not recycled here.
            images.recycleQr();
            callback.onBitmapReady(bitmap);
        } catch (OutOfMemoryError ex) {
            //ignore
        }

    }

    /**
     * 生成精简版分享海报
     */
    public void shareCompact(final DigitalCollectionDetailEntity detail, final JSONObject json, final String qrUrl) {
        // Compact poster share; same guard as share, and the helper is created or reused the same
        // way.
        if (detail == null || isFinishing()) return;
        this.collectionDetail = detail;
        loadCompactImages(detail, qrUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (shareHelper == null) {
                    shareHelper = AdapterProvider.getInstance().createBitmapJsonCallback(new BrowserCallback() {

                        @Override
                        public void handleMessage2(Message msg) {

                        }

                        @Override
                        public Activity getActivity() {
                            return activity;
                        }

                        @Override
                        public String getPageUrl() {
                            return collectionDetail.imgUrl;
                        }
                    }, null);
                }
                // On screens shorter than 643dp, the compact poster's height, the helper's code
                // variant is called with 280dp in pixels; taller screens use the plain path.
                if (DisplayUtils.getScreenHeight(activity) < DisplayUtils.dip2px(getContext(), 643f)) {
                    shareHelper.onBitmapJsonCode(bitmap, json, DisplayUtils.dip2px(activity, 280));
                } else {
                    shareHelper.onBitmapJson(bitmap, json);
                }
            }
        });
    }

    /**
     * 保存海报到本地
     */
    public void saveToLocal(final DigitalCollectionDetailEntity detail, final String qrUrl) {
        // Renders the compact poster and saves it to the image directory instead of sharing it.
        if (detail == null || isFinishing()) return;
        this.collectionDetail = detail;
        loadCompactImages(detail, qrUrl, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Checked again because the activity may finish while images are loading.
                if (isFinishing()) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                // The saver shows the success or failure tip after writing the bitmap to the app
                // image save directory.
                new ImageSaver().builder()
                        .setSaveDir(FAStoragePathUtil.getImageSaveDir())
                        .setSuccessTip("已保存至本地")
                        .setFailTip("保存失败，请重试").build()
                        .save(activity, bitmap, null);
            }
        });
    }


    /**
     * Compact loading requests only the cover; no avatar load is made.
     */
    private void loadCompactImages(final DigitalCollectionDetailEntity detailEntity, final String qrUrl, final BitmapCallback callback) {
        final CardImages images = new CardImages();
        // With compact set, isReady ignores the avatar, so the single cover load is enough to
        // trigger drawing.
        images.compact = true;
        //生成二维码
        images.qrCode = QrCodeUtils.createQrCode(qrUrl,
                DisplayUtils.dip2px(activity, 55), DisplayUtils.dip2px(activity, 55));

        //加载封面
        ImageLoader.with(getContext()).load(detailEntity.imgUrl)
                .resize(DisplayUtils.dip2px(getContext(), 160f), DisplayUtils.dip2px(getContext(), 210f))
                .listener(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        onLoaded((Bitmap) result);
                    }

                    public void onLoaded(Bitmap bitmap) {
                        images.cover = bitmap;
                        drawCompactCard(detailEntity, callback, images);
                    }

                    @Override
                    public void onError(boolean isNetWork) {
                        super.onError(isNetWork);
                        images.cover = BitmapFactory.decodeResource(getResources(), DrawableRes.nft_default_cover);
                        drawCompactCard(detailEntity, callback, images);
                    }
                }).request();


    }

    /**
     * Renders the compact card at 320x643dp; the optional views are null-checked, while title,
     * nickname, index, ID and cover are taken to exist in the layout.
     */
    private void drawCompactCard(DigitalCollectionDetailEntity detail, BitmapCallback callback, CardImages images) {
        if (images == null || !images.isReady() || isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.nft_share_compact_layout, null);
        final ConstraintLayout parentPanel = (ConstraintLayout) view.findViewById(IdRes.nft_compact_root);
        TextView titleView = (TextView) view.findViewById(IdRes.nft_compact_title);
        TextView nameView = (TextView) view.findViewById(IdRes.nft_compact_nickname);
        TextView indexView = (TextView) view.findViewById(IdRes.nft_compact_index);
        TextView nftIdView = (TextView) view.findViewById(IdRes.nft_compact_nft_id);
        RoundedImageView coverView = (RoundedImageView) view.findViewById(IdRes.nft_compact_cover);
        ImageView nftQRCode = (ImageView) view.findViewById(IdRes.nft_compact_qr_code);
        TextView phyTextView = (TextView) view.findViewById(IdRes.nft_compact_gradient_text);

        if (nftQRCode != null) {
            nftQRCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (phyTextView != null) {
            // Edge, center, edge colours spread over 144dp horizontally; CLAMP repeats the edge
            // colour beyond that width, and setting the shader on the text paint colours the
            // glyphs themselves.
            int[] colors = {ColorUtils.getColor(ColorRes.nft_gradient_edge), ColorUtils.getColor(ColorRes.nft_gradient_center), ColorUtils.getColor(ColorRes.nft_gradient_edge)};
            LinearGradient linearGradient = new LinearGradient(0, 0, DisplayUtils.dip2px(getContext(), 144f), 0, colors, null, Shader.TileMode.CLAMP);
            phyTextView.getPaint().setShader(linearGradient);
            phyTextView.setText(getResources().getString(StringRes.nft_compact_gradient_label));
        }

        if (parentPanel != null) {
            parentPanel.setBackgroundResource(DrawableRes.nft_share_compact_bg);
        }

        // Every field falls back to an empty string so setText never receives null; a missing
        // detail leaves all four views blank.
        String title = "", name = "", nftId = "", index = "";
        if (detail != null) {
            title = detail.productName;
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            name = detail.userNickName;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            nftId = detail.nftId;
            if (TextUtils.isEmpty(nftId)) {
                nftId = "";
            }
            if (!TextUtils.isEmpty(detail.nftIndexLocal)) {
                index = detail.nftIndexLocal;
            }
        }
        titleView.setText(title);
        indexView.setText(index);
        nameView.setText(name);
        nftIdView.setText(nftId);
        if (images.cover != null) {
            //重设封面宽高以调整分享图封面固定大小
            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
            // The cover is resized only when it sits directly in a ConstraintLayout: width 160dp,
            // height from the shared ratio.
            if (coverParams instanceof ConstraintLayout.LayoutParams) {
                coverParams.width = DisplayUtils.dip2px(getContext(), 160f);
                coverParams.height = (int) (coverParams.width * NftResourceManager.getLayoutRatio());
                coverView.setLayoutParams(coverParams);
            }
            coverView.setImageBitmap(images.cover);
        }
        if (images.qrCode != null) {
            nftQRCode.setImageBitmap(images.qrCode);
        }

        // Size in pixels depends on density; at density 3.0 this is 960x1929 pixels.
        int height = DisplayUtils.dip2px(getContext(), 643);
        int width = DisplayUtils.dip2px(getContext(), 320);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasure, heightMeasure);
        view.layout(0, 0, width, height);
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap bitmap = Bitmap.createBitmap(metrics, width, height, Bitmap.Config.ARGB_8888);
            bitmap.setDensity(metrics.densityDpi);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Releases the QR after drawing, as in the full poster; the rendered bitmap keeps its
            // pixels.
            images.recycleQr();
            callback.onBitmapReady(bitmap);
        } catch (OutOfMemoryError ex) {
            //ignore
        }
    }

    /**
     * Per-request holder filled by the load callbacks; compact selects which bitmaps the request
     * needs.
     */
    private static class CardImages {
        Bitmap avatar;
        Bitmap cover;
        Bitmap qrCode;
        boolean compact;

        /**
         * The full poster needs avatar, cover and QR; the compact poster needs only cover and QR.
         */
        boolean isReady() {
            if (compact) {
                return cover != null && qrCode != null;
            } else {
                return avatar != null && cover != null && qrCode != null;
            }
        }

        /**
         * Recycles the QR bitmap but leaves the field set; it is called only after the poster has
         * been drawn.
         */
        void recycleQr() {
            if (qrCode != null) {
                qrCode.recycle();
            }
        }
    }

    /**
     * Called only when a poster bitmap has been rendered, never on an OutOfMemoryError or an early
     * return.
     */
    private interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
