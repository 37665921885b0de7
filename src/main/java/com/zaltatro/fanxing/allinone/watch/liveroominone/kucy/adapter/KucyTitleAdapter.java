/*
 * Shows a user's titles in a RecyclerView as three kinds of rows: section headers, wearable titles
 * with a wear/take-off button, and picture-only titles. setTitles copies the given rows into the
 * adapter's own list and redraws every row. getItemViewType reads each row's localType to pick a
 * layout, and onBindViewHolder hands the row's entity to the matching holder. Wearable and picture
 * rows load their icons asynchronously. Wearable rows forward button clicks to an
 * OnTitleActionListener, which is set apart from construction; a wear click passes the clicked row
 * and the row currently worn.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds.ColorRes;
import com.zaltatro.fanxing.allinone.resource.ResourceIds.DrawableRes;
import com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes;
import com.zaltatro.fanxing.allinone.resource.ResourceIds.LayoutIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;

import java.util.ArrayList;

/**
 * The view-type constants also serve as the values expected in each entity's localType, and the
 * two section constants are compared with localTitleType. All are public static and not final, so
 * any code that reassigns them changes how rows are classified.
 */
public class KucyTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //填充title的view类型
    public static int viewTypeHeader = 1;
    public static int viewTypeWearable = 2;
    public static int viewTypePicture = 3;

    //头衔分组类型：已获得/未获得
    public static int localTypeObtained = 1;
    public static int localTypeNotObtained = 2;
    private Context context;
    /**
     * The adapter's own list: setTitles copies into it rather than keeping the caller's list, so
     * later edits to the caller's list show only after another setTitles call.
     */
    private ArrayList<KucyUserTitleEntity> titles = new ArrayList<>();
    /**
     * Position of the row with wearing == 1, looked up in the list before being passed to onWear
     * as the row to take off. -1 when no row is worn.
     */
    private int wornPosition = -1;
    /**
     * Optional; while it is null, wear and take-off clicks do nothing.
     */
    private OnTitleActionListener actionListener;

    public void setActionListener(OnTitleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public KucyTitleAdapter(Context context) {
        this.context = context;
    }


    /**
     * Each view type inflates its own layout without attaching it to parent, because RecyclerView
     * attaches the view itself. The null return is reached only for a type outside the three
     * constants, and getItemViewType never produces one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeHeader) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.kucy_title_header_item, parent, false);
            TitleHeaderHolder holderHeader = new TitleHeaderHolder(view);
            return holderHeader;
        } else if (viewType == viewTypeWearable) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.kucy_title_wearable_item, parent, false);
            WearableTitleHolder holderWear = new WearableTitleHolder(view);
            return holderWear;
        } else if (viewType == viewTypePicture) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.kucy_title_picture_item, parent, false);
            ImageTitleHolder holderPic = new ImageTitleHolder(view);
            return holderPic;
        }
        return null;
    }

    /**
     * Dispatches by holder class rather than view type; each view type creates one holder class,
     * so the two agree. The position is passed on for the wearable row's click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (titles == null) {
            return;
        }
        KucyUserTitleEntity item = titles.get(position);
        if (holder instanceof TitleHeaderHolder) {
            ((TitleHeaderHolder) holder).bind(item, position);
        } else if (holder instanceof WearableTitleHolder) {
            ((WearableTitleHolder) holder).bind(item, position);
        } else if (holder instanceof ImageTitleHolder) {
            ((ImageTitleHolder) holder).bind(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Clears first, then copies, so a null source throws from addAll after the old rows are
     * already gone. notifyDataSetChanged rebinds every row.
     */
    public void setTitles(ArrayList<KucyUserTitleEntity> source) {
        this.titles.clear();
        this.titles.addAll(source);
        notifyDataSetChanged();
    }

    /**
     * Maps localType straight onto a view type; for example, localType 2 gives a wearable row. Any
     * other value, such as 0, falls back to a header row bound by TitleHeaderHolder.
     */
    @Override
    public int getItemViewType(int position) {
        //头衔title的header
        if (titles.get(position).localType == viewTypeHeader) {
            return viewTypeHeader;
        } else if (titles.get(position).localType == viewTypeWearable) {//可佩戴的头衔
            return viewTypeWearable;
        } else if (titles.get(position).localType == viewTypePicture) {//展示图片的头衔
            return viewTypePicture;
        }
        return viewTypeHeader;
    }

    /**
     * Linear scan that returns the first row with wearing == 1. If several rows are marked worn,
     * the lowest position wins.
     */
    private int findWornPosition() {
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).wearing == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 佩戴头衔
     */
    public class WearableTitleHolder extends RecyclerView.ViewHolder {
        private ImageView icon;//头衔icon
        private TextView name;//头衔名称
        private TextView date;//获得头衔时间
        private TextView actionButton;//佩戴/摘下头衔按钮

        public WearableTitleHolder(@NonNull View v) {
            super(v);
            icon = v.findViewById(IdRes.kucy_title_icon);
            name = v.findViewById(IdRes.kucy_title_name);
            date = v.findViewById(IdRes.kucy_title_date);
            actionButton = v.findViewById(IdRes.kucy_title_action);
        }

        /**
         * Holders are reused across rows, so each bind resets the tag, text, button and date. A
         * wearing or expire value other than 0 or 1 leaves the button look or date text from the
         * previous row shown.
         */
        public void bind(KucyUserTitleEntity data, final int position) {
            if (data == null) {
                return;
            }
            final String bgUrl = KucyBadgeLoader.getTitleIconUrl(context, true, data.id);
            // The URL is stored as a view tag so the asynchronous callback can tell whether this
            // holder has since been rebound to another row.
            icon.setTag(IdRes.kucy_title_icon, bgUrl);
            ImageLoader.with(context).load(bgUrl).callback(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap o) {
                    showBitmap(o);
                }

                @Override
                public void onError(boolean hasMemoryCache) {
                    super.onError(hasMemoryCache);
                }

                public void showBitmap(Bitmap bitmap) {
                    // Reference comparison: the tag still holds this exact String object only if
                    // no later bind replaced it, so a late bitmap for an earlier row is dropped.
                    if (icon.getTag(IdRes.kucy_title_icon) != bgUrl) {
                        return;
                    }
                    // The icon is drawn at 1.5 times the bitmap's pixel size, truncated: a 40×24
                    // bitmap gives 60×36. The cast requires the icon's layout params to be
                    // RelativeLayout's.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    params.width = (int) (bitmap.getWidth() * 1.5d);
                    params.height = (int) (bitmap.getHeight() * 1.5);
                    icon.setLayoutParams(params);
                    icon.setImageBitmap(bitmap);
                }
            }).request();
            name.setText(data.desc);

            if (data.wearing == 1) {//头衔已经被佩戴，需要摘下
                wornPosition = position;
                actionButton.setText("摘下");
                actionButton.setTextColor(context.getResources().getColor(ColorRes.kucy_title_take_off_text));
                actionButton.setBackgroundResource(DrawableRes.kucy_title_take_off_bg);
            } else if (data.wearing == 0) {//头衔未佩戴
                actionButton.setText("佩戴");
                actionButton.setTextColor(context.getResources().getColor(ColorRes.kucy_title_wear_text));
                actionButton.setBackgroundResource(DrawableRes.kucy_title_wear_bg);
            }

            //头衔有过期时间
            if (data.expire == 1) {
                // Hiding the button removes the wear and take-off action for expired titles, and
                // the date line shows only the expired label.
                actionButton.setVisibility(View.GONE);
                date.setText("已过期");
            } else if (data.expire == 0) {
                actionButton.setVisibility(View.VISIBLE);
                // obtainTime and expireTime are taken as seconds and multiplied into milliseconds.
                // The long literal keeps the product from overflowing an int, so 1700000000
                // seconds becomes 1700000000000 ms.
                String getTimeStr = DateUtils.format("yyyy-MM-dd", data.obtainTime * 1000L);
                String expireTimeStr = DateUtils.format("yyyy-MM-dd", data.expireTime * 1000L);
                date.setText(getTimeStr + "获得   " + expireTimeStr + "过期");
            }
            // The handler uses the position captured at bind time, but it reads that row's wearing
            // flag from titles at click time, not from data.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titles.get(position).wearing == 0) {//头衔未佩戴,点击之后佩戴
                        if (actionListener != null) {
                            // wornPosition is -1 if no row in the list is worn.
                            wornPosition = findWornPosition();
                            // For example, clicking row 5 while row 3 is worn calls onWear(5, 3);
                            // with nothing worn it calls onWear(5, -1).
                            actionListener.onWear(position, wornPosition);
                        }
                    } else if (titles.get(position).wearing == 1) {//头衔已佩戴,点击之后摘下
                        if (actionListener != null) {
                            actionListener.onTakeOff(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Picture rows show an icon and a description with no action button. The icon is loaded with
     * the same tag check and 1.5× scaling as wearable rows, but under a separate tag key.
     */
    public class ImageTitleHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView description;

        public ImageTitleHolder(@NonNull View v) {
            super(v);
            icon = v.findViewById(IdRes.kucy_title_picture_icon);
            description = v.findViewById(IdRes.kucy_title_picture_desc);
        }

        public void bind(KucyUserTitleEntity data, int position) {
            if (data == null) {
                return;
            }
            final String bgUrl = KucyBadgeLoader.getTitleIconUrl(context, false, data.id);
            icon.setTag(IdRes.kucy_title_picture_icon, bgUrl);
            ImageLoader.with(context).load(bgUrl).callback(new ImageLoadCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap o) {
                    showBitmap(o);
                }

                @Override
                public void onError(boolean hasMemoryCache) {
                    super.onError(hasMemoryCache);
                }

                public void showBitmap(Bitmap bitmap) {
                    if (icon.getTag(IdRes.kucy_title_picture_icon) != bgUrl) {
                        return;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    params.width = (int) (bitmap.getWidth() * 1.5d);
                    params.height = (int) (bitmap.getHeight() * 1.5);
                    icon.setLayoutParams(params);
                    icon.setImageBitmap(bitmap);
                }
            }).request();
            description.setText(data.desc);
        }
    }

    /**
     * localTitleType decides which section a header opens. A value other than the two section
     * constants leaves the views as the previous bind left them.
     */
    public class TitleHeaderHolder extends RecyclerView.ViewHolder {
        private View headerView;
        private TextView titleText;
        private TextView emptyMark;

        public TitleHeaderHolder(@NonNull View v) {
            super(v);
            headerView = v.findViewById(IdRes.kucy_title_header_view);
            titleText = v.findViewById(IdRes.kucy_title_header_text);
            emptyMark = v.findViewById(IdRes.kucy_title_empty_tip);
        }

        public void bind(KucyUserTitleEntity data, int position) {
            if (data == null) {
                return;
            }
            // emptyMark is only shown for the obtained section and hidden for the not-obtained one.
            if (data.localTitleType == localTypeObtained) {
                headerView.setVisibility(View.GONE);
                titleText.setText("已获得头衔");
                // The empty tip follows the entity's getTitleEmpty flag, and it can appear only
                // under the obtained-section header.
                if (data.getTitleEmpty) {
                    emptyMark.setVisibility(View.VISIBLE);
                } else {
                    emptyMark.setVisibility(View.GONE);
                }
            } else if (data.localTitleType == localTypeNotObtained) {
                headerView.setVisibility(View.VISIBLE);
                titleText.setText("未获得头衔");
                emptyMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 佩戴/摘下头衔的事件传递接口
     */
    public interface OnTitleActionListener {
        //佩戴头衔的事件传递
        public void onWear(int pos, int wornPos);

        //取下头衔的事件传递
        public void onTakeOff(int pos);
    }

}
