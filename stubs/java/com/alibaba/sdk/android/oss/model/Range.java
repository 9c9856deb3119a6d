/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.Range: the bytes
 * begin..end (both included) of an object.
 */
package com.alibaba.sdk.android.oss.model;

public class Range {
    private final long begin;
    private final long end;

    public Range(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    @Override
    public String toString() {
        return "bytes=" + begin + "-" + end;
    }
}
