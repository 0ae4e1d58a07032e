/*
 * Keeps an energy pool of up to 25 that regains one point every 360 seconds. The count, the
 * seconds gathered toward the next point and the last clock stamp live in Setting.settingData. On
 * resume, the time spent away is turned into points plus leftover seconds. While resumed, update
 * adds frame time, and the listener hears when the pool becomes full.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.StringBuilder;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;

public class Energy {
	final int max = 25;
	/**
	 * resumeOnceTime is in seconds; onResume multiplies it by 1000 to compare with
	 * game.getCurTime().
	 */
	final float resumeOnceTime = 360f;
	
	EnergyListener listener;
	StringBuilder sb;
	boolean isResume = false;
	ArmySniperGame game;
	public Energy(EnergyListener listener, ArmySniperGame game) {
		this.listener = listener;
		isResume = false;
		this.game = game;
		sb= new StringBuilder();
	}
	
	public void onResume() {	
		long curTime = game.getCurTime();
		long span = curTime - Setting.settingData.egLastResumeTime;
		if(span < 0) {
			span = 0;
		}
		// Example: 800000 elapsed gives add = 800000/360000 = 2, leaving 80000, which is 80
		// seconds toward the next point.
		int add = (int)(span/(resumeOnceTime*1000));
		Setting.settingData.egCurTakeTime  = (span%(resumeOnceTime*1000))/1000;
		add(add);
		// This runs after add, which has just stamped the current time, and sets the stamp back by
		// the leftover so the partial interval is kept. If add filled the pool, egCurTakeTime is 0
		// and the stamp is simply now.
		Setting.settingData.egLastResumeTime = curTime - (long)(Setting.settingData.egCurTakeTime*1000);
		isResume = true;
	}
	
	public void onPause() {
		isResume = false;
	}
	
	public void update(float delta) {
		// Time does not build up while paused or full, so no points pile up past 25.
		if(!isResume || Setting.settingData.egCur == max ) return;
		Setting.settingData.egCurTakeTime += delta;
		if(Setting.settingData.egCurTakeTime >= resumeOnceTime) {
			Setting.settingData.egCur++;
			// change zeroes the gathered seconds, so any time past 360 in that frame is dropped.
			change();
			if(Setting.settingData.egCur == max) {
				if(listener != null) {
					listener.full();
				}
			}
		}	
	}
	
	public boolean isFull() {
		return Setting.settingData.egCur == max;
	}
	
	public float getLeftResumeTime() {
		return resumeOnceTime - Setting.settingData.egCurTakeTime;
	}
	
	public StringBuilder getPrecentStr() {
		sb.setLength(0);
		return sb.append(Setting.settingData.egCur).append('/').append(max);
	}
	
	public float getPrecent() {
		return (float)Setting.settingData.egCur/max;
	}

	public boolean use(int num) {
		boolean b = false;
		if(Setting.settingData.egCur >= num) {
			// Spending from a full pool restarts the timer, because update did not count time
			// while full.
			if(isFull()) {
				change();
			}
			Setting.settingData.egCur -= num;
			b = true;
		}
		return b;
	}
	
	public int getNeedAdd(int num) {
		return num - Setting.settingData.egCur;
	}
	
	public int getFullAdd() {
		return max - Setting.settingData.egCur;
	}
	
	public void add(int num) {
		// Recorded before adding so that full() is sent only when the pool goes from below max to
		// max, not when it was already full.
		boolean b = (Setting.settingData.egCur != max);
		Setting.settingData.egCur += num;
		if(Setting.settingData.egCur >= max) {
			Setting.settingData.egCur = max;
			Setting.settingData.egCurTakeTime = 0f;
			if(b&& listener != null) {
				listener.full();
			}
		}
		Setting.settingData.egLastResumeTime = game.getCurTime();
	}
	
	public void change() {
		Setting.settingData.egCurTakeTime = 0;
		Setting.settingData.egLastResumeTime = game.getCurTime();
	}
	
	public int getResumeMoney() {
		// Costs 1 per missing point, so 18 of 25 gives 7.
		return (max - Setting.settingData.egCur)*1;
	}
	
	public void resumeEg() {
		add(max - Setting.settingData.egCur);
	}
	
	public void full() {
		add(max - Setting.settingData.egCur);
	}
	
	public int getEgMoney(int num) {
		return num*1;
	}
}
