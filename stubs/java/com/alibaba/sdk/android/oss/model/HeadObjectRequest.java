/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.HeadObjectRequest: the
 * object (bucket and key) to head.
 */
package com.alibaba.sdk.android.oss.model;

public class HeadObjectRequest {
    private final String bucketName;
    private final String objectKey;

    public HeadObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
