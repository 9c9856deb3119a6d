/*
 * Turns a server reply carrying temporary OSS credentials into a time-limited signed download URL
 * for one object, using the Alibaba Cloud OSS Android SDK; downLoadPath parses the reply and
 * passes the fields to downURL.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunUtils {

	public String downLoadPath(String json, String urlKey,
			Context mContext) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// data is read before status is checked, so a reply without a data object throws
			// JSONException and yields an empty string whatever its status.
			JSONObject jsonObjectData = jsonObject.getJSONObject("data");
			int statu = jsonObject.getInt("status");
			// Only status 1 proceeds; any other status falls through to the empty-string return.
			if (statu == 1) {
				String bucketName = jsonObjectData.getString("Bucket");
				String accessKeyId = jsonObjectData.getString("AccessKeyId");
				String accessKeySecret = jsonObjectData
						.getString("AccessKeySecret");
				String securityToken = jsonObjectData
						.getString("SecurityToken");
				String region = jsonObjectData.getString("Region");
				String objectName = urlKey;
				return downURL(region, bucketName, objectName, accessKeyId,
						accessKeySecret, securityToken, mContext);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/*
	 * 通过STS临时凭证生成带签名的下载地址，有效期3600秒，失败时返回空字符串
	 */
	public String downURL(String region, String bucketName, String objectName,
			String accessKeyId, String accessKeySecret, String securityToken,
			Context mContext) {
		String s = "";
		// The endpoint is the Region value plus the domain, so region r gives r.aliyuncs.com/.
		String endPoint = region + ".aliyuncs.com/";
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
				accessKeyId, accessKeySecret, securityToken);
		OSSClient client = new OSSClient(mContext, endPoint, credentialProvider);
		try {
			s = client.presignConstrainedObjectURL(bucketName, objectName, 3600);

		}
		catch (ClientException e) {
			e.printStackTrace();
		}

		return s;
	}

}
