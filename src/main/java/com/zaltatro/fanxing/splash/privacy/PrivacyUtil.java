/*
 * Keeps the startup privacy-consent state in SpHelper preferences and the logic around it.
 * showNoticeDialog and buildSpannedContent show the stored or default agreement text. Each HTML
 * link in that text becomes a PrivacySpan, which, before consent, points to a local copy of the
 * policy when one exists. fetchProtocolUpdate, called on agreement, makes at most one successful
 * check per day for a newer protocol. It stores the new title, content and version and, except on
 * the first check, clears consent so the dialog returns at the next launch. refreshRedPoints
 * compares server policy versions with a red-point entity cached in a static field and saved as
 * JSON.
 */
package com.zaltatro.fanxing.splash.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.entity.PrivacyParamEntity;
import com.zaltatro.fanxing.splash.entity.PrivacyRedPointEntity;
import com.zaltatro.fanxing.splash.entity.UpdatePrivacyEntity;
import com.zaltatro.fanxing.splash.policy.PrivacyAssets;
import com.zaltatro.fanxing.splash.policy.PrivacyEntranceRedHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class PrivacyUtil {
    /**
     * These URLs are read once at class load. createLocalEntity compares links against these
     * snapshots, while the personal-info, app-auth and three-party-share URLs are read from
     * AppConfig on every call.
     */
    private static String defaultContent = AppConfig.getUserAgreementText();
    private static String privacyPolicyUrl = AppConfig.getPrivacyPolicyUrl();
    private static String userAgreementUrl = AppConfig.getUserProtocolUrl();
    private static String childrenPolicyUrl = AppConfig.getPrivacyPolicyTabUrl();
    private static String thirdPartyUrl = AppConfig.getPrivacySummaryUrl();


    private static String defaultTitle = "温馨提示";
    /**
     * Set only by markStartAgreed and reset by a protocol update. haveAgreedKey, set in
     * fetchProtocolUpdate, is never cleared here, so isAgreed stays true after such a reset.
     */
    private static String agreedKey = "is_start_privacy_agreed";
    private static String versionKey = "start_privacy_version";
    private static String titleKey = "start_privacy_title";
    private static String contentKey = "start_privacy_content";
    private static String dateKey = "start_privacy_date";
    private static String haveAgreedKey = "have_agreed_privacy";
    private static String redPointKey = "privacy_red_point";

    /**
     * Filled lazily by getRedPointEntity and replaced by setRedPointEntity. refreshRedPoints calls
     * the getter first so this field is loaded before use.
     */
    private static PrivacyRedPointEntity cachedRedPoint;

    public static void refreshRedPoints() {
        // 读取缓存
        getRedPointEntity();
        // The server versions are a JSON object mapping policy name to an integer version, and
        // names missing from PrivacyRedPointEntity's list are ignored. A parse error ends the
        // loop, but entities already updated are still saved below.
        String json = AppConstants.getPolicyVersions();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterable = jsonObject.keys();
            while (iterable.hasNext()) {
                String policyName = iterable.next();
                if (!TextUtils.isEmpty(policyName) && PrivacyRedPointEntity.getPolicyNames().contains(policyName)) {
                    PrivacyRedPointEntity.RedPointEntity entity = cachedRedPoint.getRedPointEntity(policyName);
                    int currentVersion = jsonObject.getInt(policyName);
                    boolean showIfNoCache = true;
                    // The six core policies get no red point on their first recorded version,
                    // where the stored version is 0. With stored 0 and new 3, agreement gets show
                    // false and other policies get true. With stored 2 and new 3, every policy
                    // gets show true.
                    if (policyName.equals("agreement") || policyName.equals("policy") || policyName.equals("live") || policyName.equals("recharge") || policyName.equals("complaint") || policyName.equals("user_rule")) {
                        showIfNoCache = false;
                    }
                    updateRedPoint(policyName, entity, currentVersion, showIfNoCache);

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        setRedPointEntity(cachedRedPoint);
    }

    private static void updateRedPoint(String policyName, PrivacyRedPointEntity.RedPointEntity pointEntity, int newVersion, boolean showIfNoCache) {
        if (pointEntity != null) {
            // Only a strictly higher version changes the entity. The helper still refreshes and
            // saves its list for every matched entity that is not null.
            if (pointEntity.version < newVersion) {
                pointEntity.show = pointEntity.version != 0 || showIfNoCache;
                pointEntity.version = newVersion;
                if (pointEntity.show) {
                    PrivacyEntranceRedHelper.instance.addPolicy(policyName);
                }
            }
            PrivacyEntranceRedHelper.instance.refreshRedStates();
            PrivacyEntranceRedHelper.instance.savePolicyList();
        }
    }

    public static boolean isAgreed() {
        if (isStartAgreed(AccountJumpHelper.getContext())) {
            return true;
        }
        // Either the dialog consent flag or the persistent have-agreed flag counts as agreement.
        return (boolean) SpHelper.get(AccountJumpHelper.getContext(), haveAgreedKey, false);
    }

    public static void openPrivacyPage(Context context, String title, String url, PrivacyParamEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("PRIVACY_URL", url);
        if (entity != null)
            bundle.putParcelable("PRIVACY_PARAM",entity);
        // The bundle always carries the online URL. It adds the entity only when createLocalEntity
        // found a local copy.
        FARouterManager.getInstance().startActivity(context, 444978298, bundle);
    }

    public static boolean isStartAgreed(Context context) {
        return (boolean) SpHelper.get(context, agreedKey, false);
    }

    public static void markStartAgreed(Context context) {
        SpHelper.putSync(context, agreedKey, true, true);
    }

    public static void showNoticeDialog(Activity activity, Runnable onAgree, Runnable onDisagree) {
        PrivacyNoticeDialog privacyNoticeDialog = new PrivacyNoticeDialog(activity, onAgree, onDisagree);
        // If the activity is finishing, the dialog is built but never shown, and the showing flag
        // is left unchanged.
        if (activity.isFinishing()){
            return;
        }
        // The flag is set before show and cleared by the dialog's agree handler.
        PreferenceStore.putBoolean(PreferenceStore.privacyDialogShowing, true);
        privacyNoticeDialog.show();
        int protocolVersion  = PrivacyUtil.getProtocolVersion();
        if (protocolVersion > 1000){
            //协议更新-同意协议弹窗展现
            StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_4970_Agreement_update_show", String.valueOf(protocolVersion), AccountJumpHelper.getStatisticsParam());
        }
    }

    public static Spanned buildSpannedContent(Context context) {
        if (context == null) {
            return null;
        }
        // Local policy copies are prepared first so that createLocalEntity can find their paths
        // below.
        initLocalFiles(context);
        // Content saved by a protocol update takes precedence over the default agreement text from
        // AppConfig.
        String content = SpHelper.get(context, contentKey, null);
        if (content == null) {
            content = defaultContent;
        }
        Spanned spanned;
        // On API 24+, FROM_HTML_MODE_LEGACY parses the same way as the single-argument call used
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(content);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spanned);
        // The spans are fetched once before the loop, so removing them inside it does not disturb
        // iteration. Each URLSpan is swapped for a PrivacySpan with the same range and flags. The
        // link text loses its 《 》 brackets to become the page title, so "《X》" becomes "X".
        URLSpan[] urlSpans = spannableString.getSpans(0, spanned.length(), URLSpan.class);
        int start;
        int end;
        int flags;
        String text;
        for (URLSpan urlSpan : urlSpans) {
            start = spannableString.getSpanStart(urlSpan);
            end = spannableString.getSpanEnd(urlSpan);
            flags = spannableString.getSpanFlags(urlSpan);
            Logger.info("PrivacyUtil", "start: " + start + ", end: " + end + ", flags: " + flags);
            spannableString.removeSpan(urlSpan);

            String url = urlSpan.getURL();
            text = spannableString.subSequence(start, end).toString().replace("《", "").replace("》", "");
            spannableString.setSpan(new PrivacySpan(context, text, url,createLocalEntity(context,url)), start, end, flags);
        }
        return spannableString;
    }

    private static PrivacyParamEntity createLocalEntity(Context context,String url) {
        PrivacyParamEntity entity = null;
        // Local entities are built only before consent, so afterwards every link opens its online
        // URL. Each branch matches one known URL and, if its file path is non-empty, builds an
        // entity with a local host naming that file, offline=1 (plus defaultTab=1 for the
        // children's policy) and interception enabled. A URL with no match, or a missing file,
        // yields null.
        if (!isAgreed()&&!TextUtils.isEmpty(url)) {
            if (TextUtils.equals(url, privacyPolicyUrl)) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.privacyPolicyFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.privacyPolicyFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }

            } else if (TextUtils.equals(url, userAgreementUrl)) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.userAgreementFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.userAgreementFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            } else if (TextUtils.equals(url, childrenPolicyUrl)) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.childrenPolicyFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.childrenPolicyFile + "?defaultTab=1&offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            } else if (TextUtils.equals(url, thirdPartyUrl)) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.thirdPartyFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.thirdPartyFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            } else if (TextUtils.equals(url, AppConfig.getPersonalInfoUrl())) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.personalInfoFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.personalInfoFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            } else if (TextUtils.equals(url, AppConfig.getAppAuthUrl())) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.appAuthFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.appAuthFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            } else if (TextUtils.equals(url, AppConfig.getThreePartyShareUrl())) {
                String filePath = PrivacyAssets.getLocalFilePath(context, PrivacyAssets.threePartyShareFile);
                if (!TextUtils.isEmpty(filePath)) {
                    entity = new PrivacyParamEntity();
                    entity.host = "file:///local_privacy/" + PrivacyAssets.threePartyShareFile + "?offline=1";
                    entity.url = url;
                    entity.filePath = filePath;
                    entity.isLoadingLocal = true;
                    entity.isInterceptUrl = true;
                }
            }
        }
        return entity;
    }

    private static void initLocalFiles(Context context) {
        try {
            // Local copies are prepared only while consent is missing, and any failure is logged
            // and swallowed.
            if (!isAgreed()) {
                PrivacyAssets.prepareLocalFiles(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchProtocolUpdate(final Context context) {
        if (context == null) {
            return;
        }
        // Set on every call, before and regardless of the network result.
        SpHelper.put(context, haveAgreedKey, true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        final String today = simpleDateFormat.format(new Date());
        final String lastDate = SpHelper.get(context, dateKey, null);
        // Dates are compared as yyyyMMdd strings in the default locale. dateKey is written only on
        // success, so after a failure the next call on the same day tries again.
        if (today.equals(lastDate)) {
            Logger.debug("PrivacyUtil", "今日已更新过协议");
            return;
        }
        // True when no successful check was ever recorded. In that case a newer protocol replaces
        // the text without revoking consent.
        final boolean firstTime = TextUtils.isEmpty(lastDate);

        HttpClientFactory.newRequest().url("https://api.example/http/safe/protocol/getNewestProtocol")
                .configKey(RequestConfigKeys.newestProtocol)
                .param("clientCode", AppConfig.getClientCode()).useGet()
                .execute(new RequestCallback<UpdatePrivacyEntity>() {
                    @Override
                    public void onSuccess(UpdatePrivacyEntity data) {
                        handleUpdate(data);
                    }

                    // Failures and network errors are ignored, and the date is not written.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {

                    }

                    @Override
                    public void onNetworkError() {

                    }

                    public void handleUpdate(UpdatePrivacyEntity entity) {
                        Logger.debug("PrivacyUtil", "获取协议更新信息成功");
                        SpHelper.put(context, dateKey, today);
                        // The comparison uses the stored version, or 1000 when none is stored. A
                        // server version of 1001 with nothing stored triggers an update, while
                        // 1000 does not. A null entity only records the date.
                        if (entity != null && entity.protocolVersion > (int) SpHelper.get(context, versionKey, 1000)) {
                            Logger.debug("PrivacyUtil", "更新本地的协议");
                            SpHelper.put(context, titleKey, entity.title);
                            SpHelper.put(context, contentKey, entity.content);
                            SpHelper.put(context, versionKey, entity.protocolVersion);
                            if (!firstTime) {
                                Logger.debug("PrivacyUtil", "非首次更新，下次启动弹出弹窗");
                                // The consent flag is cleared, so isStartAgreed is false at the
                                // next launch, while isAgreed stays true through haveAgreedKey.
                                SpHelper.putSync(context, agreedKey, false, true);
                            }
                        }
                    }
                });

    }

    public static String getDialogTitle() {
        return SpHelper.get(AccountJumpHelper.getContext(), titleKey, defaultTitle);
    }

    public static int getProtocolVersion() {
        // The default of 1000 matches the baseline handleUpdate compares against, so a value above
        // it means an update was stored.
        return (int) SpHelper.get(AccountJumpHelper.getContext(), versionKey, 1000);
    }

    public static PrivacyRedPointEntity getRedPointEntity() {
        // Returns the cached entity if present. Otherwise it parses the saved JSON, using an empty
        // string when nothing is stored.
        if (cachedRedPoint != null) {
            return cachedRedPoint;
        }
        String json = SpHelper.get(AccountJumpHelper.getContext(), redPointKey, "");
        return cachedRedPoint = PrivacyRedPointEntity.fromJson(json);
    }

    public static void setRedPointEntity(PrivacyRedPointEntity redPoint) {
        // A null entity is ignored. Otherwise the cache is replaced and its JSON is written back
        // to SpHelper.
        if (redPoint == null) {
            return;
        }
        cachedRedPoint = redPoint;
        SpHelper.put(AccountJumpHelper.getContext(), redPointKey, cachedRedPoint.getJsonStr());
    }

}
