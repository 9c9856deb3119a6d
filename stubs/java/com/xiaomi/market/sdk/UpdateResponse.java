/*
 * Stand-in for the Xiaomi market update SDK class com.xiaomi.market.sdk.UpdateResponse: the update found,
 * if any. The stand-in store finds none, so the project only names the type.
 */
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
