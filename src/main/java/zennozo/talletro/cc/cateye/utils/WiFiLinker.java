package zennozo.talletro.cc.cateye.utils;

/**
 * 设备配网连接器(配网提示页面持有的类型，页面中没有调用它的成员)
 */
public class WiFiLinker {
}
