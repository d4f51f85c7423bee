/*
 * Robolectric tests for OEgg's device checks and outward actions. They cover network and
 * installed-app checks, service lookup, version, opening the settings, store and browser screens,
 * the opening sound, saving a wallpaper to external storage and the memory overlay. Each test sets
 * device state through Robolectric shadows, calls OEgg, then reads back the started intent, media
 * player, saved file or view.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import jp.co.beldemex.android.utils.MemoryStatus;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

/** Checks, outside screens, sound, wallpaper, memory overlay. */
public class DeviceFeaturesTest extends OEggTestBase {
	@Test
	public void checksReadDeviceState() {
		// The network starts online in OEggTestBase. goOffline clears the active network info, so
		// checkNetwork turns false.
		assertTrue(OEgg.checkNetwork());
		goOffline();
		assertFalse(OEgg.checkNetwork());

		// With no SNS app installed both checks fail. Installing one package from each side is
		// enough to make both true.
		assertFalse(OEgg.checkApplication(OEgg.SNS_TW_TWEET));
		assertFalse(OEgg.checkApplication(OEgg.SNS_FB_WALL));
		install("com.seesmic");
		install("com.facebook.katana");
		assertTrue(OEgg.checkApplication(OEgg.SNS_TW_TWEET));
		assertTrue(OEgg.checkApplication(OEgg.SNS_FB_WALL));

		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// isServiceRunning matches the class against the running-service list set on the shadow
		// ActivityManager. An empty list gives false.
		assertFalse(activity.isServiceRunning(activity, Service.class));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(activity, Service.class);
		shadowOf(am).setServices(List.of(running));
		assertTrue(activity.isServiceRunning(activity, Service.class));

		assertEquals("1.0.0", OEgg.getAppVersion());
	}

	@Test
	public void outsideScreensAreOpened() {
		OEgg.startSettingActivity();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		OEgg.startReviewPage();
		assertEquals("https://play.google.com/store/apps/details?id=com.vellatro.ottamasummer",
				shadowOf(activity).getNextStartedActivity().getDataString());
		OEgg.actBrowser("https://example.com/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
		// An empty URL starts no activity at all.
		OEgg.actBrowser("");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void openSoundPlaysSe05() throws Exception {
		long offset;
		try (AssetFileDescriptor afd = activity.getAssets().openFd("sound/se/se_05.ogg")) {
			offset = afd.getStartOffset();
		}
		// an asset's sound is told apart by its place in the package
		DataSource.setFileDescriptorTransform((fd, start) -> "asset@" + start);
		// Only the data source keyed by se_05.ogg's start offset is given media info here. This
		// lets the assertion identify which sound openSound chose.
		DataSource se05 = DataSource.toDataSource("asset@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(se05) ? new ShadowMediaPlayer.MediaInfo(100, 0) : null);
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The create listener keeps the shadow of the player that openSound builds. It uses a
		// one-element array because a lambda cannot assign a local variable.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
		OEgg.openSound();
		assertEquals(se05, player[0].getDataSource());
		// STARTED shows that openSound also began playback, not just set the source.
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
	}

	@Test
	public void wallpaperIsSavedWhenMountedAndRefusedWhenRemoved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted, saving wp_07.png writes wallpaper_008.jpg under external storage,
		// and the media scanner receives exactly one path.
		assertTrue(OEgg.saveWallPaper("wp_07.png"));
		assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
		File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertTrue(saved.getPath().endsWith("/wallpaper_008.jpg"));
		assertTrue(saved.getPath().startsWith(Environment.getExternalStorageDirectory().getPath() + "/"));
		assertTrue(saved.length() > 0);

		// Deleting the file frees its path for the link. Writes through a link to /dev/full fail,
		// so saveWallPaper returns false and shows the not-available message.
		saved.delete();
		Files.createSymbolicLink(saved.toPath(), Paths.get("/dev/full"));	// the card is full
		assertFalse(OEgg.saveWallPaper("wp_07.png"));
		assertEquals(activity.getString(R.string.sd_faild_dialog_msg_not_available), shadowOf(latestDialog()).getMessage());

		// A removed card also gives false, with its own removed message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(OEgg.saveWallPaper("wp_07.png"));
		assertEquals(activity.getString(R.string.sd_faild_dialog_msg_removed), shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void memoryOverlayShowsFiguresAndHides() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int before = content.getChildCount();
		// Creating MemoryStatus adds one overlay to the content view. The text is the overlay's
		// first child.
		MemoryStatus status = new MemoryStatus(activity);
		try {
			assertEquals(before + 1, content.getChildCount());
			TextView text = (TextView) ((ViewGroup) content.getChildAt(before)).getChildAt(0);
			// The real-time sleep gives the overlay's timer time to fire. idle then runs what it
			// posted to the main looper.
			Thread.sleep(1300);
			idle();
			assertTrue(text.getText().toString(), text.getText().toString().matches(
					"(?s)native:.* kb .*\ndalvik:.* kb .*\nlinux avail:.*"));
			status.visibility(true);
			assertTrue(text.isShown());
			status.visibility(false);
			assertFalse(text.isShown());

			activity.finish();	// the timer stops with its activity
			idle();
			// Clearing the text and waiting again shows that the timer stopped, because a running
			// timer would have refilled it.
			text.setText("");
			Thread.sleep(1100);
			idle();
			assertEquals("", text.getText().toString());
		} finally {
			// cancel runs in finally, so the timer stops even when an assertion fails and cannot
			// reach later tests.
			status.cancel();
		}
	}
}
