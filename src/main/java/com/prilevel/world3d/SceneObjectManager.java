/*
 * Keeps the scene's cars, explodable buckets and two kinds of boxes, updates and renders them each
 * frame, and runs chained bucket explosions through a queue of delay events. Each bucket is held
 * both in buckets, the live list, and in allBuckets, every bucket of the level, so reset can bring
 * exploded ones back. When onBucketExplosion_trigger queues nearby buckets, update later breaks
 * each one down through world3d and marks it dead. The next update then drops it from the live
 * list.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DelayEvent;

import java.util.ArrayList;

/**
 * 场景物体管理器
 */
public class SceneObjectManager {
	
	/**
	 * 氛围对象集合
	 */
	ArrayList<Mood> moods = new ArrayList<Mood>();
	
	InstanceManager instanceManager;
	
	/**
	 * 车的集合
	 */
	ArrayList<Car> cars = new ArrayList<Car>();
	
	/**
	 * 墙面集合
	 */
	ArrayList<Box> boxs = new ArrayList<Box>();
	
	/**
	 * 可爆炸桶集合
	 */
	ArrayList<Bucket> buckets = new ArrayList<Bucket>();
	
	/**
	 * Boxes with boxType 1, tested by isIntersectViewBox and drawn only in debug mode.
	 */
	ArrayList<Box> viewBoxs = new ArrayList<Box>();
	
	/**
	 * 该容器用于存储该关卡所出现的所有buckets，在重开时重新加入buckets
	 */
	ArrayList<Bucket> allBuckets = new ArrayList<Bucket>();
	
	ArrayList<DelayEvent> delayEvents = new ArrayList<DelayEvent>();
	
	public SceneObjectManager(InstanceManager instanceManager){
		this.instanceManager = instanceManager;
	}
	
	/**
	 * Frees and forgets everything added for the level, including allBuckets, so a later reset has
	 * nothing to restore.
	 */
	public void clear(){
		for(Car car : cars)
			car.clear();
		cars.clear();
		for(Box box : boxs)
			box.clear();
		boxs.clear();
		for(Bucket bucket : buckets)
			bucket.clear();
		buckets.clear();
		for(Box viewBox : viewBoxs){
			viewBox.clear();
		}
		viewBoxs.clear();
		allBuckets.clear();
	}
	
	/**
	 * 重开场景
	 */
	public void reset(){
		for(Car car : cars)
			car.reset();
		// Rebuilds the live bucket list from allBuckets so exploded buckets return. Pending delay
		// events are dropped so no queued explosion fires after the restart.
		buckets.clear();
		delayEvents.clear();
		for(Bucket b : allBuckets){
			b.reset();
			buckets.add(b);
		}
		for(Box b : boxs)
			b.reset();
		for(Box bb : viewBoxs)
			bb.reset();
	}
	
	public SPModelInstance addBucket(Model model, InstanceInf ii){
		Bucket bucket = new Bucket(model, ii, true);
		buckets.add(bucket);
		allBuckets.add(bucket);
		return bucket;
	}
	
	public SPModelInstance addCar(Model model, InstanceInf ii, int type){
		Car instance = new Car(model, ii, type);
		cars.add(instance);
		return instance;
	}
	
	public ModelInstance addBox(Model model, InstanceInf ii){
		Box b = new Box(model, ii, true, false);
		// boxType 0 goes to boxs and 1 to viewBoxs; any other value is returned but kept in
		// neither list, so it is never updated or drawn.
		if(ii.boxType == 0)
			boxs.add(b);
		if(ii.boxType == 1)
			viewBoxs.add(b);
		return b;
	}
	
	public ModelInstance addCar(Model model, Vector3 translation, Vector3 rotateEulers, Vector3 scale){
		Car instance = new Car(model, translation, rotateEulers, scale, false, 0);
		cars.add(instance);
		return instance;
	}
	
	
	public void init(){
		initCars();
	}
	
	public void initCars(){
		
	}
	
	
	public void draw(ModelBatch modelBatch){
		for(int i=0;i<moods.size();i++)
			modelBatch.render(moods.get(i));
		for(int i=0;i<cars.size();i++)
			modelBatch.render(cars.get(i));
		for(int i=0;i<buckets.size();i++)
			modelBatch.render(buckets.get(i));
		if(ArmySniperGame.isDebug){
			modelBatch.render(boxs);
			modelBatch.render(viewBoxs);
		}
	}
	
	
	
	public void update(float delta){
		for(int i=0;i<cars.size();i++){
			cars.get(i).update(delta);
		}
		for(int i=0;i<boxs.size();i++){
			boxs.get(i).update(delta);
		}
		for(int i=0;i<viewBoxs.size();i++){
			viewBoxs.get(i).update(delta);
		}
		
		for(int i=0;i<buckets.size();i++){
			if(buckets.get(i).isDied){
				// Removing at i shifts later elements left, so i-- makes the next pass read the
				// element that moved into slot i.
				buckets.remove(i);
				i--;
				continue;
			}
			buckets.get(i).update(delta); //一定要放在buckets.size()变化语句后面
		}
		
		for(int i=0;i<delayEvents.size();i++){
			DelayEvent de = delayEvents.get(i);
			// When an event's timer runs out, its bucket breaks down and is marked dead; the
			// bucket loop above removes it from buckets on the next update.
			if(de.update(delta)){
				Bucket bucket = (Bucket) de.getObject();
				instanceManager.world3d.bucketOnBreakDown(delta, bucket);
				bucket.isDied = true; //设置该对象不可用
				delayEvents.remove(i);
				i--;
			}
		}
		
		//没有待爆炸的bucket时，检测爆炸是否已结束
		if(delayEvents.size() == 0){
			// Runs on every frame with no pending event, not only once after the last event fires.
			instanceManager.world3d.checkBucketExplosionOver();
		}
		
	}
	
	public void drawDebug(ModelBatch modelbatch){
		for(Box box : this.boxs){
			modelbatch.render(box.debugInstances);
		}
		for(Car car : this.cars){
			modelbatch.render(car.debugInstances);
		}
		for(Bucket b : this.buckets){
			modelbatch.render(b.debugInstances);
		}
		for(Box b : viewBoxs){
			modelbatch.render(b.debugInstances);
		}
	}
	
	/**
	 * 当bucket爆炸时，触发周围的bucket进入一个延迟事件，延后x秒爆炸
	 * @param bucket
	 */
	public void onBucketExplosion_trigger(Bucket bucket, float delta){
		for(Bucket b : buckets){
			//当该对象，不处于willDead状态，且不是给与进行调用爆炸事件的对象，且两个桶中心位置的距离小于x，则被触发
			if(!b.willDead && !b.equals(bucket) && b.getCenterPosition().dst(bucket.getCenterPosition()) < 8f){
				// willDead keeps a bucket from being queued twice. For example, a bucket 5 units
				// from the exploding one is queued to go off 0.1 seconds later, while one exactly
				// 8 units away is not.
				b.willDead = true;
				DelayEvent de = new DelayEvent(b, 0.1f);
				delayEvents.add(de);
			}
		}
	}
	
	/**
	 * 当摄像机朝某方向开枪时，判断该线段是否穿过VIEWBOX
	 * @param position 线段起点
	 * @param endPosition 线段终点
	 * @param intersectPos 线段与VIEWBOX的交点
	 * @return 是否交汇
	 */
	public boolean isIntersectViewBox(Vector3 position, Vector3 endPosition, Vector3 intersectPos){
		for(Box box : viewBoxs) {
			// Each box gets copies of the end points so its test cannot alter the caller's
			// vectors; the first box hit returns true.
			if(box.checkIntersectLineSegement(new Vector3(position), new Vector3(endPosition), intersectPos)){
				return true;
			}
		}
		return false;
	}

}
