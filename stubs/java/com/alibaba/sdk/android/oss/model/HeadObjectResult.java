/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.HeadObjectResult.
 */
package com.alibaba.sdk.android.oss.model;

public class HeadObjectResult {
    private final ObjectMetadata metadata;

    public HeadObjectResult(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
