/*
 * Read-only country choice: the constructor sets a flag image resource id, a country code, a
 * dialing code and a display title, and only getters follow.
 */
package zennozo.talletro.cc.cateye.model;

/**
 * 国家选择项：国旗图片、国家三字码、电话区号和显示名
 */
public class ChipsItem {
	private int imageid;
	private String country_code;
	private String code;
	private CharSequence title;

	public ChipsItem(int imageid, String country_code, String code, CharSequence title) {
		this.imageid = imageid;
		this.country_code = country_code;
		this.code = code;
		this.title = title;
	}

	public int getImageid() {
		return imageid;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getCode() {
		return code;
	}

	public CharSequence getTitle() {
		return title;
	}
}
