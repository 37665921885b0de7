/*
 * Static helpers for the game: logging, per-session ids, a short vibration, turning label text
 * into a libGDX sprite, and a tap-to-close tip popup beside a view. Text becomes a sprite in two
 * stages: createTextBitmap draws it on an Android bitmap, and createTextTexture encodes that
 * bitmap off the GL thread, then builds the texture on it. vibrator and lastId are shared static
 * state; resetState clears both, so the next use reseeds ids and looks up the vibrator again.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.utils.CloseUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.LayoutWatcherAnimator;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logger.KillDragonLogger;

import java.io.ByteArrayOutputStream;

public class DragonUtils {

    public static int defaultPadding = DisplayUtil.DpToPx(9.0F);
    public static int noValue = -1;
    // 飞机下方昵称的字号与颜色
    public static float labelTextSize = DisplayUtil.DpToPx(10.0F);
    public static int labelTextColor = Color.WHITE;

    public static void log(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        KillDragonLogger.write(text);
    }


    private static Vibrator vibrator;
    /**
     * The value -1 means unseeded; nextId seeds it from the clock on first use.
     */
    private static long lastId = -1;

    public static void resetState() {
        vibrator = null;
        lastId = -1;
    }


    /**
     * 简单的自增 Id
     *
     * @return Id
     */
    public static String nextId() {
        // Seeded once from System.nanoTime and then only incremented, so the ids after each
        // seeding rise by one. For example, seed 5000 gives "5001", then "5002". After resetState,
        // the next call reseeds.
        if (lastId == -1) {
            lastId = System.nanoTime();
        }
        return String.valueOf(++lastId);
    }

    /**
     * 震动
     */
    public static void vibrate() {
        try {
            // The system Vibrator is looked up lazily and cached. Any exception, such as one from
            // a null context or service, is printed and ignored, so a failed vibration does not
            // break the game.
            if (vibrator == null) {
                vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(35);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据文本创建bitmap
     *
     * @param text  文本
     * @param sizes 文字大小
     * @param color 文字颜色
     * @return bitmap
     */
    public static Bitmap createTextBitmap(String text, float sizes, int color) {
        // 创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置字体
        paint.setTypeface(Typeface.DEFAULT);
        // 设置文字的size
        paint.setTextSize(sizes);
        // 设置paint的颜色
        paint.setColor(color);
        // 设置对齐方式
        paint.setTextAlign(Paint.Align.LEFT);

        // 计算文字高度，宽度
        float baseline = -paint.ascent();
        // Both dimensions round to the nearest pixel, and drawing at y = baseline puts the top of
        // the ascent at row 0. For example, ascent -9.3, descent 2.4 and a measured width of 40.2
        // give a 40 by 12 bitmap with baseline 9.3.
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);
        // 创建一个和文字大小相同的bitmap用于保存文字信息
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(image);
        // 在画布上画文本
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Delivers a Sprite for the text through the callback, or null on failure. Empty text answers
     * null at once on the caller's thread. Otherwise rendering and PNG encoding run on a
     * TaskExecutor worker and texture creation is posted to the GL thread, so the callback arrives
     * on the worker for early failures and on the GL thread otherwise. The Texture is not disposed
     * here; whoever receives the sprite owns it.
     */
    public static void createTextTexture(final String text, final float sizes, final int color, final TextureCallback callback) {
        if (TextUtils.isEmpty(text)) {
            callback.onResult(null);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes;
                ByteArrayOutputStream bos = null;
                try {
                    Bitmap bitmap = createTextBitmap(text, sizes, color);
                    if (bitmap != null) {
                        bos = new ByteArrayOutputStream();
                        // The bitmap is encoded to PNG bytes so the GL thread can decode them into
                        // a Pixmap. It is recycled right after encoding, before the success check,
                        // so it is freed on both paths.
                        boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bitmap.recycle();
                        if (!compress) {
                            throw new IllegalStateException("kill dragon compress text bitmap fail");
                        }
                        bytes = bos.toByteArray();
                        if (bytes.length == 0) {
                            throw new IllegalStateException("kill dragon bitmap byteArray is empty");
                        }
                        // Without a running libGDX application there is no GL thread to post to,
                        // so this counts as a failure.
                        if (Gdx.app == null) {
                            throw new IllegalStateException("kill dragon Gdx.app is null");
                        }
                        // Textures must be created on the GL thread
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                                    Texture texture = new Texture(pixmap);
                                    // The Texture holds its own copy of the pixels once uploaded,
                                    // so the Pixmap can be freed at once.
                                    pixmap.dispose();
                                    com.badlogic.gdx.graphics.g2d.Sprite region = new com.badlogic.gdx.graphics.g2d.Sprite(texture);
                                    callback.onResult(region);
                                } catch (Exception e) {
                                    callback.onResult(null);
                                }
                            }
                        });
                    } else {
                        throw new IllegalStateException("kill dragon create createBitmapFromText fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(null);
                } finally {
                    CloseUtils.closeQuietly(bos);
                }
            }
        });


    }

    /**
     * 固定手动消失的Toast,要求点击关闭
     *
     * @param activity 宿主
     * @param anchor   锚点
     * @param tips     toast的文字
     */
    public static void showTip(final Activity activity, final View anchor, String tips) {
        // Silently does nothing for empty text, a missing or finishing activity, or a missing
        // anchor.
        if (TextUtils.isEmpty(tips) || (activity == null || activity.isFinishing()) || anchor == null) {
            return;
        }
        int padding = DisplayUtils.dip2px(activity, 10.0F);
        int arrowPadding = DisplayUtils.dip2px(activity, 5.0F);
        int color = activity.getResources().getColor(com.zaltatro.fanxing.allinone.res.ResIds.ColorIds.tipsBackground);
        float arrowRightPadding = 0.5f;
        final EasyTipsView tipsView = new EasyTipsView(activity, color, 2, arrowRightPadding, padding, arrowPadding, padding, padding);
        tipsView.setTextColor(activity.getResources().getColor(com.zaltatro.fanxing.allinone.res.ResIds.ColorIds.tipsText));
        tipsView.setTextSize(12);
        tipsView.setText(tips);
        final LayoutWatcherAnimator animator = new LayoutWatcherAnimator();
        animator.watch(tipsView, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Released on the first layout, so the arrow is placed only once, after the tip
                // view has a measured width.
                animator.release();
                int popupWidth = tipsView.getMeasuredWidth();
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int anchorCenterXInScreen = location[0] + anchor.getMeasuredWidth() / 2;
                int halfPopupWidth = popupWidth / 2;
                // Move the arrow when the popup would run past the left or right screen edge
                if (halfPopupWidth - anchorCenterXInScreen > 0) {
                    tipsView.setArrowPosition((float) anchorCenterXInScreen / popupWidth);
                } else if (halfPopupWidth - (DisplayUtils.getScreenWidth(activity) - anchorCenterXInScreen) > 0) {
                    tipsView.setArrowPosition(1f - (float) (DisplayUtils.getScreenWidth(activity) - anchorCenterXInScreen) / popupWidth);
                }
            }
        });

        final FxPopupWindow popupWindow = FxPopupWindow.create(activity).setContentView(tipsView)
                .setFocusAndOutsideEnable(true).setAnimationStyle(0).setGravity(2).apply();
        tipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtAnchorView(anchor, 1, 0);
    }


    /**
     * Receives the text sprite, or null when the text is empty or building it failed.
     */
    public interface TextureCallback {
        void onResult(com.badlogic.gdx.graphics.g2d.Sprite region);
    }
}
