/*
 * Builds a fixed list of countries with dialing codes and lets the user pick one, returning it to
 * the caller. getCountryList is public and static, so other pages can call it too. It fills each
 * ChipsItem with a flag image, the three-letter code, the dialing code from PhoneCheck and a
 * display name. The adapter and the click handler read the same list, so a row's position maps
 * straight to its item.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.icam.ui.activity.login.PhoneCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.adapter.SimpleAdapter;
import zennozo.talletro.cc.cateye.model.ChipsItem;
import zennozo.talletro.cloud.home.R;

/**
 * 国家和地区选择：选中后返回"countryName"(国家名)和"countryNumber"(电话区号，如"86")
 */
public class CountryActivity extends BaseFragmentActivity {
	/** 手机号校验库(libphone_check)认识的国家，三字码 */
	private static final String[] COUNTRIES = {"CHN", "HKG", "MAC", "TWN", "USA", "CAN", "GBR", "DEU", "FRA", "ITA",
			"ESP", "NLD", "RUS", "JPN", "KOR", "SGP", "MYS", "THA", "IND", "AUS", "NZL", "BRA"};
	private List<ChipsItem> countries;

	/**
	 * 国家列表：三字码、区号(来自手机号校验库)和显示名；美国和加拿大共用区号1，用usa/can两个字符串区分
	 */
	public static List<ChipsItem> getCountryList(Context context) {
		// Runs before getCountryCode so the phone check library is ready for the lookups below.
		PhoneCheck.initSV();
		List<ChipsItem> list = new ArrayList<ChipsItem>();
		for (String alpha3 : COUNTRIES) {
			// Names come from the default locale, except USA and Canada, which use the app's own
			// strings.
			String name = alpha3.equals("USA") ? context.getString(R.string.usa)
					: alpha3.equals("CAN") ? context.getString(R.string.can) : countryName(alpha3);
			list.add(new ChipsItem(R.drawable.cateye_country, alpha3, String.valueOf(PhoneCheck.getCountryCode(alpha3)), name));
		}
		return list;
	}

	private static String countryName(String alpha3) {
		// Finds the two-letter code whose three-letter form matches. For example, "JPN" matches
		// "JP" and returns the name in the default locale, such as "Japan". A code with no match
		// falls back to the three-letter code itself.
		for (String alpha2 : Locale.getISOCountries()) {
			Locale locale = new Locale("", alpha2);
			if (locale.getISO3Country().equals(alpha3)) {
				return locale.getDisplayCountry();
			}
		}
		return alpha3;
	}

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_country);
		countries = getCountryList(this);
		ListView lvCountry = (ListView) findViewById(R.id.lv_country);
		lvCountry.setAdapter(new SimpleAdapter<ChipsItem>(this, countries) {
			@Override
			public View view(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Recycled rows are reused, and only their image and text are reset.
					convertView = layoutInflater.inflate(R.layout.item_country, parent, false);
				}
				ChipsItem item = eList.get(position);
				((ImageView) convertView.findViewById(R.id.item_iv_flag)).setImageResource(item.getImageid());
				((TextView) convertView.findViewById(R.id.item_tv_country)).setText(item.getTitle() + "  +" + item.getCode());
				return convertView;
			}
		});
		lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChipsItem item = countries.get(position);
				setResult(RESULT_OK, new Intent().putExtra("countryName", item.getTitle().toString())
						.putExtra("countryNumber", item.getCode()));
				finish();
			}
		});
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.choose_country);
	}
}
