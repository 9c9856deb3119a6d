/*
 * Plain country entry whose public fields CountryChangeUtil.search reads directly, so neither
 * field may be null there.
 */
package zennozo.talletro.cc.cateye.model;

/**
 * 国家列表项：国家名、区号(如"+86")
 */
public class CountrySortModel {
	public String countryName;
	public String countryNumber;

	public CountrySortModel(String countryName, String countryNumber) {
		this.countryName = countryName;
		this.countryNumber = countryNumber;
	}
}
