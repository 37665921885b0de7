package com.zaltatro.fanxing.core.protocol.category;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * A request for one page of a category's list, which the list source runs with its own callback.
 */
public abstract class ProtocolRequester implements RequestProtocol {
    public abstract LoadCategoryBO getCategoryBO();

    public abstract void execute(ResponseCallback callback, Class<? extends Activity> activityClass);

    /** Gets the page parsed into a HomeListProtocolEntity. */
    public abstract static class ResponseCallback extends RequestCallback<HomeListProtocolEntity> {
        /** APM error kinds: E3 the answer could not be parsed, E4 the server answered with an error. */
        private String errorType = "E4";

        public abstract void onResponse(HomeListProtocolEntity entity);

        @Override
        public final void onSuccess(HomeListProtocolEntity data) {
            onResponse(data);
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getErrorType() {
            return errorType;
        }
    }
}
