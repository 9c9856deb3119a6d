/*
 * List of CcpMongoDocument entries that converts to driver Documents on demand.
 */
package com.talletro.common.mongodb;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;

/**
 * mongodb文档列表 (批量插入的文档, 或聚合管道的各阶段)
 */
public class CcpMongoList extends ArrayList<CcpMongoDocument> {

	private static final long serialVersionUID = 1L;

	public List<Document> toList() {
		// Converts each entry in order; an empty list gives an empty result.
		List<Document> list = new ArrayList<Document>();
		for (CcpMongoDocument document : this) {
			list.add(document.toDocument());
		}
		return list;
	}
}
