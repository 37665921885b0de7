/*
 * Shows a list of photos passed in through the intent in a swipeable pager, with a "current/total"
 * counter in the top bar title and a "more" button that opens a bottom dialog for deleting the
 * photo on screen. The photo list and the current index are shared state: the pager listener
 * updates the index, and deletion removes that entry from the list. Pressing back always returns
 * the list, which may now be shorter, as an OK result, so the caller can learn which photos were
 * deleted.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.modul.dynamics.adapter.PhotoPagerAdapter;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.res.ResourceIds;

import java.util.ArrayList;

@PageInfoAnnotation(id = 992845632)
public class PhotoViewActivity extends BaseUIActivity {
    private ViewPager viewPager;
    private TextView pageIndicator;
    private PagerAdapter adapter;
    private Dialog moreDialog;

    private ArrayList<PhotoEntity> photos;
    private int position;

    /**
     * Builds the launch intent under the same extra keys that readIntentExtras reads back.
     */
    public static Intent createIntent(Context context, ArrayList<PhotoEntity> photos, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putParcelableArrayListExtra("key_view_photos", photos);
        intent.putExtra("key_photo_position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(ResourceIds.layout.activity_photo_view);
        setSlidingTouchEnabled(false);
        // Extras must be read before the views are set up, because the adapter and the counter
        // need the list and the start index.
        readIntentExtras();
        ensureContentInitialized();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        photos = intent.getParcelableArrayListExtra("key_view_photos");
        position = intent.getIntExtra("key_photo_position", 0);
    }

    /**
     * The top bar goes first, because it assigns pageIndicator, which setupViewPager writes to at
     * once.
     */
    private void ensureContentInitialized() {
        setupTopBar();
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findView(ResourceIds.id.photo_view_pager);
        adapter = new PhotoPagerAdapter(this, photos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        int size = photos != null ? photos.size() : 0;
        // The int addition runs before the string concatenation, so position 0 with 3 photos shows
        // "1/3". A null list shows a total of 0.
        pageIndicator.setText(position + 1 + "/" + size);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PhotoViewActivity.this.position = position;
                int size = photos != null ? photos.size() : 0;
                pageIndicator.setText(PhotoViewActivity.this.position + 1 + "/" + size);
            }
        });
    }

    private void setupTopBar() {
        setIndicatorEnabled(true);
        getTopBar().getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pageIndicator = getTopBar().getTitleView();

        ImageView rightView = new ImageView(this);
        rightView.setPadding(0, 0, 30, 0);
        rightView.setImageResource(ResourceIds.drawable.ic_photo_more);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the throttle window are dropped, so the dialog is not
                // opened twice in a row.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                showMoreDialog();
            }
        });
        setTopRightView(rightView);
    }

    private void showMoreDialog() {
        // The dialog is inflated and wired only on first use, then reused for later taps.
        if (moreDialog == null) {
            View view = LayoutInflater.from(this).inflate(ResourceIds.layout.dialog_photo_more, null);
            view.findViewById(ResourceIds.id.photo_delete).setOnClickListener(clickListener);
            view.findViewById(ResourceIds.id.photo_cancel).setOnClickListener(clickListener);
            // 底部弹出，宽度铺满，高度自适应
            moreDialog = DialogUtil.createDialog(getContext(), view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, true, false, ResourceIds.style.bottom_dialog);
        }
        moreDialog.show();
    }

    protected void dismissDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Removes the entry at the remembered index. If that empties the list, the page closes through
     * onBackPressed, so the empty list is still returned. Otherwise the index is read back from
     * the pager after the data change, instead of keeping the removed one. For example, deleting
     * the last of three photos leaves the counter at whatever page the pager now shows, out of 2.
     */
    protected void removePhoto() {
        photos.remove(position);
        if (photos.size() == 0) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        position = viewPager.getCurrentItem();
        pageIndicator.setText(position + 1 + "/" + photos.size());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result carries the same list object this page edited, including any removals.
        intent.putExtra("key_result_photos", photos);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Shared by both dialog buttons. Delete removes the current photo first, and either button
     * then closes the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }
            if (v.getId() == ResourceIds.id.photo_delete) {
                removePhoto();
            }
            if (moreDialog != null && moreDialog.isShowing()) {
                dismissDialog();
            }
        }
    };
}
