/*
 * Plain holder for one time zone entry: three strings, each read and written through its own
 * getter and setter, with no checks or conversion.
 */
package zennozo.talletro.cc.gateway.entity;

/**
 * 时区：时区ID(如Asia/Shanghai)、GMT偏移和城市名
 */
public class TimeZoneEntity {
	private String timeZone;
	/**
	 * Kept as text, so the offset is never parsed or validated here.
	 */
	private String gmt;
	private String city;

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getGmt() {
		return gmt;
	}

	public void setGmt(String gmt) {
		this.gmt = gmt;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
