/*
 * Runs on its own thread and streams a growing OSS object into a BlockingQueue of ReadChunk
 * records. Other threads hand it work through submitFast or submitSlow, which set volatile fields
 * that run() polls; a new submit sets pending, which aborts the current transfer and restarts with
 * the new model. For each model, run() waits in 400 ms steps for the object to exist, then polls
 * its length with HEAD and fetches new bytes in ranged GETs of up to 50 KiB, splitting each body
 * into reads of at most 2048 bytes. A model is abandoned when its length stops growing; the thread
 * itself ends only when the client stops or the thread is interrupted.
 */
package com.talletro.oss.service;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.Range;
import com.talletro.oss.model.GetObjectDataModel;
import com.talletro.oss.model.ReadChunk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public final class ObjectDownloader implements Runnable {

	private final BlockingQueue<ReadChunk> queue;
	private TalletroOssClient client;

	/**
	 * Written by caller threads and read by the run thread; pending marks a model not yet picked
	 * up.
	 */
	private volatile GetObjectDataModel dataModel;
	private volatile DeleteObjectRequest deleteRequest;
	private volatile boolean pending;

	private boolean started;
	private volatile int maxWaitCount;
	private int waitCount;

	private int nextOffset;
	private int rangeEnd;
	private boolean stalled;
	private int stallCount;

	private byte[] buffer;

	public ObjectDownloader(BlockingQueue<ReadChunk> queue, TalletroOssClient client) {
		this.queue = queue;
		this.client = client;
		this.dataModel = null;
		this.deleteRequest = null;
		this.pending = false;
	}

	public final void submitFast(GetObjectDataModel dataModel) {
		this.dataModel = dataModel;
		this.pending = true;
		// Up to 25 polls of 400 ms, about 10 s, while the object is missing; only a missing object
		// and ClientException count toward it.
		this.maxWaitCount = 25;
	}

	public final void submitSlow(GetObjectDataModel dataModel) {
		this.dataModel = dataModel;
		this.pending = true;
		// 37 * 0.4 = 15.0 (s)
		this.maxWaitCount = 37;
	}

	public final void asyncDelete(DeleteObjectRequest request) {
		this.deleteRequest = request;
		if (null != this.deleteRequest) {
			// No callback, so the outcome is not observed, and download state is untouched.
			this.client.getOSSClient().asyncDeleteObject(this.deleteRequest, null);
		}
	}

	@Override
	public final void run() {

		this.buffer = new byte[2048];

		for (;;) {

			// Thread.interrupted clears the flag as it returns; inner loops use isInterrupted so
			// the flag survives to reach this check.
			if (client.isStop() || Thread.interrupted()) {
				return;
			} else if (null != this.dataModel && this.pending) {

				// reset values
				this.waitCount = 0;
				// Clearing pending lets a later submit set it again, which every inner loop checks
				// to abandon this model.
				this.pending = false;
				this.started = false;
				this.stalled = false;

				wait_for_object: for (;;) {

					if (client.isStop() || this.started || this.waitCount >= this.maxWaitCount || this.pending || Thread.currentThread().isInterrupted() || this.stalled) {
						break wait_for_object;
					}

					try {
						if (this.client.getOSSClient().doesObjectExist(this.dataModel.getBucketName(), this.dataModel.getObjectName())) {

							GetObjectRequest getObject = new GetObjectRequest(this.dataModel.getBucketName(), this.dataModel.getObjectName());
							HeadObjectRequest headObject = new HeadObjectRequest(this.dataModel.getBucketName(), this.dataModel.getObjectName());

							int fileSize = this.dataModel.getFileSize();
							// reset values
							this.nextOffset = 0;
							this.rangeEnd = 0;
							this.stallCount = 0;
							long oldContentLength = 0;
							long contentLength = 0;

							download_loop: for (;;) {

								// nextOffset past fileSize - 1 means the expected size has been
								// read; stalled is set below after the length stops growing.
								if (client.isStop() || this.nextOffset > fileSize - 1 || this.pending || Thread.currentThread().isInterrupted() || this.stalled) {
									break download_loop;
								}

								contentLength = this.client.getOSSClient().headObject(headObject).getMetadata().getContentLength();
								if (contentLength <= this.nextOffset) {
									if (contentLength == oldContentLength) {
										this.stallCount++;
									} else {
										this.stallCount = 0;
									}
									// 当超过10秒没有更新ContentLength时，break;
									// 400(ms) * 25(次) ≈ 10(s)
									if (this.stallCount == 25) {
										this.stalled = true;
										continue download_loop;
									}
									// update old ContentLength before sleep;
									oldContentLength = contentLength;
									Thread.sleep(400);
									continue download_loop;
								}

								while (!client.isStop() && !this.pending && contentLength > this.nextOffset) {
									// At most 50 KiB, clipped to the current length and the
									// expected size; nextOffset 0, contentLength 30000, fileSize
									// 100000 gives bytes 0 to 29999.
									this.rangeEnd = this.nextOffset + 50 * 1024 - 1;
									if (this.rangeEnd >= contentLength) {
										this.rangeEnd = (int) (contentLength - 1);
									}
									if (this.rangeEnd > fileSize - 1) {
										this.rangeEnd = fileSize - 1;
									}
									getObject.setRange(new Range(this.nextOffset, this.rangeEnd));
									GetObjectResult result = this.client.getOSSClient().getObject(getObject);
									// Only a 206 reply is consumed; otherwise the body is closed
									// and, while the length still exceeds nextOffset, the same
									// range is requested again.
									if (result.getStatusCode() == 206) {

										// queue clear;
										if (!this.started) {
											// On the first accepted range, chunks from an earlier
											// model are dropped before the client and listener are
											// told the download began.
											this.queue.clear();
											this.client.onDownloadStarted();
											this.client.getListener().onRequestGetObjectResultOK(this.dataModel.getTimeStamp());
										}
										this.started = true;

										int next_append_position = 0;
										Map<String, String> map = result.getResponseHeader();
										try {
											// A missing or unparsable header leaves 0, which fails
											// the check below, so the body is discarded and the
											// range retried.
											next_append_position = Integer.parseInt(map.get("x-oss-next-append-position"));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}

										if (next_append_position > this.rangeEnd) {
											// nextOffset advances by the reported content length
											// before the body is read.
											this.nextOffset += result.getContentLength();

											int len;
											InputStream objectContent = result.getObjectContent();
											try {
												while (!this.pending && !client.isStop() && !Thread.currentThread().isInterrupted()) {
													len = objectContent.read(this.buffer);
													// read returns -1 at end of stream; put blocks while
													// the queue is full, and an interrupt there reaches
													// the InterruptedException handler below.
													if (len <= 0 || len > this.buffer.length) {
														break;
													}
													// putDataToBuffer
													this.queue.put(new ReadChunk(this.buffer, len));
												}
											} finally {
												objectContent.close();
											}
										} else {
											result.getObjectContent().close();
										}

									} else {
										result.getObjectContent().close();
									}

								}
							}

						} else {
							Thread.sleep(400);
							this.waitCount++;
						}
					} catch (ClientException e) {
						e.printStackTrace();
						// Client errors count toward maxWaitCount and back off 400 ms; service and
						// I/O errors do neither, so the wait loop retries at once.
						this.waitCount++;
						try {
							Thread.sleep(400);
						} catch (InterruptedException ie) {
							Thread.currentThread().interrupt();
						}
					} catch (ServiceException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the flag so the wait loop breaks and run returns at its next
						// check.
						Thread.currentThread().interrupt();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		}
	}

}
