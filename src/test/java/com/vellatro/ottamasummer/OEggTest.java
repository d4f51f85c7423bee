/*
 * Robolectric tests of OEgg's launch layout, home-button receiver, back-key dialog, splash fade
 * and process kill. They drive the activity started by OEggTestBase and read the calls recorded by
 * ShadowOEgg.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import java.util.List;
import org.junit.Test;

/** Launch, lifecycle and home button, back key, splash, quit. */
public class OEggTest extends OEggTestBase {
	@Test
	public void launchFitsSplashBetweenBarsAndRegistersHomeReceiver() {
		View splash = activity.findViewById(R.id.splash);
		// On the 720x1280 test screen the splash is sized 720x1080, leaving 100 pixels for each
		// bar above and below: 1080 + 2 x 100 = 1280.
		assertEquals(720, splash.getLayoutParams().width);
		assertEquals(1080, splash.getLayoutParams().height);
		assertEquals(100, activity.findViewById(R.id.bar_top).getLayoutParams().height);
		assertEquals(100, activity.findViewById(R.id.bar_bottom).getLayoutParams().height);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof OEgg.HomeButtonReceive));
	}

	@Test
	public void homeButtonReachesNativeWhileResumedOnly() {
		// ACTION_CLOSE_SYSTEM_DIALOGS reaches nativeHomeButtonActive while OEgg is resumed. After
		// pause and stop the same broadcast adds nothing, so the list keeps its one entry.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		assertEquals(List.of("homeButton"), calls());
		controller.pause().stop();
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		assertEquals(List.of("homeButton"), calls());
	}

	@Test
	public void backKeyShowsOneDialogUntilAnswered() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		android.app.AlertDialog first = latestDialog();
		// A second back press while the first dialog is open shows no new dialog. A new one
		// appears only after the negative answer, and a positive answer calls finishApp.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertSame(first, latestDialog());
		click(first, DialogInterface.BUTTON_NEGATIVE);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		android.app.AlertDialog second = latestDialog();
		assertNotSame(first, second);
		click(second, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("finishApp"), calls());
	}

	@Test
	public void finishSplashFadesOutSplashLayout() {
		OEgg.finishSplash();
		assertTrue(activity.findViewById(R.id.splash_layout).getAnimation() instanceof AlphaAnimation);
	}

	@Test
	public void killProcessFinishesActivity() {
		OEgg.killProcess();
		assertTrue(activity.isFinishing());
	}
}
