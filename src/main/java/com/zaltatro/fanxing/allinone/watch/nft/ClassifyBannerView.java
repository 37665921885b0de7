/*
 * Shows one classification's collection records as a looping carousel in a ViewPager, and fetches
 * more records from the network as the user nears the end of the list. attachView must run before
 * setClassify, because setClassify returns early while the adapter is null. setClassify swaps in a
 * ClassifyInfo only when its secondCategoryId differs from the current one. The adapter reports a
 * fixed large count, maps each pager position onto the record list by modulo, and creates a fresh
 * BannerItemHolder for each page whose view carries the holder as its tag. Selecting a page stores
 * its position in classifyInfo.index and starts that page's frame animation, and clicking a page
 * opens the record's detail screen.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.anim.FrameAnimDrawable;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionPreSellRecordEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerClassifyListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerClassifySubListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls;

import java.io.File;

/**
 * 描述：同类藏品的轮播view
 */
public class ClassifyBannerView extends MessageFactory implements View.OnClickListener {
    /**
     * The content view itself, cast in attachView.
     */
    private ViewPager pager;

    /**
     * Shared by the adapter, the page listener and the load callback. Its list grows in place as
     * pages arrive, and index keeps the last selected pager position so the pager can restore it
     * later.
     */
    private MarkerClassifyListEntity.ClassifyInfo classifyInfo;
    private PagerAdapter adapter;

    /**
     * Stops loadMoreSubList from starting overlapping requests; it is set before the fetch and
     * cleared in the success and failure callbacks.
     */
    private boolean loadingSubList;
    /**
     * Reset to true for each new classify and then taken from hasNextPage of each response that
     * belongs to the current classify.
     */
    private boolean hasMoreSubList = true;

    public ClassifyBannerView(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isTransparent() {
        return false;
    }

    @Override
    public void attachView(View contentView) {
        super.attachView(contentView);
        // The content view must be a ViewPager, or this cast throws.
        pager = (ViewPager) contentView;

        CarouselPageTransformer pageTransformer = new CarouselPageTransformer(getContext(), pager);
        pager.setPageTransformer(true, pageTransformer);
        pager.setOffscreenPageLimit(1);
        // Equal side padding with clipping turned off lets the neighbouring pages show at both
        // edges, and the offscreen limit of one keeps one page on each side attached.
        pager.setPadding(pageTransformer.getPadding(), 0, pageTransformer.getPadding(), 0);
        pager.setClipChildren(false);

        adapter = new PagerAdapter() {
            // Zero pages while there is no data, so nothing is drawn until setClassify supplies a
            // non-empty list.
            @Override
            public int getCount() {
                // large count so the banner can loop
                return hasNoItems() ? 0 : 9999;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are identified by their holder, so the object returned from
                // instantiateItem must be a BannerItemHolder whose itemView is the page.
                return object instanceof BannerItemHolder && view == ((BannerItemHolder) object).itemView;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Without data, a bare holder is returned and its view is never added to the
                // container.
                if (classifyInfo == null || classifyInfo.list == null) {
                    return new BannerItemHolder(container);
                }

                // Maps the virtual position onto the record list; for example, with 3 records,
                // position 7 gives 7 % 3 = 1, which is the second record.
                final int realPosition = position % classifyInfo.list.size();
                if (realPosition >= 0 && realPosition < classifyInfo.list.size()) {
                    BannerItemHolder holder = new BannerItemHolder(container);
                    // The holder keeps the virtual position rather than realPosition, so
                    // onPageSelected can match it against the selected pager position.
                    holder.bind(classifyInfo.list.get(realPosition), position);
                    container.addView(holder.itemView);
                    // onClick finds the holder again through the view's tag.
                    holder.itemView.setOnClickListener(ClassifyBannerView.this);
                    pageTransformer.setCenterScale(holder.itemView, true);
                    KugouLog.debug("dev-test", "Classify adapter item : " + realPosition);

                    // Prefetches when one of the last two records is bound; with 10 records,
                    // realPosition 8 or 9 calls loadMoreSubList, which ignores the call while a
                    // request is in flight.
                    if (hasMoreSubList && realPosition >= classifyInfo.list.size() - 2) {
                        loadMoreSubList();
                    }
                    return holder;
                } else {
                    return new BannerItemHolder(container);
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof BannerItemHolder) {
                    // Only detaches the view; holders are never reused, because instantiateItem
                    // inflates a new one every time.
                    container.removeView(((BannerItemHolder) object).itemView);
                }
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes each notifyDataSetChanged destroy and rebuild every attached
                // page, so a swapped classify or appended records reach the pages already on
                // screen.
                return POSITION_NONE;
            }
        };

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hasNoItems()) {
                    return;
                }

                // Stored on the shared ClassifyInfo so that setClassify can jump back to this page
                // when the object is bound again.
                classifyInfo.index = position;

                // Scans the attached children for the holder whose virtual position equals the
                // selection, and starts only that holder's animation; animations running on other
                // pages are left as they are.
                int childCount = pager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = pager.getChildAt(i);
                    if (child != null && child.getTag() instanceof BannerItemHolder) {
                        BannerItemHolder holder = (BannerItemHolder) child.getTag();
                        if (holder.position == position) {
                            holder.startPreviewAnimation();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The holder comes from the tag set in the BannerItemHolder constructor; a holder without
        // a sellRecord ignores the click.
        BannerItemHolder holder = (BannerItemHolder) v.getTag();
        if (holder.sellRecord != null) {
            // Status 5 is the same value that shows expiredBadge in bind; those records show a
            // toast instead of opening the detail screen.
            if (holder.sellRecord.publishStatus == 5) {
                FxToast.show(getActivity(), "该藏品已失效", 1, 1);
            } else {
                // categoryId 2 picks one source tag for the detail screen and every other value
                // picks the other; the statistics event below differs for categories 1 and 2, and
                // no event is sent for any other category.
                NftUrls.openUserPostDetail(v.getContext(), holder.sellRecord.productId, holder.sellRecord.starKugouId, holder.sellRecord.roomId, false, holder.sellRecord.categoryId == 2 ? "newYear" : "market");
                if (holder.sellRecord.categoryId == 1) {
                    StatisticsReporter.onEvent(v.getContext(), "fx_virtual_goods_User_Collection_shengdian_click", holder.sellRecord.productId + "", "");
                } else if (holder.sellRecord.categoryId == 2) {
                    StatisticsReporter.onEvent(v.getContext(), "fx_virtual_goods_User_Collection_xinnian_click", holder.sellRecord.productId + "", "");
                }
            }
        }
    }

    /**
     * True when the info is null, its list is null or its list is empty.
     */
    private boolean hasNoItems() {
        return classifyInfo == null || classifyInfo.list == null || classifyInfo.list.isEmpty();
    }

    private void loadMoreSubList() {
        if (loadingSubList || classifyInfo == null || classifyInfo.list == null) {
            return;
        }

        loadingSubList = true;

        // Captures the classify being loaded, so a response that arrives after setClassify has
        // swapped in another one still appends to, and advances the page of, the object it was
        // requested for.
        final MarkerClassifyListEntity.ClassifyInfo classifyInfo = this.classifyInfo;
        CollectionApi.fetchCategoryDigitals(classifyInfo.page, this.classifyInfo.categoryId, this.classifyInfo.secondCategoryId, new NetworkCallbacks.NetworkCallback<MarkerClassifySubListEntity>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                applySubList((MarkerClassifySubListEntity) baseResponse);
            }

            public void applySubList(@Nullable MarkerClassifySubListEntity entity) {
                // Once the host is invalid, the response is dropped and nothing is touched.
                if (isHostInvalid()) {
                    return;
                }

                loadingSubList = false;
                if (entity != null) {
                    if (entity.list != null) {
                        // Appends into the shared list in place; the adapter reads this same list,
                        // so notifyDataSetChanged rebuilds the pages with the larger modulo base.
                        classifyInfo.list.addAll(entity.list);
                        adapter.notifyDataSetChanged();
                    }

                    // The page advances for every non-null response, including one with a null
                    // list, so the next fetch asks for the following page.
                    classifyInfo.page += 1;
                    // hasMoreSubList belongs to the current classify, so a late response for a
                    // replaced classify must not overwrite it.
                    if (classifyInfo == ClassifyBannerView.this.classifyInfo) {
                        hasMoreSubList = entity.hasNextPage;
                    }
                }
            }

            @Override
            public void onFail(Integer integer, String errorMessage) {
                if (isHostInvalid()) return;

                loadingSubList = false;
            }

            @Override
            public void onNetworkError() {
                // Routes into onFail with a fixed code, so both failure paths just clear the
                // loading flag.
                onFail(Integer.valueOf(100000), "当前没有网络,请检查网络设置");
            }
        });
    }

    public void setClassify(MarkerClassifyListEntity.ClassifyInfo classifyInfo) {
        // Ignores calls made before attachView has built the adapter, and calls that bring no
        // list.
        if (classifyInfo == null || classifyInfo.list == null || adapter == null) {
            return;
        }

        // An incoming classify with the same secondCategoryId counts as the same one: the pager
        // keeps its position and loaded records, and the new object's list is not adopted.
        if (this.classifyInfo == null || this.classifyInfo.secondCategoryId != classifyInfo.secondCategoryId) {
            this.classifyInfo = classifyInfo;
            hasMoreSubList = true;
            adapter.notifyDataSetChanged();
            // Jumps to the stored index, which for a freshly fetched ClassifyInfo is whatever
            // index the entity carries.
            pager.setCurrentItem(this.classifyInfo.index);
        }
    }

    /**
     * Builds and fills one carousel page; the view's tag points back to the holder so that click
     * handling and onPageSelected can both find it.
     */
    private static class BannerItemHolder {
        private CollectionPreSellRecordEntity sellRecord;
        private final View itemView;

        private final ImageView iconView;
        private final TextView countView;
        private final ImageView limitBadge;
        private final ImageView expiredBadge;
        private final ImageView frameView;

        /**
         * Virtual pager position of the bound record; -1 until bind runs.
         */
        private int position = -1;

        public BannerItemHolder(ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp, parent, false);
            itemView.setTag(this);
            iconView = (ImageView) itemView.findViewById(R.id.rn);
            countView = (TextView) itemView.findViewById(R.id.rm);
            limitBadge = (ImageView) itemView.findViewById(R.id.rq);
            expiredBadge = (ImageView) itemView.findViewById(R.id.rp);
            frameView = (ImageView) itemView.findViewById(R.id.ro);

            // Rounded background for the count label: a solid fill, a 0.5dp stroke and a 10dp
            // corner radius, each converted to pixels.
            countView.setBackground(DrawableBuilder.create()
                    .setSolidColor(parent.getResources().getColor(R.color.aw))
                    .setStrokeColor(parent.getResources().getColor(R.color.gv))
                    .setStrokeWidth(DisplayUtils.dip2px(parent.getContext(), 0.5f))
                    .setCornerRadius((float) DisplayUtils.dip2px(parent.getContext(), 10f))
                    .build());
        }

        private void bind(CollectionPreSellRecordEntity sellRecord, int position) {
            this.sellRecord = sellRecord;
            this.position = position;

            ImageLoader.with(itemView.getContext())
                    .load(sellRecord.iconUrl)
                    .placeholder(R.color.gs)
                    .into(iconView);

            countView.setText(String.format("限量%d份", sellRecord.publishCount));

            // Each badge depends on a single publishStatus value (4 for limitBadge, 5 for
            // expiredBadge), so at most one of the two is visible.
            if (sellRecord.publishStatus == 4) {
                limitBadge.setVisibility(View.VISIBLE);
            } else {
                limitBadge.setVisibility(View.GONE);
            }

            if (sellRecord.publishStatus == 5) {
                expiredBadge.setVisibility(View.VISIBLE);
            } else {
                expiredBadge.setVisibility(View.GONE);
            }
        }

        private void startPreviewAnimation() {
            // Without frame files there is no animation, and frameView keeps its current
            // visibility.
            File[] files = NftResourceManager.listImageFiles();
            if (files == null || files.length == 0) {
                return;
            }

            FrameAnimDrawable photoAnimDrawable;
            // Reuses a FrameAnimDrawable already set on frameView, so selecting the same page
            // again restarts one animation instead of building a new frame list.
            Drawable drawable = frameView.getDrawable();
            if (drawable instanceof FrameAnimDrawable) {
                photoAnimDrawable = (FrameAnimDrawable) drawable;
            } else {
                photoAnimDrawable = new FrameAnimDrawable();
                // Each frame lasts 50 ms and the animation loops; every frame decodes its bitmap
                // from its file on demand through CachedFileBitmapFrame.
                photoAnimDrawable.setFrameDuration(50);
                FrameAnimDrawable.Frame[] frameArray = new FrameAnimDrawable.Frame[files.length];
                for (int i = 0; i < files.length; i++) {
                    frameArray[i] = new CachedFileBitmapFrame(files[i]);
                }
                photoAnimDrawable.setFrames(frameArray);
                photoAnimDrawable.setLoop(true);
                frameView.setImageDrawable(photoAnimDrawable);
            }

            frameView.setVisibility(View.VISIBLE);
            photoAnimDrawable.start();
        }
    }

    /**
     * A frame that loads its bitmap from a file only when asked, sharing decoded bitmaps across
     * frames and pages through DrawableCache, keyed by file name.
     */
    private static class CachedFileBitmapFrame implements FrameAnimDrawable.Frame {

        private final File file;

        public CachedFileBitmapFrame(File file) {
            this.file = file;
        }

        @Override
        public Bitmap getBitmap() {
            // A missing file gives a null bitmap for this frame.
            if (!file.exists()) {
                return null;
            }

            DrawableCache cache = DrawableCache.getInstance(FanxingAppFacade.getContext());
            Bitmap bitmap = cache.getBitmap(file.getName());
            if (bitmap != null) {
                return bitmap;
            }

            try {
                // Decoding runs on the calling thread the first time a name misses the cache; an
                // exception during decoding gives null.
                bitmap = BitmapFactory.decodeFile(file.getPath());
                cache.putBitmap(file.getName(), bitmap);
                return bitmap;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public int getDuration() {
            return -1;
        }
    }
}
