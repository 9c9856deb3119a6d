/*
 * Mutable holder for the parts of one MongoDB find: filter, returned fields, sort, skip and limit.
 */
package com.talletro.common.mongodb;

/**
 * mongodb查询条件: 过滤、返回字段、排序、跳过及条数 (0 为不限)
 */
public class CcpMongoQuery {

	/**
	 * Starts as an empty document; keys and sort start null.
	 */
	private CcpMongoDocument filter = new CcpMongoDocument();

	private CcpMongoDocument keys;

	private CcpMongoDocument sort;

	/**
	 * Both skip and limit start at 0.
	 */
	private int skip;

	private int limit;

	public CcpMongoDocument getFilter() {
		return filter;
	}

	public void setFilter(CcpMongoDocument filter) {
		this.filter = filter;
	}

	public CcpMongoDocument getKeys() {
		return keys;
	}

	public void setKeys(CcpMongoDocument keys) {
		this.keys = keys;
	}

	public CcpMongoDocument getSort() {
		return sort;
	}

	public void setSort(CcpMongoDocument sort) {
		this.sort = sort;
	}

	public int getSkip() {
		return skip;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
