/*
 * Opens the share screen with a Device carrying only its ID and regenerates the QR image. It
 * decodes the ImageView's bitmap with ZXing's QRCodeReader and checks that it holds that ID.
 */
package zennozo.talletro.cc.lookCasual.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cloud.home.R;

/** Sharing a look-casual camera by barcode: the screen shows a QR code that scans as the camera's ID. */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareByBarcodeActivityTest {

	@Test
	public void barcodeScansAsTheCamera() throws Exception {
		Device device = new Device();
		device.setDeviceId("cmic03000000000000b7");
		// as the look-casual camera's settings open it
		DeviceShareByBarcodeActivity screen = Robolectric.buildActivity(DeviceShareByBarcodeActivity.class,
				new Intent().putExtra("device", device)).setup().get();
		// The tap regenerates the barcode before its bitmap is read.
		screen.findViewById(R.id.tv_re_barcode).performClick();
		Bitmap barcode = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_barcode_generated)).getDrawable()).getBitmap();
		int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
		// Copies the pixels row by row with a stride equal to the width, so the array holds width
		// times height ARGB values.
		barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
		// The pixels go to RGBLuminanceSource, then HybridBinarizer, then BinaryBitmap. decode
		// throws if it finds no QR code, which fails the test.
		String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)))).getText();
		assertEquals("cmic03000000000000b7", scanned);
	}
}
