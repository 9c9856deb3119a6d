/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.OSSClient (served by no
 * registry the build reaches). It does the object calls over HTTP against the endpoint the caller gives
 * (http:// when it names no scheme; the stand-in cloud when standin.host is set, see ServerAddress), path style: <endpoint>/<bucket>/<key>. Requests are signed with the
 * credentials given: header "Authorization: OSS <keyId>:<signature>" plus "x-oss-security-token", and a
 * presigned URL carries OSSAccessKeyId, Expires, Signature and security-token. The signature is the
 * Base64 HMAC-SHA1, under the secret key, of "<VERB>\n\n\n<Date or Expires>\n" followed by
 * "x-oss-security-token:<token>\n/<bucket>/<key>" (for a URL: "/<bucket>/<key>?security-token=<token>").
 */
package com.alibaba.sdk.android.oss;

import com.talletro.cloudhome.assist.ServerAddress;
import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        String base = ServerAddress.url(endpoint.contains("://") ? endpoint : "http://" + endpoint);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        this.endpoint = base;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException {
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + expiredTimeInSeconds);
        String token = credentialProvider.getSecurityToken();
        String resource = "/" + bucketName + "/" + objectKey + (token != null ? "?security-token=" + token : "");
        String signature = sign("GET\n\n\n" + expires + "\n" + resource);
        return url(bucketName, objectKey) + "?OSSAccessKeyId=" + encode(credentialProvider.getAccessKeyId())
                + "&Expires=" + expires + "&Signature=" + encode(signature)
                + (token != null ? "&security-token=" + encode(token) : "");
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException {
        HttpURLConnection connection = open("HEAD", bucketName, objectKey, null);
        int status = status(connection);
        connection.disconnect();
        if (status == 404) {
            return false;
        }
        check(status, connection);
        return true;
    }

    @Override
    public HeadObjectResult headObject(HeadObjectRequest request) throws ClientException, ServiceException {
        HttpURLConnection connection = open("HEAD", request.getBucketName(), request.getObjectKey(), null);
        check(status(connection), connection);
        long length = connection.getContentLengthLong();
        connection.disconnect();
        // Only the content length goes into the metadata here, whereas the real client fills its
        // ObjectMetadata from the response headers, such as ETag and Last-Modified.
        return new HeadObjectResult(new ObjectMetadata(length));
    }

    @Override
    public GetObjectResult getObject(GetObjectRequest request) throws ClientException, ServiceException {
        String range = request.getRange() != null ? request.getRange().toString() : null;
        HttpURLConnection connection = open("GET", request.getBucketName(), request.getObjectKey(), range);
        int status = status(connection);
        check(status, connection);
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        try {
            return new GetObjectResult(status, headers, connection.getContentLengthLong(), connection.getInputStream());
        } catch (IOException e) {
            throw new ClientException("reading " + request.getObjectKey(), e);
        }
    }

    @Override
    public void asyncDeleteObject(final DeleteObjectRequest request,
            final OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        // Each delete runs on a new thread and the method returns nothing. The real client queues
        // the request on its own executor and returns an OSSAsyncTask that can be waited on or
        // cancelled.
        new Thread(() -> {
            try {
                HttpURLConnection connection = open("DELETE", request.getBucketName(), request.getObjectKey(), null);
                int status = status(connection);
                connection.disconnect();
                check(status, connection);
                if (callback != null) {
                    callback.onSuccess(request, new DeleteObjectResult(status));
                }
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
            }
        }, "oss-delete").start();
    }

    /**
     * Each request is sent exactly once. This stub never retries, unlike the real client, which
     * retries failed requests up to its configured maximum.
     */
    private HttpURLConnection open(String method, String bucketName, String objectKey, String range) throws ClientException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url(bucketName, objectKey)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            String token = credentialProvider.getSecurityToken();
            String headers = token != null ? "x-oss-security-token:" + token + "\n" : "";
            connection.setRequestProperty("Date", date);
            if (token != null) {
                connection.setRequestProperty("x-oss-security-token", token);
            }
            connection.setRequestProperty("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":"
                    + sign(method + "\n\n\n" + date + "\n" + headers + "/" + bucketName + "/" + objectKey));
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            return connection;
        } catch (IOException e) {
            throw new ClientException(method + " " + objectKey, e);
        }
    }

    private static int status(HttpURLConnection connection) throws ClientException {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new ClientException(connection.getRequestMethod() + " " + connection.getURL(), e);
        }
    }

    private static void check(int status, HttpURLConnection connection) throws ServiceException {
        if (status / 100 != 2) {
            throw new ServiceException(status, connection.getRequestMethod() + " " + connection.getURL().getPath());
        }
    }

    private String url(String bucketName, String objectKey) throws ClientException {
        return endpoint + "/" + bucketName + "/" + encode(objectKey).replace("+", "%20").replace("%2F", "/");
    }

    private String sign(String text) throws ClientException {
        if (credentialProvider == null || credentialProvider.getAccessKeyId() == null || credentialProvider.getSecretKeyId() == null) {
            throw new ClientException("no OSS credentials", null);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentialProvider.getSecretKeyId().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new ClientException("signing", e);
        }
    }

    private static String encode(String text) throws ClientException {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ClientException("encoding " + text, e);
        }
    }
}
