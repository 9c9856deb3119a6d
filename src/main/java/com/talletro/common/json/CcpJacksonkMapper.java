/*
 * Holds one static ObjectMapper created at class load and hands the same instance to every caller.
 */
package com.talletro.common.json;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 共用的 Jackson ObjectMapper (线程安全, 全局一个)
 */
public class CcpJacksonkMapper {

	private static final ObjectMapper objectMapper = new ObjectMapper();

	public static ObjectMapper getObjectMapper() {
		return objectMapper;
	}
}
