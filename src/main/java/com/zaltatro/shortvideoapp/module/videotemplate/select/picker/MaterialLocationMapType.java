package com.zaltatro.shortvideoapp.module.videotemplate.select.picker;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.shortvideoapp.module.videotemplate.select.entity.MaterialLocationInfo;

import java.util.Map;

/**
 * 位置信息缓存的 Gson 类型定义。
 */
class MaterialLocationMapType extends TypeToken<Map<String, MaterialLocationInfo>> {
}
