/*
 * Keeps the game's sound effects and music as static lists of assets built from fixed path tables,
 * and drives their loading, playback and release. perpare builds the lists and a two-slot sound
 * queue; load or loading then run each asset's synchronous or AssetManager path, and
 * loadingFinished collects the results. Sound requests are queued by playSound and drained by
 * update, which plays at most one per call and keeps starts more than 100 ms apart; music is
 * looked up by path and controlled directly.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.prilevel.main.ArmySniperGame;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioProcess {
	
	/**
	 * Filled by perpare in table order; lookups by name scan these lists and take the first match.
	 */
	public static ArrayList<SoundAsset> soundAssets = new ArrayList<SoundAsset>();
	public static ArrayList<MusicAsset> musicAssets = new ArrayList<MusicAsset>();
	
	public static ArrayList<String> sound_names;
	public static ArrayList<String> music_names;
	
	/**
	 * Pending sound names, created by perpare with capacity 2 and null until then.
	 */
	public static Queue<String> soundQueue;
	/**
	 * Minimum gap in milliseconds between two sound starts.
	 */
	private static final long soundTimeSpan = 100L;
	/**
	 * Time of the last sound start, shared by update and playSound_old to enforce the gap.
	 */
	static long soundStartTime = 0;
	
	public static class SoundName{
		
		public static final String btn = "data/audio/btn.ogg";
		public static final String bomb = "data/audio/bomb.ogg";
		public static final String gun = "data/audio/gun.ogg";
		public static final String gunMuffler = "data/audio/gunmuffler.ogg";
		public static final String enemyshoot = "data/audio/enemyshoot.ogg";
		public static final String hitground = "data/audio/hitground.ogg";
		public static final String hitman = "data/audio/hitman.ogg";
		public static final String hitmetal = "data/audio/hitmetal.ogg";
		public static final String medical = "data/audio/medical.ogg";
		public static final String tipDlg = "data/audio/tipdlg.ogg";//弹提示框音效
		public static final String costMoney = "data/audio/costMoney.ogg";//花费金币音效
		public static final String getMoney = "data/audio/getMoney.ogg";//获得金币音效
		public static final String equip = "data/audio/equip.ogg";//装备变换音效
		public static final String gunUpgrade = "data/audio/gunUpgrade.ogg";//枪械升级音效
		public static final String roleUpgrade = "data/audio/roleUpgrade.ogg";//角色升级音效
		public static final String roleExpAnim = "data/audio/roleExpAnim.ogg";//角色经验增加动画音效
		public static final String reloadBullet2 = "data/audio/reloadBullet2.ogg";//装子弹音效
		public static final String pause = "data/audio/pause.ogg";//暂停音效
		public static final String victory = "data/audio/victory.ogg";//通关音效
		public static final String failed = "data/audio/faild.ogg";//闯关失败音效
		public static final String star = "data/audio/star.ogg";//星评价音效
		public static final String getBouds = "data/audio/getBouds.ogg";//获得星奖励音效
		public static final String timeTip= "data/audio/timeTip.ogg";//时间提示音效
		public static final String openGunLen = "data/audio/openGunLen.ogg";//打开枪械镜头音效
		public static final String bulletOnBg = "data/audio/bulletOnBg.ogg";//掉落子弹音效
		public static final String turntable = "data/audio/turntable.ogg";//拉动转盘音效
		public static final String tbBound = "data/audio/tbBound.ogg";//转盘奖励音效
		public static final String tbBuy = "data/audio/tbBuy.ogg";//转盘购买音效
		public static final String unLock = "data/audio/unLock.ogg";//解锁音效
		public static final String invalid = "data/audio/invalid.ogg";//无效操作音效
		public static final String numAnim =  "data/audio/numAnim.ogg";//数字变化动画音效
		public static final String reloadBullet1 = "data/audio/reloadBullet1.ogg"; // 装弹
		public static final String breathold = "data/audio/breathhold.ogg";//屏住呼吸
		/**
		 * Lists 30 of the paths above; numAnim, reloadBullet1 and breathold are not added, so no
		 * SoundAsset is made for them and getSoundAsset returns null for those names.
		 */
		public static ArrayList<String> getAllSoundName(){
			
			ArrayList<String> names = new ArrayList<String>();
			names.add(btn);
			names.add(bomb);
			names.add(enemyshoot);
			names.add(gun);
			names.add(gunMuffler);
			names.add(hitground);
			names.add(hitman);
			names.add(hitmetal);
			names.add(medical);
			names.add(tipDlg);
			names.add(costMoney);
			names.add(getMoney);
			names.add(equip);
			names.add(gunUpgrade);
			names.add(roleUpgrade);
			names.add(roleExpAnim);
			names.add(reloadBullet2);
			names.add(pause);
			names.add(victory);
			names.add(failed);
			names.add(star);
			names.add(getBouds);
			names.add(timeTip);
			names.add(openGunLen);
			names.add(bulletOnBg);
			names.add(turntable);
			names.add(tbBound);
			names.add(tbBuy);
			names.add(unLock);
			names.add(invalid);
			return names;
		}
	}
	
	public static class MusicName{
		public static final String menu = "data/audio/menu.ogg";
		public static final String bg174 = "data/audio/bg174.ogg";
		public static final String bg25 = "data/audio/bg25.ogg";
		public static final String bg36 = "data/audio/bg36.ogg";
		public static ArrayList<String> getAllMusciName(){
			ArrayList<String> names = new ArrayList<String>();
			names.add(menu);
			names.add(bg174);
			names.add(bg25);
			names.add(bg36);
			return names;
		}
	}
	
	/**
	 * Clears first, so a repeated call rebuilds the lists instead of appending duplicates; the
	 * queue is replaced by a new empty one each time.
	 */
	public static void perpare(){
		clear();
		sound_names = SoundName.getAllSoundName();
		for (String name : sound_names){
			soundAssets.add(Asset.registerSoundAsset(name));
		}
		
		music_names = MusicName.getAllMusciName();
		for (String name: music_names){
			musicAssets.add(Asset.registerMusicAsset(name));
		}
		
		soundQueue = new ArrayBlockingQueue<String>(2);
	}
	public static void load(){
		perpare();
		for (SoundAsset soundAsset : soundAssets){
			soundAsset.load();
		}
		for (MusicAsset musicAsset : musicAssets){
			musicAsset.load();
		}
	}
	
	/**
	 * loadingFinished must follow once the manager has finished, and it works on the lists built
	 * here since it does not call perpare itself.
	 */
	public static void loading(AssetManager assetManager){
		perpare();
		for (SoundAsset soundAsset : soundAssets){
			soundAsset.loading(assetManager);
		}
		for (MusicAsset musicAsset : musicAssets){
			musicAsset.loading(assetManager);
		}
	}
	
	public static void loadingFinished(AssetManager assetManager){
		for (SoundAsset soundAsset : soundAssets){
			soundAsset.finished(assetManager);
		}
		for (MusicAsset musicAsset : musicAssets){
			musicAsset.finished(assetManager);
		}
	}
	
	//播放音频
	public static void playSound_old(String soundName, float volume){
		// Plays the first asset whose path matches, spinning on the clock until 100 ms have passed
		// since the last start, so the calling thread can wait up to that long.
		if(Setting.settingData.soundOn){
		for (SoundAsset sound : soundAssets){
			if (sound.name.equals(soundName)) {
				while(System.currentTimeMillis()-soundStartTime<soundTimeSpan);
				if (System.currentTimeMillis()-soundStartTime>=soundTimeSpan) {
					sound.play(volume);
					soundStartTime = System.currentTimeMillis();
				break;
				}
			}
		}
		}
	}
	
	/**
	 * offer fails when two names are already waiting, so extra requests are dropped rather than
	 * queued, and the volume is set only for accepted names. Nothing is queued before perpare has
	 * created the queue.
	 */
	public static void playSound(String name,float volume){
		if (Setting.settingData.soundOn){
			if(soundQueue!=null){
				boolean offerFlag = soundQueue.offer(name);
				if (offerFlag){
					SoundAsset sa = getSoundAsset(name);
					if (sa != null)
						sa.setVolume(volume);
				}
			}
		}
	}
	
	/**
	 * soundQueue is read without a null check, so perpare must have run first. Example: with the
	 * last start at 1000 ms, a call at 1050 leaves the queue alone and a call at 1101 polls one
	 * name and plays it. The start time is reset even when the name has no asset.
	 */
	public static void update(ArmySniperGame game){
		if (!soundQueue.isEmpty()){
			if (System.currentTimeMillis()-soundStartTime>soundTimeSpan){
				String name = soundQueue.poll();
				SoundAsset sa = getSoundAsset(name);
				if(sa!=null){
					game.playSound(sa);
				}
				soundStartTime = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * Linear scan by path; returns null when no asset has that name.
	 */
	public static SoundAsset getSoundAsset(String name) {
		SoundAsset asset = null;
		for (int i = 0; i < soundAssets.size(); i++) {
			asset = soundAssets.get(i);
			if ( asset.name.equals(name) )	return asset;
		}
		return null;
	}
	
	/**
	 * Drops pending sounds only; the asset lists are kept.
	 */
	public static void reset(){
		if (soundQueue != null)
			soundQueue.clear();
	}
	
	/**
	 * Empties the lists without disposing their assets; destory is where audio objects are
	 * released.
	 */
	public static void clear () {
		if (soundQueue != null) {
			soundQueue.clear();
		}
		soundAssets.clear();
		musicAssets.clear();
	}
	
	/**
	 * Only this method checks the musicOn setting; the pause and stop methods below act regardless
	 * of it.
	 */
	public static void playMusicLoop(String musicName){
		if(Setting.settingData.musicOn){
		for (MusicAsset music : musicAssets){
			if(music.name.equals(musicName)){
				music.playMusicLoop();
				break;
			}
		}
		}
	}

	public static void pauseMusic(String musicName){
		for (MusicAsset music : musicAssets){
			if(music.name.equals(musicName)){
				music.pauseMusic();
				break;
			}
		}
	}
	public static void stopMusic(String musicName){
		for (MusicAsset music : musicAssets){
			if(music.name.equals(musicName)){
				music.stopMusic();
				break;
			}
		}
	}
	public static void pauseAllMusic(){
		for (MusicAsset music : musicAssets){
			music.pauseMusic();
		}
	}
	public static void stopAllMusic(){
		for (MusicAsset music : musicAssets){
			music.stopMusic();
		}
	}
	
	/**
	 * Calls dispose on each asset's music and sound field directly, so every listed asset must
	 * have been loaded; the lists themselves are left intact.
	 */
	public static void destory(){
		for (int i = 0; i < musicAssets.size(); i++) {
			musicAssets.get(i).music.dispose();
		}
		for (int i = 0; i < soundAssets.size(); i++) {
			soundAssets.get(i).sound.dispose();
		}
	}
}
