/*
 * Counts kill combos: each kill extends the streak and resets a 15-second window. update() ends
 * the streak once more than 15 seconds pass without a kill. reset() keeps the best streak, while
 * init() clears it too.
 */
package com.prilevel.world3d;

public class ComboKillCount {
	final float timeSpan = 15;
	int maxComboNum = 0;
	int comboNum = 0;
	float time = 0;
	boolean isCombo = false;
	
	int continusHitNum = 0;
	
	public ComboKillCount() {
	}
	
	public void reset(){
		comboNum = 0;
		time  = 0;
		isCombo = false;
		continusHitNum=0;
	}
	
	public void init(){
		comboNum = 0;
		maxComboNum=0;
		time  = 0;
		isCombo = false;
		continusHitNum=0;
	}
	
	public void hit(){
		// Incremented here and zeroed by reset/init, but not used elsewhere in this class.
		continusHitNum++;
	}
	
	public void kill(){
		comboNum++;
		time = 0;
		isCombo = true;
		if(comboNum>maxComboNum){
			maxComboNum=comboNum;
		}
	}
	
	public void update(float delta){
		if(isCombo){
			// Compared before adding delta, so the streak ends one update after time first exceeds
			// 15 seconds.
			if(time >timeSpan){
				time = 0;
				comboNum=0;
				isCombo=false;
			}else{
				time+=delta;
			}
		}
	}

}
