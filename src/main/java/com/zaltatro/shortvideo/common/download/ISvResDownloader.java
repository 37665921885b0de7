/*
 * Names the download states as int constants; State has source retention, so it exists only while
 * compiling.
 */
package com.zaltatro.shortvideo.common.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载接口类
 */
public interface ISvResDownloader<T> {
  @Retention(RetentionPolicy.SOURCE)
  @interface State {
    int NONE = 0; //未下载状态
    int WAITING = 1;
    int DOWNLOADING = 2;
    int STOP = 3;
    int FAILED = 4;
    int SUCCEEDED = 5;
    int MOCK_WAITING = 6;
  }
}
