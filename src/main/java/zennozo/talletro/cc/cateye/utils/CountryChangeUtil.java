/*
 * Filters a country list by dialing code prefix or by name.
 */
package zennozo.talletro.cc.cateye.utils;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.model.CountrySortModel;

/**
 * 按输入的区号(如"+86")或国家名查找国家
 */
public class CountryChangeUtil {

	/**
	 * 区号以输入开头，或国家名包含输入(不分大小写)的国家
	 */
	public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
		List<CountrySortModel> result = new ArrayList<CountrySortModel>();
		// Normalises the number query: "86" becomes "+86" and "+86" stays as is. The name test
		// still uses the raw input.
		String number = str.startsWith("+") ? str : "+" + str;
		for (CountrySortModel model : list) {
			// An empty query matches every entry, since any name contains the empty string.
			if (model.countryNumber.startsWith(number)
					|| model.countryName.toLowerCase().contains(str.toLowerCase())) {
				result.add(model);
			}
		}
		return result;
	}
}
