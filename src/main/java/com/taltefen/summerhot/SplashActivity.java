/*
 * A startup screen that decides where the app goes. With a network connection, it has
 * ServerManagerLoader fetch server data with this activity as delegate. onServerDataUpdated then
 * opens WebViewFromServer if the "is_partner_webview_enabled" flag is set, and
 * BigCasinoSlotsActivity otherwise. Without a connection it goes straight to the game, and every
 * path that leaves calls finish.
 */
package com.taltefen.summerhot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bradavio.serveradsmanager.ServerManager;
import com.bradavio.serveradsmanager.ServerManagerLoader;
import com.bradavio.serveradsmanager.WebViewFromServer;

public class SplashActivity extends Activity implements ServerManagerLoader.ServerManagerLoaderDelegate {
	
	public ServerManager serverManager = null;
	boolean isMainActivityStarted = false;

	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashloadingscreen);
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		
		ImageView iv = findViewById(R.id.imageView123);
		// Immersive flags apply only if the layout holds the splash image; KitKat and newer also
		// get sticky immersive mode.
		if(iv!=null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE |
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
						View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		} 
        
        if ( isConnected )
        {
			Log.d("YAGO", "LOADING SML");
			ServerManagerLoader sml = ServerManagerLoader.getInstance();
			sml.setAppId( ServerManager.SM_APP_ID );
			sml.setContext( this );
			sml.setDelegate( this );
			sml.fetchServerData();
        }
        else
        {
            startMainActivity();
        }
	}
	
	public static String app_ID = "YOUR_APP_ID";
	
    /**
     * finish removes the splash from the back stack, so pressing back in the game does not return
     * here.
     */
    public void startMainActivity() {
		Log.d("YAGO", "SHOWING SLOTS ACTIVITY");
    	Intent intent = new Intent(this, BigCasinoSlotsActivity.class);
        startActivity(intent);
        finish(); 	
    }
	
	@Override 
	protected void onResume() {
		super.onResume();
		ServerManagerLoader.getInstance().onResume();
	}

	@Override
	protected void onPause() { 
		super.onPause();
		ServerManagerLoader.getInstance().onPause(); 
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		ServerManagerLoader sml = ServerManagerLoader.getInstance(); 
		// Stops and detaches the loader only if it still points here. BigCasinoSlotsActivity makes
		// itself the delegate in its onCreate, and clearing the delegate after that would cut off
		// its callbacks.
		if ( sml.getDelegate() == this ) { sml.forceStop(); sml.setDelegate( null ); }
	}
	
	// SERVER MANAGER LOADER DELEGATE
	
	@Override
	public void onServerDataUpdated() {
		Log.d("YAGO", "SplashActivity.onServerDataUpdated()");
		ServerManagerLoader sml = ServerManagerLoader.getInstance();
		if ( sml.getBool( "is_partner_webview_enabled" ) ) {
			// The loader is stopped before leaving, because the web view replaces the game.
			sml.forceStop(); 
			Log.d("YAGO", "SHOWING WEB ACTIVITY");
			Intent i = new Intent( this, WebViewFromServer.class );
			startActivity( i );
			finish();
		} else {
			
			// Only this path creates a ServerManager with a context before the game starts; the
			// offline path does not.
			serverManager = ServerManager.getInstance( this );
			startMainActivity();
		}
	}
	
	@Override
	public void onServerError() { }
	

}
