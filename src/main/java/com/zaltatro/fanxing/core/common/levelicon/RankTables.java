package com.zaltatro.fanxing.core.common.levelicon;

public class RankTables {
	private static final int[] privateInts;
	public static final int[] emptyInts;
	public static final long[] emptyLongs;
	public static final String[] blankStrings;

	static {
		privateInts = new int[] {};
		emptyInts = new int[] {};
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

	public static int getTableValue(int index) {
		if(index < 0) {
			index = 0;
		} else {
			if(index > privateInts.length - 1) {
				index = privateInts.length - 1;
			}
		}
		return privateInts[index];
	}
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
