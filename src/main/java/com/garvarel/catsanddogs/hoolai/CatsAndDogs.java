/*
 * Bridges a Cocos2d-x game's native code to Android services: Google Play billing, Google Play
 * Games sign-in, and analytics and event logging. Native code calls the public static methods.
 * Each of those stores its arguments in static fields and posts a message code to one of two
 * Handlers created in onCreate. The Handlers then run the work on the thread that created them.
 * Results go back to native code through the native methods, some queued onto the GL thread.
 * Purchase state is shared between these steps: SKU_GAS, nCurBuyType, sAccount and RmbMap.
 */
package com.garvarel.catsanddogs.hoolai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import util.IabBroadcastReceiver;
import util.IabHelper;
import util.IabHelper.IabAsyncInProgressException;
import util.IabHelper.OnConsumeFinishedListener;
import util.IabHelper.OnIabPurchaseFinishedListener;
import util.IabHelper.QueryInventoryFinishedListener;
import util.IabResult;
import util.Inventory;
import util.Purchase;

/**
 * The activity is its own GoogleApiClient listener, so the connection callbacks below update the
 * sign-in state kept in static fields.
 */
@SuppressLint("SimpleDateFormat") public class CatsAndDogs extends  Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

	private FirebaseAnalytics mFirebaseAnalytics;
	private Tracker mTracker = null;

	/**
	 * Message codes for the what field, split between MessageHandler and ThirdHandler; the values
	 * are compared only within the switch of the Handler each one is sent to.
	 */
	private static final int CheckIsLogin = 0;
	private static final int ShowLogin = 1;
	private static final int GetLeaderboard = 3;
	private static final int GetUserInfo = 4;
	private static final int GetCurUser = 5;
	private static final int AddFriend = 6;
	private static final int NoLogin = 10;
	private static final int DifLogin = 11;
	private static final int NoNet = 12;
	private static final int NoLoginRank = 13;
	private static final int RewardSuccess = 14;
	private static final int SendFriendSuccess = 15;
	private static final int SendString = 16;
	private static final int buyFaild = 16;
	private static final int buyCancle = 17;
	private static final int SetPortrait = 18;
	private static final int buyRmb = 22;
	private static final int exit = 23;
	private static final int moreGame = 24;
	private static final int Notifaction = 100;
	private static final int NotifactionActive = 101;
	private static final int RestartGame = 30;
	/**
	 * Purchase type codes as passed by native code to buyRmb; ThirdHandler's buyRmb case maps them
	 * to a SKU and price, and doPurchase also passes the code as the billing request code.
	 */
	private static final int Rmb_TopGift = 0;
	private static final int Rmb_Crystal1 = 1;
	private static final int Rmb_Crystal2 = 2;
	private static final int Rmb_Crystal3 = 3;
	private static final int Rmb_Crystal4 = 4;
	private static final int Rmb_Crystal5 = 5;
	private static final int Rmb_HeroGift = 6;
	private static final int Rmb_TryGift = 7;
	private static final int Rmb_NormalGift = 8;
	private static final int Rmb_Coin = 9;
	private static final int Rmb_Crusade = 10;
	private static final int Rmb_HeroDebris = 11;
	private static final int Rmb_HeroUnlock_1 = 12;
	private static final int Rmb_HeroUnlock_2 = 13;
	private static final int Rmb_HeroUnlock_3 = 14;
	private static final int Rmb_HeroEntireOn = 15;
	private static final int Rmb_Skill_Life = 16;
	private static final int Rmb_Skill_Kill = 17;
	private static final int Rmb_Recovery = 18;
	private static final int Rmb_Crystal6 = 19;
	private static final int Rmb_EquipGift = 20;
	
	/**
	 * RmbMap is rebuilt on each buyRmb message with the chosen price as a string, and doPurchase
	 * reads it back after a successful purchase.
	 */
	private static HashMap<String, String> ValueMap;
	private static HashMap<String, String> RmbMap;
	/**
	 * Static so that static entry points called from native code can post to them; both stay null
	 * until onCreate has run, so every entry point that sends a message needs onCreate first.
	 */
	private static Handler MessageHandler;
	private static Handler ThirdHandler ;
	private static GoogleApiClient mGoogleApiClient;
	
	/**
	 * Written by the static entry points before they post their message, so a Handler sees the
	 * values stored by the most recent call.
	 */
	private static String CurUserId = "";
	private static String CurLeaderboardId = "";
	private static String FindUserId = "";
	private static String sUserInfo = "";
	private static long nCurScore = 0;
	private static int nTotalCount = 0;
	/**
	 * Chosen purchase type; buyRmb writes it before posting, and the buyRmb case reads it when the
	 * message is handled.
	 */
	private static int nCurBuyType = 0;
	/**
	 * Developer payload sent with the purchase; a result only counts as paid when Play returns
	 * this same string.
	 */
	private static String sAccount = "";
	/**
	 * Read by the SetPortrait case to choose between portrait and landscape orientation.
	 */
	private static boolean bPortrait = true;
	/**
	 * Seconds to add to the current time in the Notifaction case, set by sendTimeNotifaction.
	 */
	private static int nNotifactionLastTime = 0;
	
	public static String API_key = "YOUR_YANDEX_METRICA_API_KEY";

	/**
	 * SKU of the purchase in progress, shared by the buyRmb case, doPurchase and their async
	 * listeners, so a second purchase started before the first finishes replaces it.
	 */
	private static String SKU_GAS = "";
	IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	/**
	 * Request code that onActivityResult uses to tell sign-in results apart from billing results,
	 * whose codes are the purchase type values 0 to 20.
	 */
	private static int RC_SIGN_IN = 9001;
	/**
	 * mResolvingConnectionFailure stops a second resolution attempt while one is running;
	 * mSignInClicked allows a resolution only after signInClicked was called.
	 */
	private static boolean mResolvingConnectionFailure = false;
	private static boolean mSignInClicked = false;

	/**
	 * Player data copied in onConnected and read later inside the Runnable queued to the GL
	 * thread.
	 */
	String sUserNickName = "";
	String sUserId = "";
	String sUserUrl = "";

	/**
	 * Registers the channel with native code, starts billing setup, builds the Games client, reads
	 * the analytics tracker, and creates both Handlers on the calling thread, so their messages
	 * are handled there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置渠道 ID - 名称
		initChannel(16, "Russia_GooglePlay");
		//google支付初始化
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Billing setup is asynchronous; code that uses mHelper checks mSetupDone first and
		// restarts setup if it is not set.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// IAB is fully set up.
				if(result.isSuccess()){
					// Runs only after setup succeeds, so any purchases still owned are consumed
					// and credited at launch.
					checkPromoCode();
				}
			}
		});
		
		
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		//google play服务初始化
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		//GA统计
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// Needs the application object to be an AnalyticsApplication; otherwise the cast throws
		// ClassCastException.
		mTracker = application.getDefaultTracker();
		//FB信息
		FacebookSdk.sdkInitialize(getApplicationContext());
		// Paired with deactivateApp in onPause and activateApp again in onResume.
		AppEventsLogger.activateApp(this);

		// Handles social and string requests. Offline, each known request still gets a native
		// callback with empty values, and a tip is shown for the leaderboard and user info cases.
		MessageHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				int nTag = msg.what;

				// The network check runs before the switch, so for example a GetUserInfo request
				// while offline triggers showTipMsg(NoNet) and then showUserInfo("").
				if(!isNetworkConnected(CatsAndDogs.this)) {
					if(nTag == GetLeaderboard){
						showTipMsg(NoNet);
						gotLeaderboard("", "");
						return;
					}
					if(nTag == GetUserInfo){
						showTipMsg(NoNet);
						showUserInfo("");
						return;
					}
					if(nTag == GetCurUser){
						showCurUserInfo("");
						return;
					}
					if(nTag == SendString){
						sendString("");
						return;
					}
					return;
				}

				// When online, only SendString produces a callback; it replies "Ok".
				switch(nTag) {
				case GetLeaderboard:
					break;
				case GetUserInfo:
					break;
				case GetCurUser:
					break;
				case AddFriend:
					break;
				case SendString:
					sendString("Ok");
					break;
				default:
					break;

				}
			}
		};
		// Handles device and purchase requests: time values, orientation, restart, purchases and
		// exit.
		ThirdHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				int nTag = msg.what;

				switch(nTag) {
				case Notifaction:
				{
					// Adds nNotifactionLastTime seconds to now and formats the result; for example
					// 3600 at 10:00:00 gives 11:00:00 on the same day.
					SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        Date nowTime = new Date(System.currentTimeMillis());
			        Calendar rightNow = Calendar.getInstance();
			        rightNow.setTime(nowTime);
			        rightNow.add(Calendar.SECOND, nNotifactionLastTime);//你想增加的时间
			        Date dTime = rightNow.getTime();
			        String sTime = sdFormatter.format(dTime);
				}
				break;
				case NotifactionActive:
				{
					// Builds today's 11:00:00 and 18:00:00 from the current date, each with
					// seconds set to zero.
					SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        Date nowTime = new Date(System.currentTimeMillis());
			        Calendar rightNow = Calendar.getInstance();
			        rightNow.setTime(nowTime);
			        rightNow.set(Calendar.HOUR_OF_DAY, 11);
					rightNow.set(Calendar.MINUTE, 0);
					rightNow.set(Calendar.SECOND, 0);
			        Date dTime = rightNow.getTime();
			        String sTime = sdFormatter.format(dTime);

					// The same Calendar is reset to now before the second time is set, so the
					// 18:00 value does not build on the 11:00 one.
					rightNow.setTime(nowTime);
			        rightNow.set(Calendar.HOUR_OF_DAY, 18);
					rightNow.set(Calendar.MINUTE, 0);
					rightNow.set(Calendar.SECOND, 0);
			        dTime = rightNow.getTime();
			        sTime = sdFormatter.format(dTime);
				}
				break;
				case SetPortrait:
					// bPortrait is never written in this class, so it keeps its initial value of
					// true here.
					if(bPortrait){
						CatsAndDogs.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}else{
						CatsAndDogs.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					break;
				case RestartGame:
				{
					// Restarts through the package's launch intent; FLAG_ACTIVITY_CLEAR_TOP clears
					// activities above that target if it is already in the task.
					Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
					mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					CatsAndDogs.this.startActivity(mStartActivity);
				}
				break;
				case buyRmb:
				{
					// Fallback for types without a case: for example Rmb_Coin (9) ends with SKU
					// crystal_100 and price 0.
					SKU_GAS = "crystal_100";
					double dPrice = 0;
					switch(nCurBuyType){
						//区分充值值选项
						case Rmb_Crystal1:
						{
							SKU_GAS = "crystal_100";
							dPrice = 0.50;
						}
						break;
						case Rmb_Crystal2:
						{
							SKU_GAS = "crystal_680";
							dPrice = 2.80;
						}
						break;
						case Rmb_Crystal3:
						{
							SKU_GAS = "crystal_1200";
							dPrice = 4.70;
						}
						break;
						case Rmb_Crystal4:
						{
							SKU_GAS = "crystal_2500";
							dPrice = 9.40;
						}
						break;
						case Rmb_Crystal5:
						{
							SKU_GAS = "crystal_6500";
							dPrice = 23.00;
						}
						break;
						case Rmb_Crystal6:
						{
							SKU_GAS = "crystal_14000";
							dPrice = 47.00;
						}
						break;
						case Rmb_TopGift:
						{
							SKU_GAS = "package_3";
							dPrice = 9.40;
						}
						break;
						//------------------------------------------
						case Rmb_TryGift:
						{
							SKU_GAS = "package_1";
							dPrice = 0.50;
						}
						break;
						case Rmb_NormalGift:
						{
							SKU_GAS = "package_2";
							dPrice = 2.80;
						}
						break;
						case Rmb_EquipGift:
						{
							SKU_GAS = "equip_gift";
							dPrice = 4.70;
						}
						break;						
						case Rmb_HeroUnlock_1:
						{
							SKU_GAS = "hero_1";
							dPrice = 1.40;
						}
						break;
						case Rmb_HeroUnlock_2:
						{
							SKU_GAS = "hero_2";
							dPrice = 1.40;
						}
						break;
						case Rmb_HeroUnlock_3:
						{
							SKU_GAS = "hero_3";
							dPrice = 1.40;
						}
						break;
						case Rmb_HeroEntireOn:
						{
							SKU_GAS = "hero_all";
							dPrice = 4.60;
						}
						break;
						default:
						{
						}
						break;
					}
					
					// A new map on each purchase, so the price logged later is the one for this
					// purchase type, for example "2.8" for Rmb_Crystal2.
					RmbMap = new HashMap<String, String>();
					RmbMap.put("Price", dPrice + "");
					// If billing is not ready, setup is started again with an empty listener, a
					// toast is shown, and this purchase is dropped; native code must call buyRmb
					// again.
					if(!mHelper.mSetupDone){
						//google支付初始化
						mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
							public void onIabSetupFinished(IabResult result) {
							}
						});
						Toast.makeText(CatsAndDogs.this, "Google Service Error !", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// A managed item that is still owned cannot be bought again, so an owned copy
					// of SKU_GAS is consumed first and the purchase starts in the consume
					// callback, whatever that consume result was.
					QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener(){
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if(result.isSuccess() && inventory != null && inventory.getPurchase(SKU_GAS) != null){
								//异步用法
								OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener(){
									@Override
									public void onConsumeFinished( Purchase purchase, IabResult result) {
										doPurchase();
									}
								};
								try {
									mHelper.consumeAsync(inventory.getPurchase(SKU_GAS), mConsumeFinishedListener);
								} catch (IabAsyncInProgressException e) {
									// If another async billing operation is running, the consume
									// is skipped and the purchase flow is started anyway.
									doPurchase();
								}
							}else{
								doPurchase();
							}
						}
					};
					
					// If the inventory query itself throws, the purchase flow starts without the
					// pre-consume step.
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (Exception e) {
						doPurchase();
					}
				}
				break;
				case exit:
					exitGame();
					break;
				default:
					break;
				}
			}
		};	
	}

	/**
	 * Starts the Play purchase flow for SKU_GAS. On a verified success it notifies native code,
	 * logs the purchase, and then consumes the item so it can be bought again.
	 */
	private void doPurchase(){
		OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener(){
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// A purchase counts as successful only if the result is a success, the SKU matches
				// the one requested, and the payload equals sAccount; any other outcome shows the
				// failure toast.
				if(result.isSuccess() && purchase.getSku().equals(SKU_GAS) && sAccount.equals(purchase.getDeveloperPayload())){
					//充值成功
					Toast.makeText(CatsAndDogs.this, "Pay Success！", Toast.LENGTH_SHORT).show();
					
					javaBuyRmbDone();
					
					// Takes the price stored when the buyRmb message was handled and logs it as a
					// EUR purchase; a type with no case logs 0.
					double nPrice = Double.parseDouble(RmbMap.get("Price"));
					AppEventsLogger logger = AppEventsLogger.newLogger(CatsAndDogs.this);
					logger.logPurchase(BigDecimal.valueOf(nPrice), Currency.getInstance("EUR"));  
					
					//立即消耗商品
					QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener(){
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							// Consumes the just-bought SKU after a second inventory query; errors
							// are only printed, and the crystals were already granted through
							// javaBuyRmbDone.
							if(result.isSuccess() && inventory != null && inventory.getPurchase(SKU_GAS) != null){
								//异步方法
								OnConsumeFinishedListener mConsumeFinishedListener =
										new OnConsumeFinishedListener(){
									@Override
									public void onConsumeFinished( Purchase purchase, IabResult result) {
									}
								};
								try {
									mHelper.consumeAsync(inventory.getPurchase(SKU_GAS), mConsumeFinishedListener);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					};
					
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					//充值失败
					Toast.makeText(CatsAndDogs.this, "Pay Failed！", Toast.LENGTH_SHORT).show();
				}
			}
		} ;
		// flagEndAsync clears the helper's busy flag, so launchPurchaseFlow does not fail because
		// an earlier async call is still marked as running.
		try {
			if(mHelper != null)
				mHelper.flagEndAsync();		
			
			// nCurBuyType is the request code, so the billing result comes back through
			// onActivityResult to mHelper.handleActivityResult.
			mHelper.launchPurchaseFlow(this, SKU_GAS, nCurBuyType, mPurchaseFinishedListener, sAccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Attempts resolution at most once per sign-in click: the click flag is cleared, and the
	 * resolving flag stays set until onActivityResult clears it.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Only try to resolve once, and only after the user asked to sign in
		if (mResolvingConnectionFailure) {
			return;
		}

		if (mSignInClicked) {
			mSignInClicked = false;
			mResolvingConnectionFailure = true;
			if (!BaseGameUtils.resolveConnectionFailure(this,
					mGoogleApiClient, connectionResult, RC_SIGN_IN,
					"signin_other_error")) {
				// If no resolution could be started, the resolving flag is cleared at once so a
				// later click can try again.
				mResolvingConnectionFailure = false;
			}
		}
	}	

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects straight away after a suspension, with no retry limit or delay.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		if (mGoogleApiClient.isConnected()) {
			Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
			sUserUrl = "";
			sUserNickName = p.getDisplayName();
			sUserId = p.getPlayerId();			
			
			// thirdLoginFinish runs on the GL thread through queueEvent, the same route
			// javaBuyRmbDone uses for native calls.
			Cocos2dxGLSurfaceView.getInstance().queueEvent( new Runnable() {
				@Override
				public void run() {
					thirdLoginFinish(sUserId, sUserNickName, sUserUrl);
				}
			});
			
		}
	}	

	@Override
	protected void onStart() {
		super.onStart();
		// Connection follows the activity's visible lifetime: connect here, disconnect in onStop.
		mGoogleApiClient.connect();
		//GA
		mTracker.setScreenName("MainGame");
	}
	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	@Override
	protected void onPause() {
		AppEventsLogger.deactivateApp(this);
		// Pauses the Yandex Metrica session for API_key; onResume resumes it.
		YandexMetrica.getReporter(this, API_key).onPauseSession();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//GA
		mTracker.setScreenName("MainGame");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		AppEventsLogger.activateApp(this);
		YandexMetrica.getReporter(this, API_key).onResumeSession();
		
		// Runs again on each resume, so purchases made or left unconsumed while the game was in
		// the background get consumed and credited.
		checkPromoCode();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
			// The helper is disposed and set to null, after which onActivityResult ignores billing
			// results and checkPromoCode returns at once.
			if(mHelper != null)
			{				
				try {
					 mHelper.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mHelper = null;			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in results reset both flags; a result other than RESULT_OK leaves the client
		// disconnected until the next sign-in click.
		if (requestCode == RC_SIGN_IN) {
			// If the error resolution was not successful we should not resolve further.

			mSignInClicked = false;
			mResolvingConnectionFailure = false;

			if (resultCode == RESULT_OK) {
				mGoogleApiClient.connect();
			}

		} else {
			// Other request codes go to the billing helper first, and to the superclass only if
			// the helper does not claim them.
			if(mHelper == null) {return ;}

			// Pass on the activity result to the helper for handling
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the helper, so pass it on
				super.onActivityResult(requestCode, resultCode, data);
			}                
		}
	}

	/**
	 * Returns true only when there is an active network and it reports itself available; a null
	 * context or no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {  
		if (context != null) {  
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
			if (mNetworkInfo != null) {  
				return mNetworkInfo.isAvailable();  
			}  
		}  
		return false;  
	}  
	
	public static void checkIsLogin(String sUid) {
		CurUserId = sUid;

		// Runs on the caller's thread, often the GL thread, and hands the work to MessageHandler.
		Message msg = new Message();
		msg.what = CheckIsLogin;
		MessageHandler.sendMessage(msg);
	}
	public static void showLogin() {
		Message msg = new Message();
		msg.what = ShowLogin;
		MessageHandler.sendMessage(msg);
	}	
	public static void getCurUser() {
		Message msg = new Message();
		msg.what = GetCurUser;
		MessageHandler.sendMessage(msg);
	}
	/**
	 * The parse calls keep no result but throw NumberFormatException for non-numeric input such as
	 * "12a"; the same holds for costCoin, buyItem, bonusItem and reportBaseLv.
	 */
	public static void getCoin(String sType, String sGet, String sLeft) {
		Integer.parseInt(sGet);
		Integer.parseInt(sLeft);
	}

	public static void costCoin(String sType, String sCost, String sLeft) {
		Integer.parseInt(sCost);
		Integer.parseInt(sLeft);
	}

	public static void reportScore(String sUid, String sLeaderboardId, String sScore) {
	}	

	public static void showRedemption() {
	}

	public static void getLeaderboard(String sLeaderboardId, String sUid) {
		CurUserId = sUid;
		CurLeaderboardId = sLeaderboardId;
		Message msg = new Message();
		msg.what = GetLeaderboard;
		MessageHandler.sendMessage(msg);
	}


	public static void moreGame() {
		Message msg = new Message();
		msg.what = moreGame;
		ThirdHandler.sendMessage(msg);
	}


	public static void addFriend(String sUid) {
		FindUserId = sUid;
		Message msg = new Message();
		msg.what = AddFriend;
		MessageHandler.sendMessage(msg);
	}	


	public static void getUserInfo(String sUid) {
		FindUserId = sUid;
		sUserInfo = "";
		Message msg = new Message();
		msg.what = GetUserInfo;
		MessageHandler.sendMessage(msg);
	}

	/**
	 * The item description is looked up but not kept, so the method only checks that the numeric
	 * arguments parse.
	 */
	public static void buyItem(String sItem, String sValue, String sLeftCrystal) {
		Integer.parseInt(sValue);
		Integer.parseInt(sLeftCrystal);
		getItemDes(sItem);
	}

	public static void bonusItem(String sItem, String sValue, String sFrom, String sCount, String sLeftCrystal) {
		Integer.parseInt(sValue);
		Integer.parseInt(sFrom);
		Integer.parseInt(sCount);
		Integer.parseInt(sLeftCrystal);
		// The literal text "null" marks a bonus with no item, and the description lookup is
		// skipped for it.
		if(!sItem.equals("null"))
			getItemDes(sItem);
	}
	public static void reportBaseLv(String sLeve) {
		Integer.parseInt(sLeve);
	}

	public static void buyRmb(String sBuyType) {
		// Any non-numeric type throws here before a message is posted, so no purchase starts; this
		// overload keeps whatever sAccount was set before.
		nCurBuyType = Integer.parseInt(sBuyType);
		Message msg = new Message();
		msg.what = buyRmb;
		ThirdHandler.sendMessage(msg);
	}	

	/**
	 * Sets the payload that doPurchase sends and later compares with the one Play returns.
	 */
	public static void buyRmb(String sBuyType, String  account) {
		nCurBuyType = Integer.parseInt(sBuyType);
		sAccount = account;
		Message msg = new Message();
		msg.what = buyRmb;
		ThirdHandler.sendMessage(msg);
	}

	public static void startLevel(String sLevel) {
	}

	public static void finishLevel(String sLevel) {
	}

	public static void failLevel(String sLevel) {
	}
	public static void startTask(String sTaskId) {
	}
	public static void finishTask(String sTaskId) {
	}
	public static void sendPhoneNum(String sPhoneNum) {
	}
	public static void submitPhoneNum(String sPhoneNum, String sCode) {
	}
	public static void exit() {
		Message msg = new Message();
		msg.what = exit;
		ThirdHandler.sendMessage(msg);
	}

	public static void sendNotifactionActive(){
		Message msg = new Message();
		msg.what = NotifactionActive;
		ThirdHandler.sendMessage(msg);
	}

	public static void sendTimeNotifaction(String sTime){
		Message msg = new Message();
		msg.what = Notifaction;
		// The value is stored before the message is posted, and the Handler reads it when it runs,
		// so two quick calls both use the second value.
		nNotifactionLastTime = Integer.parseInt(sTime);
		ThirdHandler.sendMessage(msg);
	}
	
	public static void getString(){
		Message msg = new Message();
		msg.what = SendString;
		MessageHandler.sendMessage(msg);
	}

	public static void reStartGame(){
		Message msg = new Message();
		msg.what = RestartGame;
		ThirdHandler.sendMessage(msg);
	}

	/**
	 * Returns the MD5 digest of the app's first signing certificate as 32 uppercase hex
	 * characters.
	 */
	private static String getMd5(Context gameContext) {
        String packname = gameContext.getPackageName();
        PackageInfo packageInfo = null;
        try {
                packageInfo = gameContext.getPackageManager()
                                .getPackageInfo(packname, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        }
        Signature[] signs = packageInfo.signatures;
        Signature sign = signs[0];
        MessageDigest messageDigest = null;
        try {
                messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
        }
        // If the package lookup or MessageDigest.getInstance fails, the stack trace is printed and
        // the next use of the null value throws NullPointerException.
        messageDigest.update(sign.toByteArray());
        byte[] resultByteArray = messageDigest.digest();
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                        'A', 'B', 'C', 'D', 'E', 'F' };
        char[] resultCharArray = new char[resultByteArray.length * 2];
        int index = 0;
        for (byte b : resultByteArray) {
                // The high nibble is taken with an unsigned shift and then masked, so a negative
                // byte works: the byte -1 gives "FF" and 0x3C gives "3C".
                resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
                resultCharArray[index++] = hexDigits[b & 0xf];
        }

        return new String(resultCharArray);
	}
	/**
	 * Maps an item ID string to a display name through exact string matches; an unknown ID such as
	 * "abc" returns "NoDefineItem_abc", and a null ID throws NullPointerException.
	 */
	private static String getItemDes(String sItemId){
		String sDes = "";
		if(sItemId.equals("16"))
		{			
			sDes = "白银会员周卡";
		}
		else if(sItemId.equals("17"))
		{			
			sDes = "黄金会员周卡";
		}
		else if(sItemId.equals("18"))
		{			
			sDes = "白金会员周卡";
		}
		else if(sItemId.equals("19"))
		{			
			sDes = "钻石会员周卡";
		}
		else if(sItemId.equals("2-1"))
		{			
			sDes = "双倍金币·次数（1次）";
		}
		else if(sItemId.equals("2-10"))
		{			
			sDes = "双倍金币·次数（10次）";
		}
		else if(sItemId.equals("2-30"))
		{			
			sDes = "双倍金币·次数（30次）";
		}
		else if(sItemId.equals("3-1h"))
		{			
			sDes = "双倍金币·时间（1小时）";
		}
		else if(sItemId.equals("3-1d"))
		{			
			sDes = "双倍金币·时间（1日）";
		}
		else if(sItemId.equals("3-3d"))
		{			
			sDes = "双倍金币·时间（3日）";
		}
		else if(sItemId.equals("4-1"))
		{			
			sDes = "双倍精华·次数（1次）";
		}
		else if(sItemId.equals("4-10"))
		{			
			sDes = "双倍精华·次数（10次）";
		}
		else if(sItemId.equals("4-30"))
		{			
			sDes = "双倍精华·次数（30次）";
		}
		else if(sItemId.equals("5-1h"))
		{			
			sDes = "双倍精华·时间（1小时）";
		}
		else if(sItemId.equals("5-1d"))
		{			
			sDes = "双倍精华·时间（1日）";
		}
		else if(sItemId.equals("5-3d"))
		{			
			sDes = "双倍精华·时间（3日）";
		}
		else if(sItemId.equals("7"))
		{			
			sDes = "黄金之钥";
		}
		else if(sItemId.equals("11"))
		{			
			sDes = "命运之晶";
		}
		else if(sItemId.equals("6-1"))
		{			
			sDes = "行动力（1）";
		}
		else if(sItemId.equals("6-5"))
		{			
			sDes = "行动力（5）";
		}
		else if(sItemId.equals("6-10"))
		{			
			sDes = "行动力（10）";
		}
		else if(sItemId.equals("25-1"))
		{			
			sDes = "讨伐令";
		}
		else if(sItemId.equals("26-1"))
		{			
			sDes = "探险地图（1）";
		}
		else if(sItemId.equals("26-3"))
		{			
			sDes = "探险地图（3）";
		}
		else if(sItemId.equals("26-10"))
		{			
			sDes = "探险地图（10）";
		}
		else if(sItemId.equals("27"))
		{			
			sDes = "英雄精华";
		}
		else if(sItemId.equals("28"))
		{			
			sDes = "灵魂祝福";
		}
		else if(sItemId.equals("29"))
		{			
			sDes = "金币祝福";
		}
		else if(sItemId.equals("30"))
		{			
			sDes = "生命祝福";
		}
		else if(sItemId.equals("31"))
		{			
			sDes = "攻击祝福";
		}
		else if(sItemId.equals("32"))
		{			
			sDes = "时光祝福";
		}
		else if(sItemId.equals("100"))
		{			
			sDes = "白色碎片";
		}
		else if(sItemId.equals("101"))
		{			
			sDes = "绿色碎片";
		}
		else if(sItemId.equals("102"))
		{			
			sDes = "蓝色碎片";
		}
		else if(sItemId.equals("103"))
		{			
			sDes = "紫色碎片";
		}
		// The fallback also applies if the matched description is empty, so the result is never an
		// empty string.
		if(sDes.equals(""))
		{
			sDes = "NoDefineItem_" + sItemId;
		}
		return sDes;
	}
	
	/**
     * 在 GL 线程中通知 c++ 充值完成
     */
    public void javaBuyRmbDone() {
            // buyRmbDone is native and must run on the GL thread, so it is queued through
            // queueEvent and not called on the billing callback thread.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                            buyRmbDone();
                    }
            });
    }
    
    /**
     * Native methods supplied by the game's native library; each one fails with
     * UnsatisfiedLinkError if that library does not provide it.
     */
    private native void buyRmbDone();
    private native void initChannel(int nChannelId, String sChannelName);
	private native void exitGame();
	private native void sendString(String text);
	private native String getThirdKey(String key);
	private native void thirdLoginFinish(String sUserId, String sUserNickName, String sUserUrl);
	private native void updateMsgStatus(int status);
	private native void gotLeaderboard(String sUid, String sLeaderboardId);
	private native void showUserInfo(String sUserInfo);
	private native void showTipMsg(int nTag);
	private native void showCurUserInfo(String sUid);
	private native void updateUserId(String sUid);
	private native void addCrystal(int nCrystal);
	private native void getReward(String sReward, int nRemain);

	private native void gotPhoneNum(String sPhoneNum);
	private native void CheckPhoneSuccess();
	
    /**
     * Setting the flag before connecting lets onConnectionFailed open the resolution screen for
     * this attempt.
     */
    public static void signInClicked() {
		mSignInClicked = true;
		mGoogleApiClient.connect();
	}
	
	/**
	 * Clears the click flag so a later connection failure does not start a resolution, and signs
	 * out only if currently connected.
	 */
	public static void signOutclicked() {
		mSignInClicked = false;
		if (mGoogleApiClient.isConnected()) {
			Games.signOut(mGoogleApiClient);
		}		
	}   
    
    /**
     * 消耗未消耗的商品并补发钻石
     */
    private void checkPromoCode(){
    	// With no helper it does nothing; if setup has not finished, setup is started again and
    	// this pass returns without a query, so crediting waits for a later call.
    	if(mHelper != null){
    		if(!mHelper.mSetupDone){
    			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
					}
				});
    			return;
    		}
    	}else{
    		return;
    	}
			QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener(){
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					// Every owned purchase is consumed, including packages and hero unlocks, and
					// the amount credited is decided after the consume succeeds.
					if(result.isSuccess() && inventory != null){
						List<Purchase> vPurchases = inventory.getAllPurchases();
							for(Purchase curPurchase : vPurchases) {
								OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener(){
									@Override
									public void onConsumeFinished( Purchase purchase, IabResult result) {
										if(result.isSuccess()){
											// Only the crystal SKUs give crystals, for example
											// crystal_680 adds 680; any other SKU, such as
											// package_1, calls addCrystal(0).
											int nAddCount = 0;
											if(purchase.getSku().equals("crystal_100")){
												nAddCount = 100;
											}else if(purchase.getSku().equals("crystal_680")){
												nAddCount = 680;
											}else if(purchase.getSku().equals("crystal_1200")){
												nAddCount = 1200;
											}else if(purchase.getSku().equals("crystal_2500")){
												nAddCount = 2500;												
											}else if(purchase.getSku().equals("crystal_6500")){
												nAddCount = 6500;
											}else if(purchase.getSku().equals("crystal_14000")){
												nAddCount = 14000;
											}
											// addCrystal is called directly from the consume
											// callback, unlike buyRmbDone, which is queued to the
											// GL thread.
											addCrystal(nAddCount);
										}
									}
								};
								try {
									mHelper.consumeAsync(curPurchase, mConsumeFinishedListener);
								} catch (Exception e) {
								}
							}
					}
				}
			};
			// Exceptions from starting the query are ignored, so a busy helper skips this pass
			// until the next resume.
			try {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} catch (Exception e) {
			}
    	
    }
}
