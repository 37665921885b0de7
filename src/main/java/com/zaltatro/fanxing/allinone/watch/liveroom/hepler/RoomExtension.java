/*
 * Wraps a JSON object that describes a chat user's extension data in a live room and gives typed
 * accessors over it. Instances come from two sources. parse(String) URL-decodes and parses a JSON
 * string. parse(ByteString) and fromByteString decode a protobuf Extension message and copy its
 * fields into JSON under the same keys the getters read, so both sources are read the same way.
 * Each getter falls back to a default (0, -1, false, empty string or null) on a null json, a
 * missing key or a mis-typed nested value instead of throwing. Accessors that return entities
 * build a new object on every call.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouExtension;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomExtension {

    /**
     * Backing data, possibly null, which every getter checks first. It is package-private, so
     * other classes in this package can read it directly.
     */
    JSONObject json;

    /** Set by a chat row when the extension belongs to another user than the room's own. */
    boolean fromOther;

    /**
     * Accepts null; the getters then return their defaults.
     */
    public RoomExtension(JSONObject json) {
        this.json = json;
    }

    /**
     * Sets the flag one way; no method here clears it again.
     */
    public void markFromOther() {
        fromOther = true;
    }

    /**
     * optInt yields 0 for a missing key, so only an explicit 1 gives true.
     */
    public boolean isStarCard() {
        return json != null && json.optInt("starCard") == 1;
    }

    public boolean isBlackCard() {
        return json != null && json.optInt("blackCard") == 1;
    }

    /**
     * Reads vipData.vl. Returns 0 when json is null, when vipData is absent, when vipData is not
     * an object (getJSONObject throws and the exception is caught) or when vl is missing.
     */
    public int getVipLevel() {
        if (json == null) {
            return 0;
        }
        if (!json.has("vipData")) {
            return 0;
        }
        try {
            JSONObject vipData = json.getJSONObject("vipData");
            int vl = vipData.optInt("vl");
            return vl;
        } catch (JSONException e) {
            return 0;
        }

    }


    /**
     * Reads acgVo.vigourLevel, with the same 0 fallbacks as getVipLevel; getTitleId reads the same
     * nested object.
     */
    public int getVigourLevel() {
        if (json == null) {
            return 0;
        }
        if (!json.has("acgVo")) {
            return 0;
        }
        try {
            JSONObject acgVo = json.getJSONObject("acgVo");
            int vl = acgVo.optInt("vigourLevel");
            return vl;
        } catch (JSONException e) {
            return 0;
        }

    }

    /**
     * Reads acgVo.titleId, returning 0 on any missing or mis-typed level.
     */
    public int getTitleId() {
        if (json == null) {
            return 0;
        }
        if (!json.has("acgVo")) {
            return 0;
        }
        try {
            JSONObject acgVo = json.getJSONObject("acgVo");
            int vl = acgVo.optInt("titleId");
            return vl;
        } catch (JSONException e) {
            return 0;
        }

    }

    /**
     * Returns the raw vipData.c value, which isVipFlag compares to 1.
     */
    public int getVipC() {
        if (json == null) {
            return 0;
        }
        if (!json.has("vipData")) {
            return 0;
        }
        try {
            JSONObject vipData = json.getJSONObject("vipData");
            int c = vipData.optInt("c");
            return c;
        } catch (JSONException e) {
            return 0;
        }

    }

    /**
     * True only when stli.isAdmin is exactly 1. A non-object stli makes getJSONObject throw, and
     * the catch falls through to false.
     */
    public boolean isAdmin() {
        boolean ret = false;
        if (json == null) {
            return ret;
        }
        if (!json.has("stli")) {
            return ret;
        }
        try {
            JSONObject stli = json.getJSONObject("stli");
            int isAdmin = stli.optInt("isAdmin");
            if (isAdmin == 1) {
                ret = true;
            }
            return ret;
        } catch (JSONException e) {
            //ignore
        }
        return ret;
    }

    // true when vipData.c is 1
    public boolean isVipFlag() {
        boolean ret = false;
        if (json == null) {
            return ret;
        }
        if (!json.has("vipData")) {
            return ret;
        }
        try {
            JSONObject stli = json.getJSONObject("vipData");
            int isAdmin = stli.optInt("c");
            if (isAdmin == 1) {
                ret = true;
            }
            return ret;
        } catch (JSONException e) {
            //ignore
        }
        return ret;
    }

    /**
     * Builds a new MountInfo from usingMount's id, n, p and bi keys. optString gives an empty
     * string for a missing key, so an empty usingMount object still yields a MountInfo, with all
     * four fields empty. Returns null only when json or usingMount is missing or usingMount is not
     * an object.
     */
    public MountInfo getUsingMount() {
        if (json == null) {
            return null;
        }
        if (!json.has("usingMount")) {
            return null;
        } else {
            try {
                JSONObject usingMount = json.getJSONObject("usingMount");
                MountInfo mountInfo = new MountInfo();
                mountInfo.id = usingMount.optString("id");
                mountInfo.name = usingMount.optString("n");
                mountInfo.path = usingMount.optString("p");
                mountInfo.badgeImage = usingMount.optString("bi");
                return mountInfo;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Plain holder filled only by getUsingMount: id from id, name from n, path from p and
     * badgeImage from bi.
     */
    public static class MountInfo {
        public String id;
        public String name;
        public String path;
        public String badgeImage;

    }

    /**
     * Defaults to -1 rather than 0, so a missing guard stays distinct from level 0. For example,
     * {"userGuard":{"g":3}} gives 3, while {"userGuard":{}} gives -1.
     */
    public int getUserGuardLevel() {
        int level = -1;
        if (json != null && json.has("userGuard")) {
            try {
                JSONObject json1 = json.optJSONObject("userGuard");
                if (json1 != null && json1.has("g")) {
                    level = json1.optInt("g", -1);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return level;
    }

    /**
     * True only when userGuard.i is exactly 1. optJSONObject returns null for a non-object value
     * instead of throwing.
     */
    public boolean isUserGuardActive() {
        boolean isUserGuard = false;
        if (json != null && json.has("userGuard")) {
            try {
                JSONObject json1 = json.optJSONObject("userGuard");
                if (json1 != null && json1.has("i")) {
                    isUserGuard = json1.optInt("i") == 1;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return isUserGuard;
    }

    /**
     * Unlike the flag getters, any littleGuard.l of 1 or more counts, so l = 2 gives true while 0
     * or a missing l gives false.
     */
    public boolean isLittleGuardActive() {
        boolean isLittleGuard = false;
        if (json == null) {
            return false;
        }
        if (!json.has("littleGuard")) {
            return false;
        }
        try {
            JSONObject littleGuard = json.getJSONObject("littleGuard");
            int status = littleGuard.optInt("l",0);
            isLittleGuard = status >=1;
            return isLittleGuard;
        } catch (JSONException e) {
            //ignore
        }
        return false;
    }

    /**
     * Reads bubble.id, defaulting to 0. The bg value copied by fromByteString is not read here.
     */
    public int getBubbleId() {
        if (json != null && json.has("bubble")) {
            try {
                JSONObject bubbleJson = json.getJSONObject("bubble");
                if (bubbleJson.has("id")) {
                    int id = bubbleJson.optInt("id", 0);
                    return id;
                }
            } catch (JSONException e) {
                //ignore
            }
        }

        return 0;
    }

    /**
     * Defaults to 0, unlike getUserGuardLevel, which defaults to -1.
     */
    public int getLittleGuardLevel() {
        int level = 0;
        if (json != null && json.has("littleGuard")) {
            try {
                JSONObject json1 = json.optJSONObject("littleGuard");
                if (json1 != null && json1.has("g")) {
                    level = json1.optInt("g", 0);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return level;
    }

    /**
     * Reads the top-level plateName, which is separate from the plateName nested inside
     * defaultPlate.
     */
    public String getPlateName() {
        if (json != null && json.has("plateName")) {
            return json.optString("plateName");
        } else {
            return "";
        }
    }



    /**
     * True only when v_tme is exactly 1; a missing or non-numeric value gives false.
     */
    public boolean isVTme() {
        if (json != null && json.has("v_tme")) {
            try {
                int v_tme = json.optInt("v_tme", 0);
                return v_tme == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /** The sender hides behind the mystery guest's name (cloaking 1). */
    public boolean isCloaking() {
        return json != null && json.optInt("cloaking", 0) == 1;
    }

    /**
     * Same check as isVTme, applied to the v_kg key.
     */
    public boolean isVKg() {
        if (json != null && json.has("v_kg")) {
            try {
                int v_kg = json.optInt("v_kg", 0);
                return v_kg == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * isNewOne and isNewTwo read the same isNew key and test for 1 and 2, so at most one of them
     * is true for a given instance.
     */
    public boolean isNewOne() {
        if (json != null && json.has("isNew")) {
            try {
                int isNew = json.optInt("isNew", 0);
                return isNew == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isNewTwo() {
        if (json != null && json.has("isNew")) {
            try {
                int isNew = json.optInt("isNew", 0);
                return isNew == 2;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the raw v_l number, or 0 when it is absent.
     */
    public int getVL() {
        if (json != null && json.has("v_l")) {
            try {
                int v_l = json.optInt("v_l", 0);
                return v_l;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    // true when either the v_kg or the v_tme flag is 1
    public boolean isVKgOrVTme() {
        return isVKg() || isVTme();
    }

    /**
     * Reads bossGroup.gid as a long, defaulting to 0. getBossGroupName and getTeamExt read the
     * same nested object.
     */
    public long getBossGroupId() {
        if (json != null && json.has("bossGroup")) {
            try {
                JSONObject object = json.getJSONObject("bossGroup");
                long gid = object.optLong("gid");
                return gid;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns an empty string when bossGroup is missing or not an object.
     */
    public String getBossGroupName() {
        if (json != null && json.has("bossGroup")) {
            try {
                JSONObject object = json.getJSONObject("bossGroup");
                String gn = object.optString("gn");
                return gn;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Combines gid, gn and gr into a new TeamExtEntity; gr becomes teamStatus and no other getter
     * reads it.
     */
    public TeamExtEntity getTeamExt() {
        if (json == null) {
            return null;
        }
        if (!json.has("bossGroup")) {
            return null;
        } else {
            try {
                JSONObject ext = json.getJSONObject("bossGroup");
                TeamExtEntity entity = new TeamExtEntity();
                entity.teamId = ext.optLong("gid");
                entity.teamName = ext.optString("gn");
                entity.teamStatus = ext.optInt("gr");
                return entity;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Maps kid to starKugouId, l to level, i to annualFee, type to plateType and plateName to
     * plateName. setWearUp(true) is applied to every plate this method returns.
     */
    public MyBeanFanNameplateEntity getDefaultPlate() {
        if (json == null) {
            return null;
        }
        if (!json.has("defaultPlate")) {
            return null;
        } else {
            try {
                JSONObject defaultPlate = json.getJSONObject("defaultPlate");
                MyBeanFanNameplateEntity plateEntity = new MyBeanFanNameplateEntity();
                plateEntity.starKugouId = defaultPlate.optLong("kid");
                plateEntity.level = defaultPlate.optInt("l");
                plateEntity.annualFee = defaultPlate.optInt("i");
                plateEntity.plateType = defaultPlate.optInt("type");
                plateEntity.plateName = defaultPlate.optString("plateName");
                plateEntity.setWearUp(true);
                return plateEntity;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Defaults to -1 when ceremony or its pl entry is missing.
     */
    public int getCeremonyPl() {
        int pl = -1;
        if (json != null && json.has("ceremony")) {
            try {
                JSONObject json1 = json.getJSONObject("ceremony");
                if (json1.has("pl")) {
                    pl = json1.optInt("pl", -1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pl;
    }

    /**
     * The -1 fallback applies only when the key is absent. A present but non-numeric value gives 0
     * through optInt.
     */
    public int getIntimacy() {
        if (json != null && json.has("intimacy")) {
            return json.optInt("intimacy");
        } else {
            return -1;
        }
    }

    /**
     * Uses optJSONObject instead of getJSONObject, so a non-object intimacyVo returns null without
     * needing a try block.
     */
    public IntimacyVo getIntimacyVo() {
        if (json == null) {
            return null;
        }
        if (!json.has("intimacyVo")) {
            return null;
        } else {
            JSONObject intimacyVo = json.optJSONObject("intimacyVo");
            if (intimacyVo != null) {
                IntimacyVo vo = new IntimacyVo();
                vo.level = intimacyVo.optInt("level");
                vo.nameplate = intimacyVo.optString("nameplate");
                vo.type = intimacyVo.optInt("type");
                return vo;
            }
            return null;
        }
    }

    /**
     * Copies only id and showTitle; a non-object commonPlate gives null.
     */
    public CommonPlateVo getCommonPlate() {
        if (json == null) {
            return null;
        }
        if (!json.has("commonPlate")) {
            return null;
        } else {
            JSONObject commonPlateJson = json.optJSONObject("commonPlate");
            if (commonPlateJson != null) {
                CommonPlateVo vo = new CommonPlateVo();
                vo.id = commonPlateJson.optInt("id");
                vo.showTitle = commonPlateJson.optString("showTitle");
                return vo;
            }
            return null;
        }
    }

    /**
     * Reads the plateVo key, not commonPlate, and adds extendId on top of the two fields
     * getCommonPlate copies.
     */
    public CommonNameplate getPlateVo() {
        if (json == null) {
            return null;
        }
        if (!json.has("plateVo")) {
            return null;
        } else {
            JSONObject commonPlateJson = json.optJSONObject("plateVo");
            if (commonPlateJson != null) {
                CommonNameplate vo = new CommonNameplate();
                vo.id = (commonPlateJson.optInt("id"));
                vo.showTitle = (commonPlateJson.optString("showTitle"));
                vo.extendId = (commonPlateJson.optString("extendId"));
                return vo;
            }
            return null;
        }
    }

    /** The extension as a socket message's ext bytes carry it; see fromByteString. */
    public static RoomExtension parse(ByteString data) {
        // Delegates unchanged, so null or empty data yields null.
        return fromByteString(data);
    }

    /**
     * Returns null for null or empty input, for text that URLDecoder cannot decode, for text that
     * decodes to an empty string, and for anything that is not a JSON object. Decoding always runs
     * first. For example, %7B%22starCard%22%3A1%7D decodes to {"starCard":1}, which makes
     * isStarCard() true. In unencoded JSON, though, every '+' turns into a space and a stray %
     * sequence makes decoding fail.
     */
    public static RoomExtension parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return null;
        // Stays null if decoding throws, which leads to the null-returning branch below.
        String jsonStr = null;
        try {
            jsonStr = URLDecoder.decode(jsonString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                return new RoomExtension(json);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes the protobuf Extension and mirrors it into a JSONObject whose keys match what the
     * getters read. Nested messages are copied only when their has-method reports them, so a
     * getter for an absent block returns its default. Scalar fields are written every time, using
     * whatever value the message holds. Any Throwable from parsing or from put discards the partly
     * filled object and returns null.
     */
    public static RoomExtension fromByteString(ByteString data) {
        if (data == null || data.size() == 0)
            return null;
        // Filled in place and handed to the constructor only after every field has been copied.
        JSONObject jo = new JSONObject();
        try {
            // Malformed bytes make parseFrom throw, and the Throwable catch below turns that into
            // a null result.
            KugouExtension.Extension extension = KugouExtension.Extension.parseFrom(data);
            if (extension == null) {
                return null;
            }
            jo.put("ui", extension.getUi());
            jo.put("isSpRoom", extension.getIsSpRoom());
            if (extension.hasStli()) {
                KugouExtension.StliVo stli = extension.getStli();
                if (stli != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("st", stli.getSt());
                    jobj.put("sl", stli.getSl());
                    jobj.put("isAdmin", stli.getIsAdmin());
                    jo.put("stli", jobj);
                }
            }
            if (extension.hasVipData()) {
                KugouExtension.VipDataVo vipData = extension.getVipData();
                if (vipData != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("v", vipData.getV());
                    jobj.put("c", vipData.getC());
                    jobj.put("vl", vipData.getVl());
                    jo.put("vipData", jobj);
                }
            }
            if (extension.hasAcgVo()) {
                KugouExtension.ACGVo acgVo = extension.getAcgVo();
                if (acgVo != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("vigourLevel", acgVo.getVigourLevel());
                    jobj.put("titleId", acgVo.getTitleId());
                    jo.put("acgVo", jobj);
                }
            }
            if (extension.hasUsingMount()) {
                KugouExtension.UsingMountVo usingMount = extension.getUsingMount();
                if (usingMount != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("id", usingMount.getId());
                    jobj.put("n", usingMount.getN());
                    // swf, si, s, v and g are kept in the JSON, although getUsingMount reads only
                    // id, n, p and bi.
                    jobj.put("swf", usingMount.getSwf());
                    jobj.put("bi", usingMount.getBi());
                    jobj.put("si", usingMount.getSi());
                    jobj.put("p", usingMount.getP());
                    jobj.put("s", usingMount.getS());
                    jobj.put("v", usingMount.getV());
                    jobj.put("g", usingMount.getG());
                    jo.put("usingMount", jobj);
                }
            }
            if (extension.hasUsingMedal()) {
                KugouExtension.UsingMedalVo usingMedal = extension.getUsingMedal();
                if (usingMedal != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("medalList", usingMedal.getMedalList());
                    jo.put("usingMedal", jobj);
                }
            }
            if (extension.hasHonorMedal()) {
                KugouExtension.HonorMedalVo honorMedal = extension.getHonorMedal();
                if (honorMedal != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("honorList", honorMedal.getHonorList());
                    jo.put("honorMedal", jobj);
                }
            }
            if (extension.hasUserGuard()) {
                KugouExtension.UserGuardVo userGuard = extension.getUserGuard();
                if (userGuard != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("g", userGuard.getG());
                    jobj.put("i", userGuard.getI());
                    jo.put("userGuard", jobj);
                }
            }
            if (extension.hasLittleGuard()) {
                KugouExtension.LittleGuardVo userGuard = extension.getLittleGuard();
                if (userGuard != null) {
                    JSONObject jobj = new JSONObject();
                    // The little guard's l and g land under littleGuard, where isLittleGuardActive
                    // and getLittleGuardLevel look for them.
                    jobj.put("l", userGuard.getL());
                    jobj.put("g", userGuard.getG());
                    jo.put("littleGuard", jobj);
                }
            }
            if (extension.hasDefaultPlate()) {
                KugouExtension.WoreUserPlateVo defaultPlate = extension.getDefaultPlate();
                if (defaultPlate != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("kid", defaultPlate.getKid());
                    jobj.put("plateName", defaultPlate.getPlateName());
                    jobj.put("type", defaultPlate.getType());
                    jobj.put("l", defaultPlate.getL());
                    // i is stored as a number here and becomes annualFee in getDefaultPlate.
                    jobj.put("i", defaultPlate.getI());
                    jo.put("defaultPlate", jobj);
                }
            }
            // These top-level keys are written unconditionally, so has(...) checks on them always
            // pass for byte-decoded instances. getPlateName and getIntimacy then return the
            // message's values, never their absent-key fallbacks.
            jo.put("plateName", extension.getPlateName());
            jo.put("starCard", extension.getStarCard());
            jo.put("external", extension.getExternal());
            jo.put("exMemo", extension.getExMemo());
            jo.put("p", extension.getP());
            jo.put("worship", extension.getWorship());
            if (extension.hasBubble()) {
                KugouExtension.BubbleVo bubble = extension.getBubble();
                if (bubble != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("id", bubble.getId());
                    jobj.put("bg", bubble.getBg());
                    jo.put("bubble", jobj);
                }
            }
            jo.put("z", extension.getZ());
            jo.put("isGoldFans", extension.getIsGoldFans());
            jo.put("token", extension.getToken());
            jo.put("kugouId", extension.getKugouId());
            if (extension.hasStarFollower()) {
                KugouExtension.StarFollowerVo starFollower = extension.getStarFollower();
                if (starFollower != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("l", starFollower.getL());
                    jo.put("starFollower", jobj);
                }
            }
            // v_tme, v_kg, v_l and later isNew are also always present, so their getters compare
            // the message's actual values.
            jo.put("v_tme", extension.getVTme());
            jo.put("v_kg", extension.getVKg());
            jo.put("ar", extension.getAr());
            jo.put("isAndroid", extension.getIsAndroid());
            jo.put("clientPlat", extension.getClientPlat());
            jo.put("blackCard", extension.getBlackCard());
            jo.put("v_l", extension.getVL());
            if (extension.hasCeremony()) {
                KugouExtension.CeremonyVo ceremony = extension.getCeremony();
                if (ceremony != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("pl", ceremony.getPl());
                    jo.put("ceremony", jobj);
                }
            }
            if (extension.hasCommonPlate()) {
                KugouExtension.CommonPlateVo commonPlate = extension.getCommonPlate();
                if (commonPlate != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("id", commonPlate.getId());
                    jobj.put("showTitle", commonPlate.getShowTitle());
                    jo.put("commonPlate", jobj);
                }
            }
            if (extension.hasPlateVo()) {
                KugouExtension.PlateVo plateVo = extension.getPlateVo();
                if (plateVo != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("id", plateVo.getId());
                    jobj.put("showTitle", plateVo.getShowTitle());
                    jobj.put("extendId", plateVo.getExtendId());
                    jo.put("plateVo", jobj);
                }
            }
            if (extension.hasBossGroup()) {
                KugouExtension.BossGroupVo bossGroup = extension.getBossGroup();
                if (bossGroup != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("gid", bossGroup.getGid());
                    jobj.put("gn", bossGroup.getGn());
                    // gr is copied so that getTeamExt can fill teamStatus.
                    jobj.put("gr", bossGroup.getGr());
                    jo.put("bossGroup", jobj);
                }
            }
            jo.put("referer", extension.getReferer());
            jo.put("isNew", extension.getIsNew());
            jo.put("intimacy", extension.getIntimacy());
            if (extension.hasIntimacyVo()) {
                KugouExtension.IntimacyVo vo = extension.getIntimacyVo();
                if (vo != null) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("level", vo.getLevel());
                    jobj.put("nameplate", vo.getNameplate());
                    jobj.put("type", vo.getType());
                    jo.put("intimacyVo", jobj);
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return new RoomExtension(jo);
    }

    @Override
    public String toString() {
        // Prints the whole backing JSON, or json=null when the wrapper holds none.
        return "Ext{" +
                "json=" + json +
                '}';
    }
}
