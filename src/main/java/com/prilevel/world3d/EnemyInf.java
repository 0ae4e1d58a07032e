package com.prilevel.world3d;

import com.prilevel.level.InstanceInf;

//record instance and enemy relations
class EnemyInf {

	public EnemyInf(Enemy enemy,InstanceInf instanceInf)
	{
		this.enemy = enemy;
		this.ii = instanceInf;
	}
	Enemy enemy;
	InstanceInf ii;
}
