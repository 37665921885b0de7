/*
 * Holds fixed lookup tables of star-level drawable resource ids, where position i of each icon
 * array holds the drawable named for level i, from 0 to 60. The two accessors read the icon arrays
 * with the index clamped into range, so any int, however large or negative, returns an id and
 * never throws. All arrays are built once in the static initializer. Callers can also index the
 * three public arrays directly, but that skips the clamping.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import com.zaltatro.fanxing.res.R;

public class RankTables {
	/**
	 * Sixty-one ids, for levels 0 through 60; because the field is private, callers reach it only
	 * through getTableValue.
	 */
	private static final int[] privateInts;
	/**
	 * Also 61 ids, the full variant of each star level, indexed the same way as privateInts;
	 * getOtherTableValue reads it with clamping.
	 */
	public static final int[] emptyInts;
	/**
	 * Has no elements, so any index into it throws ArrayIndexOutOfBoundsException.
	 */
	public static final long[] emptyLongs;
	/**
	 * Sixty-one strings, one for each level from 0 through 60, matching the length of both icon
	 * arrays.
	 */
	public static final String[] blankStrings;

	static {
		privateInts = new int[] {
				R.drawable.fx_star_level_0_icon, R.drawable.fx_star_level_1_icon, R.drawable.fx_star_level_2_icon, R.drawable.fx_star_level_3_icon,
				R.drawable.fx_star_level_4_icon, R.drawable.fx_star_level_5_icon, R.drawable.fx_star_level_6_icon, R.drawable.fx_star_level_7_icon,
				R.drawable.fx_star_level_8_icon, R.drawable.fx_star_level_9_icon, R.drawable.fx_star_level_10_icon, R.drawable.fx_star_level_11_icon,
				R.drawable.fx_star_level_12_icon, R.drawable.fx_star_level_13_icon, R.drawable.fx_star_level_14_icon, R.drawable.fx_star_level_15_icon,
				R.drawable.fx_star_level_16_icon, R.drawable.fx_star_level_17_icon, R.drawable.fx_star_level_18_icon, R.drawable.fx_star_level_19_icon,
				R.drawable.fx_star_level_20_icon, R.drawable.fx_star_level_21_icon, R.drawable.fx_star_level_22_icon, R.drawable.fx_star_level_23_icon,
				R.drawable.fx_star_level_24_icon, R.drawable.fx_star_level_25_icon, R.drawable.fx_star_level_26_icon, R.drawable.fx_star_level_27_icon,
				R.drawable.fx_star_level_28_icon, R.drawable.fx_star_level_29_icon, R.drawable.fx_star_level_30_icon, R.drawable.fx_star_level_31_icon,
				R.drawable.fx_star_level_32_icon, R.drawable.fx_star_level_33_icon, R.drawable.fx_star_level_34_icon, R.drawable.fx_star_level_35_icon,
				R.drawable.fx_star_level_36_icon, R.drawable.fx_star_level_37_icon, R.drawable.fx_star_level_38_icon, R.drawable.fx_star_level_39_icon,
				R.drawable.fx_star_level_40_icon, R.drawable.fx_star_level_41_icon, R.drawable.fx_star_level_42_icon, R.drawable.fx_star_level_43_icon,
				R.drawable.fx_star_level_44_icon, R.drawable.fx_star_level_45_icon, R.drawable.fx_star_level_46_icon, R.drawable.fx_star_level_47_icon,
				R.drawable.fx_star_level_48_icon, R.drawable.fx_star_level_49_icon, R.drawable.fx_star_level_50_icon, R.drawable.fx_star_level_51_icon,
				R.drawable.fx_star_level_52_icon, R.drawable.fx_star_level_53_icon, R.drawable.fx_star_level_54_icon, R.drawable.fx_star_level_55_icon,
				R.drawable.fx_star_level_56_icon, R.drawable.fx_star_level_57_icon, R.drawable.fx_star_level_58_icon, R.drawable.fx_star_level_59_icon,
				R.drawable.fx_star_level_60_icon };
		emptyInts = new int[] {
				R.drawable.fx_star_full_level_0_icon, R.drawable.fx_star_full_level_1_icon, R.drawable.fx_star_full_level_2_icon, R.drawable.fx_star_full_level_3_icon,
				R.drawable.fx_star_full_level_4_icon, R.drawable.fx_star_full_level_5_icon, R.drawable.fx_star_full_level_6_icon, R.drawable.fx_star_full_level_7_icon,
				R.drawable.fx_star_full_level_8_icon, R.drawable.fx_star_full_level_9_icon, R.drawable.fx_star_full_level_10_icon, R.drawable.fx_star_full_level_11_icon,
				R.drawable.fx_star_full_level_12_icon, R.drawable.fx_star_full_level_13_icon, R.drawable.fx_star_full_level_14_icon, R.drawable.fx_star_full_level_15_icon,
				R.drawable.fx_star_full_level_16_icon, R.drawable.fx_star_full_level_17_icon, R.drawable.fx_star_full_level_18_icon, R.drawable.fx_star_full_level_19_icon,
				R.drawable.fx_star_full_level_20_icon, R.drawable.fx_star_full_level_21_icon, R.drawable.fx_star_full_level_22_icon, R.drawable.fx_star_full_level_23_icon,
				R.drawable.fx_star_full_level_24_icon, R.drawable.fx_star_full_level_25_icon, R.drawable.fx_star_full_level_26_icon, R.drawable.fx_star_full_level_27_icon,
				R.drawable.fx_star_full_level_28_icon, R.drawable.fx_star_full_level_29_icon, R.drawable.fx_star_full_level_30_icon, R.drawable.fx_star_full_level_31_icon,
				R.drawable.fx_star_full_level_32_icon, R.drawable.fx_star_full_level_33_icon, R.drawable.fx_star_full_level_34_icon, R.drawable.fx_star_full_level_35_icon,
				R.drawable.fx_star_full_level_36_icon, R.drawable.fx_star_full_level_37_icon, R.drawable.fx_star_full_level_38_icon, R.drawable.fx_star_full_level_39_icon,
				R.drawable.fx_star_full_level_40_icon, R.drawable.fx_star_full_level_41_icon, R.drawable.fx_star_full_level_42_icon, R.drawable.fx_star_full_level_43_icon,
				R.drawable.fx_star_full_level_44_icon, R.drawable.fx_star_full_level_45_icon, R.drawable.fx_star_full_level_46_icon, R.drawable.fx_star_full_level_47_icon,
				R.drawable.fx_star_full_level_48_icon, R.drawable.fx_star_full_level_49_icon, R.drawable.fx_star_full_level_50_icon, R.drawable.fx_star_full_level_51_icon,
				R.drawable.fx_star_full_level_52_icon, R.drawable.fx_star_full_level_53_icon, R.drawable.fx_star_full_level_54_icon, R.drawable.fx_star_full_level_55_icon,
				R.drawable.fx_star_full_level_56_icon, R.drawable.fx_star_full_level_57_icon, R.drawable.fx_star_full_level_58_icon, R.drawable.fx_star_full_level_59_icon,
				R.drawable.fx_star_full_level_60_icon };
		emptyLongs = new long[] {};
		blankStrings = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"" };
	}

	/**
	 * Clamps the index instead of rejecting it: index -3 reads element 0, and index 75 reads
	 * element 60, the fx_star_level_60_icon id. The bound comes from privateInts.length, so adding
	 * entries moves it automatically.
	 */
	public static int getTableValue(int index) {
		if(index < 0) {
			index = 0;
		} else {
			// length - 1 is the last valid position, which is 60 for the 61 entries.
			if(index > privateInts.length - 1) {
				index = privateInts.length - 1;
			}
		}
		return privateInts[index];
	}
	/**
	 * Same clamping as getTableValue but over emptyInts, so index 61 returns the
	 * fx_star_full_level_60_icon id; the two methods give matching positions only while both
	 * arrays hold the same number of entries.
	 */
	public static int getOtherTableValue(int index) {
		if(index < 0) {
			index = 0;
		} else {
			if(index > emptyInts.length - 1) {
				index = emptyInts.length - 1;
			}
		}
		return emptyInts[index];
	}
}
