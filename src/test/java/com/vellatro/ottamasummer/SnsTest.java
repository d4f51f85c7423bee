package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Posting text and pictures through SnsActivity, and the SNS banners. */
@Config(shadows = SnsTest.ShadowScanner.class)
public class SnsTest extends OEggTestBase {
	/** Keeps the scan listener that Robolectric never calls, so the test can answer as a device. */
	@Implements(MediaScannerConnection.class)
	public static class ShadowScanner {
		static String[] paths;
		static MediaScannerConnection.OnScanCompletedListener listener;

		@Implementation
		protected static void scanFile(Context context, String[] p, String[] types,
				MediaScannerConnection.OnScanCompletedListener l) {
			paths = p;
			listener = l;
		}
	}

	private File picture() {
		return new File(activity.getFilesDir(), OEgg.SNS_PICTURE_NAME);
	}

	@Test
	public void offlinePostShowsNetworkDialog() {
		goOffline();
		OEgg.postSns(OEgg.SNS_FB_WALL, "hi", new byte[0], 0);
		android.app.AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.dialog_network_off_msg_FB), shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("snsResult 1"), calls());
	}

	@Test
	public void pictureIsSavedScannedAndHandedToTwitter() {
		install("jp.r246.twicca");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		OEgg.postSns(OEgg.SNS_TW_TWEET, "hi", jpeg.toByteArray(), 0);
		assertTrue(picture().exists());
		assertEquals(picture().getPath(), ShadowScanner.paths[0]);
		ShadowScanner.listener.onScanCompleted(ShadowScanner.paths[0], Uri.parse("content://media/external/images/media/7"));

		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(picture().getPath(), request.getStringExtra("INTENT_SNS_PICTURE_PASS"));
		SnsActivity sns = Robolectric.buildActivity(SnsActivity.class, request).setup().get();
		ShadowActivity.IntentForResult send = shadowOf(sns).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, send.intent.getAction());
		assertEquals("jp.r246.twicca", send.intent.getPackage());
		assertEquals("hi", send.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("content://media/external/images/media/7"), send.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(sns).receiveResult(send.intent, Activity.RESULT_OK, null);
		handBack(request, sns);
		assertNull(latestDialog());
		assertEquals(List.of("snsResult 0"), calls());

		// a scanner that can't index the app's own folder answers with no uri
		ShadowScanner.listener.onScanCompleted(ShadowScanner.paths[0], null);
		request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picture()).toString(), request.getStringExtra("INTENT_SNS_PICTURE_URI"));
	}

	@Test
	public void textPostWithoutAppShowsErrorDialog() {
		OEgg.postSns(OEgg.SNS_FB_WALL, "hi", new byte[0], 0);
		runStartedForResult(SnsActivity.class);
		assertEquals(activity.getString(R.string.dialog_fail_wall_msg), shadowOf(latestDialog()).getMessage());
		assertEquals(List.of("snsResult " + OEgg.POST_ERROR), calls());
	}

	private static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void composedPictureHasStampAndThumbnail() {
		OEgg.postSnsPictComp(OEgg.SNS_TW_TWEET, "egg", 180, "image/egg_back.png", "image/stamp.png", null,
				"image/thumb.png", 0);
		Bitmap posted = BitmapFactory.decodeFile(ShadowScanner.paths[0]);
		assertEquals(300, posted.getWidth());
		assertEquals(300, posted.getHeight());
		assertColor(0xFF87CEEB, posted.getPixel(150, 40));	// background
		assertColor(0xFFD32F2F, posted.getPixel(150, 150));	// stamp, 288x144 from (6, 72)
		assertColor(0xFF388E3C, posted.getPixel(276, 277));	// thumbnail, from (257, 258)
	}

	@Test
	public void bannersOpenTwitterAndFacebookPages() {
		OEgg.clickBunner(0x301);
		assertEquals("https://twitter.com/example_account", shadowOf(activity).getNextStartedActivity().getDataString());
		OEgg.clickBunner(0x401);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://www.facebook.com/example_account", web.getDataString());
		assertEquals("com.android.browser", web.getPackage());
		install("com.facebook.katana");
		OEgg.clickBunner(0x401);
		assertEquals("fb://profile/000000000000000", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
