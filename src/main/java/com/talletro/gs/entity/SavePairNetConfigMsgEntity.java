/*
 * Adds no members to BaseErrEntity, only a distinct type for this message.
 */
package com.talletro.gs.entity;

public class SavePairNetConfigMsgEntity extends BaseErrEntity {

}
