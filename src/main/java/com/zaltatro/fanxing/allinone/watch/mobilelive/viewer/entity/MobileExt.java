/*
 * Wraps a user's extension data, as carried in live-room socket messages, in a JSONObject and
 * reads single fields from it. The static parse methods build it either from a URL-encoded JSON
 * string or from protobuf bytes. The protobuf path copies each field into the same JSON key
 * layout, so the getters work the same way for both sources. Every getter falls back to 0 or ""
 * when the wrapped object is null or the key is missing, and the parse methods return null instead
 * of throwing.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouExtension;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileExt implements BaseEntity {

    /**
     * Can be null when the public constructor is given null, so every getter checks it before
     * reading.
     */
    private JSONObject jsonObject;

    public MobileExt(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Reads isAdmin from the nested "stli" object; the protobuf path fills that object from StliVo
     * when the message has one, otherwise this returns 0.
     */
    public int isAdmin() {
        if (jsonObject != null) {
            JSONObject temp = jsonObject.optJSONObject("stli");
            if (temp != null) {
                return temp.optInt("isAdmin", 0);
            }
        }
        return 0;
    }

    /**
     * The rich level is the "st" key under "stli", not a top-level key.
     */
    public int getRichLevel() {
        if (jsonObject != null) {
            JSONObject temp = jsonObject.optJSONObject("stli");
            if (temp != null) {
                return temp.optInt("st", 0);
            }
        }
        return 0;
    }

    /**
     * The protobuf parse never writes "userLogo", "nickName", "ckid" or "ckimg", so for objects
     * built from bytes these getters return "".
     */
    public String getUserLogo() {
        if (jsonObject != null) {
            return jsonObject.optString("userLogo", "");
        }
        return "";
    }

    public String getNickName() {
        if (jsonObject != null) {
            return jsonObject.optString("nickName", "");
        }
        return "";
    }

    /**
     * Both parse paths can supply a top-level "kugouId": the JSON string directly, the protobuf
     * path from getKugouId().
     */
    public long getKugouId() {
        if (jsonObject != null) {
            return JsonFieldHelper.optLong(jsonObject, "kugouId", 0L);
        }
        return 0;
    }

    /**
     * The one-argument optString of org.json returns "" for a missing key, so this matches the
     * other string getters.
     */
    public String getCKId() {
        if (jsonObject != null) {
            return jsonObject.optString("ckid");
        }
        return "";
    }

    public String getCKImg() {
        if (jsonObject != null) {
            return jsonObject.optString("ckimg");
        }
        return "";
    }

    /**
     * Steps: URL-decode as UTF-8, then parse as JSON. For example "%7B%22nickName%22%3A%22a%22%7D"
     * decodes to {"nickName":"a"}, and getNickName() then returns "a". Empty input, an empty
     * decoded string, or malformed JSON gives null. URLDecoder also turns '+' into a space, which
     * changes any literal plus signs in the JSON.
     */
    public static MobileExt parse(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            String decodeString = URLDecoder.decode(ext, "UTF8");
            if (!TextUtils.isEmpty(decodeString)) {
                JSONObject extString = new JSONObject(decodeString);
                return new MobileExt(extString);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The protobuf form of ext as bytes; null or empty bytes give null. */
    public static MobileExt parse(byte[] ext) {
        // ByteString.copyFrom copies the array, so changes made to the caller's array afterwards
        // do not affect the parse.
        return ext == null || ext.length == 0 ? null : parse(ByteString.copyFrom(ext));
    }

    /**
     * Rebuilds the JSON layout of the string form from a KugouExtension.Extension. A nested object
     * is added only when its has*() check is true, so a sub-message that is absent leaves its key
     * missing. Top-level scalar fields are always written, using protobuf defaults when they are
     * unset.
     */
    public static MobileExt parse(ByteString ext) {
        if (ext == null || ext.size() == 0) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            // Malformed bytes make parseFrom throw; the Throwable catch below turns that into a
            // null return.
            KugouExtension.Extension p = KugouExtension.Extension.parseFrom(ext);
            if (p == null) {
                return null;
            }

            // These scalars are put even when unset, so keys such as "ui" are always present in
            // the result.
            data.put("ui", p.getUi());
            data.put("isSpRoom", p.getIsSpRoom());
            // Same shape for each sub-message: check presence, build a child JSONObject with short
            // keys that mirror the proto getters, then attach it under its own key.
            if (p.hasStli()) {
                KugouExtension.StliVo tmp = p.getStli();
                if (tmp != null) {
                    JSONObject stli = new JSONObject();
                    stli.put("st", tmp.getSt());
                    stli.put("sl", tmp.getSl());
                    stli.put("isAdmin", tmp.getIsAdmin());
                    data.put("stli", stli);
                }
            }
            if (p.hasVipData()) {
                KugouExtension.VipDataVo tmp = p.getVipData();
                if (tmp != null) {
                    JSONObject vipData = new JSONObject();
                    vipData.put("v", tmp.getV());
                    vipData.put("c", tmp.getC());
                    vipData.put("vl", tmp.getVl());
                    data.put("vipData", vipData);
                }
            }
            if (p.hasUsingMount()) {
                KugouExtension.UsingMountVo tmp = p.getUsingMount();
                if (tmp != null) {
                    JSONObject usingMount = new JSONObject();
                    usingMount.put("id", tmp.getId());
                    usingMount.put("n", tmp.getN());
                    usingMount.put("swf", tmp.getSwf());
                    usingMount.put("bi", tmp.getBi());
                    usingMount.put("si", tmp.getSi());
                    usingMount.put("p", tmp.getP());
                    usingMount.put("s", tmp.getS());
                    usingMount.put("v", tmp.getV());
                    usingMount.put("g", tmp.getG());
                    data.put("usingMount", usingMount);
                }
            }
            if (p.hasUsingMedal()) {
                KugouExtension.UsingMedalVo tmp = p.getUsingMedal();
                if (tmp != null) {
                    JSONObject usingMedal = new JSONObject();
                    usingMedal.put("medalList", tmp.getMedalList());
                    data.put("usingMedal", usingMedal);
                }
            }
            if (p.hasHonorMedal()) {
                KugouExtension.HonorMedalVo tmp = p.getHonorMedal();
                if (tmp != null) {
                    JSONObject honorMedal = new JSONObject();
                    honorMedal.put("honorList", tmp.getHonorList());
                    data.put("honorMedal", honorMedal);
                }
            }
            if (p.hasUserGuard()) {
                KugouExtension.UserGuardVo tmp = p.getUserGuard();
                if (tmp != null) {
                    JSONObject userGuard = new JSONObject();
                    userGuard.put("g", tmp.getG());
                    userGuard.put("i", tmp.getI());
                    data.put("userGuard", userGuard);
                }
            }
            if (p.hasLittleGuard()) {
                KugouExtension.LittleGuardVo tmp = p.getLittleGuard();
                if (tmp != null) {
                    JSONObject littleGuard = new JSONObject();
                    littleGuard.put("l", tmp.getL());
                    littleGuard.put("g", tmp.getG());
                    data.put("littleGuard", littleGuard);
                }
            }
            if (p.hasDefaultPlate()) {
                KugouExtension.WoreUserPlateVo tmp = p.getDefaultPlate();
                if (tmp != null) {
                    JSONObject defaultPlate = new JSONObject();
                    defaultPlate.put("kid", tmp.getKid());
                    defaultPlate.put("plateName", tmp.getPlateName());
                    defaultPlate.put("type", tmp.getType());
                    defaultPlate.put("l", tmp.getL());
                    defaultPlate.put("i", tmp.getI());
                    data.put("defaultPlate", defaultPlate);
                }
            }
            // Top-level fields are interleaved with the sub-message blocks; key order in the JSON
            // has no effect on lookups.
            data.put("plateName", p.getPlateName());
            data.put("starCard", p.getStarCard());
            data.put("external", p.getExternal());
            data.put("exMemo", p.getExMemo());
            data.put("p", p.getP());
            data.put("worship", p.getWorship());
            if (p.hasBubble()) {
                KugouExtension.BubbleVo tmp = p.getBubble();
                if (tmp != null) {
                    JSONObject bubble = new JSONObject();
                    bubble.put("id", tmp.getId());
                    bubble.put("bg", tmp.getBg());
                    data.put("bubble", bubble);
                }
            }
            data.put("z", p.getZ());
            data.put("isGoldFans", p.getIsGoldFans());
            data.put("token", p.getToken());
            data.put("kugouId", p.getKugouId());
            if (p.hasStarFollower()) {
                KugouExtension.StarFollowerVo tmp = p.getStarFollower();
                if (tmp != null) {
                    JSONObject starFollower = new JSONObject();
                    starFollower.put("l", tmp.getL());
                    data.put("starFollower", starFollower);
                }
            }
            data.put("v_tme", p.getVTme());
            data.put("v_kg", p.getVKg());
            data.put("ar", p.getAr());
            data.put("isAndroid", p.getIsAndroid());
            data.put("clientPlat", p.getClientPlat());
            data.put("blackCard", p.getBlackCard());
            data.put("v_l", p.getVL());
            if (p.hasCeremony()) {
                KugouExtension.CeremonyVo tmp = p.getCeremony();
                if (tmp != null) {
                    JSONObject ceremony = new JSONObject();
                    ceremony.put("pl", tmp.getPl());
                    data.put("ceremony", ceremony);
                }
            }
            if(p.hasBossGroup()) {
                KugouExtension.BossGroupVo tmp = p.getBossGroup();
                if(tmp != null) {
                    JSONObject bossGroup = new JSONObject();
                    bossGroup.put("gid", tmp.getGid());
                    bossGroup.put("gn", tmp.getGn());
                    bossGroup.put("gr", tmp.getGr());
                    data.put("bossGroup", bossGroup);
                }
            }
            data.put("referer", p.getReferer());
            data.put("isNew", p.getIsNew());
            data.put("intimacy", p.getIntimacy());
        } catch (Throwable t) {
            return null;
        }
        return new MobileExt(data);
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" when the wrapped object is null, so this never throws.
        return String.valueOf(jsonObject);
    }
}
