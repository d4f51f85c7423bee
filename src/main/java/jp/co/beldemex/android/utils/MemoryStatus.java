/*
 * Overlays a translucent, initially hidden text panel on the host activity's content and refreshes
 * it every second with native heap, Dalvik heap and system memory figures. The constructor builds
 * the views and starts a daemon Timer that calls run on the timer's own thread. run does not touch
 * the view itself; it posts the text update through a Handler so the update runs on the thread
 * that built the object. visibility shows or hides the panel from any thread. The context must be
 * an Activity, because both the constructor and run cast it.
 */
package jp.co.beldemex.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MemoryStatus extends TimerTask {
	private TextView mTextView;
	/**
	 * Bound to the looper of the constructing thread, so the object should be constructed on the
	 * UI thread for run's posted updates to reach the view there.
	 */
	private Handler mHandler = new Handler();
	private Timer mDebugTimer;
	private Context mContext;
	
	public MemoryStatus(Context context) {
		mContext = context;

        // A full-size RelativeLayout is added over the existing content of the activity's content
        // frame so the text can be pinned to the top-left corner.
        FrameLayout _contentView = (FrameLayout)((Activity)mContext).findViewById(android.R.id.content);
        ViewGroup.LayoutParams _relativelayout_params = new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT,
        		ViewGroup.LayoutParams.FILL_PARENT);

        RelativeLayout _relative = new RelativeLayout(context);
        _relative.setLayoutParams(_relativelayout_params);
        _contentView.addView(_relative);
        
		mTextView = new TextView(mContext);
		mTextView.setBackgroundColor(Color.argb(0x3f, 0, 0, 0));
		mTextView.setSingleLine(false); 
		mTextView.setTextColor(Color.WHITE); 
		mTextView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
		_relative.addView(mTextView, lp);
		
		// A daemon timer does not keep the process alive. The first tick comes after one second,
		// then one every second; since this object is itself the task, it can be scheduled only
		// once.
		mDebugTimer = new Timer(true);
		mDebugTimer.schedule(this, 1000, 1000);
	}
	
	@Override
	public void run() {
		// Once the host activity is finishing, stop the timer so that it lets the activity go.
		if(((Activity)mContext).isFinishing()){
			mDebugTimer.cancel();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Byte counts are divided by 1024 to show kilobytes, e.g. 5,242,880 bytes shows as
				// 5,120.
				long native_allocated = Debug.getNativeHeapAllocatedSize() / 1024;
				long native_size = Debug.getNativeHeapSize() / 1024;
				long native_free = Debug.getNativeHeapFreeSize() / 1024;
		 
				// Dalvik usage is shown as total minus free, e.g. 8,192 total and 2,048 free gives
				// 6,144 used.
				long d_free = Runtime.getRuntime().freeMemory() / 1024;
				long d_total = Runtime.getRuntime().totalMemory() / 1024;
		 
				ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(info);
				// lowMemory reports whether available memory has fallen to the threshold figure
				// shown alongside it.
				long l_avail = info.availMem / 1024;
				long l_threshold = info.threshold / 1024;
		 		
				// %,7d groups thousands with separators and pads each number to at least seven
				// characters, so the columns line up across refreshes.
				mTextView.setText(String.format(
						"native:%,7d of %,7d kb (%,7d free) \n" +
						"dalvik:%,7d of %,7d kb (%,7d free)\n" +
						"linux avail:%,7d th:%,7d low:%b",
						native_allocated, native_size, native_free,
						d_total-d_free, d_total, d_free,
						l_avail, l_threshold, info.lowMemory)
						);
			}
		});
	}

	public void visibility(final boolean visible) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			// Runs on the UI thread, so callers on any thread may use this.
			public void run() {
				if(visible) {
					mTextView.setVisibility(View.VISIBLE);
				}
				else {
					mTextView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
}
