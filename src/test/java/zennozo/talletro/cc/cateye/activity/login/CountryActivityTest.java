package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zennozo.talletro.cc.v6.activity.login.RegisterActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Sign-up's country choice: the list holds the countries the phone-number library knows, with their
 * calling codes from it, and the chosen one comes back to the form (request 12).
 */
@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

	@Test
	public void chosenCountryBackInTheSignUpForm() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.linear_choseCountry).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(register).getNextStartedActivityForResult();
		assertEquals(12, choose.requestCode);

		CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, choose.intent).setup().get();
		ListView list = (ListView) countries.findViewById(R.id.lv_country);
		assertEquals(22, list.getCount());
		shadowOf(list).populateItems();
		// USA and Canada share +1 and go by name
		assertEquals(countries.getString(R.string.can) + "  +1", ((TextView) list.getChildAt(5).findViewById(R.id.item_tv_country)).getText().toString());
		shadowOf(list).performItemClick(5);

		shadowOf(register).receiveResult(choose.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
		assertEquals("1", ((EditText) register.findViewById(R.id.et_country_num)).getText().toString());
		assertEquals(register.getString(R.string.can), ((TextView) register.findViewById(R.id.tv_countryName)).getText().toString());
	}
}
