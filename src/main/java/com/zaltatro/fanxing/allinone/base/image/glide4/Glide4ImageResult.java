/*
 * Holds the Glide target of a load together with the source object it was issued for, so release
 * can resolve the same RequestManager and clear that target.
 */
package com.zaltatro.fanxing.allinone.base.image.glide4;

import com.bumptech.glide.request.target.Target;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageResult;

public class Glide4ImageResult implements FAImageResult<Target> {

	private Target target;
	private Object tag;
	
	public Glide4ImageResult(Object tag, Target target) {
		this.target = target;
		this.tag = tag;
	}
	
	public Target getTarget() {
		return target;
	}

	public Object getTag() {
		return tag;
	}

}
