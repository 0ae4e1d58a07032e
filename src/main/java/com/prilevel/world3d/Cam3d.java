/*
 * Drives a libGDX perspective camera for an aiming view built from a fixed base pose. The base
 * position and Euler angles become a stored original direction and up vector. Each frame the view
 * is rebuilt from those by pitching and yawing through accumulated angles. Touch drags set those
 * angles within thresholds, and sway, shot and explosion shakes are added as offsets. The on...
 * methods set boolean flags that updateState consumes to animate the field of view between normal
 * and zoomed values. update() is the per-frame entry point and relies on init() having built the
 * cameras.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.util.Shake8Type;
import com.prilevel.util.ShakeExplosion;
import com.prilevel.util.ShotShake;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.ValueAction;

public class Cam3d {
	PerspectiveCamera 		cam;
	Quaternion 				quaternion;
	PerspectiveCamera 		tmpCam;
	
	Cam3dListener listener;
	/**
	 * Euler angles in degrees, applied as yaw = y, pitch = x, roll = z when turned into the
	 * quaternion.
	 */
	Vector3 				cam_Roate = new Vector3();
	Vector3					cam_Position = new Vector3();
	
	float					scale = 1f;
	float					focalLenght = 20;
	final float viewScaleFactor = 0.8f;										// narrows the computed field of view
	
	float					normal_fieldOfView = 15;
	/**
	 * Target field of view for the zoomed state; init() sets it to 8 and setOpenLen_fieldOfView()
	 * to 5.
	 */
	float					openLen_fieldOfView = 5;
	
	/**
	 * Transition flags, cleared together by initState(); updateState only acts on openLen2Squat
	 * and squat2OpenLen.
	 */
	public boolean 				normal2OpenLen  = false;
	public boolean 				normal2Squat  = false;
	
	public boolean 				openLen2Normal  = false;
	public boolean 				openLen2Squat  = false;
	
	public boolean 				squat2Noraml  = false;
	public boolean 				squat2OpenLen  = false;
	
	// Field of view in degrees for the given focal length
	public static float getFieldOfView(float focalLength) 
	{
		return MathUtils.atan2(34.716503f,(2*focalLength)
				)*(MathUtils.radiansToDegrees);
	}
	
	/**
	 * The printed value is the unscaled angle; the stored one is 0.8 times it, so focal length 20
	 * stores about 32.76.
	 */
	public void setFieldOfViewByFL(float focalLength)
	{
		focalLenght = focalLength;
		normal_fieldOfView = getFieldOfView(focalLength);
		Print.println("calculate field view", "focallenght="+focalLength+" field view="+normal_fieldOfView);
		normal_fieldOfView *= viewScaleFactor;
	}
	
	public void setFieldOfViewByAngle(float viewAngle)
	{
		normal_fieldOfView=viewScaleFactor*viewAngle;
	}
	
	/**
	 * Undoes the 0.8 factor, so it returns the angle that was passed to setFieldOfViewByAngle.
	 */
	public float getFieldOfView()
	{
		return normal_fieldOfView/viewScaleFactor;
	}
	
	public void setOpenLen_fieldOfView()
	{
		openLen_fieldOfView =5;
	}
	
	/**
	 * Extra pitch in degrees, added to the drag pitch while the openLen-to-squat animation runs.
	 */
	float					squatRotate = 0;
	ValueAction 		fieldAction = new ValueAction(0.4f, Interpolation.linear);
	ValueAction 		squatRotate_up = new ValueAction(0, Interpolation.linear);
	ValueAction 		squatRotate_down = new ValueAction(0.4f, Interpolation.linear);
	
	/**
	 * Base orientation that every rotate() call starts from; refreshed whenever the base pose is
	 * re-applied.
	 */
	public 		Vector3 			original_camDir = new Vector3();
	public 		Vector3 			original_camUp = new Vector3();
		
	public Cam3d(){
		init();
	}
	
	/**
	 * Only the last position and angle assignments reach the camera. tmpCam shares the same field
	 * of view and viewport but is never positioned.
	 */
	public void init()
	{
		cam_Roate.set( -24.338f, -57.4f ,0);
		cam_Position.set(-30.246f,37.06f,46.365f);
		normal_fieldOfView = 20 ;
	
		cam_Roate.set( -25.587f, -69.041f ,0.002f);
		cam_Position.set(1.671f,19.226f, 18.116f);
		normal_fieldOfView = 20 ;
			
		cam_Roate.set( -9.095f, 0 ,0);
		cam_Position.set(0,42.732f, 127.625f);
		
		cam_Roate.set( -17.321f, 0 ,0);
		cam_Position.set(0.083f,31.535f, 56.725f);
		
		normal_fieldOfView = 15 ;		
		quaternion = new Quaternion( );
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);
		
		cam = new PerspectiveCamera(normal_fieldOfView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(cam_Position);
		cam.rotate(quaternion);
		cam.near=1;
		cam.far=600f;
		cam.update();

		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);
		
		openLen_fieldOfView = 8;
		
		tmpCam  =  new PerspectiveCamera(normal_fieldOfView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	/**
	 * Clears the accumulated orientation so the following quaternion rotation starts from the
	 * libGDX default view.
	 */
	public void initFirstState()
	{
		cam.direction.set(0,0,-1);
		cam.up.set(0,1,0);
	}

	/**
	 * Stores a new base pose and field of view, then rebuilds the camera and clears every
	 * rotation, flag and action through initParameter().
	 */
	public void setCamParameter(Vector3 translation,Vector3 rotate,float viewAngle)
	{
		setFieldOfViewByAngle(viewAngle);
		cam_Position.set(translation);
		cam_Roate.set(rotate);
		initParameter();
	}

	public void initParameter()
	{
		// Must come first: cam.rotate() is relative, so without resetting direction and up the
		// quaternion would stack on the previous pose.
		initFirstState();
		
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);
		cam.position.set(cam_Position);
		cam.rotate(quaternion);
		cam.fieldOfView = normal_fieldOfView;

		scale = 1;
		cam.update();
		
		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);
		
		// Drag angles are relative to the new original direction, so they start at zero.
		all_rotate_x=0;
		all_rotate_y=0;
		
		initState();
		resetValueAction();
	}
	
	public void reset()
	{
		initParameter();
	}
	
	public void setNearPlane(float near)
	{
		cam.near = near;
	}
	
	public void initState()
	{
		normal2OpenLen  = false;
		normal2Squat  = false;
		
		openLen2Normal  = false;
		openLen2Squat   = false ;
		
		squat2Noraml  = false;
		squat2OpenLen  = false;
	}
	
	public void updateState(float delta)
	{
		if(openLen2Squat)updateState_openLen2Squat(delta);
		else if(squat2OpenLen)updateState_squat2OpenLen(delta);
	}

	/**
	 * Narrows by 10 degrees per second until the target is passed, which can overshoot by up to
	 * one frame's step.
	 */
	public void updateState_normal2OpenLen(float delta)
	{
		if (cam.fieldOfView>openLen_fieldOfView)
		{
			cam.fieldOfView-=10*delta;
		}
	}									
	
	public void updateState_normal2Squat(float delta)
	{
		
	}

	public void updateState_openLen2Normal(float delta)
	{
		if (cam.fieldOfView<normal_fieldOfView)
		{
			cam.fieldOfView+=20*delta;
		}
	}									

	public void updateState_openLen2Squat(float delta)
	{
		// run the up action first, then the down action, then finish
		if(!squatRotate_up.act(delta)){
			squatRotate = squatRotate_up.getVaule();
		}else if(!squatRotate_down.act(delta)){
			squatRotate = squatRotate_down.getVaule();	
		}else {
			openLen2Squat = false;
		}
		cam.fieldOfView =normal_fieldOfView;		
	}									

	public void updateState_squat2Normal(float delta)
	{
		
	}

	public void updateState_squat2OpenLen(float delta)
	{
		// Tweens from the value captured in onSquat2OpenLen. On finishing it snaps to
		// openLen_fieldOfView and notifies the listener once, because the flag is cleared.
		if(!fieldAction.act(delta)){
			cam.fieldOfView = fieldAction.getVaule();
		}else{
			cam.fieldOfView=openLen_fieldOfView;
			if(listener!=null) listener.endScale();
			squat2OpenLen = false;
		}
	}
	
	public void onNormal2Squat()
	{
		normal2Squat  = true;
	}
	public void onSquat2Normal()
	{
		squat2Noraml  = true;
	}
	
	private void resetValueAction() {
		fieldAction.restart();
		squatRotate_up.restart();
		fieldAction.restart();
	}
	
	public void onSquat2OpenLen()
	{
		squat2OpenLen = true;
		// Tween target is 80% of the current view, for example 15 to 12, before the final snap to
		// openLen_fieldOfView (8 after init).
		fieldAction.set(cam.fieldOfView, cam.fieldOfView*viewScaleFactor);
		fieldAction.restart();
	}

	public void onOpenLen2Squat()
	{
		openLen2Squat = true;
		squatRotate = 0;
		scale = 1;
		// The up action tweens 0 to 0 and the down action 1.5 to 0, so the extra pitch is only
		// visible during the second action.
		squatRotate_up.set(0, 0);		
		squatRotate_up.restart();
		squatRotate_down.set(1.5f, 0);
		squatRotate_down.restart();
	}

	public boolean isOpenLenState()
	{
		return squat2OpenLen || normal2OpenLen;
	}

	public boolean isNormalState()
	{
		return openLen2Normal || squat2Noraml;
	}
	
	/**
	 * Drag limits in degrees: yaw ±30, pitch ±20. The _Big pair is used while zoomed and currently
	 * has the same values.
	 */
	float threshold_RoateX=30;
	float threshold_RoateY=20;
	float threshold_RoateX_Big=30;
	float threshold_RoateY_Big=20;
	
	float rotate_y = 0;
	float rotate_x = 0;
	float distance = 0;
	
	Vector2 touchPosition = new Vector2();
	Vector2 dragPosition = new Vector2();
	boolean isTouched = false;
	
	float all_rotate_y = 0;
	float all_rotate_x = 0;
	/**
	 * Drag angles at touch-down, including the sway offset, so a drag is measured from where the
	 * view was.
	 */
	Vector2 old_allRotate = new Vector2();

	Vector3 cam_up_old = new Vector3();
	Vector3 normVector3 = new Vector3();
	
	float tmpFieldOfView = 0;
	
	private void calut(){
		distance = calutDistance(cam.position);
	}
	
	/**
	 * Projects dir onto the plane normal to the camera's right axis and onto the plane normal to
	 * the original up. The signed angles from the original direction become the new pitch and yaw.
	 */
	public void setToDircetion(Vector3 dir){
		Vector3 curdir = new Vector3(dir);
		Vector3 proPoint = new Vector3();
		
		Math3d.getVecProjectOnPlane(cam.position, curdir, cam.position, normVector3.set(original_camDir).crs(original_camUp), proPoint);
		all_rotate_y=Math3d.getRotate_antiClockwise(original_camDir, proPoint, normVector3);
		
		Math3d.getVecProjectOnPlane(cam.position, curdir, cam.position, original_camUp, proPoint);
		all_rotate_x=Math3d.getRotate_antiClockwise(original_camDir, proPoint, original_camUp);
		
		Print.println("debug", "all_rotate_x="+all_rotate_x+"all_rotate_y="+all_rotate_y);
		
		rotate(all_rotate_x,all_rotate_y);
	}
	
	private float calutDistance(Vector3 p1){
		return (float) Math.sqrt(p1.x*p1.x+p1.y*p1.y+p1.z*p1.z);
	}

	public void update(float delta, Army army){
		// The passed delta is ignored in favour of DeltaTime.originalDelta, so camera motion does
		// not follow any game-time scaling.
		delta = DeltaTime.originalDelta;
		
		updateState(delta);
		updateCamRotate();
		
		// Without camera shake the explosion still advances, but its offsets are not applied to
		// the view.
		if(ArmySniperGame.isCamShake)updateShake(delta,army);
		else shakeExplosion.update(delta);
		
		// apply the zoom scale only for this update, then restore the field of view
		tmpFieldOfView=cam.fieldOfView;
		cam.fieldOfView=tmpFieldOfView/scale;
		cam.update();
		cam.fieldOfView=tmpFieldOfView;
	}
	
	public void setListener(Cam3dListener listener){
		this.listener=listener;
	}
	
	Shake8Type shake8Type  = new Shake8Type();
	public Shake8Type getShake8Type(){
		return shake8Type;
	}
	
	public void updateShake(float delta, Army army){
		shake8Type.update(delta,army.getStability());
		shotShake.update(delta, 0);
		// The explosion offset is added to the field of view saved in beginShakeExplosion, not to
		// the current one, so it does not accumulate across frames.
		if(shakeExplosion.update(delta)) cam.fieldOfView = curCamFieldView+shakeExplosion.view_d;
		
		// Yaw offsets from sway and explosion are subtracted and the shot offset added, matching
		// the signs in getCurRotateX/Y and getDirection.
		rotate(all_rotate_x-shake8Type.dx-shakeExplosion.dx+shotShake.dx,all_rotate_y+shake8Type.dy+squatRotate+shakeExplosion.dy+shotShake.dy);
	}
	
	/**
	 * Always rebuilds from the original orientation, so the angles are absolute (degrees) and
	 * nothing drifts from repeated relative rotations.
	 */
	private void rotate(float rotate_x, float rotate_y){
		cam.direction.set(original_camDir);
		cam.up.set(original_camUp);
		
		// pitch around the camera's right axis
		cam.rotate(normVector3.set(original_camDir).crs(original_camUp),rotate_y);
				
		// yaw around the original up axis
		cam.rotate(original_camUp,rotate_x);
	}
	
	public void onTouchDown(Vector3 position) {
		// Ignores further touch-downs until onTouchUp, so a second pointer cannot reset the drag
		// origin.
		if(!isTouched){
			isTouched = true;
			
			touchPosition.set(position.x, position.y);
			dragPosition.set(touchPosition);
			old_allRotate.set(getCurRotateX(),getCurRotateY());
			
			shake8Type.init();
		}
	}
	
	public void onTouchDrag(Vector3 position) {
		dragPosition.set(position.x,position.y);
	}
	
	public void onTouchUp(Vector3 postion) {
		isTouched =false;
	}
	
	
	public float getCurRotateX(){
		return all_rotate_x-shake8Type.dx;
	}
	
	public float getCurRotateY(){
		return all_rotate_y+shake8Type.dy;
	}
	
	private void  updateCamRotate(){
		if(isTouched)
		{
			// Sensitivity scales with the zoom ratio, so a narrower view turns more slowly per
			// pixel.
			float f = (0.85f*ArmySniperGame.screen_scaleX*cam.fieldOfView/(normal_fieldOfView*ArmySniperGame.density));
			distance = 20;
			
			// Each 40 pixels of drag is one unit at a fixed distance of 20. A 40-pixel vertical
			// drag gives atan(0.05) = 2.86 degrees, times f (0.85 when the scale terms are 1 and
			// fov is normal), so about 2.43 degrees.
			float m  =(dragPosition.y-touchPosition.y)/40;
			float n =(dragPosition.x-touchPosition.x)/40;
			
			rotate_y = (float) Math.atan(m / distance) * MathUtils.radiansToDegrees*f;
			rotate_x= (float) Math.atan(n / distance) * MathUtils.radiansToDegrees*f;
			
			if (isOpenLenState())updateRotate(threshold_RoateX_Big,threshold_RoateY_Big);
			else updateRotate(threshold_RoateX,threshold_RoateY);
		}
	}
	
	public void resumeMaxRotate()
	{
		all_rotate_x=all_rotate_x>threshold_RoateX?threshold_RoateX:all_rotate_x;
		all_rotate_y=all_rotate_y>threshold_RoateY?threshold_RoateY:all_rotate_y;
		all_rotate_x=all_rotate_x<-threshold_RoateX?-threshold_RoateX:all_rotate_x;
		all_rotate_y=all_rotate_y<-threshold_RoateY?-threshold_RoateY:all_rotate_y;
		rotate(all_rotate_x,all_rotate_y);
	}
	
	private void updateRotate(float threshold_RoateX,float threshold_RoateY){
		// New angles are taken only while the current ones lie within the limits, then clamped to
		// ±limit. The final rotate() still runs every frame so shake-free orientation is
		// re-applied.
		if (all_rotate_x<=threshold_RoateX&&all_rotate_x>=-threshold_RoateX&&all_rotate_y<=threshold_RoateY&&all_rotate_y>=-threshold_RoateY)
		{
			all_rotate_x = old_allRotate.x-rotate_x;
			all_rotate_y = old_allRotate.y+rotate_y;
			all_rotate_x=all_rotate_x>threshold_RoateX?threshold_RoateX:all_rotate_x;
			all_rotate_y=all_rotate_y>threshold_RoateY?threshold_RoateY:all_rotate_y;
			all_rotate_x=all_rotate_x<-threshold_RoateX?-threshold_RoateX:all_rotate_x;
			all_rotate_y=all_rotate_y<-threshold_RoateY?-threshold_RoateY:all_rotate_y;

		}
		rotate(all_rotate_x,all_rotate_y);
	}
	
	public void onBreathHold(boolean isTutorial) {
		if(isTutorial){
			shake8Type.freezing();
		}else{
			shake8Type.onBreathHold();
			resetShake8TypeEffect();
		}
	}

	public void onBreathHoldEnd(boolean isTutorial) {
		if(isTutorial){
			shake8Type.endFreezing();
		}else{
			shake8Type.onBreathHoldEnd();
			resetShake8TypeEffect();
		}
	}
	
	/**
	 * Folds the sway offset into the base angles with the same signs as getCurRotateX/Y before
	 * resetting the sway.
	 */
	public void resetShake8TypeEffect(){
		all_rotate_x-=shake8Type.dx;
		all_rotate_y+=shake8Type.dy;
		
		shake8Type.init();
	}
	
	public float getShowScaleImprecise()
	{
		// For example, zoomed to 8 with a normal view of 15 gives 1.5 * 8 / 15 = 0.8.
		return 1.5f*cam.fieldOfView/normal_fieldOfView;
	}
	
	public void startShotShake(){
		shotShake.startShake();
	}
	
	ShakeExplosion shakeExplosion = new ShakeExplosion();
	ShotShake shotShake = new ShotShake();
	public void beginShakeExplosion(){
		shakeExplosion.begin();
		curCamFieldView = cam.fieldOfView;
	}
	float curCamFieldView=0;
	
	public Vector3 getDirection(Vector3 dir)
	{
		// tmpCam is turned by the same angles, using the largest shot offsets, but the returned
		// value is copied from cam.direction.
		tmpCam.direction.set(original_camDir);
		tmpCam.up.set(original_camUp);
		
		tmpCam.rotate(normVector3.set(original_camDir).crs(original_camUp),all_rotate_y+shake8Type.dy+squatRotate+shakeExplosion.dy+shotShake.getMaxDy());
				
		tmpCam.rotate(original_camUp,all_rotate_x-shake8Type.dx-shakeExplosion.dx+shotShake.getMaxDx());
		
		dir.set(cam.direction);
		return dir;
	}
}
