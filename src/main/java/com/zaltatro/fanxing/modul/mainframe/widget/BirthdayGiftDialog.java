/*
 * Shows a popup listing up to three birthday privilege gifts, each as an image with its name, plus
 * close and confirm buttons that both simply dismiss it. The static create() builds the dialog,
 * inflates the layout (which also caches every slot view) and sizes its window; bindGifts() must
 * then be given a StarDiamondEntity to fill the slots. Slot n is filled from list index n-1, and
 * slots without a gift are hidden, so the row shrinks to the number of gifts available.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionDialog;
import com.zaltatro.fanxing.allinone.watch.stardiamond.entity.PrivilegeGiftEntity;
import com.zaltatro.fanxing.allinone.watch.stardiamond.entity.StarDiamondEntity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.util.ArrayList;

/**
 * 生日特权礼物提示弹窗
 */
public class BirthdayGiftDialog extends ExclusionDialog implements View.OnClickListener {

    /**
     * Wraps all three gift slots; hidden as a whole when there is no gift list at all.
     */
    private View giftContainer;
    /**
     * Fixed slots: layout 1, 2 and 3 show list items 0, 1 and 2, with the matching image and name
     * views below.
     */
    private View giftLayout1;
    private View giftLayout2;
    private View giftLayout3;

    private ImageView giftImg1;
    private ImageView giftImg2;
    private ImageView giftImg3;
    private TextView giftName1;
    private TextView giftName2;
    private TextView giftName3;

    private View closeView;
    private View confirmView;

    public BirthdayGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static BirthdayGiftDialog create(Context context) {
        // Built with the shared custom dialog theme; the caller still has to call show() on the
        // returned dialog.
        BirthdayGiftDialog dialog = new BirthdayGiftDialog(context, R.style.Fanxing_Custom_Dialog);
        View dialogView = dialog.inflateView();
        dialog.setContentView(dialogView);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.fx_dialog_show_fade);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is fixed at 275dp converted to pixels through the application context, so it
            // does not depend on the context passed in.
            layoutParams.width = DisplayUtils.dip2px(AccountJumpHelper.getAppContext(), 275.0F);
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
            layoutParams.height = -2;
        }
        return dialog;
    }

    /**
     * Fills every view field; until it runs they are null, which is why bindGifts checks
     * giftContainer first.
     */
    private View inflateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_sd_birthday_pop_layout, null, false);
        giftContainer = view.findViewById(R.id.fx_sd_birthday_gift_container);
        giftLayout1 = view.findViewById(R.id.fx_sd_birthday_gift_layout1);
        giftLayout2 = view.findViewById(R.id.fx_sd_birthday_gift_layout2);
        giftLayout3 = view.findViewById(R.id.fx_sd_birthday_gift_layout3);
        giftImg1 = view.findViewById(R.id.fx_sd_birthday_gift_img1);
        giftImg2 = view.findViewById(R.id.fx_sd_birthday_gift_img2);
        giftImg3 = view.findViewById(R.id.fx_sd_birthday_gift_img3);
        giftName1 = view.findViewById(R.id.fx_sd_birthday_gift_name1);
        giftName2 = view.findViewById(R.id.fx_sd_birthday_gift_name2);
        giftName3 = view.findViewById(R.id.fx_sd_birthday_gift_name3);

        closeView = view.findViewById(R.id.fx_sd_close_img);
        confirmView = view.findViewById(R.id.fx_sd_birthday_confire_text);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return view;
    }

    public void bindGifts(StarDiamondEntity entity) {
        // Without an inflated view (a dialog built through the constructor instead of create)
        // there is nothing to bind.
        if (giftContainer == null) {
            return;
        }
        // A missing entity or a null gift list hides the whole gift area; an empty list instead
        // keeps the area visible with all three slots hidden.
        if (entity == null || entity.giftDatas == null) {
            giftContainer.setVisibility(View.GONE);
            return;
        }
        giftContainer.setVisibility(View.VISIBLE);

        ArrayList<PrivilegeGiftEntity> items = entity.giftDatas;
        // Always walks exactly three slots: with two gifts, slots 1 and 2 are shown and slot 3 is
        // hidden; gifts past the third are ignored.
        for (int i = 0; i < 3; i++) {
            PrivilegeGiftEntity gift = null;
            // Indexes past the end of the list leave gift null, and a null element inside the list
            // is treated the same, so that slot is hidden.
            if (items.size() > i) {
                gift = items.get(i);
            }
            switch (i) {
                case 0:
                    if (gift != null) {
                        giftLayout1.setVisibility(View.VISIBLE);
                        giftName1.setText(gift.name);
                        // The default gift drawable shows until the image at gift.url has loaded.
                        ImageLoader.with(getContext()).load(gift.url).placeholder(R.drawable.fa_gift_default).into(giftImg1);
                    } else {
                        giftLayout1.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    if (gift != null) {
                        giftLayout2.setVisibility(View.VISIBLE);
                        giftName2.setText(gift.name);
                        ImageLoader.with(getContext()).load(gift.url).placeholder(R.drawable.fa_gift_default).into(giftImg2);

                    } else {
                        giftLayout2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (gift != null) {
                        giftLayout3.setVisibility(View.VISIBLE);
                        giftName3.setText(gift.name);
                        ImageLoader.with(getContext()).load(gift.url).placeholder(R.drawable.fa_gift_default).into(giftImg3);
                    } else {
                        giftLayout3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * Close and confirm behave alike: each only dismisses, with no callback and no other effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_sd_close_img) {
            dismiss();
        } else if (id == R.id.fx_sd_birthday_confire_text) {
            dismiss();
        }
    }
}
