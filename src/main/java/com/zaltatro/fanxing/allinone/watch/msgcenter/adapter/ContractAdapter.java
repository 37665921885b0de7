/*
 * Shows a list of contacts, each row built from a ContractEntity: a circular avatar, a shortened
 * nickname, star and rich level icons, a friend tag, a live or online indicator and an age/sex
 * badge. Each row's entity is stored in the tags of the row and avatar views, and the click
 * listeners read it back from there. They pass it to the ContractClickListener only when login is
 * allowed. The large-icon flag is read at bind time, so it must be set before rows are bound to
 * take effect.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.resource.ResourceLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ContractEntity;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;

public class ContractAdapter extends BaseRecyclerAdapter {

    /**
     * May be null; clicks are then ignored.
     */
    private ContractClickListener listener;
    private Context context;
    /**
     * Passed to LevelIconHelper for both the star icon and the non-arlive rich icon at bind time.
     */
    private boolean useLargeIcon = false;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContractViewHolder(parent, viewType);
    }

    public ContractAdapter(Context context, ContractClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does not rebind; rows already on screen keep their icon size until they are bound again.
     */
    public void setUseLargeIcon(boolean useLargeIcon) {
        this.useLargeIcon = useLargeIcon;
    }


    public BaseViewHolder createContractViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.fx_msg_contract_item, parent, false);
        return new ContractViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // The base bind runs first, then the holder's own bind with the item at this position.
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }

    class ContractViewHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        ImageView levelIcon;
        ImageView starIcon;
        TextView friendTag;
        ImageView liveIcon;
        ImageView onlineIcon;
        TextView ageView;


        @Override
        public void bind(Object data) {
            bindContract((ContractEntity) data);
        }

        public ContractViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(ResIds.IdRes.contract_avatar);
            nicknameView = (TextView) itemView.findViewById(ResIds.IdRes.contract_nickname);
            levelIcon = (ImageView) itemView.findViewById(ResIds.IdRes.contract_rich_level);
            starIcon = (ImageView) itemView.findViewById(ResIds.IdRes.contract_star_level);
            friendTag = (TextView) itemView.findViewById(ResIds.IdRes.contract_friend);
            liveIcon = (ImageView) itemView.findViewById(ResIds.IdRes.contract_live);
            onlineIcon = (ImageView) itemView.findViewById(ResIds.IdRes.contract_online);
            ageView = (TextView) itemView.findViewById(ResIds.IdRes.contract_age);

            // Login is checked first; if the tag is not a ContractEntity, as after a null bind,
            // the click ends there.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.isAllowed()) {
                        return;
                    }
                    if (!(v.getTag() instanceof ContractEntity)) {
                        return;
                    }

                    if (listener != null) {
                        listener.onItemClick((ContractEntity) v.getTag());
                    }
                }
            });
            // Applies the same checks as the row click, but routes to onAvatarClick.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.isAllowed()) {
                        return;
                    }
                    if (!(v.getTag() instanceof ContractEntity)) {
                        return;
                    }

                    if (listener != null) {
                        listener.onAvatarClick((ContractEntity) v.getTag());
                    }
                }
            });

        }

        public void bindContract(ContractEntity entity) {
            // Tags are set before the null check, so a recycled row bound to null drops its old
            // entity and its clicks stop reaching the listener.
            itemView.setTag(entity);
            avatarView.setTag(entity);
            if (entity == null) {
                return;
            }
            Context context = itemView.getContext();
            // Requests a 100x100 sized image url; the default avatar shows until it loads.
            String logo = ImageUrlHelper.getSizeUrl(entity.userLogo, "100x100");
            ImageLoader.with(context).load(logo).asCircle().placeholder(ResIds.DrawableRes.default_avatar)
                    .into(avatarView);

            // The nickname is truncated by ParamUtils with a limit of 18.
            nicknameView.setText(ParamUtils.truncate(entity.nickName, 18, true));

            LevelIconHelper.setStarLevel(context, entity.starLevel, starIcon, useLargeIcon);

            // In the arlive build the rich icon is loaded from ResourceLoader by level key; a
            // level of 0 or below clears the icon with resource 0.
            if (AdapterConfig.isArlive()) {
                if (entity.arliveRichLevel > 0) {
                    Drawable drawable = ResourceLoader.getInstance(context).getDrawable(RichLevelUtils.getLevelKey(entity.arliveRichLevel));
                    levelIcon.setImageDrawable(drawable);
                } else {
                    levelIcon.setImageResource(0);
                }
            } else {
                //显示富豪等级
                LevelIconHelper.setRichLevel(context, entity.richLevel, levelIcon, useLargeIcon);
            }


            // Only isFriend == 1 shows the tag.
            friendTag.setVisibility(entity.isFriend == 1 ? View.VISIBLE : View.GONE);
            // Live takes precedence over online: liveStatus 1 with onlineStatus 1 shows only the
            // live icon. The animation is stopped in the other branches, so a recycled row does
            // not keep animating.
            if (entity.liveStatus > 0) {
                liveIcon.setVisibility(View.VISIBLE);
                onlineIcon.setVisibility(View.GONE);
                startLiveAnimation();
            } else if (entity.onlineStatus > 0) {
                liveIcon.setVisibility(View.GONE);
                onlineIcon.setVisibility(View.VISIBLE);
                stopLiveAnimation();
            } else {
                liveIcon.setVisibility(View.GONE);
                onlineIcon.setVisibility(View.GONE);
                stopLiveAnimation();
            }
            // Width, drawables, background and text are set again in each branch because rows are
            // recycled. With sex 0 and age > 0 the badge is 29dp, neutral, reads for example "25岁"
            // and has no icon. With sex 1 or 2 it shows the sex icon: 29dp with the age number, or
            // 14dp with empty text when age is 0. Any other case, including sex 0 with age 0,
            // hides it.
            ViewGroup.LayoutParams ageLayoutParams = ageView.getLayoutParams();
            //显示年龄性别
            if (entity.sex == 0 && entity.age > 0) {
                ageView.setVisibility(View.VISIBLE);
                ageLayoutParams.width = DisplayUtils.dip2px(ageView.getContext(), 29);
                ageView.setLayoutParams(ageLayoutParams);
                ageView.setCompoundDrawables(null, null, null, null);
                ageView.setBackgroundResource(ResIds.DrawableRes.age_bg);
                ageView.setText(entity.age + "岁");
            } else if (entity.sex == 1 || entity.sex == 2) {
                if (entity.age > 0) {
                    ageLayoutParams.width = DisplayUtils.dip2px(ageView.getContext(), 29);
                    ageView.setLayoutParams(ageLayoutParams);
                } else {
                    ageLayoutParams.width = DisplayUtils.dip2px(ageView.getContext(), 14);
                    ageView.setLayoutParams(ageLayoutParams);
                }
                Drawable drawableleft;
                if (entity.sex == 1) {
                    drawableleft = ageView.getContext().getResources().getDrawable(ResIds.DrawableRes.sex_male);
                } else {
                    drawableleft = ageView.getContext().getResources().getDrawable(ResIds.DrawableRes.sex_female);
                }
                ageView.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its intrinsic size; otherwise the icon would not show.
                drawableleft.setBounds(0, 0, drawableleft.getIntrinsicWidth(), drawableleft
                        .getIntrinsicHeight());
                ageView.setCompoundDrawables(drawableleft, null, null, null);
                ageView.setText(entity.age > 0 ? String.valueOf(entity.age) : "");
                ageView.setBackgroundResource(entity.sex == 1 ? ResIds.DrawableRes.age_bg_male : ResIds.DrawableRes.age_bg_female);
            } else {
                ageView.setVisibility(View.GONE);
            }

        }

        private void startLiveAnimation() {
            if (liveIcon != null) {
                // The cast needs liveIcon's drawable to be an AnimationDrawable, and any other
                // drawable type throws. A null drawable is skipped.
                AnimationDrawable animationDrawable = (AnimationDrawable) liveIcon.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }

        }

        /**
         * Called for offline and online-only rows, so an animation started while the view showed a
         * live contact stops once it is rebound.
         */
        private void stopLiveAnimation() {
            if (liveIcon != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) liveIcon.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }


        }
    }

    /**
     * Implemented by the host; both methods receive the row's entity, which the click checks
     * guarantee is a non-null ContractEntity.
     */
    public interface ContractClickListener {
        void onItemClick(ContractEntity contractEntity);

        void onAvatarClick(ContractEntity contractEntity);
    }
}
