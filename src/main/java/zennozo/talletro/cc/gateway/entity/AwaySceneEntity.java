/*
 * Holds an away scene's ID, endpoint and type, plus the data, endpoint and device ID it is bound
 * to, each as a string with a getter and setter.
 */
package zennozo.talletro.cc.gateway.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * Gateway away scene entity<br/>
 */
public class AwaySceneEntity extends BaseEntity {
    /**
     * This field, bindEp and bindDevid describe the binding target. Every field stays null until
     * its setter is called.
     */
    private String bindData;

    private String sceneID;
    private String ep;
    private String type;

    private String bindEp;
    private String bindDevid;

    public String getBindData() {
        return bindData;
    }

    public void setBindData(String bindData) {
        this.bindData = bindData;
    }

    public String getBindDevid() {
        return bindDevid;
    }

    public void setBindDevid(String bindDevid) {
        this.bindDevid = bindDevid;
    }

    public String getBindEp() {
        return bindEp;
    }

    public void setBindEp(String bindEp) {
        this.bindEp = bindEp;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getSceneID() {
        return sceneID;
    }

    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // BaseEntity's own toString is appended after the closing brace. Null fields print as null
        // through string concatenation.
        return "AwaySceneEntity{" +
                "bindData='" + bindData + '\'' +
                ", sceneID='" + sceneID + '\'' +
                ", ep='" + ep + '\'' +
                ", type='" + type + '\'' +
                ", bindEp='" + bindEp + '\'' +
                ", bindDevid='" + bindDevid + '\'' +
                "} " + super.toString();
    }

}
