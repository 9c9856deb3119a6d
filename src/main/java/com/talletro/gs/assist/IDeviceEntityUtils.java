/*
 * Declares building, storing, updating and ordering operations for device and gateway entities in
 * parallel sets. Each kind can be created singly from a report 500 message or from plain fields,
 * and as a list from a report 510 message or a collection of strings. Both kinds can be added with
 * or without sorting, replaced old for new, looked up, and have their list positions refreshed,
 * and gateways can also be added from a bound device.
 */
package com.talletro.gs.assist;

import com.talletro.gs.entity.BaseComparableEntity;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.entity.ReportMessage500Entity;
import com.talletro.gs.entity.ReportMessage510Entity;

import java.util.Collection;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

public interface IDeviceEntityUtils {

	/**
	 * 创建一个DeviceEntity
	 */
	public abstract DeviceEntity createDeviceEntity(ReportMessage500Entity msgs);
	
	/**
	 * ContentManageCenter.initConstantAPI calls this with the stored key as id and "false" as
	 * isOnline, which is passed as a string rather than a boolean.
	 */
	public abstract DeviceEntity createDeviceEntity(String id, String name,
			String type, String isOnline);
	
	public abstract List<DeviceEntity> createDeviceEntity(ReportMessage510Entity msg);

	public abstract List<DeviceEntity> createDeviceEntity(Collection<String> entitys);

	public abstract boolean addDevice(DeviceEntity entity);

	public abstract boolean addDevice(DeviceEntity entity, boolean isSort);

	public abstract boolean addDevice(List<DeviceEntity> entitys);

	public abstract DeviceEntity modificationDeviceEntity(DeviceEntity oldEntity, DeviceEntity newEntity);

	/**
	 * Unlike getGatewayEntity, the device lookup takes a position as well as an id.
	 */
	public abstract DeviceEntity getDeviceEntity(String deviceId, int position);

	public abstract void updateDeviceListPosition();

	public abstract void sort(List<BaseComparableEntity> entitys);

	/**
	 * 创建一个GatewayEntity
	 */
	public abstract GatewayEntity createGatewayEntity(ReportMessage500Entity msg);
	
	public abstract GatewayEntity createGatewayEntity(String id, String name,
			String type, String isOnline);
	
	public abstract List<GatewayEntity> createGatewayEntity(ReportMessage510Entity msg);
	
	public abstract List<GatewayEntity> createGatewayEntity(Collection<String> entitys);

	public abstract void addGateway(GatewayEntity entity);

	public abstract void addGateway(GatewayEntity entity, boolean isSort);

	public abstract void addGateway(List<GatewayEntity> entitys);

	public abstract GatewayEntity modificationGatewayEntity(
			GatewayEntity oldEntity, GatewayEntity newEntity);

	public abstract GatewayEntity getGatewayEntity(String entityId);
	
	public abstract void updateGatewayListPosition();
	
	/**
	 * The only add that accepts a BoundDeviceEntity; there is no device counterpart.
	 */
	public abstract void addGateway(BoundDeviceEntity entity);
}
