/*
 * Fetches the recharge pay-type list for the logged-in user and hands it to a PayTypeCallback.
 * loadPayTypes starts an APM timer and sends a GET carrying the user id. If the reply has code 0
 * and a non-empty list, it caches the raw data JSON in SpHelper and reports success. Most other
 * outcomes go through useFallbackPayTypes, which replays that cached JSON or else a fixed
 * three-entry list, and then report failure with a status code. The fallback delivers through the
 * listener field set by loadPayTypes, so the request and its callbacks share that field.
 */
package com.zaltatro.fanxing.allinone.common.network.http.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class PayTypeProtocol {

    /**
     * Each loadPayTypes call overwrites this field, and useFallbackPayTypes reads it. A second
     * call made before the first response arrives sends both requests' fallback lists to the newer
     * callback.
     */
    protected PayTypeCallback listener;
    protected final Context context;

    public PayTypeProtocol(Context context) {
        this.context = context;
    }

    public void loadPayTypes(PayTypeCallback callback) {
        listener = callback;
        // On every path that reaches a report, this timer is closed by exactly one of
        // reportSuccess (which ends it) or reportFailure (which removes it).
        ApmDataEnum.APM_RECHARGE_LIST_TIME.startTimeConsuming();
        long userid;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        userid = LoginUser.getUserId();
        paramsMap.put("kgid", userid);
        HttpRequestBuilder.newBuilder().get().configKey(FxUrlKeys.rechargeMpayList)
                .url("https://service.example/recharge/api/v1/getMPayList")
                .params(paramsMap)
                .enqueue(new NetCallback<String>() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        // A null response goes to onFailure, which returns at once. No list and no
                        // APM report are produced in that case.
                        if (response == null) {
                            onFailure(response);
                            return;
                        }
                        // Holds the HTTP status until the body parses as JSON. Failures before
                        // that point report the HTTP status; later failures report the JSON code.
                        int statusType = response.statusCode;
                        String body = response.data;

                        if (TextUtils.isEmpty(body)) {
                            useFallbackPayTypes();
                            String error = "";
                            reportFailure(error, statusType);
                            return;
                        }

                        // Example: the body {"code":5} sets statusType to 5, takes the else
                        // branch, loads the fallback list and reports 5. A body that is not JSON
                        // throws in the constructor, so the HTTP status is reported instead.
                        try {
                            JSONObject fullJson = new JSONObject(body);
                            // 从这里起，失败上报使用接口返回的 code
                            statusType = fullJson.optInt("code");

                            if (statusType == 0) {
                                String json = fullJson.optString("data");
                                PayType payType =
                                        JsonUtil.fromJson(json, PayType.class);
                                // A null or empty list counts as failure, so the network path
                                // never caches or passes on an empty payTypeList.
                                if (payType == null || payType.payTypeList == null || payType.payTypeList.size() == 0) {
                                    useFallbackPayTypes();
                                    String error = "";
                                    reportFailure(error, statusType);
                                } else {
                                    // Only a list that passed the check above is cached. The
                                    // cached value is the data string itself, which
                                    // useFallbackPayTypes later parses back into PayType.
                                    SpHelper.putString("config_pay_type", json);
                                    // Uses the callback parameter rather than the listener field.
                                    // If onPayTypesLoaded throws, the catch below runs the
                                    // fallback too, so the callback can be called twice.
                                    if (callback != null) {
                                        callback.onPayTypesLoaded(payType.payTypeList);
                                    }
                                    reportSuccess();
                                }
                            } else {
                                useFallbackPayTypes();
                                String error = "";
                                reportFailure(error, statusType);
                            }
                        } catch (Exception e) {
                            useFallbackPayTypes();
                            String error = "";
                            reportFailure(error, statusType);
                        }
                    }

                    @Override
                    public void onFailure(NetResponse<String> response) {
                        if (response == null) {
                            return;
                        }
                        int statusCode = response.statusCode;

                        // Any failure that still has a response produces a list through the
                        // fallback before it is reported with the HTTP status code.
                        useFallbackPayTypes();
                        String error = "";
                        Object throwable = response.exception;
                        if (throwable instanceof HttpResponseException) {
                            error = "";
                        }

                        reportFailure(error, statusCode);
                    }
                });
    }

    /**
     * Drops the pending timing sample instead of ending it. Then it records one failed rate event
     * carrying the reason, a fixed "01" tag and the status code.
     */
    private void reportFailure(String reason, int statusCode){
        ApmDataEnum.APM_RECHARGE_LIST_TIME.remove();
        ApmDataEnum.APM_RECHARGE_LIST_RATE.startRate(false);
        ApmDataEnum.APM_RECHARGE_LIST_RATE.addError(reason, "01", statusCode);
        ApmDataEnum.APM_RECHARGE_LIST_RATE.end();
    }

    /**
     * Ends the timing sample started in loadPayTypes and records one successful rate event.
     */
    private void reportSuccess() {
        ApmDataEnum.APM_RECHARGE_LIST_TIME.end();
        ApmDataEnum.APM_RECHARGE_LIST_RATE.startRate(true);
        ApmDataEnum.APM_RECHARGE_LIST_RATE.end();
    }

    /**
     * 使用本地降级或默认支付列表
     */
    private void useFallbackPayTypes() {
        // Reads the list cached by the last successful load. An empty string means nothing was
        // ever stored.
        String defaultPayList = SpHelper.getString("config_pay_type", "");
        if (TextUtils.isEmpty(defaultPayList)) {
            List<PayTypeDetail> payTypeList = new ArrayList<PayTypeDetail>();
            // These three ids are the ones RechargeRequestBase maps to pay URLs.
            payTypeList.add(createPayTypeDetail("40"));
            payTypeList.add(createPayTypeDetail("30"));
            payTypeList.add(createPayTypeDetail("35"));
            if (listener != null) {
                listener.onPayTypesLoaded(payTypeList);
            }
        } else {
            PayType payType =
                    JsonUtil.fromJson(defaultPayList, PayType.class);
            // A cached value that parses to null or to an empty list falls back to the same three
            // default ids.
            if (payType == null || payType.payTypeList == null || payType.payTypeList.size() == 0) {
                List<PayTypeDetail> payTypeList = new ArrayList<PayTypeDetail>();
                payTypeList.add(createPayTypeDetail("40"));
                payTypeList.add(createPayTypeDetail("30"));
                payTypeList.add(createPayTypeDetail("35"));
                if (listener != null) {
                    listener.onPayTypesLoaded(payTypeList);
                }
            } else {
                if (listener != null) {
                    listener.onPayTypesLoaded(payType.payTypeList);
                }
            }
        }
    }

    /**
     * Builds an entry with only an id set. Its activity stays null, so fallback entries carry no
     * tips.
     */
    private PayTypeDetail createPayTypeDetail(String payTypeId) {
        PayTypeDetail payTypeDetail = new PayTypeDetail();
        payTypeDetail.payTypeId = payTypeId;
        return payTypeDetail;
    }

    /**
     * 支付方式列表的回调接口
     */
    public interface PayTypeCallback {
        void onPayTypesLoaded(List<PayTypeDetail> payTypeList);
    }

    /**
     * 支付方式列表实体
     */
    public class PayType implements BaseEntity {
        public List<PayTypeDetail> payTypeList;
    }

    /**
     * 支付方式详细实体
     */
    public class PayTypeDetail implements BaseEntity {
        public String payTypeId;
        public PayTypeDetailActivity activity;
    }

    /**
     * 支付方式活动详细实体
     */
    public class PayTypeDetailActivity implements BaseEntity {
        public String tips;
    }
}
