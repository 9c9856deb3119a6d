/*
 * Builds a JSON body holding a token, a user ID and a fixed user type of "2".
 */
package zennozo.talletro.cc.gateway.utils.param;

import com.alibaba.fastjson.JSONObject;

public class ParamUtilsBc {

    private JSONObject delTempUser(String token, String userID) {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("userID", userID);
        json.put("userType", "2");
        return json;
    }
}
