/*
 * Fetches one page of a user's party-group list. request forwards to getPartyList, which sends the
 * list type, page number, page size and login params in a GET.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 获取党群列表接口
 */
public class GetPartyListProtocol extends BaseHttpProtocol {
    public GetPartyListProtocol(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Source-only constants. getPartyList's listType is a plain int, so values other than these
     * two are sent unchecked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType {
        int TYPE_MINE = 1;      /*列表为我加入的党群*/
        int TYPE_MY_HOSTED = 2; /*列表为我开的党群*/
    }

    /** getPartyList under the name the party room list calls it by. */
    public void request(int listType, int page, int rows, RequestCallback<?> callback) {
        getPartyList(listType, page, rows, callback);
    }

    /**
     * 获取党群列表
     * @param listType  列表类型
     * @param page      页码
     * @param rows      页面大小
     * @param callback  请求回调
     */
    public void getPartyList(int listType, int page, int rows, RequestCallback<?> callback){
        // page and rows go out as given with no bounds check. For example, page 2 with rows 20
        // sends exactly those two numbers alongside listType and the login params.
        HttpClientFactory.newRequest()
                .url("https://party.service.example/platform/multiparty/partyService/list/getPartyList")
                .get()
                .param("listType", listType)
                .param("page", page)
                .param("rows", rows)
                .params(getLoginParams())
                .configKey(new FxConfigKey("api.fx.multi_party.get_party_list", "show.party.url.getPartyList"))
                .request(callback);
    }
}
