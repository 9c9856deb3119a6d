/*
 * Starts the cloud server on a free port, points ServerAddress's system property at it and opens
 * AgreementActivity under an en-US locale. The web view's last loaded URL must be that address
 * with the /en/agreement path. Fetching that URL directly must return a page that contains the
 * English title. tearDown stops the server and clears the property so neither carries into later
 * tests.
 */
package zennozo.talletro.cc.cateye.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talletro.cloudhome.assist.ServerAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.cloud.CloudServer;
import stubs.cloud.Store;
import zennozo.talletro.cloud.home.R;

/** The agreement page opens from the account service (the cloud stand-in), in the phone's language. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

	private final CloudServer cloud = new CloudServer(new Store());

	@After
	public void tearDown() {
		cloud.stop();
		System.clearProperty(ServerAddress.PROPERTY);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void englishAgreementPageFromTheAccountService() throws Exception {
		// start(0) returns the port that was chosen, and the property records it in host:port
		// form.
		System.setProperty(ServerAddress.PROPERTY, "127.0.0.1:" + cloud.start(0));
		AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		// The URL is read from the shadow WebView, because no page is actually rendered under
		// Robolectric.
		String url = shadowOf((WebView) screen.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
		assertEquals("http://" + System.getProperty(ServerAddress.PROPERTY) + "/en/agreement", url);
		// The page is fetched straight from the server, so the check covers what the server serves
		// at that path as well as the URL built.
		InputStream in = new URL(url).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(page, page.contains("User agreement"));
	}
}
