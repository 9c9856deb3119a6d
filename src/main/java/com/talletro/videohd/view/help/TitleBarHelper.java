package com.talletro.videohd.view.help;

/** 标题栏 */
public class TitleBarHelper {
}
