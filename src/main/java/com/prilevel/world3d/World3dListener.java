/*
 * Callbacks from the 3D world to the UI: attacks in both directions, marking an enemy, the end of
 * a game with its data, and reward effects. Only attacked returns a result.
 */
package com.prilevel.world3d;

import com.prilevel.world2d.Army;

/**
 * What the 3D world reports to the 2D UI.
 */
public interface World3dListener {
	
	public void attack(Army army, Enemy enemy);
	
	public boolean attacked(Army army, Enemy enemy);
	
	public void mark(Enemy enemy);
	
	public void gameOver(int result, GameRunningData data, Army army);
	
	public void showRewardEffect(RewardEffectData data);
}
