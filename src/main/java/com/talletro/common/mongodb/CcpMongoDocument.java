/*
 * Ordered map used as a MongoDB document or condition, turned into a driver Document on demand.
 */
package com.talletro.common.mongodb;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bson.Document;

/**
 * mongodb文档/条件 (字段按放入顺序保存, 排序条件依赖此顺序)
 */
public class CcpMongoDocument extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public CcpMongoDocument() {
	}

	/**
	 * Keeps the source map's iteration order.
	 */
	public CcpMongoDocument(Map<String, Object> map) {
		super(map);
	}

	public Document toDocument() {
		return new Document(this);
	}
}
