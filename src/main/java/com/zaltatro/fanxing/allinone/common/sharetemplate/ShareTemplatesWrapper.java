package com.zaltatro.fanxing.allinone.common.sharetemplate;

import java.util.List;

/**
 * 给分享面板提供一组渠道模板
 */
public interface ShareTemplatesWrapper {
    List<ShareTemplate> getTemplates();
}
