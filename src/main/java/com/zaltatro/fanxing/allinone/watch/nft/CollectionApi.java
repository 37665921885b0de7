/*
 * Builds the HTTP requests for the digital collection screens. Each static method starts a request
 * from HttpClientFactory with a fixed service URL, a matching FxConfigKey and the given query
 * values, then hands the reply to the caller's callback. Most calls go out as param requests with
 * the default protocol. setCollectionVisible instead writes its values into the URL and sends a
 * plain request. The two list fetches wrap the callback so they can drop unwanted items before
 * passing the reply on, and fetchCommonConfig also relays through a wrapper. The methods share
 * only the static config keys and hold no other state.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.ProtocolConstant;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionConfigInfo;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionMarketBannerEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionPreSellRecordEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionPreSellRecordListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionSimpleListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerClassifyListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerClassifySubListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.entity.MarkerTabListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.Iterator;

public class CollectionApi {
    /**
     * Each key names a remote config entry with an empty default. setCollectionVisible treats an
     * empty lookup as absent and falls back to its fixed URL, while the other methods hand the key
     * to the request builder next to their fixed URL.
     */
    static FxConfigKey simpleListKey = new FxConfigKey("api.fx.virtual_shop.user_digital_collection_simple_list", "");
    static FxConfigKey visibleKey = new FxConfigKey("api.fx.virtual_shop.user_digital_collection_visible", "");
    static FxConfigKey subscribeRecordsKey = new FxConfigKey("api.fx.virtual_shop.user_product_subscribe_records", "");
    static FxConfigKey userCollectionListKey = new FxConfigKey("api.fx.virtual_shop.user_digital_collection_list", "");
    static FxConfigKey marketBannerKey = new FxConfigKey("api.fx.virtual_shop.market_banner_list", "");
    static FxConfigKey marketCollectionListKey = new FxConfigKey("api.fx.virtual_shop.market_digital_collection_list", "");
    static FxConfigKey commonConfigKey = new FxConfigKey("api.fx.virtual_shop.common_config_info", "");
    static FxConfigKey categoryDigitalsKey = new FxConfigKey("api.fx.virtual_shop.market_digital_collection_get_category_digitals", "");
    static FxConfigKey categoryTypeListKey = new FxConfigKey("api.fx.virtual_shop.market_digital_collection_category_type_list", "");
    static FxConfigKey tabListKey = new FxConfigKey("api.fx.virtual_shop.market_tab_list", "");


    /**
     * Asks for the compact collection list of one user by kugouId and enqueues the caller's
     * callback directly, so the reply arrives with no filtering.
     */
    public static void fetchUserSimpleList(long kugouId, NetworkCallbacks.NetworkCallback<DigitalCollectionSimpleListEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/user/digital/collection/simple/list")
                .configKey(simpleListKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .param("kugouId", kugouId)
                .enqueue(callback);
    }

    /**
     * 设置物品展示隐藏
     */
    public static void setCollectionVisible(boolean visible, long productId, String detailIds, com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 callback) {
        // The configured URL is used when present; an empty or null result, both caught by
        // TextUtils.isEmpty, falls back to the fixed address below.
        String url = FxConfigManager.getInstance().getUrl(visibleKey);
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/fxservice/virtual/shop/user/digital/collection/visible";
        }
        // The three values are added to the URL one after another, each call returning the new URL
        // string. Booleans and ids become text, so visible=true and productId=42 go out as "true"
        // and "42", while detailIds is passed as given.
        url = ImageUrlUtils.appendParam(url, "visible", String.valueOf(visible));
        url = ImageUrlUtils.appendParam(url, "productId", String.valueOf(productId));
        url = ImageUrlUtils.appendParam(url, "nftDetailList", detailIds);
        // Unlike the other calls, this one sets no config key or protocol and sends the prebuilt
        // URL as a plain request.
        HttpClientFactory.create()
                .url(url)
                .plainRequest()
                .send(callback);
    }


    /**
     * 用户数字藏品列表
     */
    public static void fetchUserCollectionList(long kugouId, int pageNum, RequestCallback<DigitalCollectionDetailListEntity> callback) {
        // Fetches one page of a user's collections and relays every callback event, but first
        // prunes the returned list in place.
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/user/digital/collection/list")
                .configKey(userCollectionListKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .param("kugouId", kugouId)
                .param("pageNum", pageNum).enqueue(new NetworkCallbacks.NetworkCallback<DigitalCollectionDetailListEntity>() {
                    @Override
                    public void onSuccess(DigitalCollectionDetailListEntity data) {

                        if (data != null && data.list != null) {
                            Iterator<DigitalCollectionDetailEntity> iterator = data.list.iterator();
                            while (iterator.hasNext()) {
                                DigitalCollectionDetailEntity item = iterator.next();
                                // Null entries and any item whose type is above 5 are removed
                                // through the iterator, which allows deleting during the loop
                                // without a ConcurrentModificationException. With types [1, 6, 5,
                                // null], the caller receives [1, 5].
                                if (item == null || item.type > 5) {
                                    iterator.remove();
                                }
                            }
                        }

                        // A null reply, or one with a null list, is passed on unchanged, so the
                        // caller must still check for null.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        callback.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }


    /**
     * Fetches the market banners with no parameters and gives the reply to the callback as is.
     */
    public static void fetchMarketBanners(NetworkCallbacks.NetworkCallback<CollectionMarketBannerEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/market/banner/list")
                .configKey(marketBannerKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .enqueue(callback);
    }

    /**
     * Fetches one page of market items for a tab and, like fetchUserCollectionList, filters the
     * list before relaying it. The filter is written out twice because the two lists hold
     * different entity types.
     */
    public static void fetchMarketCollectionList(int pageNum, int tabId,
                                                 NetworkCallbacks.NetworkCallback<CollectionPreSellRecordListEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/market/digital/collection/list")
                .configKey(marketCollectionListKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .param("pageNum", pageNum)
                .param("tabId", tabId)
                .enqueue(new NetworkCallbacks.NetworkCallback<CollectionPreSellRecordListEntity>() {
                    @Override
                    public void onSuccess(CollectionPreSellRecordListEntity data) {

                        if (data != null && data.list != null) {
                            Iterator<CollectionPreSellRecordEntity> iterator = data.list.iterator();
                            while (iterator.hasNext()) {
                                CollectionPreSellRecordEntity item = iterator.next();
                                // Same rule as the user list: null items and types above 5 are
                                // dropped, so an item of type 6 never reaches the caller while
                                // type 5 does.
                                if (item == null || item.type > 5) {
                                    iterator.remove();
                                }
                            }
                        }

                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        callback.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /**
     * Fetches the market tab list with no parameters and relays it unfiltered.
     */
    public static void fetchMarketTabs(NetworkCallbacks.NetworkCallback<MarkerTabListEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/market/tab/list")
                .configKey(tabListKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .enqueue(callback);
    }

    /**
     * Asks for one page of category types within a tab, sending pageNum and tabId as given with no
     * range check.
     */
    public static void fetchCategoryTypes(int pageNum, int tabId,
                                          NetworkCallbacks.NetworkCallback<MarkerClassifyListEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/market/digital/collection/categoryType/list")
                .configKey(categoryTypeListKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .param("pageNum", pageNum)
                .param("tabId", tabId)
                .enqueue(callback);
    }

    /**
     * Asks for one page of items under a category and a second-level category, passing all three
     * numbers through unchanged and enqueuing the caller's callback directly.
     */
    public static void fetchCategoryDigitals(int pageNum, int categoryId, int secondCategoryId,
                                             NetworkCallbacks.NetworkCallback<MarkerClassifySubListEntity> callback) {
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/market/digital/collection/getCategoryDigitals")
                .configKey(categoryDigitalsKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .param("pageNum", pageNum)
                .param("categoryId", categoryId)
                .param("secondCategoryId", secondCategoryId)
                .enqueue(callback);
    }

    /**
     * Relays success, failure and network error to the caller's callback through a wrapper that
     * adds no filtering.
     */
    public static void fetchCommonConfig(final NetworkCallback<CollectionConfigInfo> callback) {
        // The answer is read as CollectionConfigInfo here, whatever type the caller's callback names.
        HttpClientFactory.create()
                .url("https://service.example/fxservice/virtual/shop/common/config/info")
                .configKey(commonConfigKey)
                .paramRequest()
                .protocol(ProtocolConstant.defaultProtocol())
                .enqueue(new NetworkCallbacks.NetworkCallback<CollectionConfigInfo>() {
                    @Override
                    public void onSuccess(CollectionConfigInfo data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
