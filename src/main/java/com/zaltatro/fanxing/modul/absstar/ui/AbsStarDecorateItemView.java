/*
 * Shows one tile of a list in one of three states: an add-new placeholder, a saved entry with
 * cover, position label and delete button, or a material entry with its own label. initViews
 * inflates the layout and wires the delete, decorate and invalid buttons once. bindSaveData or
 * bindMaterial then switch the three sub-layouts and rewrite the image, label, tag and whole-tile
 * click on every bind. Each of the three button clicks passes a ClickThrottle check before
 * reaching the single DecorateItemListener set through setDecorateListener.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.RoundCornerTransformation;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

public class AbsStarDecorateItemView extends RelativeLayout {

    private ImageView coverView;
    private TextView labelView;
    private ImageView deleteButton;
    private TextView decorateButton;
    private View decorateLayout;
    private View addNewLayout;
    private View invalidLayout;
    private TextView invalidButton;
    /**
     * Read at click time by all three button handlers and by the add-new tile click; while it is
     * null, clicks are dropped after the throttle check.
     */
    private DecorateItemListener listener;

    public interface DecorateItemListener {
        /**
         * Receives the entry that bindSaveData last stored in the delete button's tag.
         */
        void onDeleteClick(AbsStarSaveListEntity.AbsStarSaveData data);

        void onDecorateClick();

        void onAddNewClick();
    }

    public AbsStarDecorateItemView(Context context) {
        super(context);
        initViews();
    }

    public AbsStarDecorateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbsStarDecorateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor. Inflating with attachToRoot true adds the layout's root as a
     * child of this RelativeLayout, then the child views used by the bind methods are cached. The
     * listeners installed here read the listener field only when clicked, so setDecorateListener
     * may be called before or after this.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.fx_abs_star_decorate_item_view, this, true);
        coverView = findViewById(R.id.fx_absstar_decorate_iv);
        labelView = findViewById(R.id.fx_abs_star_label);
        deleteButton = findViewById(R.id.fx_absstar_delete_iv);
        decorateButton = findViewById(R.id.fx_abs_star_decorate_btn);
        decorateLayout = findViewById(R.id.fx_absstar_decorate_layout);
        addNewLayout = findViewById(R.id.fx_abs_star_addnew_layout);
        invalidLayout = findViewById(R.id.fx_absstar_decorate_invalid_layout);
        invalidButton = findViewById(R.id.fx_absstar_invalid_decorate_btn);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // The tag is the entry set by bindSaveData. bindMaterial sets it to null, so a
                // delete on a material tile fails the instanceof check and is ignored.
                if (listener != null && v.getTag() instanceof AbsStarSaveListEntity.AbsStarSaveData) {
                    listener.onDeleteClick((AbsStarSaveListEntity.AbsStarSaveData) v.getTag());
                }
            }
        });

        decorateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (listener != null) {
                    listener.onDecorateClick();
                }
            }
        });

        invalidButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (listener != null) {
                    listener.onAddNewClick(); // 复用添加新项的回调
                }
            }
        });
    }

    /**
     * Each call resets the visibility of the add-new, decorate and invalid layouts and the
     * whole-tile click, so a view bound earlier with other data shows only the current state. data
     * must not be null, because isAddNewData is read first. The position and size arguments only
     * feed the label count, and hasEmpty and bindOtherThanHasEmpty pick the offset, as traced
     * below.
     */
    public void bindSaveData(AbsStarSaveListEntity.AbsStarSaveData data, int paramRadio_each_itemswitch_position, int itemsSize, boolean hasEmpty, boolean bindOtherThanHasEmpty) {
        if (data.isAddNewData) {
            decorateLayout.setVisibility(View.GONE);
            addNewLayout.setVisibility(View.VISIBLE);
            invalidLayout.setVisibility(View.GONE);
            // Only the add-new state makes the whole tile clickable, and this click has no
            // throttle check, unlike the buttons.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddNewClick();
                    }
                }
            });
        } else {
            // An invalid entry swaps the decorate button for the invalid layout, whose button
            // reports onAddNewClick.
            if (data.hasInvalid()) {
                invalidLayout.setVisibility(View.VISIBLE);
                decorateButton.setVisibility(View.GONE);
            } else {
                invalidLayout.setVisibility(View.GONE);
                decorateButton.setVisibility(View.VISIBLE);
            }

            decorateLayout.setVisibility(View.VISIBLE);
            addNewLayout.setVisibility(View.GONE);

            // Center-crops and then rounds the corners by 10 dp converted to pixels, showing a
            // flat color placeholder while the image loads.
            com.bumptech.glide.Glide.with(getContext()).load(ImageUrlUtils.formatUrl(data.coverPicUrl))
                    .placeholder(R.color.fa_c_ddebee)
                    .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransformation(DisplayUtils.dip2px(getContext(), 10))})
                    .into(coverView);
            // The background is set again from the resource before either tint is applied, so each
            // bind tints the background it has just set.
            labelView.setBackgroundResource(R.drawable.fx_virtual_seletcrole_label);
            // Stored even when the delete button ends up hidden, as it does for the last-used
            // entry.
            deleteButton.setTag(data);
            // The last-used entry gets a fixed label, a primary-color tint and no delete button.
            if (data.isLast) {
                Drawable background = labelView.getBackground();
                if (background != null) {
                    background.setColorFilter(ContextCompat.getColor(getContext(), R.color.fa_primary_color_60), PorterDuff.Mode.MULTIPLY);
                }
                labelView.setText("最近使用");
                labelView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            } else {
                Drawable background = labelView.getBackground();
                if (background != null) {
                    background.setColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.MULTIPLY);
                }
                // When both AbsStarDataManager checks hold, the count offset depends on
                // data.modelType and bindOtherThanHasEmpty. Otherwise the label uses the same
                // formula as the modelType 3 case.
                if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
                    int paramType = data.modelType;
                    if (paramType == 3) {
                        // Operands are evaluated left to right, so position + 1 is added as ints
                        // before the string is joined. With hasEmpty, position 3 and itemsSize 6
                        // give 3/4. Without hasEmpty they give 4/5, the denominator being
                        // itemsSize minus 2 or minus 1.
                        labelView.setText("装扮" + (hasEmpty ? (paramRadio_each_itemswitch_position + "/" + (itemsSize - 2)) : (paramRadio_each_itemswitch_position + 1 + "/" + (itemsSize - 1))));
                    } else if (bindOtherThanHasEmpty) {
                        // One below the modelType 3 case: position 3 and itemsSize 6 give 2/4 with
                        // hasEmpty and 3/5 without.
                        labelView.setText("装扮" + (hasEmpty ? (paramRadio_each_itemswitch_position - 1 + "/" + (itemsSize - 2)) : (paramRadio_each_itemswitch_position + "/" + (itemsSize - 1))));
                    } else {
                        // Two below the modelType 3 case: position 3 and itemsSize 6 give 1/4 with
                        // hasEmpty and 2/5 without.
                        labelView.setText("装扮" + (hasEmpty ? (paramRadio_each_itemswitch_position - 1 - 1 + "/" + (itemsSize - 2)) : (paramRadio_each_itemswitch_position - 1 + "/" + (itemsSize - 1))));
                    }

                } else {
                    labelView.setText("装扮" + (hasEmpty ? (paramRadio_each_itemswitch_position + "/" + (itemsSize - 2)) : (paramRadio_each_itemswitch_position + 1 + "/" + (itemsSize - 1))));
                }
                labelView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            // Clears any whole-tile click left over from an earlier add-new bind.
            setOnClickListener(null);
        }
    }

    /**
     * Shows a material tile. It loads the cover the same way as saved entries but from
     * briefPicUrl, shows no decorate, delete or invalid controls, and uses a one-based label, so
     * position 0 of size 5 reads 特权角色1/5. Clearing the delete tag keeps a stale saved entry from
     * being passed to onDeleteClick.
     */
    public void bindMaterial(AbsStarMaterialEntity data, int size, int position) {
        decorateLayout.setVisibility(View.VISIBLE);
        addNewLayout.setVisibility(View.GONE);
        invalidLayout.setVisibility(View.GONE);

        com.bumptech.glide.Glide.with(getContext()).load(ImageUrlUtils.formatUrl(data.briefPicUrl))
                .placeholder(R.color.fa_c_ddebee)
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransformation(DisplayUtils.dip2px(getContext(), 10))})
                .into(coverView);

        labelView.setBackgroundResource(R.drawable.fx_virtual_seletcrole_label);
        Drawable background = labelView.getBackground();
        if (background != null) {
            background.setColorFilter(Color.parseColor("#99000000"), PorterDuff.Mode.MULTIPLY);
        }
        labelView.setText("特权角色" + (position + 1) + "/" + size);
        labelView.setVisibility(VISIBLE);
        decorateButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setTag(null);

        setOnClickListener(null);
    }

    public void setDecorateListener(DecorateItemListener listener) {
        this.listener = listener;
    }
}
