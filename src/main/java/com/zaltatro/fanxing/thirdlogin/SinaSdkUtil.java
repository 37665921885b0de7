/*
 * Registers the app with the Weibo SDK, using the app key, redirect URI and scope from SdkKeys. It
 * passes an SdkConfig with user agreement and Wi-Fi info consent both set to false. Any exception
 * is printed, not thrown.
 */
package com.zaltatro.fanxing.thirdlogin;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.constants.SdkKeys;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkConfig;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class SinaSdkUtil {

	public static void initWeiboSdk(Context context) {
		Log.d("SinaSdkUtil", "initWeiboSdk");
		try {
			AuthInfo authInfo = new AuthInfo(context, SdkKeys.sinaAppKey, SdkKeys.sinaRedirectUri,  SdkKeys.sinaScope);
			IWBAPI wbApi = WBAPIFactory.createWBAPI(context);
			SdkConfig sdkConfig = new SdkConfig();
			sdkConfig.setUserAgree(false);
			sdkConfig.setUserAgreeWifiInfo(false);
			wbApi.registerApp(context, authInfo, null, sdkConfig);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
