/*
 * Describes downloadable car resources: a primary resource domain, fallback domains and a list of
 * items. Each item resolves its local file from an explicit localPath when set, otherwise from the
 * file name and extension of goodsResource. CarDownItemInfo builds that path under a shared cache
 * directory and can turn itself into a DiyCarPartEntity, while CarDownItemDetail uses the storage
 * directory instead.
 */
package com.zaltatro.fanxing.modul.absdressup.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiyCarDownEntity implements BaseResponse {
    public static final String CACHE_DIR = "diy_car";
    /**
     * Resolved once, when the class is first initialised, so the application returned by AppFacade
     * must already exist by then; every CarDownItemInfo path shares this value.
     */
    public static final String cachePath = FileStorage.getCacheDir(AppFacade.getApplication(), CACHE_DIR).getAbsolutePath();
    public String resourceDomain = "";
    public List<String> resourceDomainBacks = new ArrayList<>();//后备地址
    public List<DiyCarDownEntity.CarDownItemInfo> goodsInfo;

    public static class CarDownItemInfo implements BaseResponse {
        public int goodsId;//资源id
        public String goodsName = "";//资源名称
        public String goodsExt = "";//资源额外信息
        public int goodsPrice;//价格
        public int customGoodsType;//资源类型，参见ConfigType接口
        public int reTry;//错误重新下载次数
        public String goodsPic = "";//资源缩略图
        public String goodsResource = "";//资源地址
        public String localPath = "";//本地文件路径

        /**
         * An explicit localPath wins; with neither localPath nor goodsResource set the result is
         * empty, otherwise goodsResource "x/y/car.zip" gives cachePath, a separator, "car", a dot
         * and the extension SpUtils reports for that address.
         */
        public String getLocalPath() {
            if (!TextUtils.isEmpty(localPath)) {
                return localPath;
            } else if (TextUtils.isEmpty(goodsResource)) {
                return "";
            } else {
                return cachePath + File.separator + parseFileName() + "." + SpUtils.getFileExtension(goodsResource);
            }
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        //解析文件名,不带后缀的
        public String parseFileName() {

            if (goodsResource == null)
                return null;

            int startIndex = goodsResource.lastIndexOf("/") + 1;
            int endIndex = goodsResource.lastIndexOf(".");

            String filePathName;

            try {
                filePathName = goodsResource.substring(startIndex, endIndex);
            } catch (Exception e) {
                filePathName = null;
            }

            return filePathName;
        }

        /**
         * The same base name getLocalPath builds, but with no extension, always under cachePath
         * and ignoring any localPath.
         */
        public String getFilePath() {
            return cachePath + File.separator + parseFileName();
        }

        /**
         * The int goodsId becomes a string and customGoodsType becomes type; goodsExt,
         * goodsResource and localPath are not carried over, so the part keeps its default empty
         * goodsExt.
         */
        public DiyCarPartEntity changeToPartData() {
            DiyCarPartEntity entity = new DiyCarPartEntity();
            entity.goodsId = String.valueOf(goodsId);
            entity.goodsName = goodsName;
            entity.goodsPic = goodsPic;
            entity.goodsPrice = goodsPrice;
            entity.type = customGoodsType;
            return entity;
        }
    }

    public static class CarDownItemDetail implements BaseResponse {
        public int goodsId;//资源id
        public String goodsName = "";//资源名称
        public ConfigExtEntity ext;
        public String goodsPrice = "";//价格
        public int reTry;//错误重新下载次数
        public String goodsPic = "";//资源缩略图
        public String goodsResource = "";//资源地址
        public String localPath = "";//本地文件路径

        /**
         * Same resolution order as CarDownItemInfo.getLocalPath, but the directory comes from
         * FileStorage.getStorageDir, looked up on each call, rather than from the precomputed
         * cachePath.
         */
        public String getLocalPath() {
            if (!TextUtils.isEmpty(localPath)) {
                return localPath;
            } else if (TextUtils.isEmpty(goodsResource)) {
                return "";
            } else {
                return FileStorage.getStorageDir(AppFacade.getApplication(), CACHE_DIR).getAbsolutePath() + File.separator + parseFileName() + "." + SpUtils.getFileExtension(goodsResource);
            }
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        //解析文件名,不带后缀的
        public String parseFileName() {

            if (goodsResource == null)
                return null;

            int startIndex = goodsResource.lastIndexOf("/") + 1;
            int endIndex = goodsResource.lastIndexOf(".");

            String filePathName;

            try {
                filePathName = goodsResource.substring(startIndex, endIndex);
            } catch (Exception e) {
                filePathName = null;
            }

            return filePathName;
        }
    }

    public static class ConfigExtEntity implements BaseResponse {

        public int limit;

        @Override
        public String toString() {
            return "ConfigExtEntity{" +
                    "limit=" + limit +
                    '}';
        }
    }
}
