/*
 * Detects the IMSI and data-connection state of up to two SIM slots on devices whose telephony
 * APIs differ, and remembers in shared preferences which access strategy worked. detectSim is the
 * entry point. It first discards the remembered strategy when the stored version is lower than the
 * class constant. It then either replays the remembered Type through applyType, or probes each
 * slot through detectForSlot, using model-string checks and then a fixed fallback order. Each
 * reader writes the IMSI and data-state fields of one slot and the shared doubleSim flag, and
 * saves its Type once it succeeds; the results are read through the getters after detectSim.
 */
package com.zaltatro.common.utils.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.lang.reflect.Method;

/**
 * Fields hold the results of the latest probe only; each reader overwrites the pair for the slot
 * it reads, so the order in which slots are read decides the final values.
 */
public class GetIMSIInfo{

	/**
	 * Static, so every constructor call replaces it for all instances; every preference and
	 * system-service lookup in this class goes through it.
	 */
	private static Context context;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built object to
	 * another thread.
	 */
	private static volatile  GetIMSIInfo instance;

	/**
	 * Per-slot IMSI; null means no reader returned one, while "" comes only from loadSimInfo
	 * catching an error, a difference that resolveImsi0 and detectSim treat differently.
	 */
	private String imsi0, imsi1;
	/**
	 * String form of the int data state, or null when reflection failed or the slot is not the
	 * data subscription.
	 */
	private String dataState0,dataState1;
	/**
	 * Verdict of the most recent reader call only; readers set it false on any failure or on a
	 * missing or duplicate second IMSI.
	 */
	private boolean doubleSim = false;

	/**
	 * Compared with the stored version in detectSim; raising it makes the next detectSim clear the
	 * remembered type and probe again.
	 */
	public final int version = 6;

	/**
	 * Once the instance exists, the context argument of later calls is ignored, because only the
	 * constructor stores it.
	 */
	public static GetIMSIInfo getInstance(Context context)
	{
		if(instance  == null){
			synchronized (GetIMSIInfo.class) {
				if(instance  == null){
					instance = new GetIMSIInfo(context);
				}
			}
		}
		return instance;
	}


	/**
	 * The constant name from toString is what gets stored and matched on replay, so renaming a
	 * constant makes stored values unmatchable. Several constants share one reader in applyType.
	 */
	public enum Type {
		normal, mtk, qrd, qrd_msm, leadcore, sc, sp, samsung, samsung_gt, samsung_mrvl,
		samsung_note, coolpad7260, htc328, huawei8520, xt800, xt882, xt928, a278t,
		letv_vivi_21, phone_sdk_5_1, qrd_msim;
	}

	public GetIMSIInfo(Context context) {
		this.context = context;
	}

	/**
	 * commit writes synchronously, so getSavedType sees the new value right away, even within the
	 * same detectSim run.
	 */
	private void saveType(Type t) {
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("type", t.toString());
		editor.commit();
	}

	/**
	 * Returns "" both when nothing was saved and after clearSavedType; detectSim treats "" as an
	 * unknown device.
	 */
	private String getSavedType() {
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		return pref.getString("type", "");
	}

	/**
	 * Reads slot 0 through the default manager only and never touches doubleSim or slot 1; errors
	 * give "" rather than null, so resolveImsi0, which retries only on null, will not retry after
	 * them.
	 */
	public void loadSimInfo(){
		try {
			TelephonyManager tm0 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi0 = tm0.getSubscriberId();
			dataState0 = tm0.getDataState() + "";
		} catch (SecurityException e) {
			imsi0 = "";
			dataState0 = "";
		} catch (NoSuchMethodError e) {
			imsi0 = "";
			dataState0 = "";
		}
	}


	/**
	 * 调用这个方法获取电话状态信息
	 */
	public void detectSim() {

		// 软件版本版本不一致
		if (getVersion() < version) {
			// Clearing before the saved type is read makes the replay branch below get skipped, so
			// a full probe runs; for example, on first run the stored version defaults to 0, which
			// is lower than the constant.
			clearSavedType();
			saveVersion(version);
			Logger.log("GetIMSIInfo","版本不一致，清空type,CURRENT_VERSION:"+version);
		}

		//从通用读取或厂商特定读取
		if (!TextUtils.isEmpty(getSavedType())) {
			// Replays the remembered strategy; if no constant matches the stored string, no reader
			// runs and the fields keep whatever they held before.
			for (Type type : Type.values()) {
				if (type.toString().equals(getSavedType())) {
					Logger.log("GetIMSIInfo","已知机型：type:"+type.toString());
					applyType(type);
					break;
				}
			}

			// A replayed single-slot path such as loadSimInfo can leave an older imsi1 in place;
			// identical IMSIs in both slots are treated as one card.
			if (!TextUtils.isEmpty(imsi1) && imsi1.equals(imsi0)) {
				setDoubleSim(false);
			}

			Logger.log("GetIMSIInfo","记住了type"+":imsi_0:" + imsi0 + "imsi_1:" + imsi1 + "isDoubleSim:" + isDoubleSim());

		} else {//设备识别
			// Probing slot 1 first tells whether any second-slot API works before slot 0 is read.
			detectForSlot(1);//设备识别优先检测slot2
			// Reset because the slot-1 probe may have left the flag true; the real verdict is set
			// below by comparing the two IMSIs.
			setDoubleSim(false);
			Logger.log("GetIMSIInfo","获取imsi1卡,imsi_1:" + imsi1 + "type:" + getSavedType());
			// Non-null imsi1 means some reader returned a second-slot IMSI.
			if (imsi1 != null ) { //双卡手机
				detectForSlot(0);
				Logger.log("GetIMSIInfo","获取imsi0卡1,imsi_0:" + imsi0 + "type:" + getSavedType());
				// Only if slot 0 is still null does this replay the type that the slot-1 probe
				// just saved.
				resolveImsi0();
				Logger.log("GetIMSIInfo","获取imsi0卡2,imsi_0:" + imsi0 + "type:" + getSavedType());
				// TextUtils.equals treats two nulls as equal, so two null IMSIs also count as a
				// single card.
				if (TextUtils.equals(imsi1, imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","是单卡,卡1和卡2获取到的imsi号相同"+":imsi_0:" + imsi0 + "imsi_1:" + imsi1);
				}else{
					setDoubleSim(true);
				}
				Logger.log("GetIMSIInfo","imsi_0:" + imsi0 + "imsi_1:" + imsi1 + "isDoubleSim:" + isDoubleSim());
			} else { //读slot 0
				// No second-slot IMSI: read slot 0 the plain way, then fall back to per-model
				// probing if that gave null or "".
				loadSimInfo();
				Logger.log("GetIMSIInfo","是单卡"+":imsi_0:" + imsi0);
				if(TextUtils.isEmpty(imsi0)){
					detectForSlot(0);
					resolveImsi0();
					Logger.log("GetIMSIInfo","初步当单卡处理发现imsi_0还是为null,那么当双卡手机处理:"+imsi0);
				}
			}
		}

		// Counts non-empty IMSIs, from 0 to 2; for example, imsi1 null and imsi0 non-empty gives
		// 1.
		int simCount=0;
		simCount = TextUtils.isEmpty(imsi1)?simCount:simCount+1;
		simCount = TextUtils.isEmpty(imsi0)?simCount:simCount+1;
		saveSimCount(simCount);
	}

	/**
	 * Replays the saved type when slot 0 is still null; this reads both slots again, so imsi1 may
	 * change too.
	 */
	public void resolveImsi0() {
		if (imsi0 == null) {
			for (Type type : Type.values()) {
				if (type.toString().equals(getSavedType())) {
					applyType(type);
					break;
				}
			}
		}
		Logger.log("GetIMSIInfo","getImsi0Sim():" + getImsi0());
	}

	/**
	 * Stores 2 for true and 1 for false, leaving 0 in getDoubleSimFlag to mean never saved or read
	 * failed.
	 */
	public void saveDoubleSim(boolean isDoubleSim){
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("IsDoubleSim", isDoubleSim?2:1);
		editor.commit();
	}
	/**
	 * Returns 0 when the key is absent or reading throws.
	 */
	public int getDoubleSimFlag(){
		try {
			SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
			return pref.getInt("IsDoubleSim", 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Written at the end of every detectSim run, with the value counted there.
	 */
	public void saveSimCount(int simCount){
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("simCount", simCount);
		editor.commit();
	}

	public void saveVersion(int version){
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("GETIMSIINFO_VERSION", version);
		editor.commit();
	}

	/**
	 * Returns 0 when never saved, which is lower than the class constant and so forces a clear in
	 * detectSim.
	 */
	public int getVersion(){
		try {
			SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
			return pref.getInt("GETIMSIINFO_VERSION", 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Stores "" instead of removing the key, and getSavedType reads that the same as missing.
	 */
	private void clearSavedType() {
		SharedPreferences pref = context.getSharedPreferences("UnicomV2", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("type", "");
		editor.commit();
	}

	/**
	 * Each two-slot strategy reads slot 0 before slot 1, because slot-1 readers compare their IMSI
	 * with imsi0. The normal type reads slot 0 only.
	 */
	private void applyType(Type t) {
		switch (t) {
		case normal:
			loadSimInfo();
			break;
		case letv_vivi_21:
			readLetvSlot(0);
			readLetvSlot(1);
			break;
		case phone_sdk_5_1:
			readSdk51Slot(0);
			readSdk51Slot(1);
			break;
		case mtk:
			readMtkSlot(0);
			readMtkSlot(1);
			break;
		case qrd:
			readQrdSlot(0);
			readQrdSlot(1);
			break;
		case qrd_msm:
			readQrdMsmSlot(0);
			readQrdMsmSlot(1);
			break;
		case leadcore:
			readLeadcoreSlot(0);
			readLeadcoreSlot(1);
			break;
		case sc:
		// Both constants use the service names of the sp case in getTelephonyManager.
		case sp:
			readSlotInfo(0, Type.sp);
			readSlotInfo(1, Type.sp);
			break;
		case samsung:
			readSlotInfo(0, Type.samsung);
			readSlotInfo(1, Type.samsung);
			break;
		case samsung_gt:
			readSlotInfo(0, Type.samsung_gt);
			readSlotInfo(1, Type.samsung_gt);
			break;
		case samsung_mrvl:
			readSamsungMrvlSlot(0);
			readSamsungMrvlSlot(1);
			break;
		case samsung_note:
			readSlotInfo(0, Type.samsung_note);
			readSlotInfo(1, Type.samsung_note);
			break;
		case coolpad7260:
			readCoolpadSlot(0);
			readCoolpadSlot(1);
			break;
		// This type reuses the readQrdMsmSlot reader, not a reader of its own.
		case huawei8520:
			readQrdMsmSlot(0);
			readQrdMsmSlot(1);
			break;
		case htc328:
			readHtc328Slot(0);
			readHtc328Slot(1);
			break;
		case xt800:
		// All three constants use the xt800 service names.
		case xt882:
		case xt928:
			readSlotInfo(0, Type.xt800);
			readSlotInfo(1, Type.xt800);
			break;
		case a278t:
			readA278tSlot(0);
			readA278tSlot(1);
			break;
		case qrd_msim:
			readQrdMsimSlot(0);
			readQrdMsimSlot(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 逐型号尝试获取双卡信息
	 *
	 * @param slot
	 *            0 为 SIM 卡1，1 为 SIM 卡2
	 */
	public void detectForSlot(int slot) {
		// The first matching model check picks one reader; if that slot's IMSI is still null
		// afterwards, the generic fallback loop below runs.
		String model = Build.MODEL;
		Logger.log("mobile type: " + model);
		// These two models are treated as single-SIM: they save the normal type and return before
		// any fallback, so later detectSim runs replay loadSimInfo.
		if (model.contains("HTC M9pw")|| model.contains("HTC M9pt")) {
			loadSimInfo();
			//HTC M9pt & M9pw就是一卡
			setDoubleSim(false);
			saveType(Type.normal);
			return;
		}

		// From API 22 on, the subscription-based reader is used whatever the model string.
		if(Build.VERSION.SDK_INT >= 22){
			readSdk51Slot(slot);
		}else if(model.contains("xt800")||model.contains("xt882")||model.contains("xt928")){
			readSlotInfo(slot, Type.xt800);
		}else if(model.contains("7260")){
			readCoolpadSlot(slot);
		}else if(model.contains("328")){
			readHtc328Slot(slot);
		}else if(model.contains("s8520")){
			readQrdMsmSlot(slot);
		}else if(model.equals("Lenovo A278t")){
			readA278tSlot(slot);
		}else if(model.contains("GT")){
			readSlotInfo(slot, Type.samsung_gt);
			// If the first reader did not give a distinct second card, a second reader with
			// different method names is tried for the same slot.
			if(!isDoubleSim()){
				Logger.log("GetIMSIInfo","!isDoubleSim:");
				readSamsungMrvlSlot(slot);
			}
		}else if(model.contains("note")){
			readSlotInfo(slot, Type.samsung_note);
		}else if(model.contains("samsung")){
			readSlotInfo(slot, Type.samsung);
		}else if(model.contains("vivo")||model.contains("X800+")){
			readLetvSlot(slot);
		}
		// Tries seven readers in a fixed order and stops at the first one that leaves doubleSim
		// true. For example, on a one-card device probing slot 1, each reader sets the flag false,
		// so all seven run.
		String imsi = slot == 0 ? imsi0 : imsi1;
		if (imsi == null) {
			for (int i = 0; i < 7; i++) {
				switch (i) {
					case 0:readSdk51Slot(slot);break;
					case 1:readLetvSlot(slot);break;
					case 2:readQrdMsimSlot(slot);break;
					case 3:readQrdMsmSlot(slot);break;
					case 4:readMtkSlot(slot);break;
					case 5:readQrdSlot(slot);break;
					case 6:readSlotInfo(slot, Type.sp);break;
				}
				if (isDoubleSim()) {
					break;
				}
			}
		}
	}

	/**
	 * Picks the service name for this type and slot, then uses the standard getDataState and
	 * getSubscriberId. A null manager throws inside the try and is handled as a failure.
	 */
	private void readSlotInfo(int slot, Type type) {
		
		TelephonyManager tm = getTelephonyManager(context, type, slot);
		Logger.log(">>>>>>>>>>>>>:" + type);
		try {
			if (slot == 0) {
				
				dataState0 = tm.getDataState() + "";
				imsi0 = tm.getSubscriberId();
				Logger.log("GetIMSIInfo","dataState_0" + dataState0 + "imsi_0" + imsi0);
			} else {
				dataState1 = tm.getDataState() + "";
				imsi1 = tm.getSubscriberId();
				Logger.log("GetIMSIInfo","dataState_1" + dataState1 + "imsi_1" + imsi1);
				// A null second IMSI, or one equal to imsi0, means no distinct second card, so the
				// method returns before saving the type.
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
			}
			setDoubleSim(true);
			// Saved after either slot reads without error, so a slot-0 read alone already records
			// this type.
			saveType(type);
		} catch (Exception e) {
			setDoubleSim(false);
			return;
		}
	}

	/**
	 * Uses the slot-suffixed Gemini method names through reflection, passing the slot index as the
	 * argument.
	 */
	private void readMtkSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.mtk, slot);
		Logger.log(">>>>>>>>>>>>>:" + Type.mtk);
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataStateGemini", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberIdGemini", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataStateGemini", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberIdGemini", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
			}
			setDoubleSim(true);
			saveType(Type.mtk);
		} catch (Exception e) {
			setDoubleSim(false);
			return;
		}
	}

	/**
	 * On an exception, falls back to the multi-SIM manager class in readMsimSlot for the same
	 * slot.
	 */
	private void readQrdSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.qrd, slot);
		Logger.log(Type.qrd+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataState", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberId", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataState", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberId", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
			}
			saveType(Type.qrd);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
			readMsimSlot(slot);
		}
	}

	/**
	 * Loads the multi-SIM manager class by name and invokes its int-argument methods on the
	 * phone_msim service. It saves the qrd type for either slot without comparing IMSIs.
	 */
	private void readMsimSlot(int slot) {
		try {
			Class<?> cls = Class.forName("android.telephony.MSimTelephonyManager");

			Object tm = context.getSystemService("phone_msim");

			Method getDataStateId = cls.getMethod("getDataState",
					new Class[] { Integer.TYPE });
			Method getSubscriberIdId = cls.getMethod("getSubscriberId", new Class[] { Integer.TYPE });
			if (slot == 0) {

				dataState0 = (String) getDataStateId.invoke(tm, new Object[] { Integer.valueOf(slot) });
				imsi0 = (String) getSubscriberIdId.invoke(tm, new Object[] { Integer.valueOf(slot) });
			} else {
				dataState1 = (String) getDataStateId.invoke(tm, new Object[] { Integer.valueOf(slot) });
				imsi1 = (String) getSubscriberIdId.invoke(tm, new Object[] { Integer.valueOf(slot) });
			}
			saveType(Type.qrd);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
			return;
		}
	}

	private void readA278tSlot(int slot) {
		try {
			Class<?> cls = Class.forName("com.android.internal.telephony.PhoneFactory");
			Method getServiceId = cls.getMethod("getServiceName", new Class[] { String.class, Integer.TYPE });
			// getServiceName is static, so the class object passed as receiver is ignored; the
			// returned name selects the per-slot manager.
			String serviceName = (String) getServiceId.invoke(cls, new Object[] { Context.TELEPHONY_SERVICE, Integer.valueOf(slot) });
			TelephonyManager tm = (TelephonyManager) context.getSystemService(serviceName);
			if (slot == 0) {
				dataState0 = tm.getDataState() + "";
				imsi0 = tm.getSubscriberId();
			} else {
				dataState1 = tm.getDataState() + "";
				imsi1 = tm.getSubscriberId();
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","getA278TTelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					return;
				}
			}
			saveType(Type.a278t);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
			return;
		}
	}

	/**
	 * SDK 5.1
	 * 
	 * @param slot
	 */
	private void readSdk51Slot(int slot) {
		// Below API 22 this returns without touching any field or the flag, so earlier values
		// stay.
		if (Build.VERSION.SDK_INT < 22)
			return;
		Object tm = context.getSystemService(Context.TELEPHONY_SERVICE);
		Logger.log(Type.phone_sdk_5_1+"");
		try {
			Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
			Method getSubIdId = cls.getDeclaredMethod("getSubId", int.class);
			getSubIdId.setAccessible(true);
			// getSubId(slot) returns an array and only its first entry is used; an empty array
			// throws and is caught as a failure.
			Object object = getSubIdId.invoke(null, slot);
			int[] subIds = (int[]) object;

			if (slot == 0) {
				imsi0 = callIntStringMethod(tm, "getSubscriberId", subIds[0]);
				dataState0 = callIntStringMethod(tm, "getDataState", subIds[0]);
				// If the per-subscription data state is empty, it falls back to the no-arg
				// getDataState, but only when this slot's subscription is the default data one.
				// The method name for the default id depends on whether SDK is above 24.
				if (TextUtils.isEmpty(dataState0)) {
					Method getDataSubIdId;
					int dataSubId;
					if(Build.VERSION.SDK_INT>24){
						getDataSubIdId = cls.getDeclaredMethod("getDefaultDataSubscriptionId");
					}else{
						getDataSubIdId = cls.getDeclaredMethod("getDefaultDataSubId");
					}
					getDataSubIdId.setAccessible(true);
					dataSubId = (int) getDataSubIdId.invoke(null);
					if (dataSubId == subIds[0]) {
						Method getDataStateId = tm.getClass().getDeclaredMethod("getDataState");
						dataState0 = String.valueOf(getDataStateId.invoke(tm));
					}
				}
				Logger.trace(Type.phone_sdk_5_1+"","imsi_0=" + imsi0+ ",dataState_0=" + dataState0);
			} else {

				imsi1 = callIntStringMethod(tm, "getSubscriberId", subIds[0]);
				dataState1 = callIntStringMethod(tm, "getDataState", subIds[0]);
				if (TextUtils.isEmpty(dataState1)) {
					Method getDataSubIdId;
					int dataSubId;
					if(Build.VERSION.SDK_INT>24){
						getDataSubIdId = cls.getDeclaredMethod("getDefaultDataSubscriptionId");
					}else{
						getDataSubIdId = cls.getDeclaredMethod("getDefaultDataSubId");
					}
					getDataSubIdId.setAccessible(true);
					dataSubId = (int) getDataSubIdId.invoke(null);
					if (dataSubId == subIds[0]) {
						Method getDataStateId = tm.getClass().getDeclaredMethod("getDataState");
						dataState1 = String.valueOf(getDataStateId.invoke(tm));
					}
				}
				Logger.trace(Type.phone_sdk_5_1+"","imsi_1=" + imsi1+ ",dataState_1=" + dataState1);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
				// The type is saved only after slot 1 gives a distinct IMSI, so a slot-0 read
				// alone records nothing.
				saveType(Type.phone_sdk_5_1);
			}
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Same flow as readSdk51Slot but with long subscription ids and long-argument methods; the
	 * data state is set only for the default data subscription, otherwise null.
	 */
	private void readLetvSlot(int slot) {
		Object tm = context.getSystemService(Context.TELEPHONY_SERVICE);
		Logger.log(Type.letv_vivi_21+"");
		try {
			Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
			Method getSubIdId = cls.getDeclaredMethod("getSubId", int.class);
			getSubIdId.setAccessible(true);
			Object object = getSubIdId.invoke(null, slot);
			long[] subIds = (long[]) object;
			if (slot == 0) {
				imsi0 = callLongStringMethod(tm, "getSubscriberId", subIds[0]);

				Method getSubscriberIdId = cls.getDeclaredMethod("getDefaultDataSubId");
				getSubscriberIdId.setAccessible(true);
				long id = (long) getSubscriberIdId.invoke(null);
				if (id == subIds[0]) {
					Method getDataStateId = tm.getClass().getDeclaredMethod("getDataState");
					dataState0 = String.valueOf(getDataStateId.invoke(tm));
				} else {
					dataState0 = null;
				}

				Logger.trace(Type.letv_vivi_21+"","imsi_0="  + imsi0+ ",dataState_0=" + dataState0);
			} else {
				imsi1 = callLongStringMethod(tm, "getSubscriberId", subIds[0]);

				Method getSubscriberIdId = cls.getDeclaredMethod("getDefaultDataSubId");
				getSubscriberIdId.setAccessible(true);
				long id = (long) getSubscriberIdId.invoke(null);
				if (id == subIds[0]) {
					Method getDataStateId = tm.getClass().getDeclaredMethod("getDataState");
					dataState1 = String.valueOf(getDataStateId.invoke(tm));
				} else {
					dataState1 = null;
				}

				Logger.trace(Type.letv_vivi_21+"","imsi_1="  + imsi1+ ",dataState_1=" + dataState1);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
				saveType(Type.letv_vivi_21);
			}
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * The data state is read only for the slot whose index equals the preferred data subscription;
	 * the IMSI is read by slot index.
	 */
	private void readQrdMsimSlot(int slot) {
		Object tm = context.getSystemService("phone_msim");
		Logger.log(Type.qrd_msim+"");
		try {
			if (slot == 0) {
				Class<?> cls = tm.getClass();
				Method getPreferredDataSubscriptionId = cls
						.getDeclaredMethod("getPreferredDataSubscription");
				int preferredDataSubscription = (int) getPreferredDataSubscriptionId
						.invoke(tm);
				if (preferredDataSubscription == 0) {
					Method getDataStateId = cls.getDeclaredMethod("getDataState");
					dataState0 = String.valueOf(getDataStateId.invoke(tm));
				} else {
					dataState0 = null;
				}
				imsi0 = callIntStringMethod(tm, "getSubscriberId", slot);

				Logger.log(Type.qrd_msim+"", "imsi_0=" + imsi0
						+ ",dataState_0=" + dataState0);
			} else {
				Class<?> cls = tm.getClass();
				Method getPreferredDataSubscriptionId = cls
						.getDeclaredMethod("getPreferredDataSubscription");
				int preferredDataSubscription = (int) getPreferredDataSubscriptionId
						.invoke(tm);
				if (preferredDataSubscription == 1) {
					Method getDataStateId = cls.getDeclaredMethod("getDataState");
					dataState1 = String.valueOf(getDataStateId.invoke(tm));
				} else {
					dataState1 = null;
				}
				imsi1 = callIntStringMethod(tm, "getSubscriberId", slot);

				Logger.log(Type.qrd_msim+"", "imsi_1=" + imsi1
						+ ",dataState_1=" + dataState1);

				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					return;
				}
				saveType(Type.qrd_msim);
			}
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Calls int-argument overloads of getDataState and getSubscriberId on the default manager by
	 * reflection, with the slot index.
	 */
	private void readQrdMsmSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.qrd_msm, slot);
		Logger.log(Type.qrd_msm+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataState", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberId", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataState", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberId", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					Logger.log("GetIMSIInfo","getQrdMsmTelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					setDoubleSim(false);
					return;
				}
				saveType(Type.qrd_msm);
			}
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Same pattern with the Ds-suffixed method names; saves its type for either slot.
	 */
	private void readSamsungMrvlSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.samsung_mrvl,slot);
		Logger.log(Type.samsung_mrvl+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataStateDs", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberIdDs", slot);
				Logger.log("GetIMSIInfo","getSamsungMrvlTelphoneInfo dataState_0" + dataState0 + "imsi_0" + imsi0);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataStateDs", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberIdDs", slot);
				Logger.log("GetIMSIInfo","getSamsungMrvlTelphoneInfo dataState_1" + dataState1 + "imsi_1" + imsi1);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","getSamsungMrvlTelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					return;
				}
			}
			saveType(Type.samsung_mrvl);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Same pattern with the MSMS-suffixed method names.
	 */
	private void readLeadcoreSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.leadcore, slot);
		Logger.log(Type.leadcore+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataStateMSMS", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberIdMSMS", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataStateMSMS", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberIdMSMS", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","getLeadcoreTelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					return;
				}
			}
			setDoubleSim(true);
			saveType(Type.leadcore);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Same pattern with the Dual-prefixed method names.
	 */
	private void readCoolpadSlot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.coolpad7260, slot);
		Logger.log(Type.coolpad7260+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDualDataState", slot);
				imsi0 = callIntStringMethod(tm, "getDualSubscriberId", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDualDataState", slot);
				imsi1 = callIntStringMethod(tm, "getDualSubscriberId", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","getCoolpad7260TelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					return;
				}
			}
			saveType(Type.coolpad7260);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * Same pattern with the Ext-suffixed method names.
	 */
	private void readHtc328Slot(int slot) {
		TelephonyManager tm = getTelephonyManager(context, Type.htc328, slot);
		Logger.log(Type.htc328+"");
		try {
			if (slot == 0) {
				dataState0 = callIntStringMethod(tm, "getDataStateExt", slot);
				imsi0 = callIntStringMethod(tm, "getSubscriberIdExt", slot);
			} else {
				dataState1 = callIntStringMethod(tm, "getDataStateExt", slot);
				imsi1 = callIntStringMethod(tm, "getSubscriberIdExt", slot);
				if(imsi1 == null||imsi1.equals(imsi0)){
					setDoubleSim(false);
					Logger.log("GetIMSIInfo","getHTC328TelphoneInfo imsi_1 == null||imsi_1.equals(imsi_0)");
					return;
				}
			}
			saveType(Type.htc328);
			setDoubleSim(true);
		} catch (Exception e) {
			setDoubleSim(false);
		}
	}

	/**
	 * 调用long类型的参数的方法
	 * @param obj
	 * @param methodName
	 * @param param 参数
	 * @return 返回值的字符串形式，失败时为null
	 * @throws Exception
	 */
	private static String callLongStringMethod(Object obj, String methodName,
                                               long param) throws Exception {
		// Looks up a public method, inherited ones included, on the runtime class with one long
		// parameter, invokes it and returns toString of the result. Every failure, including a
		// null obj, is swallowed and gives null, so callers see null rather than an exception.
		String ret = null;
		try {
			Logger.log(obj.getClass().getName());
			Method mthd = Class.forName(obj.getClass().getName()).getMethod(
					methodName, new Class[] { Long.TYPE });
			mthd.setAccessible(true);
			Object activeDataState = mthd
					.invoke(obj, new Object[] { Long.valueOf(param) });
			if (activeDataState != null)
				ret = activeDataState.toString();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 调用int类型的参数的方法
	 * @param obj
	 * @param methodName
	 * @param param 参数
	 * @return 返回值的字符串形式，失败时为null
	 * @throws Exception
	 */
	private static String callIntStringMethod(Object obj, String methodName,
                                              int param) throws Exception {
		// int-parameter twin of callLongStringMethod, with the same null-on-any-failure rule.
		String ret = null;
		try {
			Logger.log(obj.getClass().getName());
			Method mthd = Class.forName(obj.getClass().getName()).getMethod(
					methodName, new Class[] { Integer.TYPE });
			mthd.setAccessible(true);
			Object activeDataState = mthd.invoke(obj,
					new Object[] { Integer.valueOf(param) });
			if (activeDataState != null)
				ret = activeDataState.toString();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Maps a type and slot to a system service name; the result is null when no such service is
	 * registered, and for two types when the slot is neither 0 nor 1. Types with no case here use
	 * the default telephony service.
	 */
	public TelephonyManager getTelephonyManager(Context context, Type type,int slot) {
		switch (type) {
		case mtk:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		case qrd:
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(" phone_msim");
			if (tm == null) {
				tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			return tm;
		case qrd_msm:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
		case leadcore:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
		case samsung_mrvl:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		case coolpad7260:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		case huawei8520:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		case htc328:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		case samsung_gt:
			// Slot 0 tries phone1, then phone0; slot 1 uses phone2.
			if (slot == 0) {
				tm = (TelephonyManager) context.getSystemService("phone1");
				if (tm == null) {
					return (TelephonyManager) context.getSystemService("phone0");
				}
				return tm;
			}
			if (slot == 1)
				return (TelephonyManager) context.getSystemService("phone2");
			break;
		case samsung_note:
			// Slot 0 uses phone and slot 1 uses phone1; if that lookup returns null, phone2 is
			// tried.
			String serviceName = "";
			if (slot == 0) {
				serviceName = "phone";
			} else if (slot == 1) {
				serviceName = "phone1";
			}
			tm = (TelephonyManager) context.getSystemService(serviceName);
			if (tm == null)
				return (TelephonyManager) context.getSystemService("phone2");
			return tm;
		case samsung:
			if (slot == 0)
				serviceName = "phone";
			else if (slot == 1)
				serviceName = "phone2";
			else
				serviceName = "";
			return (TelephonyManager) context.getSystemService(serviceName);
		case sc:
			if (slot == 0)
				serviceName = "phone";
			else if (slot == 1)
				serviceName = "phone1";
			else
				serviceName = "";
			return (TelephonyManager) context.getSystemService(serviceName);

		case sp:
			// Slot 1 uses phone1; slot 0 tries phone, then phone0.
			if (slot == 1) {
				return (TelephonyManager) context.getSystemService("phone1");
			}
			if (slot == 0) {
				tm = (TelephonyManager) context.getSystemService("phone");
				if (tm == null) {
					return (TelephonyManager) context.getSystemService("phone0");
				}
				return tm;
			}
			break;
		case xt800:
		case xt882:
		case xt928:
			if (slot == 0) {
				serviceName = "phone";
			} else if (slot == 1) {
				serviceName = "phone2";
			} else {
				serviceName = "";
			}
			return (TelephonyManager) context.getSystemService(serviceName);

		default:
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// samsung_gt 与 sp 在卡槽不为 0 或 1 时无对应服务
		return null;
	}

	/**
	 * Reflects only the last reader or detectSim decision, not a stored value.
	 */
	public boolean isDoubleSim() {
		return doubleSim;
	}

	public void setDoubleSim(boolean doubleSim) {
		this.doubleSim = doubleSim;
	}

	
	/**
	 * Meaningful after detectSim; may be null or "" when nothing was read.
	 */
	public String getImsi0() {
		return imsi0;
	}

	public String getImsi1() {
		return imsi1;
	}

	public String getDataState0() {
		return dataState0;
	}

	public String getDataState1() {
		return dataState1;
	}
	
	
}
