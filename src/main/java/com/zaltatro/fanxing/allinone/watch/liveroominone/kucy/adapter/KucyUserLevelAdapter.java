/*
 * Shows a mixed list of user-level rows, and each KucyUserLevelEntity picks its row kind through
 * its localType field. getItemViewType maps localType to one of six view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder chooses the bind method by holder class. The
 * header, level-value, action and rich-level holders share one DrawableCache, which is fetched
 * lazily by whichever of them binds first. A LevelActionListener receives header, banner, open and
 * download taps, and setLevels replaces the whole list and redraws every row.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.common.utils.AppUtils;
import com.zaltatro.fanxing.allinone.common.widget.dynamicres.DynamicResImageView;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserLevelEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;

import java.util.ArrayList;

/**
 * 酷次元用户等级列表适配器
 */
public class KucyUserLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<KucyUserLevelEntity> levels = new ArrayList<>();
    private LevelActionListener listener;
    /**
     * Not created in the constructor; the header, level-value, action and rich-level binds each
     * fetch it when it is still null, so code must not use it before one of those binds has run.
     */
    private DrawableCache imageManager;
    /**
     * Each type value is also the localType an entity must carry to be shown as that row;
     * getItemViewType compares the two directly, so they must stay equal.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_EMPTY = 2;
    public static int TYPE_LEVEL_VALUE = 3;
    public static int TYPE_ACTION = 4;
    public static int TYPE_RICH_LEVEL = 5;
    public static int TYPE_NORMAL_LEVEL = 6;

    public KucyUserLevelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type has its own layout; this chain must cover every value getItemViewType can
        // return.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_kucy_user_level_header, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_kucy_user_level_space, parent, false));
        } else if (viewType == TYPE_LEVEL_VALUE) {
            return new LevelValueViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_kucy_user_level_item_meili, parent, false));
        } else if (viewType == TYPE_ACTION) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_kucy_user_level_item_action, parent, false));
        } else if (viewType == TYPE_RICH_LEVEL) {
            return new RichLevelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_kucy_user_level_item_meili_level, parent, false));
        } else if (viewType == TYPE_NORMAL_LEVEL) {
            return new NormalLevelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_kucy_user_level_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (levels == null) {
            return;
        }
        // The row kind is chosen by holder class rather than by view type, which works because
        // each view type creates exactly one holder class.
        KucyUserLevelEntity entity = levels.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(entity);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.bind();
        } else if (holder instanceof LevelValueViewHolder) {
            ((LevelValueViewHolder) holder).bind(entity, position);
        } else if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder) holder).bind();
        } else if (holder instanceof RichLevelViewHolder) {
            ((RichLevelViewHolder) holder).bind(entity);
        } else if (holder instanceof NormalLevelViewHolder) {
            ((NormalLevelViewHolder) holder).bind(entity, position);
        }
    }

    /**
     * Copies the given entries into the adapter's own list and rebinds every row, so changing the
     * caller's list afterwards does not change what is shown.
     */
    public void setLevels(ArrayList<KucyUserLevelEntity> levels) {
        this.levels.clear();
        this.levels.addAll(levels);
        notifyDataSetChanged();
    }

    public void setLevelActionListener(LevelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Turns an entity's localType into a view type; for example, localType 3 gives
        // TYPE_LEVEL_VALUE and the value-row layout. Values outside 1 to 6 give 0.
        if (levels.get(position).localType == TYPE_HEADER) {
            return TYPE_HEADER;
        } else if (levels.get(position).localType == TYPE_EMPTY) {
            return TYPE_EMPTY;
        } else if (levels.get(position).localType == TYPE_LEVEL_VALUE) {
            return TYPE_LEVEL_VALUE;
        } else if (levels.get(position).localType == TYPE_ACTION) {
            return TYPE_ACTION;
        } else if (levels.get(position).localType == TYPE_RICH_LEVEL) {
            return TYPE_RICH_LEVEL;
        } else if (levels.get(position).localType == TYPE_NORMAL_LEVEL) {
            return TYPE_NORMAL_LEVEL;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView clickArea;
        private DynamicResImageView banner;
        private TextView upDescText;
        private TextView downDescText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.fx_kucy_user_level_header_banner);
            clickArea = itemView.findViewById(R.id.fx_kucy_user_level_header_area);
            upDescText = itemView.findViewById(R.id.fx_kucy_user_level_header_up_desc);
            downDescText = itemView.findViewById(R.id.fx_kucy_user_level_header_down_desc);
        }

        public void bind(final KucyUserLevelEntity entity) {
            if (imageManager == null) {
                imageManager = DrawableCache.getInstance(context);
            }

            upDescText.setText(entity.upDesc);
            downDescText.setText(entity.downDesc);
            // Header taps call onHeaderClick with no entity, so the listener must know on its own
            // where the header leads.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick();
                    }
                }
            });
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Spacer rows carry no data, so binding does nothing.
         */
        public void bind() {

        }
    }

    public class NormalLevelViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView upDescText;
        private TextView downDescText;

        public NormalLevelViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.fx_kucy_user_level_item_icon);
            upDescText = itemView.findViewById(R.id.fx_kucy_user_level_item_up_desc);
            downDescText = itemView.findViewById(R.id.fx_kucy_user_level_item_down_desc);
        }

        public void bind(final KucyUserLevelEntity entity, int position) {
            if (entity == null) {
                return;
            }

            // Loads the entity's icon URL and shows the default-head drawable until the image
            // arrives.
            ImageLoader.with(context).load(entity.icon).placeholder(R.drawable.gift_ic_default_head).into(icon);

            upDescText.setText(entity.upDesc);
            // When onlyKcy is 1, a string resource is appended to the lower text; any other value
            // appends nothing, so onlyKcy 0 shows downDesc unchanged.
            String suffix = entity.onlyKcy == 1 ? context.getResources().getString(R.string.fx_kucy_only_kcy_desc) : "";
            downDescText.setText(entity.downDesc + suffix);
        }
    }

    public class LevelValueViewHolder extends RecyclerView.ViewHolder {
        private ImageView levelIcon;
        private TextView richValueText;

        public LevelValueViewHolder(View itemView) {
            super(itemView);
            levelIcon = itemView.findViewById(R.id.fx_kucy_user_level_item_meili_icon);
            richValueText = itemView.findViewById(R.id.fx_kucy_user_level_item_meili_value);
        }

        public void bind(@NonNull final KucyUserLevelEntity entity, int position) {
            if (entity == null) {
                return;
            }

            if (imageManager == null) {
                imageManager = DrawableCache.getInstance(context);
            }
            // 设置用户等级图标
            Drawable levelDrawable = imageManager.getDrawable(KucyBadgeLoader.getLevelIconName(entity.level));
            // KucyBadgeLoader turns the level number into a drawable name that is looked up in the
            // shared cache; when no drawable comes back, the icon is left unchanged.
            if (levelDrawable != null && levelIcon != null) {
                levelIcon.setImageDrawable(levelDrawable);
            }
            // 设置用户荣值
            richValueText.setText(entity.displayRichValue);
        }
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        private DynamicResImageView banner;
        private ImageView actionIcon;
        private TextView actionText;

        public ActionViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.fx_kucy_user_level_item_action_banner);
            actionIcon = itemView.findViewById(R.id.fx_kucy_user_level_item_action_icon);
            actionText = itemView.findViewById(R.id.fx_kucy_user_level_item_action_text);
        }

        /**
         * The label and the tap target both follow whether the hard-coded package is installed: if
         * it is installed, one label shows and a tap calls onOpenKucyClick; otherwise the other
         * label shows and a tap calls onDownloadClick.
         */
        public void bind() {
            if (imageManager == null) {
                imageManager = DrawableCache.getInstance(context);
            }
            if (AppUtils.isAppInstalled(context, "com.zaltatro.fanxing.kucy")) {
                actionText.setText("前往酷次元");
            } else {
                actionText.setText("下载酷次元");
            }
            // When AdapterBase.isSpecialApp() returns true the text button is hidden, leaving only
            // the icon, whose tap always goes to onBannerClick.
            if (AdapterBase.isSpecialApp()) {
                actionText.setVisibility(View.GONE);
            } else {
                actionText.setVisibility(View.VISIBLE);
            }
            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick();
                    }
                }
            });
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The install state is checked again at tap time instead of reusing the
                        // result from bind, so the callback matches the current state even if the
                        // shown label is out of date.
                        if (AppUtils.isAppInstalled(context, "com.zaltatro.fanxing.kucy")) {
                            listener.onOpenKucyClick();
                        } else {
                            listener.onDownloadClick();
                        }
                    }
                }
            });
        }
    }

    public class RichLevelViewHolder extends RecyclerView.ViewHolder {
        private ImageView richIcon;

        public RichLevelViewHolder(View itemView) {
            super(itemView);
            richIcon = itemView.findViewById(R.id.fx_kucy_user_level_item_meili_level_icon);
        }

        /**
         * Uses the same name lookup as the level-value row but keyed on arliveRichLevel; when no
         * drawable is found, the icon is left unchanged.
         */
        public void bind(@NonNull final KucyUserLevelEntity entity) {
            if (imageManager == null) {
                imageManager = DrawableCache.getInstance(context);
            }
            // 设置用户荣值图标
            Drawable richDrawable = imageManager.getDrawable(KucyBadgeLoader.getLevelIconName(entity.arliveRichLevel));
            if (richDrawable != null && richIcon != null) {
                richIcon.setImageDrawable(richDrawable);
            }
        }
    }

    /**
     * Row taps reported to the owner; no callback carries an entity, so each action is the same
     * for every row of its kind.
     */
    public interface LevelActionListener {
        void onHeaderClick();

        void onBannerClick();

        void onDownloadClick();

        void onOpenKucyClick();
    }
}
