package com.talletro.gs.entity;

/*************************************************
 * 描述：删除移动报警器对象（既是设备又是场景）
 * 
 *************************************************/
public class ReportMessage508Entity extends BaseMsgEntity {

}
