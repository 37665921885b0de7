/*
 * Supplies the room share panel's channels as fresh ShareItem lists built on the activity it
 * holds. getSideShareItems builds the six side-bar items in a fixed order. getShareItems takes
 * that list and inserts the save-image item before the last entry.
 */
package com.zaltatro.fanxing.allinone.watch.capture;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareItemProvider;
import com.zaltatro.fanxing.allinone.watch.common.share.item.CopyLinkShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.QqShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.QzoneShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.SaveImageShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WechatMomentsShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WechatShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.item.WeiboShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间分享面板（卡片与截图分享）的渠道：微信、朋友圈、QQ、QQ 空间、微博、保存图片、复制链接；
 * 侧边分享栏没有保存图片
 */
public class CaptureShareTemplatesWrapper implements ShareItemProvider {

    private final Activity activity;

    public CaptureShareTemplatesWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<ShareItem> getShareItems() {
        List<ShareItem> items = getSideShareItems();
        // Inserting at size-1 puts it just before copy-link. With six items it goes to index 5, so
        // the list ends with Weibo, save image, copy link. This relies on getSideShareItems
        // returning a new mutable list each time.
        items.add(items.size() - 1, new SaveImageShareItem());
        return items;
    }

    @Override
    public List<ShareItem> getSideShareItems() {
        // A new ArrayList on each call, so a caller can change its list without affecting any
        // other.
        List<ShareItem> items = new ArrayList<ShareItem>();
        items.add(new WechatShareItem(activity));
        items.add(new WechatMomentsShareItem(activity));
        items.add(new QqShareItem(activity));
        items.add(new QzoneShareItem(activity));
        items.add(new WeiboShareItem(activity));
        items.add(new CopyLinkShareItem(activity));
        return items;
    }

    @Override
    public boolean isAvailable() {
        // False once the activity is null or finishing, so the panel should not build items for a
        // closing screen.
        return activity != null && !activity.isFinishing();
    }
}
