/*
 * Keeps a red-dot state (a show flag and a version) for each policy page, keyed by policy name,
 * built from a JSON object by fromJson and written back to JSON by getJsonStr. The named getters
 * all go through getRedPointEntity, which creates and stores a default entry when a non-empty name
 * has none, so they never return null. fromJson renames the keys "communityConvention" and
 * "userRule" to the constant names, which is what lets getCommunityConvention and getUserRule find
 * those entries.
 */
package com.zaltatro.fanxing.splash.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.json.JsonHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class PrivacyRedPointEntity implements BaseResponse {

    /**
     * Builds the set from policyStr on the first call and returns that same instance on every
     * later call, so a caller that changes the set changes it for every other caller.
     */
    public static Set<String> getPolicyNames() {
        if (sPolicyNames == null) {
            sPolicyNames = new HashSet<>();
            sPolicyNames.addAll(Arrays.asList(policyStr));
        }
        return sPolicyNames;
    }

    /**
     * 协议
     */
    public static final String AGREEMENT = "agreement";
    /**
     * 隐私政策
     */
    public static final String POLICY = "policy";
    /**
     * 直播协议
     */
    public static final String LIVE = "live";
    /**
     * 充值协议
     */
    public static final String RECHARGE = "recharge";
    /**
     * 投诉政策
     */
    public static final String COMPLAINT = "complaint";
    /**
     * 用户规则
     */
    public static final String USER_RULE = "user_rule";
    /**
     * 社区公约
     */
    public static final String CONVENTION = "convention";
    /**
     * 个人信息和隐私
     */
    public static final String PRIVACY_INFO = "privacy_info";
    /**
     * 权限管理
     */
    public static final String PERMISSIONS = "permissions";
    /**
     * 使用的第三方sdk
     */
    public static final String SDK = "sdk";

    /**
     * The ten policy names that getPolicyNames copies into its set.
     */
    private static String[] policyStr = {AGREEMENT, POLICY, LIVE, RECHARGE, COMPLAINT, USER_RULE, CONVENTION, PRIVACY_INFO, PERMISSIONS, SDK};
    private static Set<String> sPolicyNames;

    /**
     * Keys are policy names as stored by fromJson (after renaming) or as passed to
     * getRedPointEntity; the values are the objects the getters return.
     */
    private HashMap<String, RedPointEntity> mPolicyMap = new HashMap<>();

    /**
     * Returns the stored entry, or creates a default one (show false, version 0), stores it and
     * returns it. For example, on an empty map getRedPointEntity("live") stores a new entry, so
     * later changes to it appear in getJsonStr. A null or empty name gets a detached default that
     * is never stored.
     */
    public RedPointEntity getRedPointEntity(String name) {
        if (!TextUtils.isEmpty(name)) {
            RedPointEntity stored = mPolicyMap.get(name);
            if (stored != null) {
                return stored;
            } else {
                RedPointEntity entity = new RedPointEntity();
                mPolicyMap.put(name, entity);
                return entity;
            }
        }
        return new RedPointEntity();
    }

    /**
     * A null or empty string gives an empty map. Any exception (bad JSON, a value that cannot be
     * read) is caught and printed, and entries parsed before it stay in the map.
     */
    public static PrivacyRedPointEntity fromJson(String file) {
        PrivacyRedPointEntity entity = new PrivacyRedPointEntity();
        if (!TextUtils.isEmpty(file)) {
            try {
                JSONObject jsonObject = new JSONObject(file);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        // Reads each value as text and parses it separately with JsonHelper into a
                        // RedPointEntity.
                        String str = jsonObject.getString(key);
                        String keyValue = key;
                        // Maps the camelCase keys onto the constant names; for example "userRule"
                        // is stored as "user_rule". All other keys are stored unchanged.
                        if (key.equals("communityConvention")) {
                            keyValue = "convention";
                        }
                        if (key.equals("userRule")) {
                            keyValue = "user_rule";
                        }
                        RedPointEntity redPointEntity = JsonHelper.fromJson(str, RedPointEntity.class);
                        entity.mPolicyMap.put(keyValue, redPointEntity);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Writes the map under its stored keys, so an input key "communityConvention" comes back as
     * "convention". fromJson keeps that key as it is, so the output can be read back in.
     */
    public String getJsonStr() {
        return JsonHelper.toJson(mPolicyMap);
    }

    public RedPointEntity getAgreement() {
        return getRedPointEntity(AGREEMENT);
    }

    public RedPointEntity getPolicy() {
        return getRedPointEntity(POLICY);
    }

    public RedPointEntity getLive() {
        return getRedPointEntity(LIVE);
    }

    public RedPointEntity getRecharge() {
        return getRedPointEntity(RECHARGE);
    }

    public RedPointEntity getComplaint() {
        return getRedPointEntity(COMPLAINT);
    }

    public RedPointEntity getUserRule() {
        return getRedPointEntity(USER_RULE);
    }

    public RedPointEntity getCommunityConvention() {
        return getRedPointEntity(CONVENTION);
    }

    public RedPointEntity getPrivacyInfo() {
        return getRedPointEntity(PRIVACY_INFO);
    }

    public RedPointEntity getPermissions() {
        return getRedPointEntity(PERMISSIONS);
    }

    public RedPointEntity getThirdpartySdk() {
        return getRedPointEntity(SDK);
    }

    /**
     * One red-dot entry; a lazily created entry has show false and version 0.
     */
    public static class RedPointEntity implements BaseResponse {
        public boolean show;
        public int version;
    }

}
