package com.zaltatro.fanxing.allinone.base.image.glide4;

import com.bumptech.glide.request.a.j;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageResult;

/**
 * Keeps the load's model as tag so release can find its request manager again.
 */
public class Glide4ImageResult implements FAImageResult<j> {

	private j target;
	private Object tag;
	
	public Glide4ImageResult(Object tag, j target) {
		this.target = target;
		this.tag = tag;
	}
	
	public j getTarget() {
		return target;
	}

	public Object getTag() {
		return tag;
	}

}
