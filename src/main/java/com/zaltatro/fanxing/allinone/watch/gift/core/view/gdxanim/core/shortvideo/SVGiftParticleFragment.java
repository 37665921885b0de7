package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.shortvideo;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

/**
 * Stand-in for the libGDX particle layer of short-video likes: every like floats a plain heart view
 * up from the tapped point and fades it out, and the layer counts the likes of the current video.
 * Back presses on the layer go to the key listener.
 */
public class SVGiftParticleFragment extends Fragment {

    /** How far a heart rises, in px, while it fades. */
    private static final float RISE = 300f;
    private static final long DURATION = 800L;

    private FrameLayout layer;
    private KeyEventLisenter keyEventLisenter;
    private int likeCount;

    public interface KeyEventLisenter {
        void onKeyBackDown();
    }

    public void setKeyEventLisenter(KeyEventLisenter keyEventLisenter) {
        this.keyEventLisenter = keyEventLisenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layer = new FrameLayout(inflater.getContext());
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && keyEventLisenter != null) {
                    keyEventLisenter.onKeyBackDown();
                    return true;
                }
                return false;
            }
        });
        return layer;
    }

    /** Floats one heart from the point (in the layer's coordinates). Nothing shows before the view exists. */
    public void playLikeAnim(PointF point) {
        likeCount++;
        if (layer == null || point == null) {
            return;
        }
        final ImageView heart = new ImageView(layer.getContext());
        heart.setImageResource(R.drawable.fa_dynamics_liked);
        int size = (int) (48 * layer.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        heart.setLayoutParams(params);
        heart.setX(point.x - size / 2f);
        heart.setY(point.y - size / 2f);
        layer.addView(heart);
        heart.animate().translationYBy(-RISE).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (layer != null) {
                    layer.removeView(heart);
                }
            }
        }).start();
    }

    public void resetLikeCount() {
        likeCount = 0;
    }

    /** Takes this layer off the page. */
    public void remove() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Stops the running hearts and drops them, before the page goes away. */
    public void preDestory() {
        if (layer == null) {
            return;
        }
        for (int i = 0; i < layer.getChildCount(); i++) {
            layer.getChildAt(i).animate().cancel();
        }
        layer.removeAllViews();
    }

    @Override
    public void onDestroyView() {
        preDestory();
        layer = null;
        super.onDestroyView();
    }
}
