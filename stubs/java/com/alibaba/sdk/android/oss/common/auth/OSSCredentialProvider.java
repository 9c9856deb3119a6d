/*
 * Stand-in for the Aliyun OSS Android SDK interface com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider:
 * where an OSSClient gets the keys it signs with.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {

    String getAccessKeyId();

    String getSecretKeyId();

    String getSecurityToken();
}
