package com.zaltatro.common.luban;

/**
 * OnCompressListener under the short names some screens use: a() when the compression starts,
 * a(result) with the file, a(error) when it fails.
 */
public interface CompressCallback<T> {
    void a();

    void a(T result);

    void a(Throwable error);
}
