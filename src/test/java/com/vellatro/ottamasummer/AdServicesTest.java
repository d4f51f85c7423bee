/*
 * Robolectric tests for OEgg's advertising and exit calls. Each test drives OEgg's static methods
 * on the activity started by OEggTestBase. It then checks the latest dialog, the native callbacks
 * recorded by ShadowOEgg, view visibility, status values or the next started activity.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import java.util.List;
import net.adcrops.sdk.activity.AdcViewListActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Exit popup, banner, GameFeat, AppBank Fello, ad list. */
public class AdServicesTest extends OEggTestBase {
	/**
	 * Each call opens a fresh exit dialog, so one test can answer it twice with different buttons.
	 */
	private void finishAppAndClick(int which) {
		OEgg.finishApp(true);
		click(latestDialog(), which);
	}

	@Test
	public void exitPopupOnlineReportsFinishAndClose() {
		finishAppAndClick(DialogInterface.BUTTON_POSITIVE);
		finishAppAndClick(DialogInterface.BUTTON_NEGATIVE);
		// The positive button reports true and the negative button false to the native side, in
		// click order.
		assertEquals(List.of("finishAppResult true", "finishAppResult false"), calls());
	}

	@Test
	public void exitPopupOfflineAsksYesOrNo() {
		// Offline, the dialog carries the finish message, yet its buttons report the same results
		// as online.
		goOffline();
		finishAppAndClick(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.dialog_finish_app_msg), shadowOf(latestDialog()).getMessage());
		finishAppAndClick(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("finishAppResult true", "finishAppResult false"), calls());
	}

	@Test
	public void bannerIsShownAndHidden() {
		View adView = activity.findViewById(R.id.adView);
		OEgg.showAdView();
		assertEquals(View.VISIBLE, adView.getVisibility());
		OEgg.hideAdView();
		assertEquals(View.GONE, adView.getVisibility());
	}

	@Test
	public void gameFeatPopupClearsWaitDialogAndReportsClose() {
		OEgg.initGameFeatPopup();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// The wait dialog's window is placed with a y offset of -40.
		assertEquals(-40, wait.getWindow().getAttributes().y);
		OEgg.showGameFeatPopup(false);
		AlertDialog popup = latestDialog();
		// Showing the popup dismisses the wait dialog that initGameFeatPopup opened.
		assertFalse(wait.isShowing());
		click(popup, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("gameFeatResult false"), calls());
		OEgg.startGameFeatActivity();
		// startGameFeatActivity is checked only through its "show" log line under the
		// GameFeatAppController tag.
		assertTrue(ShadowLog.getLogsForTag("GameFeatAppController").stream().anyMatch(l -> l.msg.equals("show")));
	}

	@Test
	public void appBankFelloStatusAndWaitDialog() {
		OEgg.initAppBankFelloPopup();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// The status moves from INIT to ACT when the interstitial is drawn and to DISP_CLOSE when
		// it is removed. removeIndicater then closes the wait dialog.
		assertEquals(OEgg.ENU_APPBANFELLO_STATUS_INIT, OEgg.getAppBankFelloStatus());
		OEgg.drawAppBankFelloInterstitial();
		assertEquals(OEgg.ENU_APPBANFELLO_STATUS_ACT, OEgg.getAppBankFelloStatus());
		OEgg.dellAppBankFelloInterstitial();
		assertEquals(OEgg.ENU_APPBANFELLO_STATUS_DISP_CLOSE, OEgg.getAppBankFelloStatus());
		OEgg.removeIndicater();
		assertFalse(wait.isShowing());
	}

	@Test
	public void appListOpensAdcropsList() {
		OEgg.showAppList();
		assertEquals(AdcViewListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
