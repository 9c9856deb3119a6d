/*
 * Stand-in for the Aliyun OSS Android SDK interface com.alibaba.sdk.android.oss.OSS: the object calls the
 * project makes. OSSClient does them over HTTP.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;

public interface OSS {

    String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException;

    boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException;

    HeadObjectResult headObject(HeadObjectRequest request) throws ClientException, ServiceException;

    GetObjectResult getObject(GetObjectRequest request) throws ClientException, ServiceException;

    /**
     * Returns nothing in this stub, unlike the Aliyun OSS SDK, where asyncDeleteObject returns an
     * OSSAsyncTask for cancelling or waiting on the request.
     */
    void asyncDeleteObject(DeleteObjectRequest request, OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback);
}
