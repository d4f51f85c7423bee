// Stand-in for adcrops' ad list screen (ad service, not served by any registry): an empty activity.
package net.adcrops.sdk.activity;

import android.app.Activity;

public class AdcViewListActivity extends Activity {
}
