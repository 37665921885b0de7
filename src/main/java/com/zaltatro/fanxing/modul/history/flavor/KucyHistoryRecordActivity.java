/*
 * Shows two swipeable tabs of history records, one backed by WatchRecordFragment and one by
 * GiftRecordFragment, with a clear button at the top right. initViews fills the static pageDefs
 * array before it builds the adapter, because the adapter reads its page count, titles and
 * fragment classes from that array. The clear button stays hidden until a PageVisibilityEvent for
 * the shown page arrives over the event bus. Tapping it opens a confirm dialog that calls
 * clearRecords on the fragment that was current. The second tab needs a logged-in user.
 */
package com.zaltatro.fanxing.modul.history.flavor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppUtils;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.PagerHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBusManager;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.common.widget.FragmentPagerAdapterBase;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.modul.history.flavor.event.PageVisibilityEvent;
import com.zaltatro.fanxing.modul.history.WatchRecordFragment;

@PageInfoAnnotation(id = 165811733)
public class KucyHistoryRecordActivity extends BaseUIActivity {

    private CustomViewPager viewPager;
    private TextView clearView;

    private SmartTabLayout tabLayout;
    private RecordPagerAdapter pagerAdapter;

    /**
     * Static, so it is shared by every instance of this activity and rebuilt on each initViews;
     * the static RecordPagerAdapter reads it without holding an activity reference.
     */
    private static PagerHelper.PageDef[] pageDefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_history_record_activity);
        setTitleBarEnabled(true);
        setTitle("最近看过");
        initRightButton();
        initViews();

        // The isRegistered check stops the same instance from being registered a second time.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
    }

    @Override
    public void onDestroy(){
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(PageVisibilityEvent event){
        if(event == null || viewPager == null){
            return;
        }
        // Events from a page that is not shown are dropped, so an off-screen tab cannot toggle the
        // button; for example, an event with position 1 while tab 0 is shown returns here.
        if(event.position != viewPager.getCurrentItem()){
            return;
        }

        if(clearView != null){
            clearView.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews(){
        tabLayout = (SmartTabLayout) findView(R.id.fa_pager_strip);
        viewPager = (CustomViewPager) findView(R.id.fa_viewpager);
        // This array must be filled before the adapter below is created, since getCount, getItem
        // and getPageTitle all index into it.
        pageDefs = new PagerHelper.PageDef[2];
        for (int i = 0; i < pageDefs.length; i++){
            pageDefs[i] = new PagerHelper.PageDef();
        }
        pageDefs[0].title = "全部";
        pageDefs[0].className = WatchRecordFragment.class.getName();
        pageDefs[1].title = "送过火花";
        pageDefs[1].className = GiftRecordFragment.class.getName();
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Slide-back is turned on only while the first tab is selected.
                if(position == 0) {
                    setSlideBackEnabled(true);
                }else{
                    setSlideBackEnabled(false);
                }
                // the second page requires a logged-in user
                if (!UserManager.isLoggedIn() && position == 1) {
                    // setCurrentItem(0) fires onPageSelected(0) again, which turns slide-back back
                    // on before the login screen is started.
                    viewPager.setCurrentItem(0);
                    AppUtils.startLogin(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The strip is bound after setAdapter, so it builds its tabs from the adapter's two
        // titles.
        tabLayout.setViewPager(viewPager);
    }

    public void initRightButton() {
        clearView = new TextView(getActivity());
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clearView.setTextColor(getResources().getColor(R.color.fa_c_666666));
        // setPadding takes pixels, so the 30 right inset does not scale with screen density.
        clearView.setPadding(0, 0, 30, 0);
        clearView.setText("清空");
        clearView.setOnClickListener(view -> onClearClick(view));
        setTopRightView(clearView);
        // It stays hidden until onEventMainThread gets a visible event for the current page.
        clearView.setVisibility(View.GONE);
    }

    private void onClearClick(View view){
        // If the login check returns false, no dialog is shown.
        if(!LoginHelper.checkLogin()){
            return;
        }
        showClearConfirm();
    }

    private void showClearConfirm() {
        // The fragment is captured once here and the OK handler clears this same instance; any
        // fragment that is not a WatchRecordFragment gets the gift-record message.
        Fragment current = pagerAdapter.getFragment(viewPager.getCurrentItem());
        String info = current instanceof WatchRecordFragment ? "确认清空所有观看记录吗？"
                : "确认清空所有送火花记录吗？";
        DialogUtils.showConfirmDialog(getActivity(), "", info, "清空", "取消", new AlertDialogHelper.OnDialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if(dialogInterface != null){
                    dialogInterface.dismiss();
                }
                // A fragment of neither type closes the dialog without clearing anything.
                if(current instanceof WatchRecordFragment){
                    ((WatchRecordFragment)current).clearRecords();
                } else if(current instanceof GiftRecordFragment){
                    ((GiftRecordFragment)current).clearRecords();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if(dialogInterface != null){
                    dialogInterface.dismiss();
                }
            }
        });
    }

    static class RecordPagerAdapter extends FragmentPagerAdapterBase {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            try{
                Bundle bundle = (Bundle) super.saveState();
                // Drops the parcelable array stored under "states", so the saved bundle carries no
                // per-page fragment states.
                bundle.putParcelableArray("states", null);
                return bundle;
            }catch (Exception e){
                // Any exception, such as a null result or one that is not a Bundle, falls back to
                // a second, unmodified super.saveState().
                return super.saveState();
            }
        }

        @Override
        public Fragment getItem(int position) {
            final PagerHelper.PageDef item = pageDefs[position];
            // Each page's fragment is built from its class name, with that page's args passed as
            // they are.
            return Fragment.instantiate(AppUtils.getAppContext(), item.className, item.args);
        }

        @Override
        public int getCount() {
            return pageDefs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageDefs[position].title;
        }
    }

}
