/*
 * Builds a fixed-width modal card that describes a seat reward, shows an image loaded from a URL,
 * and offers close and save buttons. The constructor first calls createContentView to inflate the
 * layout, fill the texts and wire the buttons, then setupWindow sizes and animates the window and
 * installs that view. The title and description come from two SpannableStringBuilders: codes 26,
 * 27 and 28 each add a highlighted line to the title and a highlighted item to the description,
 * and any other code leaves both texts empty. Save dismisses the card and hands a capture of the
 * whole content view to StorageHelper's image saver, with the stored activity as context.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.storage.StorageHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.util.FAStoragePathUtil;

public class SeatInfoDialog extends ExclusionDialog {
    /**
     * Passed to the image saver when the save button is clicked.
     */
    public Activity activity;

    /**
     * i picks the text variant (26, 27 or 28; any other value gives empty title and description),
     * and str is the image URL given to ImageLoader.
     */
    public SeatInfoDialog(Activity activity, int i, String str) {
        super(activity, ResourceIds.ResStyleHolder.dialogTheme);
        this.activity = activity;
        // The content view is built first, and setupWindow installs it only after the window
        // attributes are applied.
        setupWindow(createContentView(i, str));
    }

    private void setupWindow(View view) {
        Window window = getWindow();
        window.setWindowAnimations(ResourceIds.ResStyleHolder.dialogAnimation);
        // Clearing the decor padding lets the content use the full window width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The 275 dp width is converted to pixels for the current screen density.
        attributes.width = DisplayUtils.dip2px(getContext(), 275.0f);
        // -2 is WRAP_CONTENT, so the height follows the inflated content.
        attributes.height = -2;
        window.setAttributes(attributes);
        // Outside taps do not cancel the card, so it closes through the close or save buttons.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    private View createContentView(int i, String str) {
        Context context = getContext();
        SpannableString spannableString;
        // Starts as null so an unrecognised code skips the title-highlight block; the else branch
        // nulls the description item too.
        SpannableString spannableString2 = null;
        final View inflate = View.inflate(context, ResourceIds.LayoutIds.seatInfoDialog, null);
        TextView textView = (TextView) inflate.findViewById(ResourceIds.IdRes.seatInfoTitle);
        TextView textView2 = (TextView) inflate.findViewById(ResourceIds.IdRes.seatInfoDescription);
        ImageView imageView = (ImageView) inflate.findViewById(ResourceIds.IdRes.seatInfoImage);
        ImageView imageView2 = (ImageView) inflate.findViewById(ResourceIds.IdRes.seatInfoClose);
        TextView textView3 = (TextView) inflate.findViewById(ResourceIds.IdRes.seatInfoSave);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        // For example, i = 27 formats the title resource with the given word and uses the same
        // bracketed text for the title highlight and the description item.
        if (i == 26) {
            spannableStringBuilder.append(getContext().getString(ResourceIds.StringRes.seatInfoTitle));
            spannableString2 = new SpannableString("【神降临座驾】&【防踢防禁言】");
            spannableString = new SpannableString("【神专属座驾】");
        } else if (i == 27) {
            spannableStringBuilder.append(getContext().getString(ResourceIds.StringRes.seatInfoTitleFormat, "上神"));
            spannableString2 = new SpannableString("【上神专属座驾】");
            spannableString = new SpannableString("【上神专属座驾】");
        } else if (i == 28) {
            spannableStringBuilder.append(getContext().getString(ResourceIds.StringRes.seatInfoTitleFormat, "神皇"));
            spannableString2 = new SpannableString("【神皇专属礼物】");
            spannableString = new SpannableString("【神皇专属座驾】");
        } else {
            spannableString = null;
        }
        if (spannableString2 != null) {
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE; the spans make the whole highlight coloured,
            // bold (style 1) and 16 dip, on its own line under the title.
            spannableString2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourceIds.ColorRes.seatInfoHighlight)), 0, spannableString2.length(), 18);
            spannableString2.setSpan(new StyleSpan(1), 0, spannableString2.length(), 18);
            spannableString2.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString2.length(), 18);
            spannableStringBuilder.append("\n").append(spannableString2);
        }
        if (spannableString != null) {
            // The reward prefix is added only when an item exists, so the description stays blank
            // for unrecognised codes.
            spannableStringBuilder2.append(getContext().getString(ResourceIds.StringRes.seatInfoRewardPrefix));
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourceIds.ColorRes.seatInfoHighlight)), 0, spannableString.length(), 18);
            spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 18);
            // Same colour and bold as the title highlight, but sized 12 dip to sit inline with the
            // prefix.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableString.length(), 18);
            spannableStringBuilder2.append(spannableString);
        }
        textView.setText(spannableStringBuilder);
        textView2.setText(spannableStringBuilder2);
        // The placeholder drawable shows in the image view until the URL load replaces it.
        ImageLoader.with(getContext()).load(str).placeholder(ResourceIds.DrawableRes.seatInfoImagePlaceholder).into(imageView);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks rejected by ClickThrottle are ignored, so repeated taps do not start
                // another save.
                if (!ClickThrottle.isValidClick()) {
                    return;
                }
                if (SeatInfoDialog.this.isShowing()) {
                    SeatInfoDialog.this.dismiss();
                }
                // The capture is of inflate, the whole card with texts and image, saved to the
                // picture directory with success and failure toasts.
                new StorageHelper.ImageSaver().asImage().savePath(FAStoragePathUtil.getPictureDir()).successToast("保存成功").failToast("保存失败").build().save(SeatInfoDialog.this.activity, StorageHelper.captureView(inflate), null);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses, and nothing is saved.
                if (SeatInfoDialog.this.isShowing()) {
                    SeatInfoDialog.this.dismiss();
                }
            }
        });
        return inflate;
    }
}
