// Stand-in for the in-app billing helper's purchase record (billing service, not served by any registry).
package com.example.android.trivialdrivesample.util;

public class Purchase {
	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
