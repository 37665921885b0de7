package com.zaltatro.fanxing.modul.dynamics.report;

/**
 * Keeps report parameters in static fields, so every caller shares and overwrites the same values,
 * and the last setter call wins. Nothing resets them, so values persist until set again.
 */
public class ReportParams {

	private static String pageSource;
	private static String entryType;
	/** The go-live menu that opened the upload entry: 7 = mine page, 6 = home top. */
	private static int entranceSource;

	public static void setPageSource(String pageSource) {
		ReportParams.pageSource = pageSource;
	}

	public static String getPageSource() {
		return pageSource;
	}

	public static void setEntryType(String entryType) {
		ReportParams.entryType = entryType;
	}

	public static String getEntryType() {
		return entryType;
	}

	public static void setEntranceSource(int entranceSource) {
		ReportParams.entranceSource = entranceSource;
	}
}
