/*
 * Maps an integer level to badge data held in three static SparseArray tables filled once when the
 * class loads: a threshold table, a title-pair table and a drawable id table. Every public method
 * first clamps the level into a fixed range and then looks up an exact key, so levels that fall
 * between the listed keys get an empty string or no icon. getIcon goes through the private
 * getIconId and then resolves the id with the supplied Context's Resources. floorThreshold scans
 * the threshold keys in order to find the next listed level above the given one. The tables are
 * written only in the static block, so callers need no particular call order.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.zaltatro.fanxing.res.R;

public class RankBadges {
	/**
	 * Level keys 0 through 33, then 100 and 200, each mapped to an amount that rises from 0 up to
	 * 2000000000; floorThreshold walks only the keys and relies on SparseArray keeping them in
	 * ascending order.
	 */
	private static final SparseArray<Integer> thresholds;
	/**
	 * Per-level pair of title strings, keyed 0 through 34, 100, 200 and 10000; getTitle reads the
	 * first element, and getDisplayTitle uses the second when it is non-empty.
	 */
	private static final SparseArray<Pair<String, String>> titles;
	/**
	 * Drawable resource ids for keys 0 through 34, 100, 200 and 10000; keys 34 and 10000 point at
	 * the same drawable.
	 */
	private static final SparseArray<Integer> iconIds;
	static {
		thresholds = new SparseArray<Integer>();
		thresholds.put(0, 0);
		thresholds.put(1, 1000);
		thresholds.put(2, 5000);
		thresholds.put(3, 15000);
		thresholds.put(4, 30000);
		thresholds.put(5, 50000);
		thresholds.put(6, 100000);
		thresholds.put(7, 200000);
		thresholds.put(8, 400000);
		thresholds.put(9, 650000);
		thresholds.put(10, 1000000);
		thresholds.put(11, 1500000);
		thresholds.put(12, 2000000);
		thresholds.put(13, 2500000);
		thresholds.put(14, 3500000);
		thresholds.put(15, 5000000);
		thresholds.put(16, 8000000);
		thresholds.put(17, 12000000);
		thresholds.put(18, 17000000);
		thresholds.put(19, 23000000);
		thresholds.put(20, 30000000);
		thresholds.put(21, 38000000);
		thresholds.put(22, 47000000);
		thresholds.put(23, 57000000);
		thresholds.put(24, 68000000);
		thresholds.put(25, 90000000);
		thresholds.put(26, 128000000);
		thresholds.put(27, 168000000);
		thresholds.put(28, 208000000);
		thresholds.put(29, 256000000);
		thresholds.put(30, 360000000);
		thresholds.put(31, 512000000);
		thresholds.put(32, 600000000);
		thresholds.put(33, 800000000);
		thresholds.put(100, 1000000000);
		thresholds.put(200, 2000000000);

		titles = new SparseArray<Pair<String, String>>();
		titles.put(0, Pair.create("", ""));
		titles.put(1, Pair.create("", ""));
		titles.put(2, Pair.create("", ""));
		titles.put(3, Pair.create("", ""));
		titles.put(4, Pair.create("", ""));
		titles.put(5, Pair.create("", ""));
		titles.put(6, Pair.create("", ""));
		titles.put(7, Pair.create("", ""));
		titles.put(8, Pair.create("", ""));
		titles.put(9, Pair.create("", ""));
		titles.put(10, Pair.create("", ""));
		titles.put(11, Pair.create("", ""));
		titles.put(12, Pair.create("", ""));
		titles.put(13, Pair.create("", ""));
		titles.put(14, Pair.create("", ""));
		titles.put(15, Pair.create("", ""));
		titles.put(16, Pair.create("", ""));
		titles.put(17, Pair.create("", ""));
		titles.put(18, Pair.create("", ""));
		titles.put(19, Pair.create("", ""));
		titles.put(20, Pair.create("", ""));
		titles.put(21, Pair.create("", ""));
		titles.put(22, Pair.create("", ""));
		titles.put(23, Pair.create("", ""));
		titles.put(24, Pair.create("", ""));
		titles.put(25, Pair.create("", ""));
		titles.put(26, Pair.create("", ""));
		titles.put(27, Pair.create("", ""));
		titles.put(28, Pair.create("", ""));
		titles.put(29, Pair.create("", ""));
		titles.put(30, Pair.create("", ""));
		titles.put(31, Pair.create("", ""));
		titles.put(32, Pair.create("", ""));
		titles.put(33, Pair.create("", ""));
		titles.put(34, Pair.create("", ""));
		titles.put(100, Pair.create("", ""));
		titles.put(200, Pair.create("", ""));
		titles.put(10000, Pair.create("", ""));

		iconIds = new SparseArray<Integer>();
		iconIds.put(0, R.drawable.kg_badge_logo_anchor);
		iconIds.put(1, R.drawable.kg_badge_logo_tt);
		iconIds.put(2, R.drawable.kg_badge_logo_xp);
		iconIds.put(3, R.drawable.kg_badge_logo_xw);
		iconIds.put(4, R.drawable.kg_badge_logo_jl);
		iconIds.put(5, R.drawable.kg_badge_logo_jf);
		iconIds.put(6, R.drawable.kg_badge_logo_hl);
		iconIds.put(7, R.drawable.kg_badge_logo_hf);
		iconIds.put(8, R.drawable.kg_badge_logo_ll);
		iconIds.put(9, R.drawable.kg_badge_logo_lf);
		iconIds.put(10, R.drawable.kg_badge_logo_ql);
		iconIds.put(11, R.drawable.kg_badge_logo_qf);
		iconIds.put(12, R.drawable.kg_badge_logo_cl);
		iconIds.put(13, R.drawable.kg_badge_logo_cf);
		iconIds.put(14, R.drawable.kg_badge_logo_zl);
		iconIds.put(15, R.drawable.kg_badge_logo_zf);
		iconIds.put(16, R.drawable.kg_badge_logo_chl);
		iconIds.put(17, R.drawable.kg_badge_logo_chf);
		iconIds.put(18, R.drawable.kg_badge_logo_fai);
		iconIds.put(19, R.drawable.kg_badge_logo_thi);
		iconIds.put(20, R.drawable.kg_badge_logo_ya);
		iconIds.put(21, R.drawable.kg_badge_logo_pai);
		iconIds.put(22, R.drawable.kg_badge_logo_ai);
		iconIds.put(23, R.drawable.kg_badge_logo_delta);
		iconIds.put(24, R.drawable.kg_badge_logo_d);
		iconIds.put(25, R.drawable.kg_badge_logo_gama);
		iconIds.put(26, R.drawable.kg_badge_logo_yol);
		iconIds.put(27, R.drawable.kg_badge_logo_yof);
		iconIds.put(28, R.drawable.kg_badge_logo_oml);
		iconIds.put(29, R.drawable.kg_badge_logo_omf);
		iconIds.put(30, R.drawable.kg_badge_logo_fy);
		iconIds.put(31, R.drawable.kg_badge_logo_besh);
		iconIds.put(32, R.drawable.kg_badge_logo_zhl);
		iconIds.put(33, R.drawable.kg_badge_logo_zhf);
		iconIds.put(34, R.drawable.kg_badge_logo_mobile_anchor);
		iconIds.put(100, R.drawable.kg_badge_logo_s);
		iconIds.put(200, R.drawable.kg_badge_logo_sss);
		iconIds.put(10000, R.drawable.kg_badge_logo_mobile_anchor);
	}
	/**
	 * 获取特殊等级称号<br>
	 * 当level为负数时，按0处理<br>
	 * 当level大于200时，按200处理
	 */
	public static String getTitle(int level) {
		if(level < 0) {
			level = 0;
		} else if(level > 200) {
			level = 200;
		}
		// Levels 35 through 99 and 101 through 199 have no entry, so get returns null and the
		// method returns the empty string; for example, level 150 takes that path, while 500
		// clamps to 200 and reads that entry.
		Pair<String, String> p = titles.get(level);
		if(p != null) {
			return p.first;
		} else {
			return "";
		}
	}
	/**
	 * 获取特殊等级称号<br>
	 * 当level为负数时，按0处理<br>
	 * 当level大于200时，按200处理
	 */
	public static String getDisplayTitle(int level) {
		if(level < 0) {
			level = 0;
		} else if(level > 200) {
			level = 200;
		}
		Pair<String, String> p = titles.get(level);
		if(p != null) {
			// TextUtils.isEmpty counts both a null and a zero-length second element as missing, so
			// in either case the first element is returned.
			if(TextUtils.isEmpty(p.second)) {
				return p.first;
			} else {
				return p.second;
			}
		} else {
			return "";
		}
	}
	/**
	 * 获取特殊等级Icon<br>
	 * 当level为负数时，按0处理<br>
	 * 当level大于10000时，按10000处理
	 */
	private static int getIconId(int level) {
		if(level < 0) {
			level = 0;
		} else if(level > 10000) {
			level = 10000;
		}
		// Only exact keys match: level 50 finds no entry and yields 0, while level 20000 clamps to
		// 10000 and gets that key's drawable.
		Integer id = iconIds.get(level);
		if(id != null) {
			return id;
		}
		return 0;
	}
	/**
	 * Returns null for a null Context or for an unmapped level.
	 */
	public static Drawable getIcon(Context context, int level) {
		int resId = getIconId(level);
		// An unmapped level comes back as id 0, so this check stops both that case and a null
		// Context before anything touches Resources.
		if(context == null || resId <= 0) {
			return null;
		}
		return context.getResources().getDrawable(resId);
	}
	/**
	 * 返回第一个大于level的等级，没有则返回最后一个等级<br>
	 * 当level为负数时，按0处理<br>
	 * 当level大于200时，按200处理<br>
	 * 返回值不超过200
	 */
	public static int floorThreshold(int level) {
		if(level < 0) {
			level = 0;
		} else if(level > 200) {
			level = 200;
		}
		// t keeps the last key read, so when no key is greater than level, the loop ends holding
		// the largest key.
		int t = 0;
		for(int i = 0; i < thresholds.size(); i++) {
			t = thresholds.keyAt(i);
			// Level 5 stops at key 6, level 33 at key 100 and level 150 at key 200; level 200
			// finds no larger key and returns 200 from the last iteration.
			if(t > level) {
				break;
			}
		}
		// Caps the result at the same bound that getMaxLevel reports.
		if(t > 200) {
			t = 200;
		}
		return t;
	}
	/**
	 * Upper bound matching the clamp in getTitle, getDisplayTitle and floorThreshold; getIconId
	 * clamps higher, to 10000.
	 */
	public static int getMaxLevel() {
		return 200;
	}
}
