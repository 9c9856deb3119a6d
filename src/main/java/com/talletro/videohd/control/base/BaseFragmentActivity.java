package com.talletro.videohd.control.base;

/**
 * 摄像头页面基类：与猫眼页面共用同一个基类
 */
public class BaseFragmentActivity extends zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity {
}
