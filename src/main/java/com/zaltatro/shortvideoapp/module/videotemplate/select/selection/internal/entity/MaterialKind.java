package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity;

/**
 * 素材分组：MaterialCache 按分组保存素材（getKinds）。
 */
public class MaterialKind {
}
