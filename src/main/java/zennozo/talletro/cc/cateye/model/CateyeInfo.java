/*
 * Serializable set of cateye settings. Each value is kept as the raw String the device sent, so
 * nothing is parsed or range-checked here and callers convert as needed. Device carries one as
 * devConfig, and Device is serialized into Intents, so this class must stay Serializable or that
 * serialization fails with NotSerializableException.
 */
package zennozo.talletro.cc.cateye.model;

import java.io.Serializable;

/**
 * 猫眼配置信息(设备以XML返回，字段名与XML标签一致)
 */
public class CateyeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String language;
	private String PIRSwitch;
	private String HoverDetectTime;
	private String PIRDetectLevel;
	private String HoverProcMode;
	private String HoverRecTime;
	private String HoverSnapshotCount;
	private String HoverSnapshotInterval;
	private String contrast;
	private String brightness;
	private String DayNightMode;
	private String BatteryLevel;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPIRSwitch() {
		return PIRSwitch;
	}

	/**
	 * Parameter and field share the name PIRSwitch, so this. is required for the value to reach
	 * the field.
	 */
	public void setPIRSwitch(String PIRSwitch) {
		this.PIRSwitch = PIRSwitch;
	}

	public String getHoverDetectTime() {
		return HoverDetectTime;
	}

	/**
	 * Setters for capitalized fields assign without this because the lowercase parameter does not
	 * shadow the field. If the parameter were renamed to match the field, the line would assign
	 * the parameter to itself and the field would stay unchanged.
	 */
	public void setHoverDetectTime(String hoverDetectTime) {
		HoverDetectTime = hoverDetectTime;
	}

	public String getPIRDetectLevel() {
		return PIRDetectLevel;
	}

	public void setPIRDetectLevel(String PIRDetectLevel) {
		this.PIRDetectLevel = PIRDetectLevel;
	}

	public String getHoverProcMode() {
		return HoverProcMode;
	}

	public void setHoverProcMode(String hoverProcMode) {
		HoverProcMode = hoverProcMode;
	}

	public String getHoverRecTime() {
		return HoverRecTime;
	}

	public void setHoverRecTime(String hoverRecTime) {
		HoverRecTime = hoverRecTime;
	}

	public String getHoverSnapshotCount() {
		return HoverSnapshotCount;
	}

	public void setHoverSnapshotCount(String hoverSnapshotCount) {
		HoverSnapshotCount = hoverSnapshotCount;
	}

	public String getHoverSnapshotInterval() {
		return HoverSnapshotInterval;
	}

	public void setHoverSnapshotInterval(String hoverSnapshotInterval) {
		HoverSnapshotInterval = hoverSnapshotInterval;
	}

	public String getContrast() {
		return contrast;
	}

	public void setContrast(String contrast) {
		this.contrast = contrast;
	}

	public String getBrightness() {
		return brightness;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public String getDayNightMode() {
		return DayNightMode;
	}

	public void setDayNightMode(String dayNightMode) {
		DayNightMode = dayNightMode;
	}

	public String getBatteryLevel() {
		return BatteryLevel;
	}

	public void setBatteryLevel(String batteryLevel) {
		BatteryLevel = batteryLevel;
	}
}
