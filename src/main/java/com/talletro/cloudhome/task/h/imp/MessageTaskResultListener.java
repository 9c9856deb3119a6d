/*
 * Handles fetched cloud storage credentials for one message item. It builds download URLs for the
 * item's media file, stores them on the MessageEntity, loads the picture into an ImageView and
 * posts message 6185. args[0] must be the credentials entity. args[1] must be an Object[] whose
 * first element is a list of ImageView, MessageEntity, path string and top ImageView.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.entity.AliCloudSecuritKeyDataEntity;
import com.talletro.gs.entity.AliCloudSecuritKeyEntity;
import com.talletro.gs.factory.SingleFactory;

import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.gateway.entity.MessageEntity;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cc.gateway.utils.AliyunUtils;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;

public class MessageTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {
	
	private Map<Integer, Object[]> itemData;
	
	public MessageTaskResultListener(Activity ctx, Handler mHandler,Map<Integer, Object[]> itemData) {
		super(ctx, mHandler);
		this.itemData = itemData;
	}
	

	/**
	 * @param ctx the ctx to set
	 */
	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	/**
	 * @param mHandler the mHandler to set
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	@Override
	public void makeGetAliCloudSecuritKeySuccess(Object...args) {
		int len = args.length;
		// With fewer than two args, nothing is done here; the base method is still called at the
		// end.
		if(len > 1) {
			AliCloudSecuritKeyEntity ake = (AliCloudSecuritKeyEntity) args[0];
			AliCloudSecuritKeyDataEntity akdEntity = ake.getData();
			
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>)((Object[])args[1])[0];
			ImageView iv = (ImageView)list.get(0);
			MessageEntity me = (MessageEntity) list.get(1);
			
			String mdir = (String)list.get(2);
			ImageView ivTop = (ImageView)list.get(3);
			/** video handle start **/
			if(RegexUtils.isValid(".*\\.[mM][pP]4.*", mdir)) {
				String path = new AliyunUtils().downURL(akdEntity.getRegion(), akdEntity.getBucket(), mdir, akdEntity.getAccessKeyId(), akdEntity.getAccessKeySecret(), akdEntity.getSecurityToken(), ctx);
				me.setVideoPath(path);
				// The picture URL reuses mdir with the .mp4 match swapped for .jpg, so "clip.MP4"
				// gives "clip.jpg".
				path = new AliyunUtils().downURL(akdEntity.getRegion(), akdEntity.getBucket(), RegexUtils.repleas("\\.[mM][pP]4", mdir,".jpg"), akdEntity.getAccessKeyId(), akdEntity.getAccessKeySecret(), akdEntity.getSecurityToken(), ctx);
				me.setPicPath(path);
				SingleFactory.mm.printWarnLog(path);
				ImageLoaderManage.loadImage(path,iv);
				// Argument 1 marks a video item; the image branch sends 0.
				HandlerUtil.sendMessage(mHandler, 6185, 1, ivTop);
				
				/** image handle start **/
			}else if(RegexUtils.isValid(".*\\.[jJ][pP][gG].*", mdir)){
				
				String path = new AliyunUtils().downURL(akdEntity.getRegion(), akdEntity.getBucket(), mdir, akdEntity.getAccessKeyId(), akdEntity.getAccessKeySecret(), akdEntity.getSecurityToken(), ctx);
				SingleFactory.mm.printWarnLog(path);
				me.setPicPath(path);
				ImageLoaderManage.loadImage(path,iv);
				HandlerUtil.sendMessage(mHandler, 6185, 0, ivTop);
			}
		}
		// This runs in every case after the local handling.
		super.makeGetAliCloudSecuritKeySuccess(args);
	}

}
