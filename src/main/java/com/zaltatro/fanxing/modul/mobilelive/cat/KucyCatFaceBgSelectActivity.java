/*
 * Shows a picked image as two cropped backgrounds, portrait 9:16 and landscape 16:9, in a two-page
 * ViewPager, and returns their uploaded URLs to the caller. onCreate builds the views and then
 * loadBackground decodes the Uri passed in the intent, crops it twice and fills bgEntities, which
 * the inner BgPagerAdapter renders page by page. The confirm button uploads the portrait bitmap
 * and then the landscape one, and finishes with result 257 carrying both URLs. The upload button
 * finishes at once with result 258 and no data.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.CirclePageIndicator;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.core.module.user.upload.ImageUploader;
import com.zaltatro.fanxing.modul.absstar.helper.DecoratePageTransformer;
import com.zaltatro.fanxing.modul.mobilelive.cat.entity.KucyCatFaceBgEntity;
import com.zaltatro.fanxing.modul.mobilelive.cat.widget.KucyCatFaceBgItemView;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 27489739)
public class KucyCatFaceBgSelectActivity extends BaseUIActivity implements View.OnClickListener {

    private BgPagerAdapter adapter;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView title;

    /**
     * 装置背景图列表
     */
    private List<KucyCatFaceBgEntity> bgEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_cat_face_bg_select_layout);
        setTopBarEnabled(true);
        setTitle("背景图片预览");
        setSlideBackEnabled(false);
        initViews();
        // Must run after initViews, because it calls notifyDataSetChanged on the adapter created
        // there.
        loadBackground();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.fa_kucy_cat_face_bg_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.fa_kucy_cat_face_bg_indicator);
        title = (TextView) findViewById(R.id.fa_kucy_cat_face_bg_title_tv);

        viewPager.setPageTransformer(true, new DecoratePageTransformer());
        viewPager.setPageMargin(10);

        adapter = new BgPagerAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // With only two pages this keeps both page views alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Picks the caption from the entry under the selected page: landscape reads as the
                // computer-streaming effect, portrait as the phone-streaming effect.
                if (bgEntities != null && bgEntities.get(position).isHorizontal) {
                    title.setText("电脑开播效果");
                } else {
                    title.setText("手机开播效果");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bindClickListener(R.id.fa_kucy_cat_face_bg_confirm_btn, this);
        bindClickListener(R.id.fa_kucy_cat_face_bg_upload, this);
        // Despite its name this is the pager width, the screen width less 120dp; for example
        // 1080px less 360px (120dp at density 3) gives 720, and 720 * 16 / 9 = 1280px of height,
        // so a page has a 9:16 frame.
        int screenWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 120.0F);
        int height = screenWidth * 16 / 9;
        viewPager.getLayoutParams().height = height;
    }

    /**
     * 载入背景图
     */
    private void loadBackground() {
        // The caller must pass an extras bundle holding the image Uri under this key.
        Uri uri = getIntent().getExtras().getParcelable("KUCY_CAT_FACE_BG_BITMAP_KEY");
        Bitmap srcbitmap = null;
        try {
            srcbitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
        } catch (Exception e) {
            DebugLog.log(e.getMessage());
        }
        // If decoding threw or returned nothing, the page closes before any entry is added, so the
        // pager never shows empty pages.
        if (srcbitmap == null) {
            finish();
            return;
        }

        KucyCatFaceBgEntity bgEntity = new KucyCatFaceBgEntity();
        bgEntity.bg = cropPortrait(srcbitmap);
        bgEntity.isHorizontal = false;
        KucyCatFaceBgEntity bgEntity1 = new KucyCatFaceBgEntity();
        bgEntity1.bg = cropLandscape(srcbitmap);
        bgEntity1.isHorizontal = true;
        bgEntities.add(bgEntity);
        bgEntities.add(bgEntity1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 默认裁剪成9：16的比例
     */
    private Bitmap cropPortrait(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int compare = w * 16 / 9;
        int left = 0;
        int top = 0;
        if (compare <= h) {
            top = (h - compare) / 2;
            h = compare;
        } else {
            int cropWidth = h * 9 / 16;
            left = (w - cropWidth) / 2;
            w = cropWidth;
        }

        return Bitmap.createBitmap(bitmap, left, top, w, h, null, false);
    }

    /**
     * 默认裁剪成16：9的比例
     */
    private Bitmap cropLandscape(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int compare = w * 9 / 16;
        int left = 0;
        int top = 0;
        if (compare <= h) {
            top = (h - compare) / 2;
            h = compare;
        } else {
            int cropWidth = h * 16 / 9;
            left = (w - cropWidth) / 2;
            w = cropWidth;
        }

        return Bitmap.createBitmap(bitmap, left, top, w, h, null, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fa_kucy_cat_face_bg_confirm_btn) {
            // The landscape upload starts only inside the portrait success callback, so both URLs
            // are known when the result is set.
            ImageUploader.upload(getActivity(), bgEntities.get(0).bg, 0, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String imgUrl) {
                    // The returned path is appended to the configured download URL prefix to form
                    // the full address.
                    final String materialFilename = KucyResourceConfig.getConfig().downloadUrl + imgUrl;

                    ImageUploader.upload(getActivity(), bgEntities.get(1).bg, 0, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String imgUrl) {
                            final String pcMaterialFilename = KucyResourceConfig.getConfig().downloadUrl + imgUrl;
                            Intent intent = new Intent();
                            intent.putExtra("MATERIALFILENAME_KEY", materialFilename);
                            intent.putExtra("PCMATERIALFILENAME_KEY", pcMaterialFilename);
                            // Result 257 carries the portrait URL under MATERIALFILENAME_KEY and
                            // the landscape URL under PCMATERIALFILENAME_KEY.
                            setResult(257, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(String s) {
                        }

                        @Override
                        public void onError(String s) {
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                }

                @Override
                public void onError(String s) {
                }
            });
        } else if (id == R.id.fa_kucy_cat_face_bg_upload) {
            // Result 258 returns without any intent data.
            setResult(258);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 13 can return either an inline bitmap or an image Uri in the result intent's
        // action string.
        if (requestCode == 13) {
            if (data == null) {
                return;
            }
            String pathStr = data.getAction();
            Uri originalUri = null;
            Bitmap bitmap = null;
            // An action of "inline-data" means the bitmap itself sits in the extras under "data";
            // any other action is parsed as a content Uri and decoded.
            if (!TextUtils.isEmpty(pathStr) && "inline-data".equals(pathStr)) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                originalUri = Uri.parse(pathStr);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), originalUri);
                } catch (Exception e) {
                    DebugLog.log(e.getMessage());
                }
            }

            // A missing or recycled bitmap leaves both entries unchanged.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // Only the entry under the visible page is replaced, and the new bitmap is used as
            // given, without the 9:16 or 16:9 crop.
            int index = viewPager.getCurrentItem();
            bgEntities.get(index).bg = bitmap;
            adapter.notifyDataSetChanged();
        }
    }

    public class BgPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports zero pages until loadBackground has filled the list.
            return bgEntities != null ? bgEntities.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a fresh item view for each page and binds it to that position's entry;
            // destroyItem removes it again.
            KucyCatFaceBgItemView itemView = new KucyCatFaceBgItemView(container.getContext());
            container.addView(itemView);
            itemView.bindEntity(bgEntities.get(position));
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 用来通知重新加载显示
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a replaced bitmap appears at once.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
