/*
 * Stand-in for the 360 app-store update SDK class com.qihoo.appstore.common.product.ApkUpdateInfo:
 * the update record of one package. The project only passes it on, so it holds no members.
 */
package com.qihoo.appstore.common.product;

public class ApkUpdateInfo {
}
