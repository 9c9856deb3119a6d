/*
 * Walks from help tools to the scan-type screen and on to the QR scanner, then feeds the scanner a
 * generated photo instead of a camera picture. The scanner's album button starts a pick intent,
 * and receiveResult returns a file Uri for it as a successful pick. The test ends once the launch
 * guide is started and the preferences hold the scanned ID. CameraUser opens each screen, follows
 * each started intent to the next one, and is closed after every test.
 */
package com.talletro.videohd.activity.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.videohd.activity.CameraUser;
import com.talletro.videohd.activity.useraccount.HelpToolsActivity;
import com.talletro.videohd.control.SPConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cloud.home.R;

/**
 * Choosing "my camera" on the scan-type screen opens the scanner for a desk camera; a photo of the
 * camera's QR code (there is no camera here) gives its ID, and the launch guide follows with the
 * camera's gateway ID saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectQRscanActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		CameraUser.close();
	}

	@Test
	public void myCameraScanLeadsToTheLaunchGuide() throws Exception {
		HelpToolsActivity tools = CameraUser.open(HelpToolsActivity.class, null);
		tools.findViewById(R.id.help_tools_scan).performClick();
		SelectQRscanActivity select = CameraUser.next(tools, SelectQRscanActivity.class);
		select.findViewById(R.id.camera_connect_my).performClick();
		Intent scanIntent = shadowOf(select).peekNextStartedActivity();
		// The extra tells the scanner which kind of device is being added; choosing "my camera"
		// must set it to desk.
		assertEquals("desk", scanIntent.getStringExtra("talletroScan"));
		QRScanActivity scan = CameraUser.next(select, QRScanActivity.class);

		scan.findViewById(R.id.qrscan_album).performClick();
		Intent pick = shadowOf(scan).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The expected ID at the end is this text without its first four characters:
		// 06ABA1B2C3D4E5F6 gives A1B2C3D4E5F6.
		File photo = qrPhoto("06ABA1B2C3D4E5F6");
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		CameraUser.next(scan, DeviceLaunchGuideActivity.class);
		assertEquals("A1B2C3D4E5F6", SPConstants.getPreferences().getCuttenUID());
	}

	/**
	 * Renders text as a 240×240 QR code, drawing set modules black (0) and the rest white
	 * (0xffffff). It writes the result as a PNG in the temporary folder. newFile fails if qr.png
	 * already exists, so one call per test.
	 */
	private File qrPhoto(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File f = dir.newFile("qr.png");
		ImageIO.write(img, "png", f);
		return f;
	}
}
