/*
 * Shows a fixed-width poster dialog for a VIP level and lets the user save that poster as a JPEG
 * in the app's album directory. The constructor builds the content view, then applies the window
 * style, which also installs that view. Levels 26, 27 and 28 each get a title and highlighted
 * privilege lines; any other level leaves both texts empty. Saving captures the dialog's own view,
 * copies the bitmap and dismisses the dialog. A background task then writes the file, requests a
 * media scan and adds the file to the album.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.allinone.provider.FileUriUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.capture.ScreenCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * poster保存图片弹窗
 */
public class PosterSaveDialog extends ExclusionDialog {

    /**
     * The content view must exist before applyWindowStyle, because that method passes it to
     * setContentView.
     */
    public PosterSaveDialog(Context context, int vipLevel, String portraitUrl) {
        super(context, ResIds.StyleRes.dialog_style);
        View contentView = buildContentView(vipLevel, portraitUrl);
        applyWindowStyle(contentView);
    }

    private void applyWindowStyle(View contentView) {
        Window window = getWindow();
        window.setWindowAnimations(ResIds.StyleRes.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is fixed at 275dp and height wraps the content. Touching outside the dialog does
        // not cancel it, so it closes only through the close or save buttons.
        lp.width = DisplayUtils.dip2px(this.getContext(), 275.0f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }

    private View buildContentView(final int vipLevel, final String portraitUrl) {
        final View contentView = View.inflate(getContext(), ResIds.LayoutRes.poster_save_dialog, null);
        final TextView contentTv1 = (TextView) contentView.findViewById(ResIds.IdRes.poster_title_text);
        final TextView contentTv2 = (TextView) contentView.findViewById(ResIds.IdRes.poster_privilege_text);
        final ImageView portraitImg = (ImageView) contentView.findViewById(ResIds.IdRes.poster_portrait_image);
        final ImageView closeImg = (ImageView) contentView.findViewById(ResIds.IdRes.poster_close_button);
        final TextView saveTv = (TextView) contentView.findViewById(ResIds.IdRes.poster_save_button);

        SpannableStringBuilder string1 = new SpannableStringBuilder();
        SpannableStringBuilder string2 = new SpannableStringBuilder();
        SpannableString privilegeString = null;
        SpannableString privilegeName = null;
        // For level 27, the title is the format string filled with 上神, followed on a new line by a
        // bold, highlighted, 16dp privilege line. The second text is the prefix plus a 12dp
        // privilege name. For other levels both spannables stay null and the two text views
        // receive empty builders.
        if (vipLevel == 26) {
            string1.append(getContext().getString(ResIds.StringRes.poster_level_26_title));
            privilegeString = new SpannableString("【神降临座驾】&【防踢防禁言】");
            privilegeName = new SpannableString("【神专属座驾】");
        } else if (vipLevel == 27) {
            string1.append(getContext().getString(ResIds.StringRes.poster_level_title_format, "上神"));
            privilegeString = new SpannableString("【上神专属座驾】");
            privilegeName = new SpannableString("【上神专属座驾】");
        } else if (vipLevel == 28) {
            string1.append(getContext().getString(ResIds.StringRes.poster_level_title_format, "神皇"));
            privilegeString = new SpannableString("【神皇专属礼物】");
            privilegeName = new SpannableString("【神皇专属座驾】");
        }
        if (privilegeString != null) {
            // Each span covers the whole string. AbsoluteSizeSpan's true flag makes 16 a dp size
            // rather than pixels.
            privilegeString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResIds.ColorIds.poster_highlight)), 0, privilegeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            privilegeString.setSpan(new StyleSpan(Typeface.BOLD), 0, privilegeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            privilegeString.setSpan(new AbsoluteSizeSpan(16, true), 0, privilegeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string1.append("\n").append(privilegeString);
        }
        if (privilegeName != null) {
            string2.append(getContext().getString(ResIds.StringRes.poster_privilege_prefix));
            privilegeName.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResIds.ColorIds.poster_highlight)), 0, privilegeName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            privilegeName.setSpan(new StyleSpan(Typeface.BOLD), 0, privilegeName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            privilegeName.setSpan(new AbsoluteSizeSpan(12, true), 0, privilegeName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string2.append(privilegeName);
        }
        contentTv1.setText(string1);
        contentTv2.setText(string2);
        // The default portrait drawable stays visible until the URL's image loads.
        ImageLoader.with(getContext()).load(portraitUrl).placeholder(ResIds.DrawableRes.poster_portrait_default).into(portraitImg);

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                // The poster is captured and copied on the main thread while the dialog is still
                // showing, then the dialog closes.
                Bitmap cache = captureBitmap(contentView);
                // A null cache gives a null bitmap, which saveBitmap turns into false with no
                // toast.
                final Bitmap bitmap = cache != null ? cache.copy(cache.getConfig(), false) : null;
                if (isShowing()) {
                    dismiss();
                }
                // File writing runs off the main thread. Only success shows a toast; a
                // null bitmap or an IOException ends silently.
                BackgroundTaskRunner.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = saveBitmap(bitmap);
                        if (result) {
                            FxToast.show(PosterSaveDialog.this.getContext(), "保存成功", 0);
                        }
                    }
                });
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        return contentView;
    }

    /**
     * Turns on drawing cache for the view and returns getDrawingCache(), which can be null; the
     * cache is left enabled.
     */
    private Bitmap captureBitmap(View contentView) {
        Bitmap bitmap = null;
        if (contentView != null) {
            contentView.setDrawingCacheEnabled(true);
            bitmap = contentView.getDrawingCache();
        }
        return bitmap;
    }

    /**
     * Returns false for a null bitmap or an IOException and true after the file is written,
     * scanned and added to the album. The stream is closed quietly in every case.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File imgDir = new File(FanxingConfig.albumDir);
        if (!imgDir.exists()) {
            imgDir.mkdirs(); // 创建目标文件夹
        }
        // The file name is the current time in milliseconds plus .jpg, so saves in different
        // milliseconds get distinct files.
        File file = new File(imgDir, System.currentTimeMillis() + ".jpg");

        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Writes JPEG at the highest quality setting, 100, before flushing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // 其次把文件插入到系统图库
            AppActivities.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtils.getUriForFile(AppActivities.getApplication(), file.getPath())));

            // Runs only after the file is fully written and the scan broadcast sent. An
            // IOException from the earlier steps skips it and returns false.
            ScreenCapture.saveToAlbum(AppActivities.getApplication(), file, FanxingConfig.albumDir);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        return false;
    }

}
