package com.prilevel.world3d;

/**
 * Runs at the end of a car's move sequence, resetting its transform and restarting the path to
 * form a loop.
 */
class CarMoveEnd implements Runnable {
	final Car car;
	CarMoveEnd(Car car){
		this.car = car;
	} 
	@Override
	public void run() {
		car.initMatrix4();
		if(car.movePath.size()>0) car.setMovePath(car.movePath);
	}
}
