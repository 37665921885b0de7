/*
 * Hosts a particle fragment that plays like animations inside the player's animation container.
 * bindViews finds the container, makes it visible and adds the fragment at once, so the other
 * methods, which null-check the fragment, act on it after bindViews. The fragment's back-key
 * callback is forwarded to the host as event 300 on the UI thread.
 */
package com.zaltatro.fanxing.shortvideo.player.presenter;

import android.graphics.PointF;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.shortvideo.SVGiftParticleFragment;
import com.zaltatro.fanxing.shortvideo.player.mvp.provider.ActivityProvider;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.LikeView;
import com.zaltatro.fanxing.shortvideo.player.mvp.host.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.LikeAnimListener;

public class LikePresenter extends BasePresenter implements LikeView, LikeAnimListener {

    private SVGiftParticleFragment particleFragment;
    /**
     * Tag under which the fragment is placed in the container, letting the fragment manager find
     * it.
     */
    private final String TAG = "SV_LIKE_ANIM_FRAGMENT";
    private FrameLayout likeContainer;
    private ActivityProvider controller4;
    private boolean showing = false;

    public LikePresenter(PlayerHost controller) {
        super(controller);
        controller4 = controller.getActivityProvider();
    }

    @Override
    public void bindViews() {
        likeContainer = (FrameLayout) controller4.findView(R.id.fx_sv_player_anim_container);
        likeContainer.setVisibility(View.VISIBLE);
        showParticleFragment();
    }

    /**
     * The same fragment instance is reused across calls: if already attached it is only shown,
     * otherwise it replaces whatever the container holds. commitAllowingStateLoss lets the commit
     * go through even after the activity has saved its state.
     */
    @Override
    public void showParticleFragment() {
        FragmentTransaction ft = controller4.getFragmentManager().beginTransaction();

        if (particleFragment == null) {
            particleFragment = new SVGiftParticleFragment();
        }

        // Set again on every call, replacing the listener from any earlier show.
        particleFragment.setKeyEventLisenter(new SVGiftParticleFragment.KeyEventLisenter() {
            @Override
            public void onKeyBackDown() {
                if (controller != null) {
                    // runOnUiThread posts the host event to the UI thread whatever thread reports
                    // the back key.
                    controller.getActivityProvider().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controller.sendEvent(300);
                        }
                    });

                }
            }
        });
        if (particleFragment.isAdded()) {
            ft.show(particleFragment);
        } else {
            try {
                // Before bindViews the container is null, so nothing is added but the empty
                // transaction is still committed.
                if (likeContainer != null) {
                    ft.replace(likeContainer.getId(), particleFragment, TAG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ft.commitAllowingStateLoss();
        showing = true;
    }

    @Override
    public void hideParticleFragment() {
        // The reference is kept, so a later showParticleFragment reuses this instance.
        if (particleFragment != null) {
            particleFragment.remove();
        }
        showing = false;
    }

    @Override
    public void playLike(PointF point) {
        if (particleFragment != null) {
            particleFragment.playLikeAnim(point);
        }
    }

    @Override
    public void resetLikes() {
        if (particleFragment != null) {
            particleFragment.resetLikeCount();
        }
    }

    @Override
    public void destroyParticles() {
        if (particleFragment != null) {
            particleFragment.preDestory();
        }
    }

    /**
     * Needs bindViews to have run first; INVISIBLE keeps the container's layout space, unlike
     * GONE.
     */
    @Override
    public void hideContainer() {
        likeContainer.setVisibility(View.INVISIBLE);
    }
}
