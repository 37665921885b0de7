/*
 * Builds a three-item menu that fans out from a toggle button and folds back into it, from a
 * layout inflated into the public rootView for the caller to place. The constructor routes every
 * click target to one shared listener and binds three config entries as view tags. expand() and
 * the private collapse() animate the items' margins and alphas with animators that are built once
 * and reused, while the toggle rotates by 135 degrees. An expanded flag keeps either direction
 * from running twice in a row, and collapse reports its start and end to the callback; tapping an
 * item passes its entry and position to the callback before collapsing.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.JoyMenuCallback;

import java.util.List;

public class JoyMenuPopup {
    /**
     * Root of the inflated menu; this class never adds it to a parent, so the caller has to place
     * it.
     */
    public View rootView;
    private View closeView;
    private View item1Layout;
    private View item2Layout;
    private View item3Layout;

    private ImageView item1Icon;
    private ImageView item2Icon;
    private ImageView item3Icon;

    private TextView item1Text;
    private TextView item2Text;
    private TextView item3Text;

    private ImageView toggleButton;//折叠状态下显示的开关按钮

    private JoyMenuCallback callback;

    /**
     * These animations are built on first use and kept, so repeated toggles reuse the same objects
     * and listeners.
     */
    private RotateAnimation expandRotation;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * The items' own layout params, cached once; the animators change these same objects and
     * reapply them on every frame.
     */
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams2;
    private RelativeLayout.LayoutParams layoutParams3;

    private RotateAnimation collapseRotation;
    /**
     * Pixels per dp as dip2px gives for 1dp, used to scale every margin; at 3 the base right
     * margin of 15 becomes 45px.
     */
    private int density = 0;
    /**
     * Guards expand and collapse so each runs only when the menu is in the opposite state.
     */
    private boolean expanded;


    public JoyMenuPopup(Context context, ImageView toggleButton, List<JoyMenuConfigEntity> entities, JoyMenuCallback callback) {
        this.toggleButton = toggleButton;
        this.callback = callback;
        density = DisplayUtils.dip2px(context, 1.0F);
        rootView = LayoutInflater.from(context).inflate(R.layout.fx_joymenu_threebtn_dialog, null);
        // The root has the same listener, and its clicks fall into the final branch, so a tap on
        // the backdrop folds the menu.
        rootView.setOnClickListener(itemClickListener);
        closeView = rootView.findViewById(R.id.fx_home_joymenu_close);
        item1Layout = rootView.findViewById(R.id.fx_home_joymenu1_layout);
        item2Layout = rootView.findViewById(R.id.fx_home_joymenu2_layout);
        item3Layout = rootView.findViewById(R.id.fx_home_joymenu3_layout);

        item1Icon = rootView.findViewById(R.id.fx_home_joymenu1_iv);
        item2Icon = rootView.findViewById(R.id.fx_home_joymenu2_iv);
        item3Icon = rootView.findViewById(R.id.fx_home_joymenu3_iv);

        item1Text = rootView.findViewById(R.id.fx_home_joymenu1_tv);
        item2Text = rootView.findViewById(R.id.fx_home_joymenu2_tv);
        item3Text = rootView.findViewById(R.id.fx_home_joymenu3_tv);

        closeView.setOnClickListener(itemClickListener);
        item1Layout.setOnClickListener(itemClickListener);
        item2Layout.setOnClickListener(itemClickListener);
        item3Layout.setOnClickListener(itemClickListener);

        bindItems(entities);
    }

    private void bindItems(List<JoyMenuConfigEntity> entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        // With fewer than three entries nothing is bound: no tags are set, so item taps only
        // collapse the menu.
        if (entities.size() < 3) {
            return;
        }
        // Entries 2 and 3 are crossed: index 1 goes to item3Layout and index 2 to item2Layout. The
        // click handler's positions follow the entries, so a reported position is always the list
        // index plus 1.
        JoyMenuConfigEntity entity1 = entities.get(0);
        // A null entry leaves its slot with the layout's defaults and no tag.
        if (entity1 != null) {
            item1Layout.setTag(entity1);
            ImageLoader.with(item1Layout.getContext()).load(entity1.img)
                    .placeholder(R.drawable.fa_home_joymenu_item_bg).into(item1Icon);
            item1Text.setText(entity1.title);
        }
        JoyMenuConfigEntity entity2 = entities.get(1);
        if (entity2 != null) {
            item3Layout.setTag(entity2);
            ImageLoader.with(item3Layout.getContext()).load(entity2.img)
                    .placeholder(R.drawable.fa_home_joymenu_item_bg).into(item3Icon);
            item3Text.setText(entity2.title);
        }
        JoyMenuConfigEntity entity3 = entities.get(2);
        if (entity3 != null) {
            item2Layout.setTag(entity3);
            ImageLoader.with(item2Layout.getContext())
                    .load(entity3.img).placeholder(R.drawable.fa_home_joymenu_item_bg).into(item2Icon);
            item2Text.setText(entity3.title);
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        // Texts start invisible and fade in during the animation; the layouts go back to full
        // alpha because collapse leaves them faded to 0.
        item1Text.setAlpha(0.0f);
        item3Text.setAlpha(0.0f);
        item2Text.setAlpha(0.0f);
        item1Layout.setAlpha(1f);
        item2Layout.setAlpha(1f);
        item3Layout.setAlpha(1f);
        closeView.setAlpha(0.0f);
        rootView.setAlpha(1f);

        if (expandRotation == null) {
            // Turns the toggle from 0 to -135 degrees around its centre; fillAfter keeps it
            // rotated once the 300ms are over.
            expandRotation = new RotateAnimation(0, -135,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5F
            );
            expandRotation.setDuration(300);
            expandRotation.setFillAfter(true);
            expandRotation.setRepeatCount(0);
        }
        // clearAnimation stops a collapse rotation that is still running, so the new rotation
        // starts from its own start angle.
        toggleButton.clearAnimation();
        toggleButton.startAnimation(expandRotation);

        if (layoutParams1 == null) {
            layoutParams1 = (RelativeLayout.LayoutParams) item1Layout.getLayoutParams();
            layoutParams2 = (RelativeLayout.LayoutParams) item2Layout.getLayoutParams();
            layoutParams3 = (RelativeLayout.LayoutParams) item3Layout.getLayoutParams();
        }
        // All three items start stacked at the folded spot, 15dp from the right and 51dp from the
        // bottom.
        layoutParams1.rightMargin = density * 15;
        layoutParams1.bottomMargin = density * 51;

        layoutParams2.rightMargin = density * 15;
        layoutParams2.bottomMargin = density * 51;
        layoutParams3.rightMargin = density * 15;
        layoutParams3.bottomMargin = density * 51;
        item1Layout.setLayoutParams(layoutParams1);
        item2Layout.setLayoutParams(layoutParams2);
        item3Layout.setLayoutParams(layoutParams3);

        if (expandAnimator == null) {
            // The value runs from 0 to 200*density, and each frame divides it by 200, so at the
            // end every offset equals its dp figure times density.
            expandAnimator = ValueAnimator.ofFloat(0f, 200 * density);
            expandAnimator.setDuration(300);
            // The overshoot interpolator carries the value briefly past its end before it settles,
            // so the items slightly overshoot their fanned-out spots.
            expandAnimator.setInterpolator(new OvershootInterpolator());
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    //layout1
                    layoutParams1.rightMargin = density * 15;
                    // At density 3 the end value is 600: item1 sits at bottom 153+319=472 with
                    // right 45, item2 at right 45+306=351 and bottom 153+13=166, and item3 at
                    // right 45+214=259 and bottom 153+229=382, with the int casts dropping the
                    // halves.
                    layoutParams1.bottomMargin = (51 * density + (int) (106.5 * (double) value / 200));
                    //layout2
                    layoutParams2.rightMargin = (density * 15 + (int) (102 * value / 200));
                    layoutParams2.bottomMargin = (51 * density + (int) (4.5 * (double) value / 200));
                    //layout3
                    layoutParams3.rightMargin = (density * 15 + (int) (71.5 * (double) value / 200));
                    layoutParams3.bottomMargin = (51 * density + (int) (76.5 * (double) value / 200));

                    item1Layout.setLayoutParams(layoutParams1);
                    item2Layout.setLayoutParams(layoutParams2);
                    item3Layout.setLayoutParams(layoutParams3);

                    // The fraction value/(200*density) goes from 0 to 1: the texts and the close
                    // button fade in while the toggle fades out.
                    item1Text.setAlpha(value / (density * 200));
                    item2Text.setAlpha(value / (density * 200));
                    item3Text.setAlpha(value / (density * 200));

                    toggleButton.setAlpha(1f - value / (density * 200));
                    closeView.setAlpha(value / (density * 200));
                }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The close button becomes VISIBLE only here; until then only its alpha
                    // changes.
                    closeView.setVisibility(View.VISIBLE);
                }
            });
        }
        // A running expand is cancelled so the new one restarts from 0.
        if (expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        expandAnimator.start();
    }


    private void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;

        if (callback != null) {
            // The callback hears of the collapse before any animation starts.
            callback.onCollapseStart();
        }

        // The toggle is hidden at once; the animator below raises its alpha back to 1 as the value
        // falls to 0.
        toggleButton.setAlpha(0.0f);

        if (collapseRotation == null) {
            collapseRotation = new RotateAnimation(-135, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            collapseRotation.setDuration(300);
            collapseRotation.setFillAfter(true);
            collapseRotation.setRepeatCount(0);
        }
        // The close button disappears at once through its alpha only; its visibility stays as it
        // was.
        closeView.setAlpha(0.0f);
        toggleButton.clearAnimation();
        toggleButton.startAnimation(collapseRotation);

        if (layoutParams1 == null) {
            layoutParams1 = (RelativeLayout.LayoutParams) item1Layout.getLayoutParams();
            layoutParams2 = (RelativeLayout.LayoutParams) item2Layout.getLayoutParams();
            layoutParams3 = (RelativeLayout.LayoutParams) item3Layout.getLayoutParams();
        }

        if (collapseAnimator == null) {
            // Runs from 200*density down to 0 through the same margin formulas, so the items
            // retrace their path to the stacked spot; the overshoot briefly takes the value below
            // 0, moving them slightly past the base margins.
            collapseAnimator = ValueAnimator.ofFloat(200 * density, 0);
            collapseAnimator.setDuration(300);
            collapseAnimator.setInterpolator(new OvershootInterpolator());
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    //layout1
                    layoutParams1.rightMargin = density * 15;
                    layoutParams1.bottomMargin = (51 * density + (int) (106.5 * (double) value / 200));
                    //layout2
                    layoutParams2.rightMargin = (density * 15 + (int) (102 * value / 200));
                    layoutParams2.bottomMargin = (51 * density + (int) (4.5 * (double) value / 200));
                    //layout3
                    layoutParams3.rightMargin = (density * 15 + (int) (71.5 * (double) value / 200));
                    layoutParams3.bottomMargin = (51 * density + (int) (76.5 * (double) value / 200));
                    item1Layout.setLayoutParams(layoutParams1);
                    item2Layout.setLayoutParams(layoutParams2);
                    item3Layout.setLayoutParams(layoutParams3);
                    // The layouts fade to 0 along with the motion; expand sets them back to 1.
                    item1Layout.setAlpha(value / (density * 200));
                    item2Layout.setAlpha(value / (density * 200));
                    item3Layout.setAlpha(value / (density * 200));
                    item1Layout.setAlpha(value / (density * 200));
                    item3Layout.setAlpha(value / (density * 200));
                    toggleButton.setAlpha(1f - value / (density * 200));
                }
            });
            // Android also calls onAnimationEnd after cancel(), so a collapse cut short by the
            // restart below still reports onCollapseEnd.
            collapseAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (callback != null) {
                        callback.onCollapseEnd();
                    }
                }
            });
        }
        if (collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        collapseAnimator.start();

    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps the throttle refuses are dropped, so rapid repeats neither dispatch nor
            // collapse.
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }
            int id = v.getId();
            // Each item reports the position of the entry it was bound to: item1 holds entry 1,
            // item2 entry 3 and item3 entry 2, all out of 3.
            if (id == R.id.fx_home_joymenu1_layout) {
                dispatchItemClick(v, 1, 3);
                collapse();
            } else if (id == R.id.fx_home_joymenu2_layout) {
                dispatchItemClick(v, 3, 3);
                collapse();
            } else if (id == R.id.fx_home_joymenu3_layout) {
                dispatchItemClick(v, 2, 3);
                collapse();
            } else if (id == R.id.fx_home_joymenu_close) {
                collapse();
            } else {
                collapse();
            }
        }
    };

    private void dispatchItemClick(View v, int position, int total) {
        // Only views whose tag is a JoyMenuConfigEntity dispatch; untagged items do nothing beyond
        // the collapse that follows.
        if (v != null && v.getTag() != null && v.getTag() instanceof JoyMenuConfigEntity) {
            JoyMenuConfigEntity entity = (JoyMenuConfigEntity) v.getTag();
            if (callback != null) {
                callback.onItemClick(entity, position, total);
            }
        }
    }

    /**
     * Makes the toggle visible at full alpha. If the menu is expanded, collapse then sets the
     * toggle's alpha back to 0 and fades it in; otherwise the toggle stays as set.
     */
    public void reset() {

        if (toggleButton != null) {
            toggleButton.setAlpha(1f);
            toggleButton.setVisibility(View.VISIBLE);
        }
        collapse();
        this.expanded = false;
    }
}
