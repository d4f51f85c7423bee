/*
 * A Robolectric test of Facebook login and logout through OEgg, FacebookActivity and the loginFB
 * native callback.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import com.facebook.Session;
import java.util.List;
import org.junit.Test;

/** Facebook login state, login and logout through FacebookActivity. */
public class FacebookTest extends OEggTestBase {
	@Test
	public void loginIsRestoredAndLogoutAsksFirst() {
		OEgg.LoginFacebook(0, 0);
		// FacebookActivity is run with OEgg's intent and its result is handed back. Afterwards the
		// splash layout is hidden.
		runStartedForResult(FacebookActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.splash_layout).getVisibility());
		// Clearing the active session shows that checkFacebookLogin still reports a login without
		// one.
		Session.setActiveSession(null);
		assertTrue(OEgg.checkFacebookLogin());

		OEgg.LogoutFacebook(0, 0);
		// The positive button on the logout dialog starts nothing, while the negative button runs
		// FacebookActivity. The recorded callbacks are true after login and then false after
		// logout.
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		OEgg.LogoutFacebook(0, 0);
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		runStartedForResult(FacebookActivity.class);
		assertEquals(List.of("loginFB true", "loginFB false"), calls());
	}
}
