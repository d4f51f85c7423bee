/*
 * A Robolectric shadow that replaces OEgg's native callbacks with methods that append one text
 * line each to the static calls list, in call order. Each line is the callback's short name
 * followed by its arguments, joined by spaces, such as "buyFailed item 2". Tests compare the list
 * with the lines they expect.
 */
package com.vellatro.ottamasummer;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records what reaches OEgg's native methods, as the game's C++ side would receive it. */
@Implements(OEgg.class)
public class ShadowOEgg extends ShadowActivity {
	/**
	 * The list is static and is never cleared here. OEggTestBase empties it before each test.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implementation protected static void nativeFinishApp() { calls.add("finishApp"); }
	@Implementation protected static void nativeFinishAppResult(boolean b) { calls.add("finishAppResult " + b); }
	@Implementation protected static void nativePurchaseBuySuccess(String item) { calls.add("buySuccess " + item); }
	@Implementation protected static void nativeHomeButtonActive() { calls.add("homeButton"); }
	/**
	 * An empty item name gives two spaces in a row, as in "buyFailed  1".
	 */
	@Implementation protected static void nativePurchaseBuyFailed(String item, int error) { calls.add("buyFailed " + item + " " + error); }
	@Implementation protected static void nativePurchaseConsumeResult(String item, boolean consumed, int error) {
		calls.add("consume " + item + " " + consumed + " " + error);
	}
	@Implementation protected static void nativeSnsPostResult(int result) { calls.add("snsResult " + result); }
	@Implementation protected static void nativeGameFeatPopupResult(boolean b) { calls.add("gameFeatResult " + b); }
	@Implementation protected static void nativeSetLoginFB(boolean b) { calls.add("loginFB " + b); }
}
