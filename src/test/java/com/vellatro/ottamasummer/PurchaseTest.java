/*
 * Robolectric tests of OEgg's buy and consume calls through PurchaseActivity. They check the item
 * names and error codes that reach the native callbacks.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.android.trivialdrivesample.util.IabHelper;
import java.util.List;
import jp.co.beldemex.android.utils.PurchaseActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Buying and consuming an item through PurchaseActivity and the billing stand-in. */
public class PurchaseTest extends OEggTestBase {
	@Test
	public void buyUnpaidFailsAndOwnedSucceeds() {
		OEgg.buyItem("item", 0);
		// An unowned item makes PurchaseActivity finish and send a non-fatal exception hit
		// carrying its class name. After IabHelper.ownForTest, the same purchase succeeds.
		assertTrue(runStartedForResult(PurchaseActivity.class).isFinishing());
		assertTrue(ShadowLog.getLogsForTag("GAV2").stream().anyMatch(l -> l.msg.contains(
				"Class:" + PurchaseActivity.class.getName()) && l.msg.contains(
				"Exception:Item not paid for: item fatal=false")));
		IabHelper.ownForTest("item");
		OEgg.buyItem("item", 0);
		runStartedForResult(PurchaseActivity.class);
		assertEquals(List.of("buyFailed item 2", "buySuccess item"), calls());
	}

	@Test
	public void buyWithoutNameFailsWithoutActivity() {
		// An empty item name fails at once with error 1 and starts no activity. The empty name
		// leaves two spaces in the recorded line.
		OEgg.buyItem("", 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of("buyFailed  1"), calls());
	}

	@Test
	public void consumeReportsOwnedItemOnce() {
		OEgg.checkBuyItem("item");
		runStartedForResult(PurchaseActivity.class);
		IabHelper.ownForTest("item");
		OEgg.checkBuyItem("item");
		runStartedForResult(PurchaseActivity.class);
		OEgg.checkBuyItem("item");
		runStartedForResult(PurchaseActivity.class);
		// Consume reports false with error 4 when the item is not owned and true with 0 when it
		// is. The third check reports false again, so one consume uses up the ownership.
		assertEquals(List.of("consume item false 4", "consume item true 0", "consume item false 4"), calls());
	}
}
