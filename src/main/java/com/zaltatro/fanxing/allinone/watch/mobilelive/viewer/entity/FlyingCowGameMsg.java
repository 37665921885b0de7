/*
 * Countdown tip message. processCowGameInfo copies the text fields from a game entity, turns the
 * time placeholder in the content into a %s slot and records its format, then moves the server
 * deadline onto the local clock.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.flyincow.entity.FlyCowGameEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FlyingCowGameMsg extends MobileSocketEntity {
	
	@Retention(RetentionPolicy.SOURCE)
	public @interface TimeFormat {
		int hh_mm_ss = 1;
		int mm_ss = 2;
		int none = 0;
	}
	
    public boolean isAdded = false;
    
	//直播小贴士header
	public String logo = "";
	//直播小贴士标题
	public String title = "";
	//倒计时文案
	public String content = "";
	//标题跳转
	public String linkUrl = "";
	@TimeFormat
	public int timeFormat = 0;
	//倒计时时间,毫秒
	public long countdownTime = 0;
	//收到消息的本地时间
	public long receiveTime = 0;
	
	public void reset() {
		isAdded = false;
	}

	
	public void processCowGameInfo(FlyCowGameEntity entity){
        this.title = entity.title;
        this.content = entity.content;
        this.linkUrl = entity.linkUrl;
        // HHMMSS is tested first because it also contains MMSS, so "left HHMMSS" becomes "left %s"
        // with hh_mm_ss. With neither placeholder, timeFormat keeps its previous value.
        // entity.content must be non-null because contains is called on it.
        if (this.content.contains("HHMMSS")){
           this.timeFormat = TimeFormat.hh_mm_ss;
            this.content = this.content.replace("HHMMSS","%s");
        }else if (this.content.contains("MMSS")){
            this.timeFormat = TimeFormat.mm_ss;
            this.content = this.content.replace("MMSS","%s");
        }
        this.logo = entity.logo;

        if (entity.countdown != null) {
        	// Example: countdownTime 10000, serverTime 4000 and receiveTime 50000 give 56000, a
        	// local deadline 6000 after receipt.
        	this.countdownTime = entity.countdown.countdownTime - entity.countdown.serverTime + entity.receiveTime; 
            this.receiveTime = entity.receiveTime;
        }else{
        	this.timeFormat = TimeFormat.none;
            this.countdownTime = 0;
            this.receiveTime = 0;
        }
    }
}
