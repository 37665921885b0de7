/*
 * Shows the page where the user picks how to create a virtual avatar, with a preview picture
 * chosen by the user's sex. Tapping the picture or the photo button first runs DressupHelper's
 * dress-up check. Only when that check succeeds does the page route onward: the picture opens face
 * customization, and the photo button asks for camera permission before opening photo-based
 * creation. The next button shows a hint, routes to another page and stores the current kugou id
 * in SharedPreferences. Both the back button and a FinishVirtualRolePageEvent close the page.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.core.common.base.AppContextHolder;
import com.zaltatro.fanxing.core.common.global.GlobalUser;
import com.zaltatro.fanxing.core.modul.user.helper.PermissionHelper;
import com.zaltatro.fanxing.core.module.user.event.FinishVirtualRolePageEvent;
import com.zaltatro.fanxing.modul.absdressup.DressupHelper;
import com.zaltatro.fanxing.modul.absdressup.callback.DressupCheckCallback;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * One onClick handles every bound view and branches on the view id, so a new button needs both a
 * bindClick call in initViews and a branch there.
 */
@PageInfoAnnotation(id = 274897294)
public class KucyCreateVirtualRoleActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * This view is the preview picture and also the face-customization button, because initViews
     * binds a click on the same id.
     */
    private ImageView roleImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_kucy_create_virtual_role_layout);
        setupBaseViews();
        initViews();
        // Must run after initViews, which looks up roleImageView; in the other order
        // updateRoleImage would call setImageResource on a null field.
        updateRoleImage();
    }

    public void initViews() {
        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_virtualimagepage_show", "", "");
        roleImageView = (ImageView) findView(R.id.fa_kucy_role_Custom);

        bindClick(R.id.fa_kucy_role_next, this);
        bindClick(R.id.fa_kucy_role_Custom, this);
        bindClick(R.id.fa_kucy_role_photo, this);
        bindClick(R.id.fa_kucy_back, this);
    }

    public void updateRoleImage() {
        UserInfoEntity userInfo = GlobalUser.getUserInfo();
        // With no user info the picture keeps whatever the layout sets. Sex 2 selects the female
        // drawable, and any other value, including 0, selects the male one.
        if (userInfo != null) {
            if (userInfo.getSex() == 2) {
                roleImageView.setImageResource(R.drawable.fa_kucy_role_female);
            } else {
                roleImageView.setImageResource(R.drawable.fa_kucy_role_male);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // viewId is final so the asynchronous dress-up and permission callbacks can still branch
        // on which button started them.
        if (viewId == R.id.fa_kucy_role_Custom || viewId == R.id.fa_kucy_role_photo) {
            //先校验装扮信息，通过后再进入形象创建
            DressupHelper.checkDressupInfo(new DressupCheckCallback() {
                @Override
                public void onSuccess() {
                    if (viewId == R.id.fa_kucy_role_Custom) {//捏脸
                        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_virtualimagepage_create_click", "3", "");
                        Bundle bundle = new Bundle();
                        // Both creation routes pass source 4. Only the customization route also
                        // sets fromPreview to true.
                        bundle.putInt("source", 4);
                        bundle.putBoolean("fromPreview", true);
                        FARouterManager.getInstance().startActivity(getActivity(),
                                157446874, bundle);
                    } else if (viewId == R.id.fa_kucy_role_photo) {//照片生成
                        KucyStatistics.onEvent(getActivity(), "fx_kcyapp_virtualimagepage_create_click", "1", "");
                        PermissionHelper.requestCameraPermission(getActivity(),
                                getActivity().getString(R.string.permission_denied_camera), new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 4);
                                UserInfoEntity userInfoEntity = GlobalUser.getUserInfo();
                                if (userInfoEntity != null) {
                                    // gender is added only when user info exists; otherwise the
                                    // bundle carries just source.
                                    bundle.putInt("gender", userInfoEntity.getSex());
                                }
                                FARouterManager.getInstance()
                                        .startActivity(getActivity(),
                                                964473846, bundle);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    }
                }

                @Override
                public void onFail(int code) {
                    // Only failure code 0 shows a toast. Any other code leaves the page silently
                    // as it was.
                    if (code == 0) {
                        FxToast.show(AppContextHolder.getCurrentContext(), "装扮信息异常！");
                    }
                }
            });
        } else if (viewId == R.id.fa_kucy_role_next) {
            FxToast.show(getActivity(), "可在【我的-装扮】中修改你的形象", 1);
            FARouterManager.getInstance().startActivity(getActivity(), 565733484);
            // The id is boxed to Long before SharedPreferences stores it, and this happens after
            // the route has been started.
            SpUtils.put(getActivity(), "SP_KEY_VIRTUAL_ROLE_KUGOU_ID", Long.valueOf(GlobalUser.getKugouId()));
        } else if (viewId == R.id.fa_kucy_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(FinishVirtualRolePageEvent event) {
        // Guards against a null event or a page with no activity, so finish is only called on a
        // live activity.
        if (event == null || getActivity() == null) {
            return;
        }
        getActivity().finish();
    }
}
