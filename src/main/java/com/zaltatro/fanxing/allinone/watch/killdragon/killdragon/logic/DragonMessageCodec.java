/*
 * Converts between the kill-dragon game's entity objects and the text strings exchanged with the
 * server. Outgoing data is copied into a protobuf builder, serialized, XOR-ed byte by byte with a
 * repeating key read from the shared static xorKey, and wrapped in two layers of Base64. Incoming
 * strings go the reverse way through decodeMessageWithKey, and the resulting protobuf is copied
 * field by field into a plain entity. Every parse method catches exceptions and returns null
 * instead of throwing. Every encode method except encodeDamageToPlane returns an empty string when
 * its input is null or empty.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDamage;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoDragon;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDtoPlane;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DamageToDragonInputEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DamageToDragonOutputEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DamageToPlaneInputEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DamageToPlaneOutputEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonDetailOutputMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonPlaneEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonPlaneTakeOffEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonProgressMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.DragonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DragonMessageCodec {
    /**
     * XOR key used by encodeMessage and decodeMessage. It is read through xorKeyBytes on every
     * call, and it is non-final and protected, so any new value applies to all later encodes and
     * decodes.
     */
    protected static String xorKey = "";

    /**
     * Serializes the message and XORs byte i with key byte i % key.length, so with a 3-byte key,
     * byte 4 uses key byte 1. The result is encoded to Base64 with flag 2 (NO_WRAP, no line
     * breaks), and that string's bytes are Base64-encoded again.
     */
    public static String encodeMessageWithKey(GeneratedMessageLite generatedMessageLite, byte[] bArr) {
        byte[] byteArray = generatedMessageLite.toByteArray();
        // A message whose fields all hold default values can serialize to zero bytes, and such a
        // message is returned as an empty string instead of being wrapped.
        if (byteArray.length < 1) {
            return "";
        }
        // The array comes from toByteArray, so XOR-ing it in place leaves the message object
        // untouched.
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) (byteArray[i] ^ bArr[i % bArr.length]);
        }
        String encodeToString = Base64.encodeToString(byteArray, 2);
        int length = encodeToString.length();
        // Caps the split point at the string length so substring never goes out of range; a
        // 20-character string splits at 20 with an empty tail.
        int min = Math.min(30, length);
        // The intermediate string is pure Base64 text, so getBytes yields ASCII bytes whatever the
        // platform charset is.
        return Base64.encodeToString((encodeToString.substring(0, min) + "" + encodeToString.substring(min)).getBytes(), 2);
    }

    /**
     * Undoes one outer Base64 layer, removes one character from the inner text, Base64-decodes it,
     * XORs it with the same key scheme and parses it with the given parser. Only IOException
     * (which covers InvalidProtocolBufferException) is caught and turned into null. Unchecked
     * exceptions propagate, so each parse method below wraps this call in its own catch.
     */
    public static <T extends GeneratedMessageLite> T decodeMessageWithKey(String str, byte[] bArr, Parser<T> parser) throws InvalidProtocolBufferException {
        try {
            String str2 = new String(UrlSafeBase64Utils.decodeBase64(str));
            int length = str2.length();
            // Drops the character at index 30 (or the last one) before the inner Base64 decode
            int min = Math.min(30, length - 1);
            // Example: a 50-character inner string keeps indices 0–29 and 31–49, while a
            // 10-character one has min = 9 and loses only its last character. An empty inner
            // string gives min = -1, and substring then throws StringIndexOutOfBoundsException,
            // which this method does not catch.
            byte[] decode = UrlSafeBase64Utils.decodeBase64(str2.substring(0, min) + str2.substring(min + 1));
            // XOR is its own inverse, so the same key bytes and the same i % length indexing
            // restore the bytes that encodeMessageWithKey produced.
            for (int i = 0; i < decode.length; i++) {
                decode[i] = (byte) (decode[i] ^ bArr[i % bArr.length]);
            }
            // parseFrom throws InvalidProtocolBufferException for bytes that don't form a valid
            // message, and the catch below maps that to null.
            return parser.parseFrom(decode);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Convenience form of encodeMessageWithKey that uses the current shared key.
     */
    public static String encodeMessage(GeneratedMessageLite generatedMessageLite) {
        return encodeMessageWithKey(generatedMessageLite, xorKeyBytes());
    }

    /**
     * Convenience form of decodeMessageWithKey that uses the current shared key; it returns null
     * when parsing fails with an IOException.
     */
    public static <T extends GeneratedMessageLite> T decodeMessage(String str, Parser<T> parser) throws InvalidProtocolBufferException {
        return (T) decodeMessageWithKey(str, xorKeyBytes(), parser);
    }

    /**
     * String.getBytes returns a fresh array in the platform default charset on each call, so
     * callers can't alter the stored key through it.
     */
    protected static byte[] xorKeyBytes() {
        return xorKey.getBytes();
    }

    /**
     * A null from decodeMessage passes through toDetailMsg as null. Any exception in decoding or
     * copying is printed and also yields null.
     */
    public static KillDragonDetailOutputMsg parseDragonDetail(String str) {
        try {
            return toDetailMsg(decodeMessage(str, DragonGameDtoDragon.DragonDetailOutput.parser()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same decode-then-copy path as parseDragonDetail, but for progress updates; failures give
     * null.
     */
    public static KillDragonProgressMsg parseDragonProgress(String str) {
        try {
            return toProgressMsg(decodeMessage(str, DragonGameDtoDragon.DragonProgressOutput.parser()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public so callers that already hold a parsed DragonProgressOutput can map it without
     * decoding a string. Its scalar fields are copied one to one into a new KillDragonProgressMsg.
     */
    public static KillDragonProgressMsg toProgressMsg(DragonGameDtoDragon.DragonProgressOutput dragonProgressOutput) {
        if (dragonProgressOutput == null) {
            return null;
        }
        try {
            KillDragonProgressMsg killDragonProgressMsg = new KillDragonProgressMsg();
            killDragonProgressMsg.systemtime = dragonProgressOutput.getSystemtime();
            killDragonProgressMsg.cutOffMillis = dragonProgressOutput.getCutOffMillis();
            killDragonProgressMsg.dragonId = dragonProgressOutput.getDragonId();
            killDragonProgressMsg.hpPercent = dragonProgressOutput.getHpPercent();
            killDragonProgressMsg.progress = dragonProgressOutput.getProgress();
            killDragonProgressMsg.starKugouId = dragonProgressOutput.getStarKugouId();
            killDragonProgressMsg.startMillis = dragonProgressOutput.getStartMillis();
            killDragonProgressMsg.gameId = dragonProgressOutput.getGameId();
            return killDragonProgressMsg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the scalar fields, then hands the dragon-route and fire-route lists to helpers. Those
     * helpers leave the target list unassigned when the protobuf list is empty, so consumers must
     * allow for no list at all.
     */
    private static KillDragonDetailOutputMsg toDetailMsg(DragonGameDtoDragon.DragonDetailOutput dragonDetailOutput) {
        if (dragonDetailOutput == null) {
            return null;
        }
        try {
            KillDragonDetailOutputMsg killDragonDetailOutputMsg = new KillDragonDetailOutputMsg();
            killDragonDetailOutputMsg.dragonId = dragonDetailOutput.getDragonId();
            killDragonDetailOutputMsg.starKugouId = dragonDetailOutput.getStarKugouId();
            killDragonDetailOutputMsg.cutOffMillis = dragonDetailOutput.getCutOffMillis();
            // Each helper allocates its target list only when it has elements to copy, so these
            // calls never replace a list with an empty one.
            copyDragonRoutes(killDragonDetailOutputMsg, dragonDetailOutput.getDragonRoutesList());
            copyFireRoutes(killDragonDetailOutputMsg, dragonDetailOutput.getFireRoutesList());
            killDragonDetailOutputMsg.fireDamage = dragonDetailOutput.getFireDamage();
            killDragonDetailOutputMsg.fireDamageTotalReportRate = dragonDetailOutput.getFireDamageTotalReportRate();
            killDragonDetailOutputMsg.planeDamageReportRate = dragonDetailOutput.getPlaneDamageReportRate();
            killDragonDetailOutputMsg.gameId = dragonDetailOutput.getGameId();
            return killDragonDetailOutputMsg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds fireRoutes in the protobuf's order, skipping null elements. Each route's nested fires
     * go through copyFires. An empty or null source list returns early without assigning
     * fireRoutes.
     */
    private static void copyFireRoutes(KillDragonDetailOutputMsg killDragonDetailOutputMsg, List<DragonGameDtoDragon.DragonDetailOutput.DragonDetailFireRoute> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        killDragonDetailOutputMsg.fireRoutes = new ArrayList();
        for (DragonGameDtoDragon.DragonDetailOutput.DragonDetailFireRoute dragonDetailFireRoute : list) {
            if (dragonDetailFireRoute != null) {
                KillDragonDetailOutputMsg.DragonDetailFireRoute dragonDetailFireRoute2 = new KillDragonDetailOutputMsg.DragonDetailFireRoute();
                dragonDetailFireRoute2.timeAt = dragonDetailFireRoute.getTimeAt();
                dragonDetailFireRoute2.crit = dragonDetailFireRoute.getCrit();
                dragonDetailFireRoute2.fireNum = dragonDetailFireRoute.getFireNum();
                copyFires(dragonDetailFireRoute2, dragonDetailFireRoute.getFiresList());
                killDragonDetailOutputMsg.fireRoutes.add(dragonDetailFireRoute2);
            }
        }
    }

    /**
     * Copies each fire's id and x/y position into the route's fires list, skipping null elements.
     * As with the other copy helpers, fires is left unassigned when there is nothing to copy.
     */
    private static void copyFires(KillDragonDetailOutputMsg.DragonDetailFireRoute dragonDetailFireRoute, List<DragonGameDtoDragon.DragonDetailOutput.DragonDetailFireRoute.DragonDetailFires> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        dragonDetailFireRoute.fires = new ArrayList();
        for (DragonGameDtoDragon.DragonDetailOutput.DragonDetailFireRoute.DragonDetailFires dragonDetailFires : list) {
            if (dragonDetailFires != null) {
                KillDragonDetailOutputMsg.DragonDetailFire dragonDetailFire = new KillDragonDetailOutputMsg.DragonDetailFire();
                dragonDetailFire.fireId = dragonDetailFires.getFireId();
                dragonDetailFire.x = dragonDetailFires.getX();
                dragonDetailFire.y = dragonDetailFires.getY();
                dragonDetailFireRoute.fires.add(dragonDetailFire);
            }
        }
    }

    /**
     * Copies the dragon's path points (timeAt, x, y) in order into dragonRoutes, with the same
     * empty-list and null-element handling as copyFireRoutes.
     */
    private static void copyDragonRoutes(KillDragonDetailOutputMsg killDragonDetailOutputMsg, List<DragonGameDtoDragon.DragonDetailOutput.DragonDetailRoute> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        killDragonDetailOutputMsg.dragonRoutes = new ArrayList();
        for (DragonGameDtoDragon.DragonDetailOutput.DragonDetailRoute dragonDetailRoute : list) {
            if (dragonDetailRoute != null) {
                KillDragonDetailOutputMsg.DragonDetailRoute dragonDetailRoute2 = new KillDragonDetailOutputMsg.DragonDetailRoute();
                dragonDetailRoute2.timeAt = dragonDetailRoute.getTimeAt();
                dragonDetailRoute2.x = dragonDetailRoute.getX();
                dragonDetailRoute2.y = dragonDetailRoute.getY();
                killDragonDetailOutputMsg.dragonRoutes.add(dragonDetailRoute2);
            }
        }
    }

    /**
     * Builds a take-off request in which str is the dragon id, j the star id, str2 and j2 the id
     * and time of the latest dead plane, and list the wingman positions. The player id and
     * nickname come from LoginUser at call time. A null plane entity yields an empty string.
     */
    public static String encodePlaneTakeOff(KillDragonPlaneEntity killDragonPlaneEntity, String str, long j, String str2, long j2, List<DragonGameDtoPlane.WingManPosition> list) {
        if (killDragonPlaneEntity == null) {
            return "";
        }
        DragonGameDtoPlane.PlaneTakeOffInput.Builder newBuilder = DragonGameDtoPlane.PlaneTakeOffInput.newBuilder();
        newBuilder.setStarKugouId(j);
        newBuilder.setPlayerKugouId(LoginUser.getUserId());
        newBuilder.setPlayerNickname(LoginUser.getUserInfo().getNickName());
        // The idempotent id is the current time in milliseconds, so two take-offs built in the
        // same millisecond share an id.
        newBuilder.setIdempotentId(String.valueOf(System.currentTimeMillis()));
        newBuilder.setDragonId(str);
        newBuilder.setPlaneModel(killDragonPlaneEntity.planeModel);
        // j2 is sent only together with a non-empty dead-plane id; otherwise both fields stay at
        // their protobuf defaults.
        if (!TextUtils.isEmpty(str2)) {
            newBuilder.setLatestDeadPlaneId(str2);
            newBuilder.setLatestDeadMillis(j2);
        }
        // The wingman count is taken from the list size, so count and positions always agree; a
        // null list leaves both unset.
        if (list != null) {
            newBuilder.addAllWingManPositions(list);
            newBuilder.setWingManNum(list.size());
        }
        return encodeMessage(newBuilder.build());
    }

    /**
     * Copies the server's take-off reply into a client entity. The wingman positions list is
     * stored as returned by the protobuf getter rather than copied element by element.
     */
    public static KillDragonPlaneTakeOffEntity parsePlaneTakeOff(String str) {
        try {
            DragonGameDtoPlane.PlaneTakeOffOutput decodeMessage = decodeMessage(str, DragonGameDtoPlane.PlaneTakeOffOutput.parser());
            if (decodeMessage == null) {
                return null;
            }
            KillDragonPlaneTakeOffEntity killDragonPlaneTakeOffEntity = new KillDragonPlaneTakeOffEntity();
            killDragonPlaneTakeOffEntity.systemtime = decodeMessage.getSystemtime();
            killDragonPlaneTakeOffEntity.dragonId = decodeMessage.getDragonId();
            killDragonPlaneTakeOffEntity.starKugouId = decodeMessage.getStarKugouId();
            killDragonPlaneTakeOffEntity.playerKugouId = decodeMessage.getPlayerKugouId();
            killDragonPlaneTakeOffEntity.idempotentId = decodeMessage.getIdempotentId();
            killDragonPlaneTakeOffEntity.planeId = decodeMessage.getPlaneId();
            killDragonPlaneTakeOffEntity.desc = decodeMessage.getDesc();
            killDragonPlaneTakeOffEntity.bulletDelay = decodeMessage.getBulletDelay();
            killDragonPlaneTakeOffEntity.hpTotal = decodeMessage.getHpTotal();
            killDragonPlaneTakeOffEntity.planeModel = decodeMessage.getPlaneModel();
            killDragonPlaneTakeOffEntity.bulletDamageMin = decodeMessage.getBulletDamageMin();
            killDragonPlaneTakeOffEntity.bulletDamageMax = decodeMessage.getBulletDamageMax();
            killDragonPlaneTakeOffEntity.wingPlaneNum = decodeMessage.getWingManNum();
            killDragonPlaneTakeOffEntity.wingPlanePositions = decodeMessage.getWingManPositionsList();
            killDragonPlaneTakeOffEntity.wingBulletDelay = decodeMessage.getWingManBulletDelay();
            return killDragonPlaneTakeOffEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps a batch of hits on the dragon into one request; a null entity yields an empty string.
     * The protobuf string setters reject null, so the entity's id and nickname strings must be
     * non-null.
     */
    public static String encodeDamageToDragon(DamageToDragonInputEntity damageToDragonInputEntity) {
        if (damageToDragonInputEntity == null) {
            return "";
        }
        DragonGameDtoDamage.DamageToDragonInput.Builder newBuilder = DragonGameDtoDamage.DamageToDragonInput.newBuilder();
        newBuilder.setStarKugouId(damageToDragonInputEntity.starKugouId);
        newBuilder.setPlayerKugouId(damageToDragonInputEntity.playerKugouId);
        newBuilder.setIdempotentId(damageToDragonInputEntity.idempotentId);
        newBuilder.setDragonId(damageToDragonInputEntity.dragonId);
        newBuilder.setPlaneId(damageToDragonInputEntity.planeId);
        newBuilder.setPlayerNickname(damageToDragonInputEntity.playerNickname);
        List<DamageToDragonInputEntity.PlaneHit> list = damageToDragonInputEntity.planeHits;
        if (list != null) {
            for (DamageToDragonInputEntity.PlaneHit planeHit : list) {
                DragonGameDtoDamage.DamageToDragonInput.PlaneHit.Builder newBuilder2 = DragonGameDtoDamage.DamageToDragonInput.PlaneHit.newBuilder();
                newBuilder2.setHitCount(planeHit.hitCount);
                newBuilder2.setDamage(planeHit.damage);
                newBuilder2.setHitMillis(planeHit.hitMillis);
                newBuilder2.setIdempotentId(planeHit.idempotentId);
                // hitType 0 puts the hit in the plane's own damages and 1 puts it in
                // wingManDamages; a hit of any other type goes into neither list and is not sent.
                if (planeHit.hitType == 0) {
                    newBuilder.addDamages(newBuilder2);
                } else if (planeHit.hitType == 1) {
                    newBuilder.addWingManDamages(newBuilder2);
                }
            }
        }
        return encodeMessage(newBuilder.build());
    }

    /**
     * Maps the damage-to-dragon reply, including damageTotal and the dragon's remaining HP
     * percent. On failure it also writes the exception through DragonUtils.log before returning
     * null.
     */
    public static DamageToDragonOutputEntity parseDamageToDragon(String str) {
        try {
            DragonGameDtoDamage.DamageToDragonOutput decodeMessage = decodeMessage(str, DragonGameDtoDamage.DamageToDragonOutput.parser());
            if (decodeMessage == null) {
                return null;
            }
            DamageToDragonOutputEntity damageToDragonOutputEntity = new DamageToDragonOutputEntity();
            damageToDragonOutputEntity.systemtime = decodeMessage.getSystemtime();
            damageToDragonOutputEntity.dragonId = decodeMessage.getDragonId();
            damageToDragonOutputEntity.starKugouId = decodeMessage.getStarKugouId();
            damageToDragonOutputEntity.playerKugouId = decodeMessage.getPlayerKugouId();
            damageToDragonOutputEntity.idempotentId = decodeMessage.getIdempotentId();
            damageToDragonOutputEntity.planeId = decodeMessage.getPlaneId();
            damageToDragonOutputEntity.damageTotal = decodeMessage.getDamageTotal();
            damageToDragonOutputEntity.dragonHpPercent = decodeMessage.getDragonHpPercent();
            return damageToDragonOutputEntity;
        } catch (Exception e) {
            DragonUtils.log("damageToDragon Exception:  " + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other encoders, this one has no null guard, so a null entity throws
     * NullPointerException to the caller. Each hit carries only its time and the fire id that
     * struck the plane.
     */
    public static String encodeDamageToPlane(DamageToPlaneInputEntity damageToPlaneInputEntity) {
        DragonGameDtoDamage.DamageToPlaneInput.Builder newBuilder = DragonGameDtoDamage.DamageToPlaneInput.newBuilder();
        newBuilder.setStarKugouId(damageToPlaneInputEntity.starKugouId);
        newBuilder.setPlayerKugouId(damageToPlaneInputEntity.playerKugouId);
        newBuilder.setIdempotentId(damageToPlaneInputEntity.idempotentId);
        newBuilder.setDragonId(damageToPlaneInputEntity.dragonId);
        newBuilder.setPlaneId(damageToPlaneInputEntity.planeId);
        List<DamageToPlaneInputEntity.DragonHitEntity> list = damageToPlaneInputEntity.damages;
        if (list != null) {
            for (DamageToPlaneInputEntity.DragonHitEntity dragonHitEntity : list) {
                DragonGameDtoDamage.DamageToPlaneInput.DragonHit.Builder newBuilder2 = DragonGameDtoDamage.DamageToPlaneInput.DragonHit.newBuilder();
                newBuilder2.setHitMillis(dragonHitEntity.hitMillis);
                newBuilder2.setFireId(dragonHitEntity.fireId);
                // All dragon hits go into the single damages list; there is no wingman split here.
                newBuilder.addDamages(newBuilder2);
            }
        }
        return encodeMessage(newBuilder.build());
    }

    /**
     * Maps the damage-to-plane reply. The reply's damage total is stored as gotDamageTotal,
     * meaning damage the plane has taken, next to its hpTotal.
     */
    public static DamageToPlaneOutputEntity parseDamageToPlane(String str) {
        try {
            DragonGameDtoDamage.DamageToPlaneOutput decodeMessage = decodeMessage(str, DragonGameDtoDamage.DamageToPlaneOutput.parser());
            if (decodeMessage == null) {
                return null;
            }
            DamageToPlaneOutputEntity damageToPlaneOutputEntity = new DamageToPlaneOutputEntity();
            damageToPlaneOutputEntity.systemtime = decodeMessage.getSystemtime();
            damageToPlaneOutputEntity.dragonId = decodeMessage.getDragonId();
            damageToPlaneOutputEntity.starKugouId = decodeMessage.getStarKugouId();
            damageToPlaneOutputEntity.playerKugouId = decodeMessage.getPlayerKugouId();
            damageToPlaneOutputEntity.idempotentId = decodeMessage.getIdempotentId();
            damageToPlaneOutputEntity.planeId = decodeMessage.getPlaneId();
            damageToPlaneOutputEntity.hpTotal = decodeMessage.getHpTotal();
            damageToPlaneOutputEntity.gotDamageTotal = decodeMessage.getDamageTotal();
            return damageToPlaneOutputEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reuses KillDragonPlaneTakeOffEntity for the player's current plane. It fills takeOffMillis
     * and gotDamageTotal, which a take-off reply doesn't set, while idempotentId, desc and
     * starKugouId keep the entity's defaults.
     */
    public static KillDragonPlaneTakeOffEntity parsePlaneListMyPlane(String str) {
        try {
            DragonGameDtoPlane.PlaneListMyPlaneOutput decodeMessage = decodeMessage(str, DragonGameDtoPlane.PlaneListMyPlaneOutput.parser());
            if (decodeMessage == null) {
                return null;
            }
            KillDragonPlaneTakeOffEntity killDragonPlaneTakeOffEntity = new KillDragonPlaneTakeOffEntity();
            killDragonPlaneTakeOffEntity.dragonId = decodeMessage.getDragonId();
            killDragonPlaneTakeOffEntity.systemtime = decodeMessage.getSystemtime();
            killDragonPlaneTakeOffEntity.takeOffMillis = decodeMessage.getTakeOffMillis();
            killDragonPlaneTakeOffEntity.playerKugouId = decodeMessage.getPlayerKugouId();
            killDragonPlaneTakeOffEntity.planeId = decodeMessage.getPlaneId();
            killDragonPlaneTakeOffEntity.bulletDelay = decodeMessage.getBulletDelay();
            killDragonPlaneTakeOffEntity.hpTotal = decodeMessage.getHpTotal();
            killDragonPlaneTakeOffEntity.gotDamageTotal = decodeMessage.getGotDamageTotal();
            killDragonPlaneTakeOffEntity.bulletDamageMin = decodeMessage.getBulletDamageMin();
            killDragonPlaneTakeOffEntity.bulletDamageMax = decodeMessage.getBulletDamageMax();
            killDragonPlaneTakeOffEntity.planeModel = decodeMessage.getPlaneModel();
            killDragonPlaneTakeOffEntity.wingPlaneNum = decodeMessage.getWingManNum();
            killDragonPlaneTakeOffEntity.wingPlanePositions = decodeMessage.getWingManPositionsList();
            killDragonPlaneTakeOffEntity.wingBulletDelay = decodeMessage.getWingManBulletDelay();
            return killDragonPlaneTakeOffEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty or null dragon id yields an empty string. Otherwise the request carries the id and
     * the client's current time in milliseconds.
     */
    public static String encodeDragonResultInput(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        DragonGameDtoDragon.DragonResultInput.DragonResultInputBuilder newBuilder = DragonGameDtoDragon.DragonResultInput.newBuilder();
        newBuilder.setDragonId(str);
        newBuilder.setClientTime(System.currentTimeMillis());
        return encodeMessage(newBuilder.build());
    }

    /**
     * Only END_DEATH and END_TIME_OUT mark the game finished, setting result to "DEATH" or
     * "TIME_OUT". Any other state sets isFinish to false and leaves result unassigned.
     */
    public static KillDragonResultMsg parseDragonResult(String str) {
        try {
            DragonGameDtoDragon.DragonResultOutput decodeMessage = decodeMessage(str, DragonGameDtoDragon.DragonResultOutput.parser());
            if (decodeMessage == null) {
                return null;
            }
            KillDragonResultMsg killDragonResultMsg = new KillDragonResultMsg();
            killDragonResultMsg.systime = decodeMessage.getSystemtime();
            killDragonResultMsg.dragonId = decodeMessage.getDragonId();
            if (decodeMessage.getState() == DragonGameDtoDragon.DragonState.END_DEATH) {
                killDragonResultMsg.isFinish = true;
                killDragonResultMsg.result = "DEATH";
            } else if (decodeMessage.getState() == DragonGameDtoDragon.DragonState.END_TIME_OUT) {
                killDragonResultMsg.isFinish = true;
                killDragonResultMsg.result = "TIME_OUT";
            } else {
                killDragonResultMsg.isFinish = false;
            }
            return killDragonResultMsg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
