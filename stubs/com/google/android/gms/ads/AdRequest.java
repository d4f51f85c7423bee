// Stand-in for AdMob's AdRequest (ad service, not served by any registry): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
