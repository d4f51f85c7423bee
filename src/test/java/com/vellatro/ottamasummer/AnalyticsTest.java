package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Page views, button events and exceptions reach the Google Analytics tracker. */
public class AnalyticsTest extends OEggTestBase {
	@Test
	public void hitsReachTracker() {
		OEgg.trackPageView("title");
		OEgg.trackButtonEvent("start");
		OEgg.trackException("boom", true);
		// Each hit is logged under GAV2 in the order it was sent.
		List<String> hits = ShadowLog.getLogsForTag("GAV2").stream().map(l -> l.msg).collect(Collectors.toList());
		// The event carries no value, which shows as "null" at the end.
		assertEquals(List.of("view: title", "event: ui_action / button_press / start / null"), hits.subList(0, 2));
		// Robolectric's instrumented copy of OEgg puts one frame of its own between the caller and
		// trackException, so only the form of the caller's part is checked here.
		assertTrue(hits.get(2), hits.get(2).matches(
				"exception: File:\\S+\\.java Class:\\S+ Line:-?\\d+ Method:\\S+ Exception:boom fatal=true"));
	}
}
