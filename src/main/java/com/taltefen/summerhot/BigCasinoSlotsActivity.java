/*
 * Hosts the slot game. onCreate sets up the ad-config loader, billing and the cocos2d director,
 * runs a scene holding MainMenuLayer on a full-screen GL view, and starts the Receiver
 * notification service. Coin purchases start with a Message posted to handlerIAP, which maps a
 * coin amount to a SKU and asks the BillingProcessor to buy it. onProductPurchased then adds the
 * matching coins to the stored "coins" value and refreshes the on-screen counter. Lifecycle
 * callbacks forward to ServerManagerLoader and serverManager and pause or resume sound and the
 * director. A leaderboard path reads the stored coins as a score and submits it through
 * Games.Leaderboards when signed in.
 */
package com.taltefen.summerhot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.bradavio.serveradsmanager.CustomAdsActivty;
import com.bradavio.serveradsmanager.ServerManager;
import com.bradavio.serveradsmanager.ServerManagerLoader;
import com.bradavio.serveradsmanager.WebViewFromServer;
import com.awesomegames.bigcasinoslots.Layers.CoinsView;
import com.awesomegames.bigcasinoslots.Layers.GameLayer;
import com.awesomegames.bigcasinoslots.Layers.MainMenuLayer;
import com.awesomegames.bigcasinoslots.basegameutils.BaseGameActivity;
import com.awesomegames.bigcasinoslots.common.Macros;
import com.awesomegames.bigcasinoslots.common.SharedPref;
import com.awesomegames.bigcasinoslots.common.SoundManager;
import com.google.android.gms.games.Games;
import com.iap.billing.util.BillingProcessor;
import com.social.Amazon.AmazonIAP;
import com.startapp.android.publish.StartAppAd;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class BigCasinoSlotsActivity extends BaseGameActivity implements ServerManagerLoader.ServerManagerLoaderDelegate
{
	public CoinsView buyCoinLayer;
	
    /**
     * Request code checked in onActivityResult; results with it decrease the shown-ads count
     * instead of going to billing.
     */
    public static final int REQUEST_PLAYHAVEN_AD = 1223;

	private BillingProcessor bp;
	private Dialog alertDialog;
	
	
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();
	
	/**
	 * Set only by onBillingInitialized; until then handlerIAP shows a toast and makes no purchase.
	 */
	private boolean readyToPurchase = false;

	/**
	 * Last SKU chosen by handlerIAP; empty when the requested amount matches no pack.
	 */
	public String PRODUCT_ID = "";
	private int coins = 0;

	/**
	 * Last placement passed to showIntersialAds or showMoreApps; it is static, so all instances
	 * share it.
	 */
	private static String m_placement = "";
	
	/**
	 * Nothing in this class sets it to true, so updateLeaderboards only fills the easy-mode score.
	 */
	private boolean mHardMode = false;
	/**
	 * Request code for the leaderboards screen; onActivityResult passes its result on to
	 * bp.handleActivityResult.
	 */
	private int RC_UNUSED = 5001;
	int finalScore;

	private static final String BASE_KEY = "YOUR_BASE64_LICENSE_KEY";
	

	StartAppAd startAppad;
	
	  public ServerManager serverManager;


	boolean startAppLoad = false;
	boolean mobilCoreLoad = false;
	boolean mobilCoreOfferLoad = false;
	
	
	/**
	 * Each SKU names the coin count that coinsForProduct grants for it and that buyFeatureCoin
	 * maps back from.
	 */
	public static final String sku_coin1000 = "sku_coin1000";
	public static final String sku_coin3200 = "sku_coin3200";
	public static final String sku_coin8000 = "sku_coin8000";
	public static final String sku_coin20000 = "sku_coin20000";
	public static final String sku_coin80000 = "sku_coin80000";
	public static final String sku_coin200000 = "sku_coin200000";

	//Social methods
	public class VegaSlotHandlerIAP extends Handler
	{
		/**
		 * Expects a Bundle int "BUYCOIN_KIND" holding a coin amount; for example, 3200 maps to
		 * sku_coin3200, and an amount with no pack gives an empty SKU.
		 */
		public void handleMessage(Message msg)
		{
			coins = msg.getData().getInt("BUYCOIN_KIND");
			
			PRODUCT_ID = buyFeatureCoin(coins);
			
			if (!readyToPurchase)
			{
				showToast("Billing not initialized.");
			}
			else
			{
				bp.purchase(PRODUCT_ID);
				super.handleMessage(msg);
				// If the SKU is already recorded as owned, it is consumed straight after the
				// purchase request, so the same pack can be bought again.
				if (bp.isPurchased(PRODUCT_ID)){
					bp.consumePurchase(PRODUCT_ID);
				}
			}
		}
	}
	
	public VegaSlotHandlerIAP handlerIAP;
	private CCGLSurfaceView mGLSurfaceView;

	@Override
public void onCreate(Bundle savedInstanceState){
		
		// The loader gets the app id, this context and this activity as delegate before onStart
		// calls fetchServerData, so fetched data comes back to onServerDataUpdated here.
		ServerManagerLoader sml = ServerManagerLoader.getInstance();
		sml.setAppId( ServerManager.SM_APP_ID );
		sml.setContext( this );
		sml.setDelegate( this );
		
		// Window features have to be requested before setContentView, which runs further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		// Automatic sign-in is off; sign-in starts only when HighScore calls
		// beginUserInitiatedSignIn.
		this.getGameHelper().setConnectOnStart(false);
		super.onCreate(savedInstanceState);
		
		// initSocial creates handlerIAP, so both billing and the purchase handler exist before any
		// layer is built.
		initBilling();
		initSocial();
	
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		CCDirector director = CCDirector.sharedDirector();
		
		director.attachInView(mGLSurfaceView);		
	
		// portrait
		director.setDeviceOrientation(1);

		setContentView(mGLSurfaceView);
		
		CGSize size = CCDirector.sharedDirector().winSize();
		Log.i("size =", String.format("width = %f, height = %f", size.width, size.height));
		
		// The 960 by 640 design size is fixed before Macros.INIT_SIZE_SCALE and the first scene
		// run.
		director.setScreenSize(960, 640);
		// An interval of 1/60 s, about 16.7 ms per frame, which is 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60);
		CCDirector.sharedDirector().setDisplayFPS(false);

		Macros.INIT_SIZE_SCALE();
		
		SharedPref.initialize();
		
		SoundManager.sharedSoundManager().initialize();
		
	
		
		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer());
		CCDirector.sharedDirector().runWithScene(scene);
	
        // Starts the Receiver service, which posts the reminder notification on a timer.
        startService(new Intent(this, Receiver.class));
        
        // getInstance is passed no context, and ads start only if it returns an instance.
        serverManager = ServerManager.getInstance(null);
        if (serverManager != null) { 
		 serverManager.initads(this);
        }
	}
	
	/**
	 * Opens CustomAdsActivty with the placement in the "customAd" extra.
	 */
	public void showCustomAds(String aPlacement) {
		Log.i("new acivity", "test");
        Intent intent = new Intent(this, CustomAdsActivty.class);
        intent.putExtra("customAd",aPlacement);
        startActivity(intent);
	}
	
	public void showWebView() {
		Log.i("new acivity", "test");
        Intent intent = new Intent(this, WebViewFromServer.class);
        startActivity(intent);
	}
	
/**
 * May be called off the UI thread. It records the placement and posts the ad request to the UI
 * thread. The Runnable uses the final parameter, not m_placement.
 */
public synchronized void showIntersialAds(final String placement)
{
		m_placement = placement;
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d("ADS", "showInterstialAds() Placement used: " + placement);
    			if (serverManager!=null){
    			    serverManager.showAds(BigCasinoSlotsActivity.this, placement);
    			}
				
			}
		});
	}
	
/**
 * Follows the same path as showIntersialAds, but is not synchronized.
 */
public void showMoreApps(final String placement)
{
	m_placement = placement;
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d("ADS", "showMoreApps() Placement used: " + placement);
    			if (serverManager!=null){
    			    serverManager.showAds(BigCasinoSlotsActivity.this, placement);
    			}
			}
		});
	}
	
	/**
	 * On the UI thread, runs the AppRater launch check first and then builds the rate dialog.
	 */
	public void showAlertDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				
				AppRater.app_launched(BigCasinoSlotsActivity.this);
				
				AlertDialogue();
				
			}
		});
		
	}
	
	//Billing
	private void initBilling(){
		bp = new BillingProcessor(this, BASE_KEY, new BillingProcessor.IBillingHandler() {
			@Override
			public void onProductPurchased(String productId) {
				// Adds the granted coins to the stored total and redraws GameLayer.displayCoins;
				// an unknown product adds 0. For example, 500 stored plus sku_coin1000 stores 1500
				// and shows "1500".
				int coins = SharedPref.getIntValue("coins", 0);
				coins += coinsForProduct(productId);
				SharedPref.putValue("coins", coins);
				int coinsTotal = SharedPref.getIntValue("coins", 0);
				GameLayer.displayCoins.setString(String.format("%d", coinsTotal));
				
			}
			@Override
			public void onBillingError(int errorCode, Throwable error) {
			}
			@Override
			public void onBillingInitialized() {
				// Unlocks purchasing in handlerIAP.
				readyToPurchase = true;
			}
			@Override
			public void onPurchaseHistoryRestored() {
			}
		});
	}
	private void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	public void initSocial() {
		
		// Gives AmazonIAP a static reference to this activity.
		AmazonIAP.s_activity = this;
		// The no-argument Handler binds to the Looper of the thread running onCreate, the main
		// thread, so handleMessage runs there.
		handlerIAP = new VegaSlotHandlerIAP();
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Ad returns decrement the shown-ads count. Every other request code goes to billing first
		// and reaches super only if billing does not handle it.
		if (requestCode == REQUEST_PLAYHAVEN_AD)
		{
			serverManager.decreaseShownAdsCount();

		}
		else
		{
			if (!bp.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Maps a SKU to its coin grant. Unknown or null ids give 0, because equals is called on the
	 * constant.
	 */
	private int coinsForProduct(String productId){
		if (sku_coin1000.equals(productId))
			return 1000;
		if (sku_coin3200.equals(productId))
			return 3200;
		if (sku_coin8000.equals(productId))
			return 8000;
		if (sku_coin20000.equals(productId))
			return 20000;
		if (sku_coin80000.equals(productId))
			return 80000;
		if (sku_coin200000.equals(productId))
			return 200000;
		return 0;
	}

	/**
	 * The inverse of coinsForProduct: turns a coin amount into its SKU, or an empty string for any
	 * other amount.
	 */
	private String buyFeatureCoin(int kind){
		String sku = "";
		
		if(kind == 1000)
			sku = sku_coin1000;
		else if(kind == 3200)
			sku = sku_coin3200;
		else if(kind == 8000)
			sku = sku_coin8000;
		else if(kind == 20000)
			sku = sku_coin20000;
		else if (kind == 80000)
			sku = sku_coin80000;
		else if(kind == 200000)
			sku = sku_coin200000;
		
		return sku;
	}
	
	/**
	 * Set on the first onStart. It limits serverManager.onStart to one call and lets resume ads
	 * show only on resumes after that.
	 */
	boolean isShowed = false;
	
	@Override
	public void onStart() {
		super.onStart();
		ServerManagerLoader.getInstance().fetchServerData();
		if ( !isShowed ) serverManager.onStart( this );
		isShowed = true;
	}
	
	@Override
    public void onPause()  {
        ServerManagerLoader.getInstance().onPause();
        serverManager.onPause( this );
		Log.d("ADS", "onPause");
		SoundManager.sharedSoundManager().pauseMusic();
		CCDirector.sharedDirector().onPause();
		super.onPause();
	}
	
	@Override
    public void onStop()  {
        ServerManagerLoader.getInstance().forceStop();
        serverManager.onStop( this );
		super.onStop();
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    }
    
	public void onResume()
	{
		Log.d("ADS", "onResume");
		ServerManagerLoader.getInstance().onResume();
		serverManager.onResume( this );
		
		// A resume ad shows only after onStart has run once and the manager allows it. Otherwise,
		// resume ads are re-enabled when no ads have been shown yet.
		if ( serverManager.canShowResumeAds() && isShowed )
		{
			Log.d("ADS", "FOREGROUND AD WILL SHOW");
			serverManager.setShowResumeAds( true );
			showIntersialAds( "enter_fg" );
		}
		else if ( serverManager.getShownAdsCount() == 0 )
		{
			serverManager.setShowResumeAds( true );
		}
		
		// Restarts sound and the director that onPause paused.
		SoundEngine.sharedEngine().resumeSound();
		CCDirector.sharedDirector().onResume();
		super.onResume();
	}
    
	@Override
	public void onDestroy()
	{
		serverManager.onDestroy ( this );
		SoundManager.sharedSoundManager().stopMusic();
		CCDirector.sharedDirector().end();
		 
	    // A failure in release is printed, and bp is set to null either way.
	    try
		{
			 bp.release();
		}
		catch (Exception e) {e.printStackTrace(); }
		finally{bp = null;}

	    super.onDestroy();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public static void requestFacebookLogin() {
	}
	
	public static void slider(final Activity activity) {
		StartAppAd.showSlider(activity);
		
	}
	
	
	//AlertDialogue for Rater
	public void AlertDialogue() {


		// A translucent, full-window dialog built from R.layout.alertdialog; its rate button only
		// dismisses it.
		alertDialog = new Dialog(BigCasinoSlotsActivity.this,android.R.style.Theme_Translucent);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.alertdialog);
		Button okbtn=alertDialog.findViewById(R.id.btnRate);

		okbtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{

				alertDialog.dismiss();
			}
		});
	}

	//Leaderboard google GamesServices 
	public void HighScore() {

		// On the UI thread: starts sign-in, takes the stored coins as the score, queues it in
		// mOutbox, pushes it when signed in, and opens all leaderboards when signed in. If sign-in
		// has not finished when these checks run, the score stays queued.
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
                   beginUserInitiatedSignIn(); 
                   
                   //Comparison
                   finalScore=SharedPref.getIntValue("coins", 0);
		           updateLeaderboards(finalScore);
				
		           if (isSignedIn()) 
		           {
			       pushAccomplishments();
		           }
		       onShowLeaderboardsRequested();
			}
		});
	}

	/**
	 * Keeps the higher score for the current mode. The comparison uses finalScore rather than the
	 * score argument; HighScore passes finalScore, so the two are equal there. For example, stored
	 * coins of 5000 against mEasyModeScore -1 sets it to 5000.
	 */
	private void updateLeaderboards( int score ) 
	{
		if (mHardMode && mOutbox.mHardModeScore < finalScore) 
		{
			mOutbox.mHardModeScore = score;
			
		} 
		else if (!mHardMode && mOutbox.mEasyModeScore < finalScore) 
		{
			mOutbox.mEasyModeScore = score;
		}
	}
	
	/**
	 * Submits each pending score that is 0 or more and resets it to -1, so each score is sent
	 * once; saveLocal runs afterwards.
	 */
	private void pushAccomplishments() 
	{
		if (! isSignedIn()) 
		{
			// can't push to the cloud, save locally
			mOutbox.saveLocal(this);
			return;
		}
		if (mOutbox.mEasyModeScore >= 0) 
		{
			Games.Leaderboards.submitScore( getApiClient(),
					getString(R.string.leaderboard_easy), mOutbox.mEasyModeScore);
			mOutbox.mEasyModeScore = -1;
		}
		if (mOutbox.mHardModeScore >= 0) 
		{
			Games.Leaderboards.submitScore( getApiClient(),
					getString(R.string.leaderboard_hard), mOutbox.mHardModeScore);
			mOutbox.mHardModeScore = -1;
		}

		mOutbox.saveLocal(this);
	}
	
	private void onShowLeaderboardsRequested() 
	{
		if (isSignedIn()) 
		{
			// The leaderboards screen returns its result with RC_UNUSED.
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED);
		}
	}
	
	/**
	 * Holds pending scores and achievement flags, where -1 means no pending score. saveLocal and
	 * loadLocal have empty bodies.
	 */
	class AccomplishmentsOutbox 
	{
	
        boolean mPrimeAchievement = false;
        boolean mHumbleAchievement = false;
        boolean mLeetAchievement = false;
        boolean mArrogantAchievement = false;
        int mBoredSteps = 0;
        int mEasyModeScore = -1;
        int mHardModeScore = -1;
        
		/**
		 * True when nothing is pending: every flag is false, there are no steps, and both scores
		 * are negative.
		 */
		boolean isEmpty() 
		{
			return !mPrimeAchievement && !mHumbleAchievement && !mLeetAchievement &&
                    !mArrogantAchievement && mBoredSteps == 0 && mEasyModeScore < 0 &&
                    mHardModeScore < 0;
		}
		
		public void saveLocal(Context ctx)
		{
		}
		
		public void loadLocal(Context ctx)
		{
		}

	}
	

	@Override
	public void onSignInFailed() 
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
			}
		});
	}

	@Override
	public void onSignInSucceeded() 
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
			}
		});
	}
	    
    /**
     * The loader calls this after fetchServerData completes, and it refreshes the ad ids.
     */
    public void onServerDataUpdated() 
    {
		serverManager.updateAdIDs(this);
	}

	@Override
	public void onServerError() { }

		
}
