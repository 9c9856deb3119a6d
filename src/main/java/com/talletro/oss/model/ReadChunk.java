package com.talletro.oss.model;

import java.util.Arrays;

/**
 * A piece of a downloaded object. The bytes are copied, because the downloader reuses its read
 * buffer for the next piece.
 */
public class ReadChunk {

	public final byte[] data;
	public final int length;

	public ReadChunk(byte[] buf, int len) {
		this.data = Arrays.copyOf(buf, len);
		this.length = len;
	}
}
