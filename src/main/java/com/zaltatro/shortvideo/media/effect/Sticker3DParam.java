/*
 * Stores the 3D sticker description path and its parent folder, copied by reference through
 * copyValueFrom and printed by toString.
 */
package com.zaltatro.shortvideo.media.effect;

public class Sticker3DParam extends BaseParam {
	public String jsonPath = null;
	public String jsonParentPath = null;

	public void copyValueFrom(Sticker3DParam sticker3DParam) {
		if (sticker3DParam != null) {
			jsonPath = sticker3DParam.jsonPath;
			jsonParentPath = sticker3DParam.jsonParentPath;
		}
	}

	public String toString() {
		String result = "";
		result += " jsonPath=" + jsonPath;
		result += " jsonParentPath=" + jsonParentPath;
		return result;
	}
}
