/*
 * Push message for an illegal login, identified by the inherited cmd string and an int return
 * code. equals and hashCode both use exactly these two fields, so matching instances collapse
 * together as set members or map keys.
 */
package com.talletro.gs.entity;

import java.util.Objects;

/*************************************************
 * 描述：非法登录的推送实体类
 *
 *************************************************/
public class ReportMessage501Entity extends BaseMsgEntity {

    private int retCode;

    public ReportMessage501Entity() {

    }

    public ReportMessage501Entity(String cmd, int retCode) {
        // Assigns the inherited cmd field directly.
        this.cmd = cmd;
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o instanceof ReportMessage501Entity) {
            ReportMessage501Entity entity = (ReportMessage501Entity) o;
            // This object's cmd must be non-null for the comparison. The other object's cmd may be
            // null, which makes the result false.
            if (cmd.equals(entity.cmd) && retCode == entity.retCode) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same two fields that equals uses, so equal instances get equal
        // hash codes; a null cmd is accepted here.
        return Objects.hash(cmd, retCode);
    }

}
