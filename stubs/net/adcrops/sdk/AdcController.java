// Stand-in for adcrops' AdcController (ad service, not served by any registry): it only remembers
// that it was initialized.
package net.adcrops.sdk;

import android.content.Context;

import net.adcrops.sdk.exception.AdcSecurityException;

public class AdcController {
	private static boolean sInitialized = false;

	public static void initialize(Context context) throws AdcSecurityException {
		sInitialized = true;
	}

	public static boolean isInstance() {
		return sInitialized;
	}
}
