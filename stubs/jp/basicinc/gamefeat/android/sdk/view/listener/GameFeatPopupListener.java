// Stand-in for GameFeat's popup listener (ad service, not served by any registry).
package jp.basicinc.gamefeat.android.sdk.view.listener;

public interface GameFeatPopupListener {
	void onViewSuccess();

	void onViewError();

	void onClickFinished();

	void onClickClosed();
}
