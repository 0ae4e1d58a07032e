/*
 * Hosts the game on Android. onCreate finishes any earlier live instance, builds the
 * ActivityHandler, loads preferences, then creates an AndroidGame and initializes it through
 * CActivity. Focus, pause and resume callbacks are forwarded to the game. Sound playback and
 * rating go through the handler, and destroying the current instance ends the process.
 */
package com.prilevel.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.prilevel.resource.Setting;
import com.prilevel.resource.SoundAsset;
import com.prilevel.util.Print;
import com.xs.common.CActivity;

public class ArmySniperActivity extends CActivity{
		/**
		 * Points at the most recently created activity. It is set at the end of onCreate and
		 * cleared in onDestroy only when it still points at that activity.
		 */
		static ArmySniperActivity instance=null;
		ActivityHandler handler;
		ArmySniperGame game;
		Message msg;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			Toast.makeText(this, "更多精彩游戏请访问当乐网：a.d.cn！", Toast.LENGTH_LONG);
			Toast.makeText(this, "更多精彩游戏请访问当乐网：a.d.cn！", Toast.LENGTH_LONG);
			// An older activity still running is finished before this one sets itself up, so the
			// two do not run side by side.
			if(instance!=null){
				Print.println("activity instance is not null", "on finish start ");
				Print.flurryLog("activity create","exist","finish start");
				instance.finish();
				instance=null;
				Print.flurryLog("activity create", "exist", "finish end");
			}
			
			super.onCreate(savedInstanceState);
			
			handler=new ActivityHandler(this);
			msg=new Message();
			// Preferences are bound to this context before init creates the game.
			Setting.getSharedPreferences(this);
			init();
			instance=this;
		}
		private void init() {
			game=new AndroidGame(this);
			initialize(game,false);
			initSizeParameter(game); 
		}
		
		public ArmySniperGame getGame(){
			return game;
		}
		public void onConfigurationChanged(Configuration config){
			super.onConfigurationChanged(config);
			Print.println("debug", "orientation="+Configuration.ORIENTATION_PORTRAIT);

			// Whenever the configuration reports portrait, landscape is requested again, which
			// keeps the game in landscape.
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				Print.println("debug", "is portrait");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			Print.println("activity", "------onFocus change------"+hasFocus);
			// Focus events that arrive before the game exists are ignored.
			if(game!=null){
				if(hasFocus){
					game.getFoucs();
				}
				else{
					game.loseFoucs();
				}
			}
			super.onWindowFocusChanged(hasFocus);
		}
		@Override
		protected void onResume() {
			Print.println("activity", "------onResume------");
			if(game.isStartAsynLoad){
				game.onResume();
			}
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			Print.println("activity", "------onPause------");
			if(game!=null){
				game.onPause();
			}
			super.onPause();
		}
		
		@Override
		protected void onStop() {

			Print.println("activity", "------onStop------");
			super.onStop();
			
		}
		@Override
		protected void onDestroy() {
			Print.println("activity", "------onDestroy------");
			super.onDestroy();
			// An older activity finished by a newer onCreate finds instance already pointing at
			// the new one, so its destruction does not end the process.
			if(instance==this){
				instance=null;
				// The process is ended after the current instance is destroyed, so no static state
				// carries over to the next launch.
				System.exit(0);
			}
			
		}
		public void exit() {
			finish();

		}
		public void playSound(SoundAsset sa){
			// A new Message is built for each call because a Message passed to sendMessage belongs
			// to the queue and cannot be reused.
			msg=new Message();
			msg.obj=sa;
			msg.what=ActivityHandler.playSound;
			handler.sendMessage(msg);
		}
		public void onRate() {
			Intent intent=new Intent(Intent.ACTION_VIEW);
			// The market URI opens this package's store page. If no app handles it, startActivity
			// throws and a toast is shown, and isRate stays unchanged.
			String url="market://details?id="+getPackageName();
			intent.setData(Uri.parse(url));
			try{
				startActivity(intent);
				Setting.settingData.isRate=true;
			}
			catch(Exception e){
				Toast toast = Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG);  
				toast.show();
			}
			
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	
}
