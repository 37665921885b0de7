/*
 * Opens the photo selection page with request code 16 as soon as it is created. It then copies the
 * returned result code and data into its own result and finishes, acting as a pass-through page.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

@PageInfoAnnotation(id = 822775668)
public class TMELandShowPhotoActivity extends BaseUIActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FanxingAppFacade.showTMELandSelectPhotoPage(getActivity(),16,false,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity().setResult(resultCode,data);
        getActivity().finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
