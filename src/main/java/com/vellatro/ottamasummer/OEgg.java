/*
 * Hosts the cocos2d-x GL view and serves as the Java side of the native game library. Native code
 * calls the static methods here for purchases, social posting, ad popups, alarms, save data,
 * analytics and app exit. Each of these reaches the activity through the static field me. Most of
 * them post their work to the UI thread, and they report outcomes back through the native*
 * callbacks declared at the end. onCreate must run first, because it sets me, builds the views, ad
 * controllers and DataMng, and loads the saved alarm slot. Activities launched for a result come
 * back through onActivityResult, which routes them by request code.
 */
package com.vellatro.ottamasummer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.listener.GameFeatPopupListener;
import jp.co.beldemex.android.utils.ActivityStateMng;
import jp.co.beldemex.android.utils.ActivityStateMng.ActivityState;
import jp.co.beldemex.android.utils.DataMng;
import jp.co.beldemex.android.utils.GoogleAnalyticsMng;
import jp.co.beldemex.android.utils.MemoryStatus;
import jp.co.beldemex.android.utils.PurchaseActivity;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.exception.AdcSecurityException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * One static instance is assumed: the static entry points all work on the activity stored in me,
 * and most of them keep their state in static fields.
 */
public class OEgg extends Cocos2dxActivity{
	public static final String TAG = "OEgg";

	// アカウント、IDなど
	static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
	/**
	 * Opened by clickBunner when the Facebook app is installed; the web address below is the
	 * fallback.
	 */
	private static final String SNS_FB_URL= "fb://profile/000000000000000";
	private static final String SNS_TW_URL= "https://twitter.com/example_account";
	private static final String SNS_FB_WEB_URL= "https://www.facebook.com/example_account";
	/**
	 * Passed unchanged to PurchaseActivity as the INTENT_LICENSE_KEY extra for both buy and
	 * consume requests.
	 */
	public static final String LICENSE_KEY = "ZVVOVwNAOtxduxvT9j0NRAXPRJEZFX1QEWLOCnUMVIMYmAAIx1vABKnPm5Y/0OVMsEQ4j11jS85wZFhkkuUuGEedoGVA7AoO5ncSDx4JaV7ZRA0xfNuyKiK5BHtQBEIGzgiM8WKZvDZzPyvp+SYZnij8vsgn8nZx9ZhdC/ul3iD76RpesKvegWpAOSkZ1TqhcuhRTzV+utwEx108zPmpdz7CVt4n527hefqkhG0Hkiwc4CkyxVcDU8kOIudDoeKyo3gNOuEHdpkMEorMt4/06P5sBaVlKkJgGIbmPQ62+jK4FKMYJXAzzsB+MLvYyUf4sOqD27EYSDBjgzZUr7zZ/n0T5Nq0vsoOPu5YIjsW9YBpNqSEeccawe4T1MgI2q85NlPNGEJM";
	private static final String PREF_FILE_NAME = "PreferencesData";
	/**
	 * Key under which the next alarm slot, from 0 to BOIL_EGG_MAX_NUM - 1, is persisted between
	 * launches.
	 */
	private static final String PREF_TAG_ALARM_ID = "AlarmId";
	private static final String PREF_TAG_PLAYDATA_MASTER_CRC = "MastC";
	private static final String PREF_TAG_PLAYDATA_BACKUP_CRC = "BackC";
	/**
	 * File name handed to DataMng, which backs existPlayData, writePlayData and readPlayData.
	 */
	private static final String PLAYDATA_FILE_NAME = "savedata000.binary";

	// 発信アクション
	public static final int SNS_TW_TWEET = 0x101;
	/**
	 * Action codes chosen by the native side; checkApplication and showNetworkErrorDialog compare
	 * against them.
	 */
	public static final int SNS_FB_WALL = 0x201;

	// バナー
	private static final int SNS_TW_BUNNER_K = 0x301;
	/**
	 * Action codes accepted by clickBunner; any other value leaves the VIEW intent without data.
	 */
	private static final int SNS_FB_BUNNER_K = 0x401;

	// エラーコード
	public static final int NETWORK_ERROR = 1000;
	public static final int POST_ERROR = 1001;
	public static final int SD_SAVE_ERROR = 1002;

	// 解像度
	private static final float IPHONE_WIDTH = 640;
	/**
	 * Design resolution that onCreate fits to the screen to size the splash image and the black
	 * bars above and below it.
	 */
	private static final float IPHONE_HEIGHT = 960;

	public static final String FACEBOOK_TYPE = "Facebook_type";
	public static final String SNS_PICTURE_NAME = "SnsPostPicture.jpeg";

	/**
	 * A one-element array so it can be passed directly as the selection arguments of the
	 * media-store delete run on exit and on Home.
	 */
	public static String[] mSavePath = null;	// 投稿用画像のパス
	
	/**
	 * Last action given to postSns; showNetworkErrorDialog uses it to pick the Facebook or the
	 * Twitter wording.
	 */
	public static int mPostAction;		// ポストアクション
	/**
	 * Set by LoginFacebook from the native caller's handle.
	 */
	private static long mNativeObj;
	private static boolean mViewGameFeatPopup = false;			// GameFeatポップアップ表示確認用
	/**
	 * Set on the UI thread in onKeyDown, finishApp and the popup methods; all other methods in
	 * this class may run on the native thread.
	 */
	private static CostomDialog mDialog = null;
	static Activity me = null;
	/**
	 * Package names of Twitter clients; for a tweet, checkApplication reports installed if any one
	 * of them is present.
	 */
	static final String[] TWEET_APPLICATION = {
		"com.twitter.android",
		"jp.r246.twicca",
		"jp.ne.biglobe.twipple",
		"com.handmark.tweetcaster",
		"com.levelup.touiteur",
		"net.janesoft.janetter.android.free",
		"com.hootsuite.droid.full",
		"com.seesmic",
	};
	private static AlertDialog mAppEndAlertDialog = null;
	private static Dialog mAleartDialog = null;

	// AppBanFello周り
	private static ProgressDialog mAppBankFelloWaitDialog;		// ウェイト表示Dialog	
	private static ProgressDialog mGameFeatWaitDialog;		// ウェイト表示Dialog	
	/**
	 * Holds one of the ENU_APPBANFELLO_STATUS_* values; it is written only through
	 * changeAppBankFelloStatus and read only through getAppBankFelloStatus.
	 */
	private static int mAppBankFelloStatus = 0;
	static int ENU_APPBANFELLO_STATUS_INIT = 0;				// 初期状態
	static int ENU_APPBANFELLO_STATUS_ACT = 1;				// アクティベート
	static int ENU_APPBANFELLO_STATUS_REQES = 2;			// リクエスト済み
	static int ENU_APPBANFELLO_STATUS_FAILED = 3;			// 失敗
	static int ENU_APPBANFELLO_STATUS_SUCCESS = 4;			// 成功
	static int ENU_APPBANFELLO_STATUS_DISP_OPEN = 5;		// 表示開始
	static int ENU_APPBANFELLO_STATUS_DISP_CLOSE = 6;		// 表示消去
	static int ENU_APPBANFELLO_STATUS_END = 7;				// 終了

	// AdMob
	private static AdView mAdView =null;

	// GameFeat
	private static GameFeatAppController mGameFeatAppController;
	private static boolean mViewAppBankFelloPopup = false;		// AppBanFelloポップアップ表示確認用

	// デバッグ関連
	private static MemoryStatus mMemoryStatus;
	private static boolean MEMORY_DEBUG = false;
	/**
	 * Next alarm slot; addNotifyBoil wraps it back to 0 once it reaches BOIL_EGG_MAX_NUM.
	 */
	private static int mAlarmId;	// アラームＩＤ
	
	private static LinearLayout mSplashLayout;

	/**
	 * Tracks the lifecycle state; HomeButtonReceive acts only in the RESUME or PAUSE state.
	 */
	private ActivityStateMng mActivityStateMng;

	private Cocos2dxGLSurfaceView mGLSurfaceView;
	private Cocos2dxHandler mHandler;

	private static DataMng mDataMng;

	/**
	 * Set by finishApp and showGameFeatPopup; the popup callbacks play their open and close sounds
	 * only while it is true.
	 */
	private static boolean mPlaySeGameFeatPopup = false;

	/**
	 * Set while the back-key exit dialog is open, so repeated presses do not stack more dialogs;
	 * only the "no" button clears it.
	 */
	private boolean mBackkeyGD = false;

	/**
	 * Number of distinct alarm slots; clrNotifyBoil cancels exactly this many.
	 */
	private static final int BOIL_EGG_MAX_NUM = 10;

	private static final int NOTIFICATION_ID = 1;

	/**
	 * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts when the
	 * Home key dismisses system dialogs; unregistered in onDestroy.
	 */
	public class HomeButtonReceive extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive in other lifecycle states, such as STOP or DESTROY, are
			// ignored.
			if(mActivityStateMng.getState() == ActivityState.RESUME || mActivityStateMng.getState() == ActivityState.PAUSE){
				// 投稿用画像をメディアDBから削除
				if(mSavePath != null) {
					ContentResolver cr = me.getContentResolver();
					// Removes the media-store row that temporaryStrage created for the shared
					// image, matched on its file path.
					cr.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", mSavePath);
				}
				KonectNotificationsAPI.cancelInterstitial();
				nativeHomeButtonActive();
			}
		}
	}

	private HomeButtonReceive m_HomeButtonReceive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate");

		// Must be assigned before anything else, since every static bridge method dereferences me.
		me = this;

		try {
			// Failure is only logged; showAppList later checks AdcController.isInstance before
			// opening the offer list.
			AdcController.initialize(me);
		} catch (AdcSecurityException exception) {
			exception.printStackTrace();
		}


		mActivityStateMng = new ActivityStateMng();

		setTheme(android.R.style.Theme_Translucent);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mHandler = new Cocos2dxHandler(this);
		Cocos2dxHelper.init(this , this);

		setContentView(R.layout.main);
		mGLSurfaceView = (Cocos2dxGLSurfaceView)this.findViewById(R.id.game_gl_surfaceview);
		// Requests an OpenGL ES 2.0 context; this must happen before the renderer is set, which
		// starts the GL thread.
		mGLSurfaceView.setEGLContextClientVersion(2);
		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner stays hidden until the native side calls showAdView; the ad still loads below
		// in the meantime.
		mAdView.setVisibility(View.GONE);

		// コンフィグ
		Display disp = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		disp.getMetrics(dm);
		final float scw = dm.widthPixels;
		final float sch = dm.heightPixels;

		float rate_w = scw / IPHONE_WIDTH;
		float rate_h = sch / IPHONE_HEIGHT;

		float width;
		float height;
		float top;
		float bottom;

		// The smaller ratio is kept so the 640x960 frame fits inside the screen. For 720x1280,
		// rate_w is 1.125 and rate_h is 1.333, so width becomes 720 and height 1080. For 1280x800,
		// rate_h is 0.833, giving about 533x800.
		if(rate_h < rate_w){
			width  = IPHONE_WIDTH * rate_h;
			height = IPHONE_HEIGHT * rate_h;
		}
		else{
			width  = IPHONE_WIDTH * rate_w;
			height = IPHONE_HEIGHT * rate_w;
		}

		// 上下に入る黒帯を計算
		top = (dm.heightPixels - height) / 2;
		if( top < 0){
			top = -top;
		}
		// On a screen exactly 960 px tall the scaled height matches, so top would be 0; it is
		// raised to 9 px.
		if( sch == 960){
			top = top + 9;
		}

		bottom = top;

		mSplashLayout = (LinearLayout)findViewById(R.id.splash_layout);

		// SPLASH画面
		ImageView iv = (ImageView)findViewById(R.id.splash);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(width), (int )(height));
		iv.setLayoutParams(params1);

		// Top黒帯
		ImageView barTop = (ImageView)findViewById(R.id.bar_top);
		LayoutParams params2 = new LayoutParams((int)(width), (int )(top));
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		barTop.setLayoutParams(params2);

		// Bottom黒帯
		ImageView barBottom = (ImageView)findViewById(R.id.bar_bottom);
		LayoutParams params3 = new LayoutParams((int)(width), (int )(bottom));
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		barBottom.setLayoutParams(params3);

		// AddMobBanner初期化
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mGameFeatAppController = new GameFeatAppController();
		// The controller is activated once here; startGameFeat and both popup methods reuse it.
		mGameFeatAppController.activateGF(this, false, false, true);
		mGameFeatAppController.setPopupProbability(1);

		// Alertが何番目をセットするか
		SharedPreferences pref = getSharedPreferences(PREF_FILE_NAME, Activity.MODE_PRIVATE);
		// Restores the alarm slot so that addNotifyBoil keeps cycling through slots across
		// launches instead of restarting at 0.
		mAlarmId = pref.getInt(PREF_TAG_ALARM_ID, 0);

		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(m_HomeButtonReceive, iFilter);

		// セーブデータ
		mDataMng = new DataMng(this, PLAYDATA_FILE_NAME, true, true);

		if(MEMORY_DEBUG){
			mMemoryStatus = new MemoryStatus(this);
		}

	}

	@Override
	public void onDestroy(){
		Log.v(TAG, "onDestroy");
		super.onDestroy();

		mActivityStateMng.setState(ActivityState.DESTROY);
		// Pairs with the registration in onCreate.
		unregisterReceiver(m_HomeButtonReceive);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 受け取ったIntentをセットし直す
        setIntent(intent);
	}

	@Override
	public void onStart(){
		Log.v(TAG, "onStart");
		super.onStart();

		mActivityStateMng.setState(ActivityState.START);
	}

	@Override
	protected void onRestart(){
		Log.v(TAG, "onRestart");
		super.onRestart();

		mActivityStateMng.setState(ActivityState.RESTART);
	}

	@Override
	protected void onResume(){
		Log.v(TAG, "onResume");
		super.onResume();

		mActivityStateMng.setState(ActivityState.RESUME);

		KonectNotificationsAPI.processIntent(getIntent());
	}

	@Override
	protected void onPause(){
		Log.v(TAG, "onPause");
		super.onPause();

		mActivityStateMng.setState(ActivityState.PAUSE);
	}

	@Override
	protected void onStop(){
		Log.v(TAG, "onStop");
		super.onStop();

		mActivityStateMng.setState(ActivityState.STOP);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!mBackkeyGD){
				mBackkeyGD = true;
				// The dialog is built on the UI thread. "Yes" removes the shared image from the
				// media store and calls nativeFinishApp; "no" only re-arms the guard.
				me.runOnUiThread(new Runnable(){
					@Override
					public void run(){
						AlertDialog.Builder alertDialogBuilder
							= new android.app.AlertDialog.Builder(me);
						alertDialogBuilder.setTitle(R.string.dialog_finish_check_msg);
						alertDialogBuilder.setMessage(R.string.dialog_finish_app_msg);
						alertDialogBuilder.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 投稿用画像をメディアDBから削除
										if(mSavePath != null) {
											ContentResolver cr = me.getContentResolver();
											cr.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", mSavePath);
										}
										nativeFinishApp();
									};
							});
						alertDialogBuilder.setNegativeButton(R.string.no,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {										
										// backキーフラグをfalseに
										mBackkeyGD = false;
									}
								});
						alertDialogBuilder.setCancelable(false);

						// アラートダイアログのインスタンスを生成
						android.app.AlertDialog alertDialog = alertDialogBuilder.create();
						// アラートダイアログを表示
						alertDialog.show();
					}
				});
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * サービスが起動中か取得
	 * @param c コンテキストクラス
	 * @return true:起動中 false:停止中
	 */
	public boolean isServiceRunning(Context c, Class<?> cls) {
		ActivityManager am = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		for(RunningServiceInfo i : list) {
			if(cls.getName().equals(i.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10000:	// 購入
			if(data != null){
				// PurchaseActivity echoes the request kind; a buy result is forwarded only when
				// the kind is 1.
				int requestKind = data.getIntExtra( "INTENT_REQUEST_KIND", 0 );
				String itemName = data.getStringExtra( "INTENT_ITEM_NAME" );
				int error = data.getIntExtra( "INTENT_ERROR_KIND", 0 );

				if( requestKind == 1 ){
					if(resultCode == android.app.Activity.RESULT_OK) {
						nativePurchaseBuySuccess(itemName);
					}else {
						nativePurchaseBuyFailed(itemName, error);
					}
				}
			}
			else{
				Log.d(TAG, "onActivityResult(REQUEST_CODE_PURCHASE) data null");
				// With no result intent, the failure is reported with an empty item name and error
				// kind 1, the same kind used for a blank item name.
				nativePurchaseBuyFailed("", 1);
			}
			break;

		case 10001:	// 消費
			if(data != null){
				int requestKind = data.getIntExtra( "INTENT_REQUEST_KIND", 0 );
				String itemName = data.getStringExtra( "INTENT_ITEM_NAME" );
				int error = data.getIntExtra( "INTENT_ERROR_KIND", 0 );

				// Consume results are forwarded only when the kind is 2; success is taken from
				// RESULT_OK alone, and the error kind is passed through.
				if( requestKind == 2 ){
					boolean consumed;
					if( resultCode == android.app.Activity.RESULT_OK ) {
						consumed = true;
					} else {
						consumed = false;
					}

					nativePurchaseConsumeResult( itemName, consumed, error );
				}
			}
			else{
				Log.d(TAG, "onActivityResult(REQUEST_CODE_CONSUME) data null");
				nativePurchaseConsumeResult( "", false, 1 );
			}
			break;

		// Post後処理
		case 20000:
		{
			// postに失敗していればエラーダイアログ表示
			if(resultCode != SnsActivity.RESULT_POSTED && resultCode != SnsActivity.RESULT_NOT_POSTED){
				showPostErrorDialog(resultCode);
			}
			nativeSnsPostResult(resultCode);
		}
			break;

		// 仮画面でのログイン後処理
		case 31000:
		case 32000:
		{
			// 仮画面を非表示
			mSplashLayout.setVisibility(View.GONE);
			nativeSetLoginFB(checkFacebookLogin());
		}
			break;
		//終了時にポップアップをかけるネイティブからのイベントを受けての終了ポップアップ
		case 40000://INTENT_EVENT_KIND_FINISH_APP
		{
			// Reads data without a null check, unlike the purchase branches; only dialog kind 1 is
			// forwarded.
			final int dialogKind = data.getIntExtra("INTENT_DIALOG_KIND", 0);
			switch(dialogKind){
			case 1:
				if(resultCode == RESULT_OK){
					nativeFinishAppResult(true);
				}else{
					nativeFinishAppResult(false);
				}
				break;
			}
		}

		default:
			break;
		}
	}

	//------------------------------------------------------------------------
	// cocos2ｄからの呼び出し用関数
	//------------------------------------------------------------------------
	/** cocos2d初期処理待ち */
	static	void	cocos2dxStopWait(){
		try{
			Thread.sleep(20);
		}
		catch(InterruptedException e){
		}
	}

	// アプリの終了処理
	public static void finishApp(boolean bootFinishApp){
		mPlaySeGameFeatPopup = bootFinishApp;
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				if(checkNetwork()){
					((OEgg)me).showExitPopupAdDialogLocal();
				}else{
					// ネットワークが無いのでアプリ終了ボタンだけ表示
					AlertDialog.Builder alertDialogBuilder
					= new android.app.AlertDialog.Builder(me);
					alertDialogBuilder.setTitle(R.string.dialog_finish_check_msg);
					alertDialogBuilder.setMessage(R.string.dialog_finish_app_msg);
					alertDialogBuilder.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 投稿用画像をメディアDBから削除
									if(mSavePath != null) {
										ContentResolver cr = me.getContentResolver();
										cr.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", mSavePath);
									}
									nativeFinishAppResult(true);
								};
						});
					alertDialogBuilder.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									nativeFinishAppResult(false);
								}
							});
					alertDialogBuilder.setCancelable(false);

					// アラートダイアログのインスタンスを生成
					android.app.AlertDialog alertDialog = alertDialogBuilder.create();
					// アラートダイアログを表示
					alertDialog.show();
				}

			}
		});
	}
    /**
     * Plays se_05 when the popup opens and se_04 when it is closed, but only if
     * mPlaySeGameFeatPopup is true. A load error leaves nativeFinishAppResult(false); confirming
     * exit removes the shared image and sends true.
     */
    final void showExitPopupAdDialogLocal() {

		if(mPlaySeGameFeatPopup){
			// Each sound uses its own MediaPlayer, which RELEASE_ON_COMPLETION frees after
			// playback.
			MediaPlayer p = new MediaPlayer();
			p.setOnCompletionListener(RELEASE_ON_COMPLETION);
			try {
				AssetFileDescriptor afd = me.getAssets().openFd("sound/se/se_05.ogg" );
				p.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				afd.close();
				p.prepare();        	} catch (Exception e) {
				e.printStackTrace();
			}
			p.start();
		}

    	// A probability of 1 makes the controller show the popup on every call.
    	mGameFeatAppController.setPopupProbability(1);

    	mGameFeatAppController.showExitPopupAdDialog(this, new GameFeatPopupListener() {
    		@Override
    		public void onViewSuccess(){
    		}
    		@Override
    		public void onViewError(){
    			nativeFinishAppResult(false);
    		}
    		@Override
    		public void onClickFinished(){
    			// 投稿用画像をメディアDBから削除
    			if(mSavePath != null) {
    				ContentResolver cr = me.getContentResolver();
    				cr.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", mSavePath);
    			}
    			nativeFinishAppResult(true);
    		}
    		@Override
    		public void onClickClosed(){
    			if(mPlaySeGameFeatPopup){
    				MediaPlayer p = new MediaPlayer();
    				p.setOnCompletionListener(RELEASE_ON_COMPLETION);

    				try {
    					AssetFileDescriptor afd = me.getAssets().openFd("sound/se/se_04.ogg" );
    					p.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
    					afd.close();
    					p.prepare();        	} catch (Exception e) {
    						e.printStackTrace();
    					}
    					p.start();
    			}
    			nativeFinishAppResult(false);
    		}
    	});
    }

	// スプラッシュ画面を消す
	public static void finishSplash(){
		// Fades out the splash layout; the layout's visibility is not changed here.
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				// フェードアウト開始
				Animation anim = AnimationUtils.loadAnimation(me, R.anim.fade_out);
				mSplashLayout.startAnimation(anim);
			}
		});
	}

	// ネイティブからアプリを殺す
	public static void killProcess(){
		// Finishes the activity; this does not end the process.
		me.finish();
	}

	// アイテムを購入する
	public static void buyItem(final String itemName, final long obj){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){

				cocos2dxStopWait();
				if( itemName == null || itemName.equals( "" ) ){
					nativePurchaseBuyFailed( itemName, 1 );
				}else{
					Intent intent = new Intent(me, PurchaseActivity.class);
					intent.putExtra( "INTENT_REQUEST_KIND", 1 );
					intent.putExtra( "INTENT_LICENSE_KEY", LICENSE_KEY );
					intent.putExtra( "INTENT_ITEM_NAME", itemName );
					me.startActivityForResult(intent, 10000);
				}
			}
		});
	}

	//購入済みアイテムの消費処理
	public static void checkBuyItem(final String itemName){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){

				cocos2dxStopWait();
				if( itemName == null || itemName.equals( "" ) ){
					nativePurchaseConsumeResult( itemName, false, 1 );
				}else{
					Intent intent = new Intent(me, PurchaseActivity.class);
					intent.putExtra( "INTENT_REQUEST_KIND", 2 );
					intent.putExtra( "INTENT_LICENSE_KEY", LICENSE_KEY );
					intent.putExtra( "INTENT_ITEM_NAME", itemName );
					me.startActivityForResult(intent, 10001);
				}
			}
		});
	}

	/*-------------------------------------------------------*
	 * Facebook
	 *-------------------------------------------------------*/	

	/**
	 * Fecebook ログイン確認
	 * @return ログイン状態
	 */
	public static boolean checkFacebookLogin() {
		// アクティブなセッションがなければ新規セッションを作成
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(me);
		}
		Session.setActiveSession(session);

		// 認証情報がある場合は認証状態をOPENにする
		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
			session.openForRead(new Session.OpenRequest(me));
		}
		return session.isOpened();
	}
	// ログイン Facebook
	public static void LoginFacebook(int num, final long obj) {
		mNativeObj = obj;
		Intent intent = new Intent(me, FacebookActivity.class);
		intent.putExtra(FACEBOOK_TYPE, 0);
		me.startActivityForResult(intent, 31000);
	}

	//ログアウト Facebook
	public static void LogoutFacebook(int num, final long obj) {
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				AlertDialog.Builder dialog = new AlertDialog.Builder(me);
				dialog.setTitle(R.string.dialog_logout_title);
				dialog.setMessage(R.string.dialog_logout_check);
				// The "no" label is on the positive button and does nothing, while the "yes" label
				// is on the negative button and starts FacebookActivity with type 1 under request
				// code 32000.
				dialog.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				dialog.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(me, FacebookActivity.class);
						intent.putExtra(FACEBOOK_TYPE, 1);
						me.startActivityForResult(intent, 32000);						
					}
				});
				dialog.show();
			}
		});
	}

	//-------------------------------------------------------
	//共有
	//-------------------------------------------------------
	public static void postSns(final int nActionType,final String strText, final byte[] picture, final long obj){
		mPostAction = nActionType;
		// ネットワークチェック
		if( checkNetwork() == false ){
			showNetworkErrorDialog();
		}else{
			String picture_pass = null;

			if(picture.length != 0){
				BitmapFactory.Options opt = new BitmapFactory.Options();
				Bitmap bmp = BitmapFactory.decodeByteArray(picture, 0, picture.length, opt);
				temporaryStrage(nActionType, strText, bmp);
			}else{
				Intent intent = new Intent(me, SnsActivity.class);
				intent.putExtra("INTENT_SNS_ACTION", nActionType);
				intent.putExtra("INTENT_SNS_TEXT", strText);
				intent.putExtra("INTENT_SNS_PICTURE_PASS", picture_pass);
				intent.putExtra("INTENT_SNS_PICTURE_URI", picture_pass);
				intent.putExtra(FACEBOOK_TYPE, 2);

				// 遷移
				me.startActivityForResult(intent, 20000);
			}
		}
	}

	// 投稿用の画像をアプリ領域に一時保存
	private static void temporaryStrage(final int nActionType,final String strText,Bitmap picture){
		File files = null;
		// ビットマップを取得出来ているか
		if(picture != null){
			try {
				// 保存
				OutputStream outStream = me.openFileOutput(SNS_PICTURE_NAME, Context.MODE_WORLD_READABLE);
				picture.compress(CompressFormat.JPEG, 100, outStream);
				outStream.close();
				// This is the directory, not the file; the full path is built for mSavePath below.
				files = new File(me.getFilesDir().toString());
			}catch (Exception e) {
				Log.e("Error", "" + e.toString());
			}
		}
		if(files != null){
			// Providerが準備出来たか調べるリスナー
			MediaScannerConnection.OnScanCompletedListener scanCompletedListener =
			new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					Intent intent = new Intent(me, SnsActivity.class);
					intent.putExtra("INTENT_SNS_ACTION", nActionType);
					intent.putExtra("INTENT_SNS_TEXT", strText);
					intent.putExtra("INTENT_SNS_PICTURE_PASS", path);
					intent.putExtra("INTENT_SNS_PICTURE_URI", (uri != null ? uri : Uri.fromFile(new File(path))).toString());
					intent.putExtra(FACEBOOK_TYPE, 2);
					// 遷移
					me.startActivityForResult(intent, 20000);
				}
			};

			// Stored statically so the exit paths and HomeButtonReceive can later delete this row
			// from the media store.
			mSavePath = new String[]{files.getPath() + "/" + SNS_PICTURE_NAME };	// パス
			String[] mimeTypes = { "image/jpeg" };									// Mime Type

			// メディアDBに保存
			MediaScannerConnection.scanFile(me.getApplicationContext(), mSavePath, mimeTypes, scanCompletedListener);
		}
	}

	// SNS投稿画像
	public static void postSnsPictComp(final int nActionType,final String strText,
											final int nEggBackID,final String strEggBackPass,final String strLeaderPass,
											final String strPerfectPass,final String strEggBackThumbPass,final long obj){
		// ネットワークチェック
		if( checkNetwork() == false ){
			showNetworkErrorDialog();
		}else{
			Bitmap picture = null;

			// By operator precedence this skips drawing when the back path is null or empty, or
			// when all three overlay paths are null. picture then stays null, so temporaryStrage
			// starts no post.
			if(strEggBackPass == null || strEggBackPass.equals("") || strLeaderPass == null && strPerfectPass == null && strEggBackThumbPass == null){

			}else{
				// 画像生成
				Bitmap eggBack = null;
				Bitmap eggBackThumb = null;
				Bitmap stampLeader = null;
				Bitmap stampPerfect = null;
				AssetManager as = me.getResources().getAssets();

				// 拡大・縮小用倍率
				float scaleWidth;
				// 回転
				Matrix mat = null;
				// nEggBackID is used as a rotation in degrees, and the stamps below are rotated
				// only when it equals 180.
				if(nEggBackID != 0){
					mat = new Matrix();
					mat.postRotate(nEggBackID);
				}

				try {
					// bitmap生成
					InputStream is = as.open(strEggBackPass);
					eggBack = BitmapFactory.decodeStream(is, null, null);
					is.close();
					int eggWidth = eggBack.getWidth();
					int eggHeight = eggBack.getHeight();

					// Stamps are scaled to the back width minus 12 px. For a 300x400 back and a
					// 200x50 stamp, the cap is 288 and the scale 1.44, so the stamp becomes 288x72
					// and is drawn at x = (300 - 288) / 2 = 6, y = (400 - 72) / 2 - 6 = 158.
					final float egg_width_cap = eggWidth - (9 + 3);
					Bitmap intarea = Bitmap.createBitmap(eggWidth,eggHeight, Bitmap.Config.ARGB_8888);
					// 途中で失敗しても描画済みの画像を投稿する
					picture = intarea;
					Canvas eggpicture = new Canvas(intarea);
					eggpicture.drawBitmap(eggBack, 0, 0, null);
					eggBack.recycle();

					if(strLeaderPass != null && !strLeaderPass.equals("")){
						is = as.open(strLeaderPass);
						stampLeader = BitmapFactory.decodeStream(is, null, null);
						scaleWidth = egg_width_cap / stampLeader.getWidth();	// 横幅に合わせて、縮尺を調整
						int w = (int)(egg_width_cap);
						int h = (int)(stampLeader.getHeight() * scaleWidth);
						stampLeader = Bitmap.createScaledBitmap(stampLeader, w, h, true);

						if(nEggBackID == 180){
							// Rotating a bitmap by 180 degrees keeps its size, so the centring
							// below works the same for flipped stamps.
							stampLeader = Bitmap.createBitmap(stampLeader,0,0,(int)(egg_width_cap),h,mat,true);
						}
						is.close();

						int sposx;
						int sposy;

						sposx = (eggWidth - stampLeader.getWidth()) / 2 + 0;		// スタンプのxの位置
						sposy = (eggHeight - stampLeader.getHeight()) / 2 - 6;		// スタンプのyの位置

						// スタンプ重ね
						eggpicture.drawBitmap(stampLeader, sposx, sposy, null);

						// 解放
						stampLeader.recycle();
						// Cleared after recycling so the finally block does not recycle the stamp
						// a second time.
						stampLeader = null;
					}

					if(strPerfectPass != null && !strPerfectPass.equals("")){
						is = as.open(strPerfectPass);
						stampPerfect = BitmapFactory.decodeStream(is, null, null);
						scaleWidth = egg_width_cap / stampPerfect.getWidth();	// 横幅に合わせて、縮尺を調整
						int w = (int)(egg_width_cap);
						int h = (int)(stampPerfect.getHeight() * scaleWidth);
						stampPerfect = Bitmap.createScaledBitmap(stampPerfect, w, h, true);

						if(nEggBackID == 180){
							stampPerfect = Bitmap.createBitmap(stampPerfect,0,0,(int)(egg_width_cap),h,mat,true);
						}
						is.close();

						int sposx;
						int sposy;

						sposx = (eggWidth - stampPerfect.getWidth()) / 2 + 0;		// スタンプのxの位置
						sposy = (eggHeight - stampPerfect.getHeight()) / 2 - 6;		// スタンプのyの位置

						// スタンプ重ね
						eggpicture.drawBitmap(stampPerfect, sposx, sposy, null);

						// 解放
						stampPerfect.recycle();
						stampPerfect = null;
					}


					if(strEggBackThumbPass != null && !strEggBackThumbPass.equals("")){
						// サムネイルを読み込む
						is = as.open(strEggBackThumbPass);
						eggBackThumb = BitmapFactory.decodeStream(is, null, null);

						is.close();

						int posx;
						int posy;

						// Anchored 3 px from the right edge and 2 px from the bottom. A 60x60
						// thumbnail on a 300x400 back lands at (237, 338).
						posx = eggWidth - eggBackThumb.getWidth() - 3;
						posy = eggHeight - eggBackThumb.getHeight() - 2;

						// サムネイルを重ねる
						eggpicture.drawBitmap(eggBackThumb, posx, posy, null);
						eggBackThumb.recycle();
						eggBackThumb = null;
					}

				} catch (IOException  e) {
					e.printStackTrace();
				}finally {
					if(eggBack != null){
						eggBack.recycle();
					}
					if(eggBackThumb != null){
						eggBackThumb.recycle();
					}
					if(stampLeader != null){
						stampLeader.recycle();
					}
					if(stampPerfect != null){
						stampPerfect.recycle();
					}
				}


			}



			temporaryStrage(nActionType, strText, picture);
		}
	}

	//バナートリガー用
	public static void clickBunner(int nActionType){
		Intent intent = new Intent(Intent.ACTION_VIEW);

		switch(nActionType){
		case SNS_FB_BUNNER_K:
			// Facebookアプリが入っている機種はアプリで開く
			if( isIntentActivity(me, FACEBOOK_PACKAGE_NAME) ){
				intent.setData(Uri.parse(SNS_FB_URL));
			}else{
				intent.setData(Uri.parse(SNS_FB_WEB_URL));
				intent.setPackage("com.android.browser");
			}
			break;

		case SNS_TW_BUNNER_K:
			intent.setData(Uri.parse(SNS_TW_URL));
			break;
		}
		me.startActivity(intent);
	}

	/**
	 * True when an active network exists and is connected or still connecting; false when there is
	 * no active network.
	 */
	public static boolean checkNetwork(){
		ConnectivityManager cm = (ConnectivityManager) me.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		boolean result = false;
		if(nInfo != null){
			result = nInfo.isConnectedOrConnecting();
		}
		return result;
	}

	/**
	 * アプリのインストールチェック
	 * @param nActionType 開くアプリタイプ
	 * @return true:install false:Not install
	 */
	public static boolean checkApplication(int nActionType){
		boolean isIntall = false;
		switch(nActionType){
		case SNS_FB_WALL : 
			if(isIntentActivity(me, FACEBOOK_PACKAGE_NAME)){
				isIntall = true;
			}
			break;
		case SNS_TW_TWEET:
			for(String s:TWEET_APPLICATION){
				if(true == isIntentActivity(me, s)){
					isIntall = true;
					break;
				}
			}
			break;
		}
		return isIntall;
	}

	/**
	 * アプリインストールチェック
	 * @param context コンテキスト
	 * @param PackageName パッケージ名
	 * @return True：インストール済み、False：未インストール
	 */
	public static boolean isIntentActivity(Context context, String PackageName) {
		boolean result = true;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getApplicationInfo(PackageName, 0);
		} catch (NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	public static void showAdView(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Null-checked because these can be called before onCreate has found the banner.
				if(mAdView != null){
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	public static void hideAdView(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if(mAdView != null){
					mAdView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Opens the system wireless settings; the network error dialog uses this for its settings
	 * button.
	 */
	public static void startSettingActivity(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// ワイヤレス設定画面起動
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				me.startActivity(intent);
			}
		});
	}

	/** レビューページに飛ばす	*/
	public static void startReviewPage(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				String pgName = me.getPackageName();
				// Builds the store page address from this app's package name, so it stays correct
				// whatever the application id is.
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pgName);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				me.startActivity(i);
			}
		});
	}

	public static void startGameFeatActivity(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();

				((OEgg)me).startGameFeat();
			}
		});
	}

	private void startGameFeat(){
		mGameFeatAppController.show(this);
	}

	/** GameFeatPoPup初期化	*/
	public static void initGameFeatPopup(){
		// ダイアログを画面中央より上に配置する
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				mGameFeatWaitDialog = new ProgressDialog(me);
				mGameFeatWaitDialog.setMessage("読み込み中...");
				mGameFeatWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				WindowManager.LayoutParams wmlp = mGameFeatWaitDialog.getWindow().getAttributes();
				wmlp.y = -40;	//positive value:down negative value:up
				mGameFeatWaitDialog.getWindow().setAttributes(wmlp);
				mGameFeatWaitDialog.show();
			}
		});
	}
	/** GameFeatPopupを表示	*/
	public static void showGameFeatPopup(boolean bootFinishApp){
		mPlaySeGameFeatPopup = bootFinishApp;

		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				
				((OEgg)me).showGameFeatPopupLocal();
			}
		});
	}
	/**
	 * On a successful load the open sound plays and the spinner closes. A load error closes the
	 * spinner and reports false. Closing the popup plays the close sound and also reports false; a
	 * finish click only logs.
	 */
	private void showGameFeatPopupLocal(){
		mGameFeatAppController.setPopupProbability(1);
		mGameFeatAppController.showPopupAdDialog(this, new GameFeatPopupListener() {
			@Override
			public void onViewSuccess(){
				Log.d(TAG, "showPopupAdDialog onViewSuccess");

				if(mPlaySeGameFeatPopup){
					MediaPlayer p = new MediaPlayer();
					p.setOnCompletionListener(RELEASE_ON_COMPLETION);
					try {
						AssetFileDescriptor afd = me.getAssets().openFd("sound/se/se_05.ogg" );
						p.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
						afd.close();
						p.prepare();        	} catch (Exception e) {
						e.printStackTrace();
					}
					p.start();
				}
				mGameFeatWaitDialog.dismiss();
				mGameFeatWaitDialog = null;
			}
			@Override
			public void onViewError(){
				Log.d(TAG, "showPopupAdDialog onViewError");
				
				mGameFeatWaitDialog.dismiss();
				mGameFeatWaitDialog = null;
				nativeGameFeatPopupResult(false);
			}
			@Override
			public void onClickFinished(){
				Log.d(TAG, "showPopupAdDialog onClickFinished");
			}
			@Override
			public void onClickClosed(){
				Log.d(TAG, "showPopupAdDialog onClickClosed");
				if(mPlaySeGameFeatPopup){
					MediaPlayer p = new MediaPlayer();
					p.setOnCompletionListener(RELEASE_ON_COMPLETION);
					try {
						AssetFileDescriptor afd = me.getAssets().openFd("sound/se/se_04.ogg" );
						p.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
						afd.close();
						p.prepare();        	} catch (Exception e) {
							e.printStackTrace();
						}
						p.start();
				}
				nativeGameFeatPopupResult(false);
			}
		});
	}
	/** GameFeatPoPup表示中か	*/
	public static boolean viewGameFeatPopup(){
		return false;
	}

	/*** AppBanFello初期化 */
	public static void initAppBankFelloPopup(){	
		changeAppBankFelloStatus(ENU_APPBANFELLO_STATUS_INIT);
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				
				// 広告
				drawIndicater();
			}
		});
	}
	/**	AppBanBolloインタースティシャル */
	public static void drawAppBankFelloInterstitial(){	
		changeAppBankFelloStatus(ENU_APPBANFELLO_STATUS_ACT);
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				
				KonectNotificationsAPI.beginInterstitial(null);
			}
		});
	}
	/**	AppBankFelloインタースティシャル開放 */
	public static void dellAppBankFelloInterstitial(){	
		changeAppBankFelloStatus(ENU_APPBANFELLO_STATUS_DISP_CLOSE);
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				
				KonectNotificationsAPI.cancelInterstitial();
			}
		});
	}
	/**	インジケータの初期化	*/
	public static void drawIndicater(){
		mAppBankFelloWaitDialog = new ProgressDialog(me);
		mAppBankFelloWaitDialog.setMessage("読み込み中...");
		mAppBankFelloWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		WindowManager.LayoutParams wmlp = mAppBankFelloWaitDialog.getWindow().getAttributes();
		wmlp.y = -40;	//positive value:down negative value:up
		mAppBankFelloWaitDialog.getWindow().setAttributes(wmlp);
		mAppBankFelloWaitDialog.show();
	}
	/**	インジケータの開放	*/
	public static void removeIndicater(){
		// Safe to call repeatedly: after the first dismissal the field is null, so later calls do
		// nothing.
		if(mAppBankFelloWaitDialog != null){
			mAppBankFelloWaitDialog.dismiss();
			mAppBankFelloWaitDialog = null;
		}
	}
	/**	AppBankFelloステータス変更	*/
	public static void changeAppBankFelloStatus(int nStatus){
		mAppBankFelloStatus = nStatus;
	}
	/**	AppBankFelloステータス取得	*/
	public static int getAppBankFelloStatus(){
		return mAppBankFelloStatus;
	}

	// 再生し終えたMediaPlayerを解放する
	private static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	/**
	 * Plays se_05 once with a new MediaPlayer, running on the calling thread.
	 */
	public static void openSound(){
		MediaPlayer p = new MediaPlayer();
		p.setOnCompletionListener(RELEASE_ON_COMPLETION);
		try {
			AssetFileDescriptor afd = me.getAssets().openFd("sound/se/se_05.ogg" );
			p.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			afd.close();
			p.prepare();        	} catch (Exception e) {
			e.printStackTrace();
		}
		p.start();
	}

	// セーブデータは存在しているか
	public static boolean existPlayData(){
		return mDataMng.existData();
	}

	// セーブデータを保存
	public static boolean writePlayData( byte[] data ){	
		return mDataMng.writeData(data);
	}

	// セーブデータを読み込み
	public static byte[] readPlayData(){
		return mDataMng.readData();
	}

	// ページ追跡
	public static void trackPageView(String pageName){
		GoogleAnalyticsMng googleAnalytics = new GoogleAnalyticsMng();
		googleAnalytics.doTrackPageView(pageName, me);
	}

	// ボタンクリック追跡
	public static void trackButtonEvent(String buttonName){
		GoogleAnalyticsMng googleAnalytics = new GoogleAnalyticsMng();
		googleAnalytics.doTrackButtonEvent(buttonName, me);
	}

	// Exception発生
	public static void trackException(String exDesc, boolean isFatal){
		// Element 0 is this method itself, so element 1 is its direct caller, whose file, class,
		// line and method are added to the report.
		StackTraceElement[] ste = (new Throwable()).getStackTrace();
		String file = ste[1].getFileName();
		String klass = ste[1].getClassName();
		int line = ste[1].getLineNumber();
		String method = ste[1].getMethodName();

		GoogleAnalyticsMng googleAnalytics = new GoogleAnalyticsMng();
		googleAnalytics.doTrackException("File:" + file + " Class:" + klass + " Line:" + line +
				" Method:" + method + " Exception:" + exDesc, isFatal, me);
	}

	// Wallpaperを外部ストレージのアプリ用ディレクトリーに保存
	public static boolean saveWallPaper(String assetsName){
		boolean result = false;
		int errorCode = R.string.sd_faild_dialog_msg_not_available;
		try {
			InputStream is = me.getResources().getAssets().open("image/shop/" + assetsName);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();

			// SDカードマウント状態
			String status = Environment.getExternalStorageState();

			if(status.equals(Environment.MEDIA_MOUNTED)){
				File files = new File(Environment.getExternalStorageDirectory(), "OssanTamagoSummer");
				if(! files.exists()){
					files.mkdir();
				}

				// The number after the first underscore, keeping digits only, plus one sets the
				// file name: "wall_3.png" gives num 3 and the name wallpaper_004.jpg. Only
				// IOException is caught, so parsing exceptions reach the caller.
				int num = Integer.parseInt(assetsName.split("_")[1].replaceAll("[^0-9]", ""));
				final String fileName = "wallpaper_" + String.format("%1$03d", num + 1) + ".jpg";
				FileOutputStream outStream = new FileOutputStream(new File(files, fileName));
				result = bmp.compress(CompressFormat.JPEG, 100, outStream);
				outStream.close();

				MediaScannerConnection.OnScanCompletedListener scanCompletedListener =
						new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {

					}
				};

				String[] path = { files.getPath() + "/" + fileName };	// パス
				String[] mimeTypes = { "image/jpeg" };									// Mime Type

				// メディアDBに保存
				MediaScannerConnection.scanFile(me.getApplicationContext(), path, mimeTypes, scanCompletedListener);
			}else if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				errorCode = R.string.sd_faild_dialog_msg_read_only;
			} else if (status.equals(Environment.MEDIA_REMOVED)) {
				errorCode = R.string.sd_faild_dialog_msg_removed;
			} else if (status.equals(Environment.MEDIA_SHARED)) {
				errorCode = R.string.sd_faild_dialog_msg_shared;
			} else if (status.equals(Environment.MEDIA_BAD_REMOVAL)) {
				errorCode = R.string.sd_faild_dialog_msg_bad_removal;
			} else if (status.equals(Environment.MEDIA_NOFS)) {
				errorCode = R.string.sd_faild_dialog_msg_nofs;
			} else if (status.equals(Environment.MEDIA_UNMOUNTABLE)) {
				errorCode = R.string.sd_faild_dialog_msg_unmounted;
			} else if (status.equals(Environment.MEDIA_UNMOUNTED)) {
				errorCode = R.string.sd_faild_dialog_msg_unmounted;
			} else {
				errorCode = R.string.sd_faild_dialog_msg_not_available;
			}
		} catch (IOException e) {
			Log.v(TAG, e.toString());
			errorCode = R.string.sd_faild_dialog_msg_not_available;
		}

		// A failure after the media check passes, such as a full card, keeps the not-available
		// message.
		if(result == false){
			showSdSaveErrorDialog(errorCode);
		}
		return result;
	}

	/** ネットワークエラーのダイアログ	*/
	private static void showNetworkErrorDialog(){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				AlertDialog.Builder dialog = new AlertDialog.Builder(me);
				dialog.setTitle(R.string.dialog_net_error_title);
				if(mPostAction == SNS_FB_WALL){
					dialog.setMessage(R.string.dialog_network_off_msg_FB);
				}else{
					dialog.setMessage(R.string.dialog_network_off_msg_TW);
				}
				dialog.setPositiveButton(R.string.setting, new OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						startSettingActivity();
						// 投稿失敗通知
						nativeSnsPostResult(SnsActivity.RESULT_NOT_POSTED);
					}
				});
				dialog.setNegativeButton(R.string.ok, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 投稿失敗通知
						nativeSnsPostResult(SnsActivity.RESULT_NOT_POSTED);
					}
				});
				dialog.show();
			}
		});
	}

	// Post時のエラーダイアログ
	private static void showPostErrorDialog(final int errorCode){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				AlertDialog.Builder dialog = new AlertDialog.Builder(me);
				dialog.setTitle(R.string.dialog_fail_wall_title);
				switch(errorCode){
				case 3: // 連続投稿
					dialog.setMessage(R.string.dialog_fail_overlap_msg);
					break;
				default:
					dialog.setMessage(R.string.dialog_fail_wall_msg);
					break;
				}
				dialog.setPositiveButton(R.string.yes, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			}
		});
	}

	// SDカードエラーのダイアログ
	private static void showSdSaveErrorDialog(final int errorText){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(me);
				dialogBuilder.setTitle(R.string.sd_faild_dialog_title);
				dialogBuilder.setMessage(errorText);	// 引数のエラーコードの文言を表示
				dialogBuilder.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialogBuilder.show();
			}
		});
	}

	// 通知用のAlarmを登録する
	public static void addNotifyBoil(int[] timeData, String text){

		// 通知日時
		Calendar cal = Calendar.getInstance();
		cal.set(timeData[0], timeData[1] - 1, timeData[2], timeData[3], timeData[4], timeData[5]);

		// Slots cycle 0 to 9. With a stored 9, this call uses slot 9 and saves 10, and the next
		// call wraps to 0, replacing that slot's pending alarm.
		if(BOIL_EGG_MAX_NUM <= mAlarmId){
			mAlarmId = 0;
		}

		Intent intent = new Intent(me, AlarmReceiver.class);
		intent.putExtra("INTENT_URI","android.resource://" + me.getPackageName() + "/" + R.drawable.icon);
		intent.putExtra("INTENT_TEXT",text);
		intent.putExtra("INTENT_ID",mAlarmId);
		// The request code is always 0, so the per-slot MIME type is what makes each slot's
		// PendingIntent distinct for intent matching; extras play no part in that match.
		intent.setType("INTENT_DUMMY_" + mAlarmId);
		intent.setAction("ACTION_ALARM");

		// FLAG_UPDATE_CURRENT makes a reused slot take the new text and id extras.
		PendingIntent sender = PendingIntent.getBroadcast(me, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
		mAlarmId ++;

		SharedPreferences pref = me.getSharedPreferences(PREF_FILE_NAME, Activity.MODE_PRIVATE);
		Editor editor  = pref.edit();
		editor.putInt(PREF_TAG_ALARM_ID, mAlarmId);
		// commit writes synchronously, so the slot survives even if the process dies right after
		// scheduling.
		editor.commit();

	}

	// 全てのAlaermの設定を取り消す
	public static void clrNotifyBoil(){
		for(int i = 0 ; i < BOIL_EGG_MAX_NUM ; i++){
			Intent intent = new Intent(me, AlarmReceiver.class);
			intent.setType("INTENT_DUMMY_" + i);
			intent.setAction("ACTION_ALARM");

			PendingIntent sender = PendingIntent.getBroadcast(me, 0, intent, 0);
			if( sender != null){
				AlarmManager am = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
			}
		}
	}

	// アプリバージョン
	public static String getAppVersion(){
		String version = null;
		PackageManager pm = me.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(me.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.v(TAG, e.toString());
		}
		return version;
	}

	/**
	 * Null or empty URLs are ignored, but only after the UI-thread wait.
	 */
	public static void actBrowser(final String url){
		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				cocos2dxStopWait();
				if(url == null || url.equals("")){
					return;
				}
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				me.startActivity(i);
			}
		});
	}
	// メモリ状態表示・非表示
	public static void debugDisp(boolean disp){
		if(mMemoryStatus != null){
			mMemoryStatus.visibility(disp);
		}
	}

	public static void showAppList(){
		Log.v(TAG, "start showAppList");

		me.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Opens the ad list only when AdcController initialised in onCreate; otherwise the
				// call does nothing.
				if(	AdcController.isInstance() ){
					cocos2dxStopWait();
					Intent intent = new Intent(me,AdcViewListActivity.class);            	
					me.startActivity(intent);
				}
			}
		} );
	}

	static{
    	// Loads the native game library when the class is loaded, before any native method below
    	// can be called.
    	System.loadLibrary("game");
	}


    /**
     * Implemented in the game library; they return results to the native game, and apart from
     * nativeSetLoginFB they are invoked from dialog, listener or activity-result callbacks.
     */
    public static native void nativeFinishApp();
    public static native void nativeFinishAppResult(boolean bPlaySound);
    public static native void nativePurchaseBuySuccess( String itemName );
    public static native void nativeHomeButtonActive();
    public static native void nativePurchaseBuyFailed( String itemName, int errorKind );
	public static native void nativePurchaseConsumeResult( String itemName, boolean consumed, int errorKind );
	public static native void nativeSnsPostResult(int postResult);
	public static native void nativeGameFeatPopupResult(boolean bPlaySound);
	public native static void nativeSetLoginFB(boolean result);
}
