/*
 * Builds a live room's guest list: a header about the room and its owner, a title row, and then
 * either guest cells or a single tip row with a collapse action, depending on the mode given to
 * setData. Each row is a GuestItem whose type doubles as its view type, so getItemViewType,
 * createHolder, bindHolder and getSpanSize all switch on the same codes 0 to 4. Guest cells take
 * one span and the other rows take four. Each guest cell gets a left padding picked by its column,
 * so the avatars in a row sit at even gaps. The header view created last is kept in headerView,
 * which bindMore and isHeaderScrolledOut read.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GuestListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private View headerView;
    private int sidePadding;
    /**
     * Pixel gap between neighbouring guest items, followed by the left paddings for columns two to
     * four; the constructor computes all of them once from the screen width.
     */
    private float columnGap;
    private float secondColumnPadding;
    private float thirdColumnPadding;
    private float fourthColumnPadding;
    /**
     * Lower bound for a tip row's height, applied after layout in bindMore.
     */
    private int minItemHeight;
    /**
     * Flat row model rebuilt by setData, with type 0 for the header, 1 for the title, 2 for a
     * guest, and 3 and 4 for the tip rows of modes 1 and 2.
     */
    private List<GuestItem> items = new ArrayList<>();
    private OnCollapseListener collapseListener;

    public interface OnCollapseListener {
        void onCollapse();
    }

    public GuestListAdapter(Context ctx, OnCollapseListener listener) {
        this.context = ctx;
        this.collapseListener = listener;
        inflater = LayoutInflater.from(ctx);
        this.sidePadding = DisplayUtils.dip2px(context, 18.0f);
        float quarterWidth = DisplayUtils.getScreenWidth(context) / 4.0f;
        float itemWidth = context.getResources().getDimensionPixelSize(ResourceIds.dimen.guest_item_width);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int padding = this.sidePadding;
        // The width left after both side paddings and four items is split into three equal gaps
        // between the four columns.
        columnGap = (screenWidth - padding * 2 - 4.0f * itemWidth) / 3.0f;
        // left paddings that move each of the four columns to its place in the grid
        float quarterSpace = quarterWidth - itemWidth;
        // Each padding is the previous one plus (columnGap - quarterSpace), because each cell
        // starts a quarter of the screen after the one before. Example: screen 1080px, side
        // padding 54px and item 180px give a gap of (1080 - 108 - 720) / 3 = 84, a quarter of 270
        // and a quarterSpace of 90. The paddings are then 48, 42 and 36, so items start at 54,
        // 318, 582 and 846, each 84px after the previous item ends at 234, 498 and 762.
        secondColumnPadding = columnGap - (quarterSpace - padding);
        thirdColumnPadding = columnGap - (quarterSpace - secondColumnPadding);
        fourthColumnPadding = columnGap - (quarterSpace - thirdColumnPadding);
        minItemHeight = DisplayUtils.dip2px(context, 180.0f);
    }

    public void setData(int mode, List<FitKlGiftGuestListEntity.GuestListBean> list) {
        // The list always starts with the header row, even for an empty or unknown mode. Mode 0
        // adds the title and guest rows only for a non-empty list, while modes 1 and 2 add the
        // title and one tip row whatever the list holds. No notify call is made here, so the shown
        // rows change only once the adapter is told of the change.
        items.clear();
        items.add(new GuestItem(0, null, -1));
        if (mode == 0) {
            if (list != null && !list.isEmpty()) {
                items.add(new GuestItem(1, null, -1));
                for (int index = 0; index < list.size(); index++) {
                    // The index within the guest list is stored, not the row position, so
                    // bindGuest can find the column as index % 4.
                    items.add(new GuestItem(2, list.get(index), index));
                }
            }
        } else if (mode == 1) {
            items.add(new GuestItem(1, null, -1));
            items.add(new GuestItem(3, null, -1));
        } else if (mode == 2) {
            items.add(new GuestItem(1, null, -1));
            items.add(new GuestItem(4, null, -1));
        }
    }

    public GuestListAdapter.BaseHolder createHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // Each new header view replaces the stored one, which later decides whether bindMore
            // enforces a minimum height and what isHeaderScrolledOut measures.
            headerView = inflater.inflate(ResourceIds.layout.guest_list_header, viewGroup, false);
            return new GuestListAdapter.HeaderHolder(headerView);
        } else if (viewType == 1) {
            return new GuestListAdapter.BaseHolder(inflater.inflate(ResourceIds.layout.guest_list_title, viewGroup, false));
        } else if (viewType == 2) {
            // Inflated with no parent, so the layout root's own layout attributes are not turned
            // into layout params; RecyclerView supplies default params when it adds the view.
            return new GuestListAdapter.GuestHolder(inflater.inflate(ResourceIds.layout.guest_list_item, (ViewGroup) null));
        } else if (viewType == 3 || viewType == 4) {
            return new GuestListAdapter.MoreHolder(inflater.inflate(ResourceIds.layout.guest_list_more, viewGroup, false));
        }
        // Any other view type yields null.
        return null;
    }

    public void bindHolder(GuestListAdapter.BaseHolder baseHolder, int position) {
        // Title rows of type 1 need no binding and fall through, and the -1 returned for an
        // out-of-range position binds nothing either.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            bindHeader((GuestListAdapter.HeaderHolder) baseHolder);
        } else if (itemViewType == 2) {
            bindGuest((GuestListAdapter.GuestHolder) baseHolder, position);
        } else if (itemViewType == 3) {
            bindMore((GuestListAdapter.MoreHolder) baseHolder, 1);
        } else if (itemViewType == 4) {
            bindMore((GuestListAdapter.MoreHolder) baseHolder, 2);
        }
    }

    private void bindHeader(final GuestListAdapter.HeaderHolder holder) {
        // Nothing is loaded or set when the holder or the current live info is null.
        final KgLiveInfoEntity liveInfo = LiveRoomConfig.getKgLiveInfo();
        if (holder == null || liveInfo == null) {
            return;
        }
        // The avatar loads as a circle with a 3dp border. The load callback sets the header
        // container's background from the loaded bitmap, or from a bundled default image when the
        // bitmap is null or the load fails.
        ImageLoader.with(context).load(LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo().userLogo).placeholder(ResourceIds.drawable.default_avatar).circle().border(DisplayUtils.dip2px(context, 3.0f), context.getResources().getColor(ResourceIds.color.avatar_border)).listener(new FaImageCallback() {
            @Override
            public void onResult(Object result) {
                applyDrawable((Drawable) result);
            }

            public void applyDrawable(Drawable drawable) {
                // A result that is not a BitmapDrawable leaves the container background unchanged.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        GuestListAdapter.this.setBlurBackground(holder.container, bitmap);
                    } else {
                        GuestListAdapter.this.setBlurBackground(holder.container, BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.default_header_background));
                    }
                }
            }

            @Override
            public void onError(boolean z) {
                super.onError(z);
                GuestListAdapter.this.setBlurBackground(holder.container, BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawable.default_header_background));
            }
        }).into(holder.avatar);
        // The name comes from the enter-room info, while the title and description come from the
        // live info checked above.
        holder.nameView.setText(LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo().nickName);
        holder.titleView.setText(liveInfo.title);
        holder.descView.setText(liveInfo.des);
    }

    private void bindGuest(final GuestListAdapter.GuestHolder holder, int position) {
        // An out-of-range position, or a row without a guest, binds nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        final FitKlGiftGuestListEntity.GuestListBean guest = items.get(position).guest;
        if (holder == null || guest == null) {
            return;
        }
        // an empty nickname clears any text left from a recycled row
        if (!TextUtils.isEmpty(guest.getNickName())) {
            holder.nameView.setText(guest.getNickName());
        } else {
            holder.nameView.setText("");
        }
        ImageLoader.with(context).load(guest.getUserLogo()).placeholder(ResourceIds.drawable.default_avatar).circle().into(holder.avatar);
        // Row position and guest index differ by the header and title rows in front of the guests;
        // only the guest index tells which column the cell is in.
        int itemPosition = items.get(position).position;
        if (itemPosition >= 0) {
            int paddingBottom = 0;
            // Only the final row of the list gets 30dp of bottom space, which in mode 0 is the
            // last guest.
            if (position == items.size() - 1) {
                paddingBottom = DisplayUtils.dip2px(context, 30.0f);
            }
            // Example: guest index 5 gives column 1 and so secondColumnPadding, while index 4
            // starts a new row with the side padding. Every column gets the same 15dp top padding.
            int column = itemPosition % 4;
            if (column == 0) {
                holder.itemView.setPadding(sidePadding, DisplayUtils.dip2px(context, 15.0f), 0, paddingBottom);
            } else if (column == 1) {
                holder.itemView.setPadding((int) secondColumnPadding, DisplayUtils.dip2px(context, 15.0f), 0, paddingBottom);
            } else if (column == 2) {
                holder.itemView.setPadding((int) thirdColumnPadding, DisplayUtils.dip2px(context, 15.0f), 0, paddingBottom);
            } else if (column == 3) {
                holder.itemView.setPadding((int) fourthColumnPadding, DisplayUtils.dip2px(context, 15.0f), 0, paddingBottom);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest captured at bind time supplies the user id for the profile view.
                LiveDelegateHolder.getDelegate().showUserInfo(context, guest.getUserId());
            }
        });
    }

    private void bindMore(final GuestListAdapter.MoreHolder holder, final int mode) {
        if (holder == null) {
            return;
        }
        // The visible state is reset on every bind because a click swaps these two views and the
        // holder may be reused.
        holder.primaryView.setVisibility(View.GONE);
        holder.secondaryView.setVisibility(View.VISIBLE);
        if (mode == 1) {
            holder.label.setText(ResourceIds.string.guest_list_mode_one_tip);
            holder.icon.setImageResource(ResourceIds.drawable.guest_list_mode_one_icon);
        } else if (mode == 2) {
            holder.label.setText(ResourceIds.string.guest_list_mode_two_tip);
            holder.icon.setImageResource(ResourceIds.drawable.guest_list_mode_two_icon);
        }
        // The height check runs in a posted runnable so that it sees the height after layout; a
        // row shorter than 180dp is stretched to that height. The check is skipped while no header
        // view has been created.
        if (headerView != null) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.itemView.getHeight() < minItemHeight) {
                        holder.itemView.getLayoutParams().height = minItemHeight;
                        holder.itemView.requestLayout();
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no collapse listener set, a click does nothing, not even the view swap.
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                    holder.secondaryView.setVisibility(View.GONE);
                    holder.primaryView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setBlurBackground(View view, Bitmap bitmap) {
        // A null view or a null bitmap is ignored.
        if (view == null || bitmap == null) {
            return;
        }
        try {
            // The target size is the view's current width and height, so a view not yet laid out
            // passes 0 by 0. Any exception from building or setting the bitmap is swallowed, and
            // the old background stays.
            view.setBackground(new BitmapDrawable(context.getResources(), BitmapUtil.createBackgroundBitmap(context, bitmap, view.getWidth(), view.getHeight())));
        } catch (Exception unused) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks an out-of-range position, which bindHolder treats as nothing to bind.
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSpanSize(int position) {
        // In a four-span grid, each guest cell takes one column and every other row takes a full
        // line.
        if (2 == getItemViewType(position)) {
            return 1;
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GuestListAdapter.BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class MoreHolder extends GuestListAdapter.BaseHolder {
        public TextView label;
        public ImageView icon;
        public View primaryView;
        public View secondaryView;

        public MoreHolder(View view) {
            super(view);
            icon = view.findViewById(ResourceIds.id.more_icon);
            label = view.findViewById(ResourceIds.id.more_label);
            primaryView = view.findViewById(ResourceIds.id.more_primary);
            secondaryView = view.findViewById(ResourceIds.id.more_secondary);
        }
    }

    public static class HeaderHolder extends GuestListAdapter.BaseHolder {
        public View container;
        public ImageView avatar;
        public TextView nameView;
        public TextView titleView;
        public TextView descView;

        public HeaderHolder(View view) {
            super(view);
            container = view.findViewById(ResourceIds.id.header_container);
            avatar = view.findViewById(ResourceIds.id.header_avatar);
            nameView = view.findViewById(ResourceIds.id.header_name);
            titleView = view.findViewById(ResourceIds.id.header_title);
            descView = view.findViewById(ResourceIds.id.header_desc);
        }
    }

    public static class GuestHolder extends GuestListAdapter.BaseHolder {
        public ImageView avatar;
        public TextView nameView;

        public GuestHolder(View view) {
            super(view);
            avatar = view.findViewById(ResourceIds.id.guest_avatar);
            nameView = view.findViewById(ResourceIds.id.guest_name);
        }

    }

    public static class GuestItem {
        /**
         * Index of the guest within the list passed to setData, or -1 for rows that are not
         * guests.
         */
        public int position = -1;
        public FitKlGiftGuestListEntity.GuestListBean guest;
        public int type;

        public GuestItem(int type, FitKlGiftGuestListEntity.GuestListBean bean, int position) {
            this.type = type;
            this.guest = bean;
            this.position = position;
        }
    }

    public boolean isHeaderScrolledOut() {
        View child = headerView;
        // True once the header created last has moved at least 225dp above the list's top edge;
        // false while no header view exists.
        return child != null && ((float) child.getTop()) <= (-DisplayUtils.dip2px(context, 225.0f));
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
