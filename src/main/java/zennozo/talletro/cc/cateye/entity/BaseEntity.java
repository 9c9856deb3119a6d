/*
 * An empty Serializable base that entities such as DeviceEntity extend to become serializable.
 */
package zennozo.talletro.cc.cateye.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {


}
