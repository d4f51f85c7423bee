/*
 * Shared Robolectric setup for the OEgg tests. Before each test it clears the calls recorded by
 * ShadowOEgg, resets OEgg.mSavePath, lets every media source play and builds OEgg. The helpers
 * drain the main looper before reading dialogs or calls, so work OEgg posts has already run.
 * runStartedForResult plays a child activity that OEgg started for result and feeds its result
 * back to OEgg.
 */
package com.vellatro.ottamasummer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.util.List;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts OEgg as a phone would (onCreate, onStart, onResume) on a 720x1280 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOEgg.class, qualifiers = "w360dp-h640dp-xhdpi")
public abstract class OEggTestBase {
	/**
	 * controller drives later lifecycle steps such as pause and stop, and activity is the OEgg
	 * instance it holds.
	 */
	protected ActivityController<OEgg> controller;
	protected OEgg activity;

	@Before
	public void startOEgg() {
		// calls is static and shared by every test, so it must be emptied first or callbacks from
		// earlier tests would appear in the assertions.
		ShadowOEgg.calls.clear();
		OEgg.mSavePath = null;	// a fresh launch has no picture to post
		// the phone's media player can play the game's sounds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup takes the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(OEgg.class).setup();
		activity = controller.get();
	}

	protected void goOffline() {
		// A null active network info is what makes checkNetwork report offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	protected static List<String> calls() {
		// idle runs first so that callbacks OEgg posted to the main looper are recorded before the
		// list is read. The returned list is the live static list.
		idle();
		return ShadowOEgg.calls;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog latestDialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void click(AlertDialog dialog, int which) {
		// performClick runs the dialog's listener, and idle then runs whatever that listener
		// posted.
		dialog.getButton(which).performClick();
		idle();
	}

	/** Runs the activity OEgg started for result with OEgg's intent and hands its result back. */
	protected <T extends Activity> T runStartedForResult(Class<T> type) {
		// Taking the next started-for-result intent removes it from the shadow's queue, so a
		// second call sees the following one.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		T child = Robolectric.buildActivity(type, started.intent).setup().get();
		handBack(started.intent, child);
		return child;
	}

	protected void handBack(Intent request, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		// The child's result code and intent are delivered with the original request intent, so
		// OEgg's onActivityResult sees the request code it used.
		shadowOf(activity).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}
}
