/*
 * Drives a vertical rank big card that switches between two states: a user view (avatar, nickname,
 * rank label, PK icon) and a rank card (background plus rank name, total count and a star-avatar
 * carousel). onBind inflates the content, and onInflated caches the child views, wires clicks and
 * applies the rank font. playHideAnimation fades the user view out and the rank card in, and
 * playShowAnimation does the reverse, each adding the holder's shrink or stretch animators to one
 * AnimatorSet. The animating flag blocks overlapping animations and clicks. The host hears about
 * events through messages: 1 and 2 for clicks, 3 after the hide animation and 4 after the show
 * animation.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.bigcard.BigCardAnimHolder;
import com.zaltatro.fanxing.modul.mainframe.bigcard.BigCardBaseDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.BigCardHost;
import com.zaltatro.fanxing.modul.mainframe.widget.VerticalStarAvatarAnimView;

import java.util.ArrayList;
import java.util.List;

public class VerticalThumbRankDelegate extends BigCardBaseDelegate implements View.OnClickListener {
    private View cardBackground;
    private View userInfoView;
    private RoundedImageView userLogo;
    private TextView userNameView;
    private ImageView pkIcon;
    private TextView rankNameLabel;
    private TextView rankLevelLabel;
    private ImageView closeArrow;
    private TextView rankNameText;
    private TextView rankHintText;
    private TextView rankNumberText;
    private View rankLabelMain;
    private View rankInfoLayout;
    private View rankLabelLayout;
    private VerticalStarAvatarAnimView starAvatarView;
    /**
     * Used only as the log tag and holds the simple class name.
     */
    private String roomType = VerticalThumbRankDelegate.class.getSimpleName();
    //是否在动画执行中
    private boolean animating = false;
    /**
     * Supplies extra animators that run in the same set; may be null, in which case only this
     * card's views animate.
     */
    private BigCardAnimHolder animHolder;

    public VerticalThumbRankDelegate(BigCardHost host, BigCardAnimHolder holder) {
        super(host);
        this.animHolder = holder;
    }

    @Override
    public void onBind(View root) {
        super.onBind(root);
        bindChild(root, R.id.fx_vertical_rank_thumbnail);
        // inflateContent leads to onInflated, which looks up every child view from contentView.
        inflateContent();
    }

    @Override
    protected void onInflated() {
        // With no contentView, every view field stays null.
        if (contentView == null) return;
        cardBackground = contentView.findViewById(R.id.fa_cat_big_card_background);
        userInfoView = contentView.findViewById(R.id.fa_big_cart_user_information);
        userLogo = (RoundedImageView) contentView.findViewById(R.id.fa_big_cart_userlogo);
        userNameView = (TextView) contentView.findViewById(R.id.fa_big_cart_username);
        pkIcon = (ImageView) contentView.findViewById(R.id.fx_item_pk_icon);
        rankNameLabel = (TextView) contentView.findViewById(R.id.fa_big_card_lable_rankname);
        rankLevelLabel = (TextView) contentView.findViewById(R.id.fa_big_card_lable_ranklevel);
        closeArrow = (ImageView) contentView.findViewById(R.id.fa_big_card_close_arrow);
        rankLabelMain = contentView.findViewById(R.id.fa_big_card_rank_label_main);
        // Both the user view and the rank info layout route their taps to onClick, which tells
        // them apart by view id.
        userInfoView.setOnClickListener(this);
        rankInfoLayout = contentView.findViewById(R.id.fa_big_cart_rank_info_layout);
        rankInfoLayout.setOnClickListener(this);
        rankLabelLayout = contentView.findViewById(R.id.fa_big_card_rank_label_layout);
        rankNameText = (TextView) contentView.findViewById(R.id.fa_rank_label_name);
        rankHintText = (TextView) contentView.findViewById(R.id.fa_rank_label_hint);
        rankNumberText = (TextView) contentView.findViewById(R.id.fa_rank_label_number);
        starAvatarView = (VerticalStarAvatarAnimView) contentView.findViewById(R.id.fa_star_avatar_view);
        Context context = getContext();
        if (context != null) {
            // A font that fails to load is caught here, so the labels keep their default typeface;
            // each label is null-checked because a layout may lack it.
            try {
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/YouSheBiaoTiHei_Rank.ttf");
                if (rankNameLabel != null)
                    rankNameLabel.setTypeface(face);
                if (rankLevelLabel != null)
                    rankLevelLabel.setTypeface(face);
                if (rankNameText != null)
                    rankNameText.setTypeface(face);
                if (rankHintText != null)
                    rankHintText.setTypeface(face);
                if (rankNumberText != null)
                    rankNumberText.setTypeface(face);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves straight to the rank state with no animation. Alphas are reset to 1 because a hide or
     * show animation may have left them at 0, and animating is cleared so a cut-short animation
     * does not block later clicks.
     */
    public void showCard() {
        if (cardBackground != null) {
            cardBackground.setAlpha(1f);
            cardBackground.setVisibility(View.VISIBLE);
        }
        if (rankInfoLayout != null) {
            rankInfoLayout.setAlpha(1f);
            rankInfoLayout.setVisibility(View.VISIBLE);
        }
        if (starAvatarView != null) {
            starAvatarView.startCarousel();
        }
        hideUserInfo();
        animating = false;
    }

    /**
     * Hides the rank card and stops the carousel; the user view is left as it is.
     */
    public void hideCard() {
        if (cardBackground != null) {
            cardBackground.setVisibility(View.GONE);
        }
        if (rankInfoLayout != null) {
            rankInfoLayout.setVisibility(View.GONE);
        }
        if (starAvatarView != null) {
            starAvatarView.stopCarousel();
        }
        animating = false;
    }

    /**
     * Restores the user view to full opacity and visible, then hides the rank card. With
     * leftOrRight true, the user view no longer takes clicks and the close arrow is hidden; with
     * false, both are enabled.
     */
    public void resetCardViews(boolean leftOrRight) {
        //重置卡片视图状态
        if (userInfoView != null) {
            userInfoView.setAlpha(1f);
            userInfoView.setVisibility(View.VISIBLE);
            userInfoView.setClickable(!leftOrRight);
        }
        if (userLogo != null) {
            userLogo.setAlpha(1f);
        }
        if (userNameView != null) {
            userNameView.setAlpha(1f);
        }
        if (rankLevelLabel != null) {
            rankLevelLabel.setAlpha(1f);
        }
        if (closeArrow != null) {
            closeArrow.setVisibility(leftOrRight ? View.GONE : View.VISIBLE);
        }
        hideCard();
    }

    public void hideUserInfo() {
        if (userInfoView != null) {
            userInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * A null entity gives the default avatar and an empty name, leaves the rank labels untouched
     * and hides the PK icon. Otherwise, for example, rankLabel "A" with rank 5 shows "ANO." and
     * "5".
     */
    public void bindUserInfo(HomeRoom entity, String rankLabel, boolean showRank) {
        Logger.log(roomType, "bindUserInfo userName=" + (entity == null ? "" : entity.getNickName()) + ";roomId=" + (entity == null ? "" : entity.roomId));
        if (entity == null) {
            if (userLogo != null) {
                userLogo.setImageResource(R.drawable.fa_default_user_circle);
            }
            if (userNameView != null) {
                userNameView.setText("");
            }
            bindPkIcon(entity, showRank);
            return;
        }

        // Requests a 100x100 avatar URL; the default circle image is shown until it loads.
        String logoUrl = ImageUrlHelper.getSizedUrl(entity.getUserLogo(), "100x100");
        Context context = getContext();
        if (userLogo != null && context != null) {
            ImageLoader.with(context).load(logoUrl).circle().placeholder(R.drawable.fa_default_user_circle).into(userLogo);
        }
        if (userNameView != null) {
            userNameView.setText(entity.getNickName());
        }
        if (rankNameLabel != null) {
            rankNameLabel.setText(rankLabel + "NO.");
        }
        if (rankLevelLabel != null) {
            rankLevelLabel.setText(String.valueOf(entity.rank));
        }

        bindPkIcon(entity, showRank);
    }

    /**
     * Fills the rank card: the name, totalCount as a decimal string, and the rooms passed to the
     * carousel.
     */
    public void bindRankEntity(VerticalRankListEntity entity) {
        rankNameText.setText(entity.rankName);
        rankNumberText.setText(Long.toString(entity.totalCount));
        starAvatarView.setRooms(entity.list);
    }

    public void bindPkIcon(HomeRoom entity, boolean showRank) {
        Logger.log(roomType, "bindPkIcon userName=" + (entity == null ? "" : entity.getNickName()) + ";roomId=" + (entity == null ? "" : entity.roomId) + ";isLive=" + showRank);
        if (pkIcon != null) {
            // The icon shows only when the entity is present, showRank is true and the room
            // reports PK; any other case hides it.
            boolean isPk = entity != null && showRank && entity.isPK();
            Logger.log(roomType, "bindPkIcon isPK=" + isPk);
            pkIcon.setVisibility(isPk ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fa_big_cart_user_information) {
            // Taps while animating are ignored, so the host never gets message 1 or 2 during a
            // transition.
            if (host != null && !animating) {
                host.handleMessage(obtainMessage(1));
            }
        } else if (id == R.id.fa_big_cart_rank_info_layout) {
            if (host != null && !animating) {
                host.handleMessage(obtainMessage(2));
            }
        }
    }

    /**
     * A second call while an animation runs returns at once. setDuration(500) on the set overrides
     * each child's own duration, while the 350 ms start delays remain. So the user view fades to 0
     * over 0–500 ms, and the background and rank info fade in over 350–850 ms.
     */
    public void playHideAnimation() {
        if (animating) return;
        animating = true;
        ObjectAnimator nickAni = ObjectAnimator.ofFloat(userInfoView, "alpha", 0f).setDuration(400L);
        nickAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (userInfoView != null) {
                    userInfoView.setVisibility(View.GONE);
                }
            }
        });

        // Visibility turns on in onAnimationStart, after the delay, so the background stays hidden
        // for the first 350 ms.
        ObjectAnimator roomAni = ObjectAnimator.ofFloat(cardBackground, "alpha", 0f, 1f).setDuration(50L);
        roomAni.setStartDelay(350);
        roomAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (cardBackground != null) {
                    cardBackground.setVisibility(View.VISIBLE);
                }
            }
        });

        ObjectAnimator rankAni = ObjectAnimator.ofFloat(rankInfoLayout, "alpha", 0f, 1f).setDuration(100L);
        rankAni.setStartDelay(350L);
        rankAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (rankInfoLayout != null) {
                    rankInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        List<Animator> aniArray = new ArrayList<>();
        aniArray.add(nickAni);
        aniArray.add(roomAni);
        aniArray.add(rankAni);
        if (animHolder != null) {
            List<Animator> mainArray = animHolder.getShrinkAnim();
            aniArray.addAll(mainArray);
        }
        AnimatorSet hideAni = new AnimatorSet();
        hideAni.playTogether(aniArray);
        hideAni.setDuration(500L);
        hideAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On a normal end the carousel restarts and message 3 is sent; on a cancel,
                // message 3 is sent but the carousel is not restarted.
                animating = false;
                if (starAvatarView != null) {
                    starAvatarView.startCarousel();
                }
                if (host != null) {
                    host.handleMessage(obtainMessage(3));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
                if (host != null) {
                    host.handleMessage(obtainMessage(3));
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        hideAni.start();
    }

    /**
     * The set's 300 ms applies to every child and there are no delays. The user view becomes
     * visible and fades in while the background and rank info fade out and turn GONE at the end.
     * The carousel stops at the start, and message 4 is sent on end or cancel.
     */
    public void playShowAnimation() {
        if (animating) return;
        animating = true;
        // No duration is set on this animator; the set's 300 ms is the one that applies.
        ObjectAnimator nickAni = ObjectAnimator.ofFloat(userInfoView, "alpha", 0f, 1f);
        nickAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (userInfoView != null) {
                    userInfoView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The 50 ms set here is replaced by the set's 300 ms, so the fade-out runs the full length
        // of the transition.
        ObjectAnimator roomAni = ObjectAnimator.ofFloat(cardBackground, "alpha", 1f, 0f).setDuration(50L);
        roomAni.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (cardBackground != null) {
                    cardBackground.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cardBackground != null) {
                    cardBackground.setVisibility(View.GONE);
                }
            }
        });

        ObjectAnimator rankAni = ObjectAnimator.ofFloat(rankInfoLayout, "alpha", 1f, 0f).setDuration(50L);
        rankAni.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (rankInfoLayout != null) {
                    rankInfoLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rankInfoLayout != null) {
                    rankInfoLayout.setVisibility(View.GONE);
                }
            }
        });
        List<Animator> aniArray = new ArrayList<>();
        aniArray.add(nickAni);
        aniArray.add(roomAni);
        aniArray.add(rankAni);
        if (animHolder != null) {
            List<Animator> mainArray = animHolder.getStretchAnim();
            aniArray.addAll(mainArray);
        }
        AnimatorSet showAni = new AnimatorSet();
        showAni.playTogether(aniArray);
        showAni.setDuration(300L);
        showAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (starAvatarView != null) {
                    starAvatarView.stopCarousel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (host != null) {
                    host.handleMessage(obtainMessage(4));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
                if (host != null) {
                    host.handleMessage(obtainMessage(4));
                }
            }
        });
        showAni.start();
    }

    /**
     * Lets the host check whether a transition is running before it starts another one.
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Changes only the avatar, name and rank level opacity; resetCardViews sets these three back
     * to 1.
     */
    public void setContentAlpha(float alpha) {
        userLogo.setAlpha(alpha);
        userNameView.setAlpha(alpha);
        rankLevelLabel.setAlpha(alpha);
    }
}
