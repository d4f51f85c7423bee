/*
 * A Dialog subclass that adds only a constructor taking the context.
 */
package com.vellatro.ottamasummer;

import android.app.Dialog;
import android.content.Context;

public class CostomDialog extends Dialog {
	public CostomDialog(Context context) {
		super(context);
	}
}
