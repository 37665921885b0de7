/*
 * RecyclerView adapter showing a header row followed by one row per recommended room: position 0
 * is the header and position n shows data.get(n - 1). Each row shows an avatar, a live or
 * same-city icon, a song name, a city, a nickname, a fan count and a subscribe toggle. Tapping the
 * toggle flips that item's isHasSubscribe in the held list and rebinds every row. The constructor
 * keeps the caller's list reference, so later changes to that list appear after a notify call.
 * Avatar loads are skipped when a view already shows the same path, tracked in a view tag.
 */
package com.zaltatro.fanxing.core.modul.livehall.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.core.common.utils.LocationUtils;
import com.zaltatro.fanxing.core.modul.livehall.entity.RegisterRecommendedInfo;

import java.util.List;

public class RegisterRecommendAdapter extends RecyclerView.Adapter<RegisterRecommendAdapter.RecommendViewHolder> {
    protected Activity activity;
    protected final List<RegisterRecommendedInfo> data;
    private LayoutInflater inflater;

    /**
     * activity must be non-null here, since getLayoutInflater is called on it right away.
     */
    public RegisterRecommendAdapter(Activity activity, List<RegisterRecommendedInfo> recommendedInfoList) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.data = recommendedInfoList;
    }

    /**
     * Inflating with a null parent means the layout root's XML layout params are not resolved
     * against the RecyclerView. Only item rows get subscribeListener; the header has no click
     * handling.
     */
    public RecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        RecommendViewHolder holder;
        // viewType为0时返回简单的headview
        if (viewType == 0) {
            View head = inflater.inflate(R.layout.fx_register_recommended_list_head, null, false);
            holder = new RecommendViewHolder(head, viewType);
        } else {
            View item = inflater.inflate(R.layout.fx_register_recommended_list_item, null, false);
            holder = new RecommendViewHolder(item, viewType);
            holder.selectButton.setOnClickListener(subscribeListener);
        }
        return holder;
    }

    public int getItemCount() {
        // A null or empty list gives 0 rows rather than a lone header; 3 items give 4 rows (header
        // plus 3).
        return (data == null || data.size() == 0) ? 0 : data.size() + 1;
    }

    /**
     * Mirrors the zero-row case of getItemCount.
     */
    public boolean isEmpty() {
        return data == null || data.size() == 0;
    }

    private View.OnClickListener subscribeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // bindItem stores the row's info as the button's tag; clicks on a view with any other
            // tag are ignored.
            if (v.getTag() instanceof RegisterRecommendedInfo) {
                RegisterRecommendedInfo immutableRegisterRecommendedInfo = (RegisterRecommendedInfo) v.getTag();
                // Toggles 0 to 1 and any nonzero value to 0; for example, 2 becomes 0.
                immutableRegisterRecommendedInfo.setIsHasSubscribe(immutableRegisterRecommendedInfo.getIsHasSubscribe() == 0 ? 1 : 0);
                // Rebinds every row, not just this one; that rebind picks the selector image from
                // the new value.
                RegisterRecommendAdapter.this.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener unusedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!LoginHelper.isLoggedIn()) {
            }
        }
    };

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0 (header); every other position gets type 1, the values
        // createHolder and RecommendViewHolder branch on.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final RecommendViewHolder holderWrapper, int position) {
        // The header needs no data, so the data index is always position - 1 and position 1 maps
        // to data.get(0).
        if (position == 0) {
            // 顶部表头什么也不用填充
        } else {
            bindItem(holderWrapper, position, data.get(position - 1));
        }

    }

    private void bindItem(RecommendViewHolder holderWrapper, final int position, final RegisterRecommendedInfo info) {
        // Returns before touching the view, so a recycled row keeps whatever it showed last.
        if (activity == null) {
            return;
        }
        View view = holderWrapper.itemView;
        // The tag is set before the null check, so a null entry also clears the info left on the
        // view by an earlier binding.
        view.setTag(info);

        // A null entry keeps its slot but is hidden with INVISIBLE, so the rows around it do not
        // shift.
        if (info == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        // 离线状态隐藏直播图标
        if (info.isOffLine()) {
            holderWrapper.livingIcon.setVisibility(View.INVISIBLE);
        } else {
            holderWrapper.livingIcon.setVisibility(View.VISIBLE);

            // The same-city icon appears only when the location state is 0 and the device city
            // code equals the room's; otherwise the normal live icon appears.
            String cityCode = LocationUtils.getCityCode(activity);
            if (LocationUtils.getLocationState(activity) == 0
                    && cityCode.equals(info.getCityCode())) {
                //同城
                holderWrapper.livingIcon.setImageResource(R.drawable.fx_global_same_city_corner_icon);
            } else {
                holderWrapper.livingIcon.setImageResource(R.drawable.fx_main_liveroom_living_icon);
            }
        }

        if (!TextUtils.isEmpty(info.getSongName())) {//直播间歌名
            holderWrapper.songName.setText(info.getSongName());
            holderWrapper.songName.setVisibility(View.VISIBLE);
        } else {
            holderWrapper.songName.setVisibility(View.GONE);
        }

        // 城市信息
        if (TextUtils.isEmpty(info.getCityName())) {
            holderWrapper.location.setVisibility(View.INVISIBLE);
        } else {
            holderWrapper.location.setVisibility(View.VISIBLE);
            // Removes every occurrence of 市, 省 and 自治区, not only a suffix; for example, "广州市"
            // becomes "广州".
            holderWrapper.location.setText(info.getCityName().replace("市", "").replace("省", "").replace("自治区",
                    ""));
        }

        holderWrapper.singerName.setText(info.getNickName());
        // The count is shown as a number followed by a fixed label; for example, 120 becomes "120
        // 人关注".
        holderWrapper.attentionNum.setText(info.getFansCount() + " 人关注");
        // The button tag lets subscribeListener reach the item without looking up the adapter
        // position.
        holderWrapper.selectButton.setTag(info);
        if (info.getIsHasSubscribe() == 0) {//未订阅
            holderWrapper.selectButton.setImageResource(R.drawable.fx_register_recommended_selector);
        } else {               //已订阅
            holderWrapper.selectButton.setImageResource(R.drawable.fx_register_recommended_unselector);
        }

        // The avatar uses imgPath and falls back to photoPath when imgPath is null or empty.
        String boundPath = info.getImgPath();
        if (TextUtils.isEmpty(boundPath)) boundPath = info.getPhotoPath();
        TextUtils.isEmpty(boundPath);

        final ImageView imageView = holderWrapper.userImage;
        // This tag holds the last path that finished loading into this view, and is cleared when
        // another load starts. Binding the same path again returns here and skips only the image
        // load, so any new binding steps must go above this check.
        final String tagKey = (String) imageView.getTag(R.id.fa_image_2);//防止复用时的重复加载同图，优化性能
        // The load is skipped only when both the new path and the stored tag are non-empty and
        // equal; an empty path always starts a load.
        if (!TextUtils.isEmpty(boundPath) && !TextUtils.isEmpty(tagKey) && boundPath.equals(tagKey))
            return;

        // Captured as a final copy so the callback, which runs later, records the path that was
        // requested for this binding.
        final String loadedPath = boundPath;
        // The tag is written again only from onResult, so until a result arrives every new binding
        // of this view starts a fresh load.
        imageView.setTag(R.id.fa_image_2, null);
        //图片处理
        ImageLoader.with(activity).load(boundPath)
                .listener(new ImageLoadCallback2() {
                    @Override
                    public void onResult(Object result) {
                        // The result is cast to Drawable, but applyDrawable uses only the captured
                        // path and does not read the drawable.
                        applyDrawable((Drawable) result);
                    }

                    public void applyDrawable(Drawable drawable) {
                        imageView.setTag(R.id.fa_image_2, loadedPath);
                    }
                }).into(imageView);
    }

    /**
     * For the header type only headView is set and every row field stays null, so row binding must
     * never run for position 0.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView and is set only for type 1; for the header this
         * field is null while the inherited one is not.
         */
        View itemView;
        View headView;
        ImageView userImage;// 用户头像
        ImageView livingIcon;// 直播状态 离线/直播
        TextView singerName;// 歌手名
        TextView attentionNum;// 关注数
        TextView location;// 城市位置
        TextView songName;// 歌曲名
        ImageView selectButton;// 订阅按钮

        /**
         * type is the value from getItemViewType; any value other than 0 or 1 leaves every field
         * null.
         */
        public RecommendViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 0) {
                this.headView = itemView;
            } else if (type == 1) {
                this.itemView = itemView;
                this.userImage = (ImageView) itemView.findViewById(R.id.register_recommended_user_image);
                this.livingIcon = (ImageView) itemView.findViewById(R.id.register_recommended_living_icon);
                this.singerName = (TextView) itemView.findViewById(R.id.register_recommended_singer_name_item);
                this.attentionNum = (TextView) itemView.findViewById(R.id.register_recommended_attention_num_item);
                this.location = (TextView) itemView.findViewById(R.id.register_recommended_location);
                this.songName = (TextView) itemView.findViewById(R.id.register_recommended_song_name_text);
                this.selectButton = (ImageView) itemView.findViewById(R.id.register_recommended_select_bt);
            }
        }
    }
}
