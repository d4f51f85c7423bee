/*
 * Runs one Google Play in-app billing request for a single item, then finishes and returns the
 * outcome to the activity that started it. onCreate reads the request kind, item name and encoded
 * license key, sets a default failure result and starts billing setup; a successful setup queries
 * the inventory. An owned item is consumed, a purchase request for an unowned item launches the
 * purchase flow and consumes on success, and a consume request for an unowned item fails. Every
 * ending goes through finishPurchase, and failures are also reported to Google Analytics through
 * trackException.
 */
package jp.co.beldemex.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

public class PurchaseActivity extends Activity {
	public static final String TAG = "PurchaseActivity";

	// リクエストの種類
	// 購入リクエスト
	public static final int REQUEST_KIND_PURCHASE = 1;
	// 消費リクエスト
	public static final int REQUEST_KIND_CONSUME = 2;
	
	// Google Play Billingのリクエストコード
	// 購入
	public static final int REQUEST_CODE_PURCHASE = 10000;
	/**
	 * Passed to launchPurchaseFlow; onActivityResult only forwards results with this code to the
	 * billing helper.
	 */
	private static final int PF_REQUEST_CODE = 10001;
	// 消費
	public static final int REQUEST_CODE_CONSUME = 10001;
	
	// Intent ExtraのKey
	// 引数
	// リクエストの種類
	public static final String INTENT_REQUEST_KIND = "INTENT_REQUEST_KIND";
	// アイテム名
	public static final String INTENT_ITEM_NAME = "INTENT_ITEM_NAME";
	// Key
	public static final String INTENT_LICENSE_KEY = "INTENT_LICENSE_KEY";
	// 戻り値
	// エラーの種別
	public static final String INTENT_ERROR_KIND = "INTENT_ERROR_KIND";
	
	// エラーの種別
	// エラーなし
	public static final int ERROR_KIND_NONE = 0;
	// クラス初期化時のエラー
	public static final int ERROR_KIND_INIT = 1;
	// 購入時のエラー
	public static final int ERROR_KIND_PURCHASE = 2;
	// 消費時のエラー
	public static final int ERROR_KIND_CONSUME = 3;
	// 商品がない場合のエラー
	public static final int ERROR_KIND_NO_ITEM = 4;

	// アクティビティオブジェクト
	private static Activity me;
	
	// Google Analyticsオブジェクト
	private static GoogleAnalyticsMng mGoogleAnalytics;

	/**
	 * Created in onCreate and disposed and cleared in onDestroy; every listener below works
	 * through it.
	 */
	IabHelper mHelper;
    
	/**
	 * Read from the launch intent; a missing kind reads as 0, which falls to the default branch
	 * and fails at once.
	 */
	private int mRequestKind;
	private String mItemName;
	private String mLicenseKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
		// Kept in a static so the static trackException can pass an Activity to the analytics
		// call.
		me = this;
		
		// インテントを取得する
		Intent intent = getIntent();
		// 引数を取得する
		mRequestKind = intent.getIntExtra(INTENT_REQUEST_KIND, 0);
		mItemName = intent.getStringExtra(INTENT_ITEM_NAME);
		mLicenseKey = intent.getStringExtra(INTENT_LICENSE_KEY);
		
		// 戻り値を設定する
		Intent retIntent = new Intent();
		// A cancelled result with ERROR_KIND_INIT is set up front, so the caller still gets an
		// error result if the activity ends without reaching finishPurchase.
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_REQUEST_KIND, mRequestKind);
		bundle.putString(INTENT_ITEM_NAME, mItemName);
		bundle.putInt(INTENT_ERROR_KIND, ERROR_KIND_INIT);
		retIntent.putExtras(bundle);
		setResult(RESULT_CANCELED, retIntent);
		
		// Google Analyticsオブジェクト生成
		mGoogleAnalytics = new GoogleAnalyticsMng();
		
		// Google Play Billingのオブジェクト生成
		mHelper = new IabHelper(this, decrypt(mLicenseKey));
		
		// Both valid kinds run the same setup and inventory query; they only diverge in
		// mGotInventoryListener when the item is not owned.
		switch(mRequestKind) {
			case REQUEST_KIND_PURCHASE:
				// 購入リクエストの場合
				
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if(result.isSuccess()) {
							// Google Play Billingが使用できる場合
							// Google Play Billingの初期化が成功したら在庫を確認する
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}
						else {
							// Google Play Billingが使用できない場合
							String descStr = result.getMessage();
							trackException(descStr, false);
							finishPurchase(RESULT_CANCELED, ERROR_KIND_INIT);
						}
					}
				});
				break;
			case REQUEST_KIND_CONSUME:
				// 消費リクエストの場合
				
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if(result.isSuccess()) {
							// Google Play Billingが使用できる場合
							// Google Play Billingの初期化が成功したら在庫を確認する
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}
						else {
							// Google Play Billingが使用できない場合
							String descStr = result.getMessage();
							trackException(descStr, false);
							finishPurchase(RESULT_CANCELED, ERROR_KIND_INIT);
						}
					}
				});
				break;
			default:
				finishPurchase(RESULT_CANCELED, ERROR_KIND_INIT);
				break;
		}
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		    Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

		    // Success is not reported here; the item is consumed first and
		    // mConsumeFinishedListener decides the result.
		    if(result.isSuccess()) {
		    	// 購入が成功した場合
		        if(purchase.getSku().equals(mItemName)) {
		        	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		        }
		    } else {
		    	// 購入に失敗した場合
		    	String descStr = result.getMessage();
		    	trackException(descStr, false);
				finishPurchase(RESULT_CANCELED, ERROR_KIND_PURCHASE);
		    }
		}
	};

	/**
	 * Final step of both flows: success returns RESULT_OK with ERROR_KIND_NONE, and a failed
	 * consume is reported to analytics as fatal, unlike the other failures.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
		    Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

		    // 消費に成功したら、アイテムを使わせる
		    if(result.isSuccess()) {
				finishPurchase(RESULT_OK, ERROR_KIND_NONE);
		    }
		    else {
		    	trackException(result.getMessage(), true);
				finishPurchase(RESULT_CANCELED, ERROR_KIND_CONSUME);
		    }
		}
	};
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		    Log.d(TAG, "QueryInventory finished. result: " + result + ", inventory: " + inventory);

		    // 在庫の確認に成功した場合
		    if(result.isSuccess()) {
		        Purchase itemPurchase = inventory.getPurchase(mItemName);
		        
		        // An owned item is consumed whatever the request kind, so a purchase request for
		        // an item bought earlier but never consumed completes without a new purchase.
		        if(itemPurchase != null) {
		        	// 購入済みの場合
		            if(itemPurchase.getSku().equals(mItemName)) {
		            	mHelper.consumeAsync(itemPurchase, mConsumeFinishedListener);
		            } else {
		            	finishPurchase(RESULT_CANCELED, ERROR_KIND_INIT);
		            }
		        } else {
		        	// 購入済みでない場合
		            switch(mRequestKind) {
		            case REQUEST_KIND_PURCHASE:
						String payload = "";
		            	mHelper.launchPurchaseFlow(PurchaseActivity.this, mItemName, PF_REQUEST_CODE,
		            			mPurchaseFinishedListener, payload);
		                break;
		    		default:
		    			finishPurchase(RESULT_CANCELED, ERROR_KIND_NO_ITEM);
		            	break;
		            }
		        }
		    } else {
		    	// 在庫の確認に失敗した場合
		    	String descStr = result.getMessage();
		    	trackException(descStr, false);
		    	finishPurchase(RESULT_CANCELED, ERROR_KIND_INIT);
		    }
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	    
	    // The billing helper handles the purchase-flow result and calls mPurchaseFinishedListener;
	    // anything it reports as unhandled, and any other request code, goes to the default
	    // handling.
	    if(requestCode == PF_REQUEST_CODE){
	    	boolean returnCode =  mHelper.handleActivityResult(requestCode, resultCode, data);
	    	if (!returnCode) {
	    		super.onActivityResult(requestCode, resultCode, data);
	    	}
	    }
	    else {
	    	super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	public void onDestroy(){
		Log.v(TAG, "onDestroy");
		super.onDestroy();

		// Errors from dispose are ignored while the activity is being destroyed, and clearing the
		// field means a repeat call skips dispose.
		if (mHelper != null) {
			try {
				mHelper.dispose();
			} catch (Exception e) {
				// 何もしない
			}
			mHelper = null;
		}
	}
	
	public void onStart(){
		Log.v(TAG, "onStart");
		super.onStart();
	}
	
	public void onRestart(){
		Log.v(TAG, "onRestart");
		super.onRestart();
	}
	
	protected void onResume(){
		Log.v(TAG, "onResume");
		super.onResume();
	}
	
	protected void onPause(){
		Log.v(TAG, "onPause");
		super.onPause();
	}
	
	protected void onStop(){
		Log.v(TAG, "onStop");
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the activity closes only through finishPurchase; other keys return
		// false without calling the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Single exit: sends the same extras as the default result from onCreate but with the real
	 * error kind, then finishes.
	 */
	private void finishPurchase(int result, int error) {
		Log.d(TAG, "finishPurchase result=" + result + " error=" + error);
		// 戻り値を設定する
		Intent retIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt(INTENT_REQUEST_KIND, mRequestKind);
		bundle.putString(INTENT_ITEM_NAME, mItemName);
		bundle.putInt(INTENT_ERROR_KIND, error);
		retIntent.putExtras(bundle);
		setResult(result, retIntent);
		finish();
	}

	/**
	 * Undoes a ROT13 encoding: each ASCII letter is moved 13 places within its case and any other
	 * character is copied unchanged, so 'a' becomes 'n', 'N' becomes 'A' and '5' stays '5'.
	 */
	private String decrypt(String cipherCode) {
		String decrypt_code = new String();

		for(int i = 0; i < cipherCode.length(); i++) {
			char code = cipherCode.charAt(i);

			if((code >= 'a') && (code <= 'm')) {
				code += 13;
			} else if((code >= 'n') && (code <= 'z')) {
				code -= 13;
			} else if((code >= 'A') && (code <= 'M')) {
				code += 13;
			} else if((code >= 'A') && (code <= 'Z')) {
				code -= 13;
			}

			decrypt_code += code;
		}

		return decrypt_code;
	}
	
	// Google Analyticsに例外レポートを送信する
	private static void trackException(String description, boolean fatal) {
		// Element 0 is this method, so element 1 is the caller whose file, class, line and method
		// go into the report.
		StackTraceElement[] ste = new Throwable().getStackTrace();
		StringBuilder sb = new StringBuilder();
		sb.append("File:");
		sb.append(ste[1].getFileName());
		sb.append(" ");
		sb.append("Class:");
		sb.append(ste[1].getClassName());
		sb.append(" ");
		sb.append("Line:");
		sb.append(ste[1].getLineNumber());
		sb.append(" ");
		sb.append("Method:");
		sb.append(ste[1].getMethodName());
		sb.append(" ");
		sb.append("Exception:");
		sb.append(description);
		// Skipped if onCreate has not yet created the analytics object.
		if(mGoogleAnalytics != null) {
			mGoogleAnalytics.doTrackException(sb.toString(), fatal, me);
		}
	}
}
