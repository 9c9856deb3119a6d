/*
 * Stores a user's permission levels for sub-devices, scenes and the camera as ints. Sub-devices
 * and scenes each have a per-key map plus a default level. Lookups fall back to the default when a
 * key is absent. Passing the key "default" to a setter changes the default instead of adding a map
 * entry.
 */
package cc.talletro.ihome.wan.sdk.user.entity;

import cc.talletro.ihome.wan.core.http.CommandResult;

import java.util.HashMap;
import java.util.Map;

public class UserRights extends CommandResult {

    /**
     * Permission levels run 0 to 2. The setters do not check that a value is in this range.
     */
    public static final int ALL = 0;//所有权限
    public static final int SEE_ONLY = 1;//仅查看权限
    public static final int CANT_SEE = 2;//看不见

    private static final String KEY_DEFAULT = "default";
    /**
     * Holds only explicit per-key levels. Keys not in the map resolve to defaultSubDevicesRight.
     */
    private Map<String, Integer> subDevicesRight = new HashMap<String, Integer>();
    private int defaultSubDevicesRight = CANT_SEE;//默认子设备权限
    private int defaultSceneRight = CANT_SEE;//默认场景权限
    private Map<String, Integer> sceneRight = new HashMap<String, Integer>();

    /**
     * Public, so it can be changed without going through setCameraRight.
     */
    public int cameraRight = CANT_SEE;// 摄像头权限


    public int getCameraRight() {
        return cameraRight;
    }

    /**
     * 获取默认的场景权限
     */
    public int getDefaultSceneRight() {
        return defaultSceneRight;
    }

    /**
     * 默认设备权限
     */
    public int getDefaultSubDevicesRight() {
        return defaultSubDevicesRight;
    }

	/*############################################get/set......###################################################*/

    /**
     * 返回指定的场景权限信息，未设置时返回默认场景权限
     */
    public int getSceneRight(String ep) {
        // For example, after setSceneRight("default", 1) and setSceneRight("s1", 0),
        // getSceneRight("s1") gives 0 and getSceneRight("s2") gives 1.
        Integer result = sceneRight.get(ep);
        if (result == null) {
            result = defaultSceneRight;
        }
        return result.intValue();
    }

    /**
     * Returns the internal map itself, so changes made through it alter this object. The default
     * level is not an entry in it.
     */
    public Map<String, Integer> getSceneRight() {
        return sceneRight;
    }

    /**
     * 返回指定的权限信息，未设置时返回默认子设备权限
     */
    public int getSubDeviceRight(String ep) {
        Integer result = subDevicesRight.get(ep);
        if (result == null) {
            result = defaultSubDevicesRight;
        }
        return result.intValue();
    }

    public Map<String, Integer> getSubDevicesRight() {
        return subDevicesRight;
    }

    public void setCameraRight(int cameraRight) {
        this.cameraRight = cameraRight;
    }

    public void setDefaultSceneRight(int defaultSceneRight) {
        this.defaultSceneRight = defaultSceneRight;
    }

    public void setDefaultSubDevicesRight(int defaultSubDevicesRight) {
        this.defaultSubDevicesRight = defaultSubDevicesRight;
    }

    /**
     * A null ep does not match "default", and HashMap accepts it, so it is stored under the null
     * key.
     */
    public void setSceneRight(String ep, int right) {
        if (KEY_DEFAULT.equals(ep)) {
            this.defaultSceneRight = right;
        } else {
            this.sceneRight.put(ep, right);
        }
    }

    public void setSubDeviceRight(String ep, int right) {
        if (KEY_DEFAULT.equals(ep)) {
            this.defaultSubDevicesRight = right;
        } else {
            this.subDevicesRight.put(ep, right);
        }
    }
}
