/*
 * Models a rectangular block footprint as four corners p0..p3, built from a transform and an X/Z
 * size, with an axis-aligned min/max box kept in step, plus a list of hide points that callers
 * claim and release. Path helpers pick a corner to move to: getNextPoint steps to the following
 * corner when already on one and otherwise snaps to the nearest corner, while the IntersectState
 * overload of getMidlePoint maps an intersection case to a corner using pointState, where a
 * nonzero entry rules a corner out and null means no corner is usable. setP0123 or the copy
 * constructor must run before any corner-based method, since p0..p3 start null.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math2d;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class BlockRange {

	ArrayList<HidePoint> hidePoints = new ArrayList<HidePoint>();

	int regionNo = 0;
	Vector3 min = new Vector3(), max = new Vector3();
	
	boolean isValid = true;
	/**
	 * One flag per corner, indexed 0..3 in p0..p3 order; zero means the corner may be chosen by
	 * the getNearestAvailablePoint methods.
	 */
	int[] pointState = new int[4];
	
	Vector3 center, p0,p1,p2,p3;

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public BlockRange(){}
	
	/**
	 * The hide-point list is a new list holding the same HidePoint objects, so occupying a point
	 * through the copy also occupies it in the source; pointState and isValid are not copied and
	 * keep their defaults.
	 */
	public BlockRange(BlockRange copy){
		center = new Vector3(copy.center);
		p0 = new Vector3(copy.p0);
		p1 = new Vector3(copy.p1);
		p2 = new Vector3(copy.p2);
		p3 = new Vector3(copy.p3);
		hidePoints = new ArrayList<HidePoint>(copy.hidePoints);
		regionNo = copy.regionNo;
		min.set(p0);
		max.set(p0);
		setMinMax(p1);
		setMinMax(p2);
		setMinMax(p3);
	}
	
	/**
	 * Only grows the bounds, so callers first seed min and max with p0; both start at zero and
	 * would otherwise pull the origin into the box.
	 */
	public void setMinMax(Vector3 test) {
		min.set(
		Math.min(min.x, test.x), 
		Math.min(min.y, test.y), 
		Math.min(min.z, test.z));
		
		max.set(
		Math.max(max.x, test.x), 
		Math.max(max.y, test.y), 
		Math.max(max.z, test.z));
	}

	/**
	 * Works in the XZ plane and returns true as soon as Math2d.cross of the segment direction with
	 * any edge vector is exactly zero; the float comparison is exact, and a zero-length segment
	 * also yields zero.
	 */
	public boolean isParallelLine(Vector3 tmp, Vector3 tmp2){
		
		float result = Math2d.cross(tmp2.x - tmp.x, tmp2.z - tmp.z, p1.x - p0.x, p1.z - p0.z);
		if(result==0) return true;
		result = Math2d.cross(tmp2.x - tmp.x, tmp2.z - tmp.z, p2.x - p1.x, p2.z - p1.z);
		if(result==0) return true;		
		result = Math2d.cross(tmp2.x - tmp.x, tmp2.z - tmp.z, p3.x - p2.x, p3.z - p2.z);
		if(result==0) return true;		
		result = Math2d.cross(tmp2.x - tmp.x, tmp2.z - tmp.z, p0.x - p3.x, p0.z - p3.z);
		if(result==0) return true;		

		return false;
	}
	
	
	/**
	 * Corners equal to tmp are skipped, so calling with p1 returns the closest of p0, p2 and p3;
	 * if every candidate is skipped or at least 10000 away, p0 is returned.
	 */
	public Vector3 getNearsetPoint(Vector3 tmp) {
		
		Vector3 r = p0;
		float dst=10000,ts;
		
		if(!tmp.equals(p0)){
			ts = p0.dst(tmp);
			if(ts<dst){
				dst = ts;
				r = p0;
			}
		}
		
		if(!tmp.equals(p1)){
			ts = p1.dst(tmp);
			if(ts<dst){
				dst = ts;
				r = p1;
			}
		}
		
		if(!tmp.equals(p2)){
			ts = p2.dst(tmp);
			if(ts<dst){
				dst = ts;
				r = p2;
			}
		}
		
		if(!tmp.equals(p3)){
			ts = p3.dst(tmp);
			if(ts<dst){
				dst = ts;
				r = p3;
			}
		}
		
		return r;
	}
	
	public Vector3 getNextPoint(Vector3 tmp, Vector3 tmp2) {
		if(isPoint(tmp)){
			return getMidlePoint(tmp, tmp2);
		}else{
			return getNearsetPoint(tmp);
		}
	}
	
	// Returns the corner following tmp in the order p0 -> p1 -> p2 -> p3 -> p0
	public Vector3 getMidlePoint(Vector3 tmp, Vector3 tmp2) {
		if(tmp.equals(p0)){
			return p1;
		}else if(tmp.equals(p1)){
			return p2;
		}else if(tmp.equals(p2)){
			return p3;
		}else{
			return p0;
		}
	}
	
	/**
	 * True only for corners sharing an edge of the p0-p1-p2-p3 loop; diagonal pairs such as p0 and
	 * p2, or a tmp that is not a corner, give false.
	 */
	public boolean isNeighber(Vector3 tmp, Vector3 tmp2) {
		if(tmp.equals(p0)){
			return tmp2.equals(p1) || tmp2.equals(p3);
		}else if(tmp.equals(p1)){
			return tmp2.equals(p0) || tmp2.equals(p2);
		}else if(tmp.equals(p2)){
			return tmp2.equals(p1) || tmp2.equals(p3);
		}else if(tmp.equals(p3)){
			return tmp2.equals(p2) || tmp2.equals(p0);
		}else{
			return false;
		}
	}

	/**
	 * Each case passes the corners relabelled so that the local p0 is the corner at index startId
	 * in pointState; forward is true when the local order runs p0 to p1 like the stored loop, for
	 * example i1201 passes p2, p1, p0, p3 with startId 2 and forward false. An unlisted state
	 * prints a message and returns null.
	 */
	public Vector3 getMidlePoint(IntersectRecord.IntersectState interState, Vector3 startPosition) {
		Vector3 midle = null;
		switch (interState) {
		case i0112:
			midle = getNearestAvailablePoint_adjacent(p0, p1, p2, p3, startPosition,0,true);
			break;
		case i1201:
			midle = getNearestAvailablePoint_adjacent(p2, p1, p0, p3, startPosition,2,false);

			
			break;
		case i1223:
			midle = getNearestAvailablePoint_adjacent(p1, p2, p3, p0, startPosition,1,true);
			
			break;
		case i2312:
			midle = getNearestAvailablePoint_adjacent(p3, p2, p1, p0, startPosition,3,false);

			break;
		case i2330:
			midle = getNearestAvailablePoint_adjacent(p2, p3, p0, p1, startPosition,2,true);
			break;
		case i3023:
			midle = getNearestAvailablePoint_adjacent(p0, p3, p2, p1, startPosition,0,false);

			break;
		case i3001:
			midle = getNearestAvailablePoint_adjacent(p3, p0, p1, p2, startPosition,3,true);
			break;
		case i0130:
			midle = getNearestAvailablePoint_adjacent(p1, p0, p3, p2, startPosition,1,false);
			break;

		case i0123:
			midle = getNearestAvailablePoint_opposite(p0, p1, p2, p3, startPosition,0);

			break;
		case i2301:
			midle = getNearestAvailablePoint_opposite(p2, p3, p0, p1, startPosition,2);
			break;
		case i1230:
			midle = getNearestAvailablePoint_opposite(p1, p2, p3, p0, startPosition,1);
			break;
		case i3012:
			midle = getNearestAvailablePoint_opposite(p3, p0, p1, p2, startPosition,3);
			break;

		default:
			Print.println("no target state", "");
			break;
		}
		return midle;
	}

	/**
	 * The answer defaults to local p1. startId==0?3:startId-1 and startId==3?0:startId+1 are the
	 * wrapped indices of local p3 and local p1, and startId+2 wrapped is local p2, e.g. startId 3
	 * gives 3+2-4=1, which is p1 as passed for i3012.
	 */
	public Vector3 getNearestAvailablePoint_opposite(Vector3 p0,
			Vector3 p1, Vector3 p2, Vector3 p3, Vector3 startPosition, int startId) {
		Vector3 midle = p1;
		if(startPosition.equals(p0)){
			if(pointState[startId==0?3:startId-1]==0){
				 midle = p3;
			}else if(pointState[startId==3?0:startId+1]!=0){
				midle = null; 
			}
		}else if(startPosition.equals(p1)){
			if(pointState[startId>=2?startId+2-4:startId+2]==0){
				 midle = p2;
			}else if(pointState[startId]!=0){
				midle = null;
			}else{
				midle = p0;
			}
		}else{
			
			// A start that is not a corner is resolved by which of local p0 and p1 lies closer,
			// then falls back across the blocked one or returns null.
			if(startPosition.dst(p0)<startPosition.dst(p1)){
				if(pointState[startId]==0){
					 midle = p0;
				}else if(pointState[startId==3?0:startId+1]!=0){
					midle = null; 
				}
			}else{
				if(pointState[startId==3?0:startId+1]!=0){
					if(pointState[startId]!=0){
						midle = null;
					}else{
						midle = p0;
					}
				}
			}
			
			
		}
		
		return midle;

	}

	/**
	 * Keeps local p1 unless its flag (startId+1 when forward, startId-1 otherwise, both wrapped)
	 * is nonzero; it then tries local p3 when starting on local p0, else local p0, returning null
	 * if that flag is nonzero too.
	 */
	public Vector3 getNearestAvailablePoint_adjacent(Vector3 p0,
			Vector3 p1, Vector3 p2, Vector3 p3,
			Vector3 startPosition, int startId, boolean forward) {
		Vector3 midle = p1;
		if(forward){
			if(pointState[startId==3?0:startId+1]!=0){
				if(startPosition.equals(p0)){
					if(pointState[startId==0?3:startId-1]!=0){
						midle = null;
					}else{
						midle = p3;
					}
				}else{
					if(pointState[startId]!=0){
						midle = null;
					}else{
						midle = p0;
					}
				}
				
			}
		}else{
			
			if(pointState[startId==0?3:startId-1]!=0){
				if(startPosition.equals(p0)){
					
					if(pointState[startId==3?0:startId+1]!=0){
						midle = null;
					}else{
						midle = p3;
					}
					
				}else{
					if(pointState[startId]!=0){
						midle = null;
					}else{
						midle = p0;
					}
				}
			}
			
			
		}
		
		return midle;
	}

	public boolean isPoint(Vector3 tmp) {
		return tmp.equals(p0) || tmp.equals(p1) || tmp.equals(p2) || tmp.equals(p3);
	}

	/**
	 * Picks the free hide point closest to startPosition without marking it occupied; ties keep
	 * the earlier entry and null means none is free.
	 */
	public HidePoint getOptimizeHidePoint(Vector3 startPosition) {
		HidePoint r = null;
		HidePoint hp;
		for(int i=0;i<hidePoints.size();++i){
			hp = hidePoints.get(i);
			if(hp.isOccupy){
				continue;
			}
			if(r==null){
				r = hp;
				continue;
			}
			else{
				if(r.p.dst(startPosition)>hp.p.dst(startPosition)){
					r = hp;
				}
			}
		}
		return r;
	}

	/**
	 * Claims the first free hide point in list order, not the nearest, by setting isOccupy before
	 * returning it.
	 */
	public HidePoint getHidePoint() {
		HidePoint hp;
		for(int i=0;i<hidePoints.size();++i){
			hp = hidePoints.get(i);
			if(hp.isOccupy) continue;
			hp.isOccupy = true;
			return hp;
		}
		return null;
	}

	/**
	 * An empty list gives false.
	 */
	public boolean isVaialable() {
		for(int i=0;i<hidePoints.size();++i){
			if(hidePoints.get(i).isOccupy) continue;
			return true;
		}
		return false;
	}
	public ArrayList<HidePoint> getHidePoints() {
		return hidePoints;
	}
	
	
	/**
	 * Corners are at plus or minus half size in the local XZ plane at y 0, ordered around the
	 * rectangle; with an identity transform, sizeX 4 and sizeZ 2 give p0 (-2,0,1), p1 (2,0,1), p2
	 * (2,0,-1), p3 (-2,0,-1), so min is (-2,0,-1) and max (2,0,1).
	 */
	public void setP0123(Matrix4 transform, float sizeX, float sizeZ) {
		center = transform.getTranslation(new Vector3());
		
		Vector3 tP0 = new Vector3().add(-sizeX/2, 0, sizeZ/2);
		Vector3 tP1 = new Vector3().add(sizeX/2, 0, sizeZ/2);
		Vector3 tP2 = new Vector3().add(sizeX/2, 0, -sizeZ/2);
		Vector3 tP3 = new Vector3().add(-sizeX/2, 0, -sizeZ/2);
		
		p0 = tP0.mul(transform);
		p1= tP1.mul(transform);
		p2 = tP2.mul(transform);
		p3 = tP3.mul(transform);

		min.set(p0);
		max.set(p0);
		setMinMax(p1);
		setMinMax(p2);
		setMinMax(p3);
	}
	/**
	 * Reads exactly four entries, so state must hold at least four.
	 */
	public void setPointState(int[] state) {
		for(int i=0;i<pointState.length;++i){
			pointState[i] = state[i];
		}
	}
	public void addHidePoint(Vector3 tmp, int attackType){
		hidePoints.add(new HidePoint(tmp,attackType));
	}
	/**
	 * pointState is left as it is.
	 */
	public void reset() {
		for(HidePoint hp: hidePoints){
			hp.reset();
		}
		isValid = true;
	}
	
}
