/*
 * Shows the classifications of one category as a vertical RecyclerView list, where each row holds
 * a title and its own ClassifyBannerView carousel. loadData(true) starts again from page 1 and
 * replaces the list. loadData(false) runs from the scroll listener while hasNextPage is set and
 * appends the next page, and the loading flag keeps requests from overlapping. EmptyStateHelper
 * switches between the loading, empty, error and content states, and its retry button calls
 * loadData(true). attachView must run before loadData, which uses the helper and adapter that
 * attachView creates.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerClassifyListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：藏品分类列表的view
 */
public class ClassifyListView extends MessageFactory {
    /**
     * Fixed for the life of this view and sent with every page request.
     */
    private final int categoryId;

    private RecyclerView recyclerView;
    private EmptyStateHelper statusHelper;
    private RecyclerView.Adapter<ClassifyItemHolder> adapter;

    /**
     * The next page to request: reset to 1 by a first load and advanced after each response that
     * has an entity.
     */
    private int page = 1;
    /**
     * The adapter reads this list directly, and each ClassifyInfo in it is handed to a row's
     * banner, which grows its records and stores its index.
     */
    private final List<MarkerClassifyListEntity.ClassifyInfo> classifyList = new ArrayList<>();

    /**
     * Starts false, so scrolling loads nothing more until a response reports a further page.
     */
    private boolean hasNextPage;

    private boolean loading;

    public ClassifyListView(Activity activity, int categoryId) {
        super(activity);
        this.categoryId = categoryId;
    }

    @Override
    public void attachView(View contentView) {
        super.attachView(contentView);
        recyclerView = contentView.findViewById(R.id.rr);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Every row gets a 15dp margin on the left and right and 16dp below.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = outRect.right = DisplayUtils.dip2px(view.getContext(), 15f);
                outRect.bottom = DisplayUtils.dip2px(view.getContext(), 16f);
            }
        });

        adapter = new RecyclerView.Adapter<ClassifyItemHolder>() {
            @NonNull
            @Override
            public ClassifyItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull ClassifyItemHolder holder, int position) {
                bindItemHolder(holder, position);
            }

            public ClassifyItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
                return new ClassifyItemHolder(parent);
            }

            public void bindItemHolder(@NonNull ClassifyItemHolder holder, int position) {
                if (position >= 0 && position < classifyList.size()) {
                    holder.bind(classifyList.get(position));
                }
            }

            @Override
            public int getItemCount() {
                return classifyList.size();
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while the last response reported one; loadData
                // ignores the call if a request is still pending.
                if (hasNextPage) {
                    loadData(false);
                }
            }
        });

        statusHelper = new EmptyStateHelper(contentView.getContext());
        statusHelper.attachTo(contentView, recyclerView);
        statusHelper.setEmptyStyle(0);
        statusHelper.setEmptyText("暂未购买数字藏品");
        statusHelper.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    public boolean isListEmpty() {
        return classifyList.isEmpty();
    }

    public void loadData(boolean firstLoad) {
        if (loading) {
            return;
        }

        loading = true;

        if (firstLoad) {
            page = 1;
        }

        // The loading state appears only on a first load with no rows yet; a refresh keeps the
        // existing rows visible until its response arrives.
        if (firstLoad && classifyList.isEmpty()) {
            statusHelper.showLoading();
        }

        CollectionApi.fetchCategoryTypes(page, categoryId, new NetworkCallbacks.NetworkCallback<MarkerClassifyListEntity>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleEntity((MarkerClassifyListEntity) baseResponse);
            }

            public void handleEntity(MarkerClassifyListEntity entity) {
                if (isHostInvalid()) return;

                loading = false;
                if (entity != null) {
                    if (entity.list != null) {
                        // A first load replaces everything with one full refresh, while a later
                        // page is appended and announced as a range; for example, 10 existing rows
                        // plus 5 new ones gives notifyItemRangeInserted(10, 5).
                        if (firstLoad) {
                            classifyList.clear();
                            classifyList.addAll(entity.list);
                            adapter.notifyDataSetChanged();
                        } else {
                            int start = classifyList.size();
                            classifyList.addAll(entity.list);
                            adapter.notifyItemRangeInserted(start, entity.list.size());
                        }
                    }

                    page += 1;
                    hasNextPage = entity.hasNextPage;
                }

                // Empty or content is decided from the whole list, so a later page that adds
                // nothing still leaves the rows showing.
                if (classifyList.isEmpty()) {
                    statusHelper.showEmpty();
                } else {
                    statusHelper.showContent();
                }
            }

            @Override
            public void onFail(Integer integer, String errorMessage) {
                if (isHostInvalid()) return;

                loading = false;
                // Shows the error state even when rows are already displayed.
                if (statusHelper != null) {
                    statusHelper.showError();
                }
            }

            @Override
            public void onNetworkError() {
                onFail(Integer.valueOf(100000), "当前没有网络,请检查网络设置");
            }
        });
    }

    /**
     * Row holder that creates its own ClassifyBannerView once and attaches it to the row's
     * ViewPager, so a recycled row keeps its banner and only passes it a new classify.
     */
    private static class ClassifyItemHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ViewPager bannerPager;

        private final ClassifyBannerView bannerPage;

        public ClassifyItemHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.co, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.rl);
            bannerPager = (ViewPager) itemView.findViewById(R.id.rk);

            // One decoded bitmap backs both title drawables; the right one is rotated 180 degrees
            // about its centre.
            Bitmap bitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.ot);
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(parent.getResources(), bitmap),
                    null,
                    new BitmapDrawable(parent.getResources(), bitmap) {
                        @Override
                        public void draw(@NonNull Canvas canvas) {
                            canvas.save();
                            canvas.rotate(180f, getBounds().centerX(), getBounds().centerY());
                            super.draw(canvas);
                            canvas.restore();
                        }
                    },
                    null);

            // A vertical gradient over the title text runs from #FFFFFF at the top to #FCEECA one
            // text size down; CLAMP keeps the end colour below that.
            TextPaint textPaint = titleView.getPaint();
            Shader shader = new LinearGradient(0, 0, 0,
                    textPaint.getTextSize(), Color.parseColor("#FFFFFF"), Color.parseColor("#FCEECA"), Shader.TileMode.CLAMP);
            textPaint.setShader(shader);

            // The parent's context must be an Activity, or this cast throws.
            bannerPage = new ClassifyBannerView((Activity) parent.getContext());
            bannerPage.attachView(bannerPager);
        }

        private void bind(MarkerClassifyListEntity.ClassifyInfo classifyInfo) {
            titleView.setText(classifyInfo.secondCategoryName);
            // setClassify ignores a classify with the same secondCategoryId as the one already
            // bound, so rebinding the same data keeps the banner's position.
            bannerPage.setClassify(classifyInfo);
        }
    }
}
