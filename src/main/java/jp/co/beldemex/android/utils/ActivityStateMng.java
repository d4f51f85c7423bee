/*
 * Holds one lifecycle state for an activity. The value stays null until setState is first called.
 */
package jp.co.beldemex.android.utils;

public class ActivityStateMng {
	// アクティビティの状態
	public enum ActivityState {
		START,
		RESTART,
		RESUME,
		PAUSE,
		STOP,
		DESTROY
	}

	private ActivityState mState;

	public ActivityState getState() {
		return mState;
	}

	public void setState(ActivityState state) {
		mState = state;
	}
}
