/*
 * Defines the callback contract for bean-fan requests: a start signal, a raw JSON result with a
 * hashFoot value, and an error with a code and message. Two abstract adapters turn the raw JSON
 * into BaseEntity types before handing it on: ObjectCallback parses one entity and ListCallback
 * parses an array item by item. Both send empty or unparseable input to onError with code 200001
 * and an empty message. TextHolder only attaches a text string to a callback.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求包豆粉接口回调
 *
 */
public interface BeanFanCallback {
    void onStart();

    /**
     * The adapters below pass hashFoot unchanged to onObjectResult or onListResult.
     */
    void onResult(String json, long hashFoot);

    void onError(int errorCode, String errorMsg);

    /**
     * 携带一段文本的回调
     */
    public abstract class TextHolder implements BeanFanCallback {
        /**
         * Package-private, so code in this package can also read or write it directly.
         */
        String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    /**
     * 将结果解析为单个实体的回调
     */
    public static abstract class ObjectCallback<T extends BaseEntity> implements BeanFanCallback {
        /**
         * Each callback object builds one Gson instance and reuses it across onResult calls.
         */
        private Gson gson = new Gson();

        /**
         * Final, so subclasses only receive parsed entities. onObjectResult runs outside the try,
         * so an exception thrown there is not turned into onError.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final void onResult(String json, long hashFoot) {
            T result;
            if (TextUtils.isEmpty(json)) {
                onError(200001, "");
                return;
            }
            try {
                // A class returned here takes priority. Otherwise the type comes from the
                // subclass's declared superclass; for example, new
                // ObjectCallback<GuardDetailEntity>(){} yields GuardDetailEntity.
                Class<T> clazz = getEntityClass();
                if (clazz == null) {
                    Type type = getClass().getGenericSuperclass();
                    // A raw superclass has no type argument, so this throw lands in the catch and
                    // ends in onError.
                    if (type instanceof Class) {
                        throw new RuntimeException("");
                    }
                    ParameterizedType superType = (ParameterizedType) type;
                    type = superType.getActualTypeArguments()[0];
                    result = gson.fromJson(json, type);
                } else {
                    result = gson.fromJson(json, clazz);
                }
            } catch (Exception e) {
                onError(200001, "");
                return;
            }
            onObjectResult(result, hashFoot);
        }

        /**
         * Override to name the entity class when the direct superclass does not carry it as a type
         * argument.
         */
        public Class<T> getEntityClass() {
            return null;
        }

        public abstract void onObjectResult(T entity, long hashFoot);
    }

    /**
     * 将结果解析为实体列表的回调
     */
    public static abstract class ListCallback<T extends BaseEntity> implements BeanFanCallback {

        /**
         * The element type is taken from the first type argument of the direct superclass, as
         * ObjectCallback does when no class is supplied.
         */
        @Override
        public void onResult(String json, long hashFoot) {
            List<T> result;
            if (TextUtils.isEmpty(json)) {
                onError(200001, "");
                return;
            }
            Gson gson = new Gson();
            try {
                Type type = getClass().getGenericSuperclass();
                if (type instanceof Class) {
                    throw new RuntimeException("");
                }
                ParameterizedType superType = (ParameterizedType) type;
                type = superType.getActualTypeArguments()[0];
                // Every element must be a JSON object; any other element throws and the whole list
                // is dropped for onError, so the caller gets all items or none.
                JSONArray array = new JSONArray(json);
                result = new ArrayList<T>(array.length());
                for (int i =0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    // Each element is re-serialized and parsed on its own. An input of "[]" gives
                    // an empty list to onListResult.
                    T item = gson.fromJson(itemObj.toString(), type);
                    result.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(200001, "");
                return;
            }
            onListResult(result, hashFoot);
        }

        public abstract void onListResult(List<T> result, long hashFoot);
    }
}
