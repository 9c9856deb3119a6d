/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.update.UpdateRequest
 * (the SDK is not served by any registry): one registered update query and what the store answered.
 */
package com.qihoo.appstore.common.update;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest {
    public String name;
    public int id;
    public UpdateQueryCallback callback;
    public List updateInfos = new ArrayList();
}
