/*
 * Keeps the level's cover blocks (BlockRange) and plans enemy routes to their hide points in the
 * XZ plane. addBlockRange stamps each block with its region number, and every query filters on the
 * enemy's regionNo and on isVaialable. getHidePath picks an end point, then findPath recursively
 * splits the straight route at block corners, using getMidleRecords, isIntersect_fast and
 * getIntersectState to find and classify the nearest blocking range. These methods share the
 * records list and the scratch vectors held as fields, so calls on one instance must not overlap.
 * In debug mode pink box markers are built for drawing.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math2d;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.world3d.IntersectRecord.IntersectState;

import java.util.ArrayList;

public class BlockRangeManager {
	/**
	 * Turns on console tracing in the path methods; ArmySniperGame.isDebug, not this flag,
	 * controls the markers.
	 */
	boolean debug = false;
	ArrayList<BlockRange> blockRanges;
	/**
	 * Markers built by addBlockRange when ArmySniperGame.isDebug is set; only draw renders them.
	 */
	ArrayList<ModelInstance> debugInstances;
	public BlockRangeManager() {
		blockRanges = new ArrayList<BlockRange>();
		debugInstances = new ArrayList<ModelInstance>();
	}
	
	public void clear(){
		blockRanges.clear();
		debugInstances.clear();
	}
	
	/**
	 * Calls reset on each registered range but keeps the list, unlike clear.
	 */
	public void reset(){
		for(BlockRange br : blockRanges)
			br.reset();
	}
	
	/**
	 * True once any available range is in the refresh point's region; the loop stops at the first
	 * match.
	 */
	public boolean isCanRefreseh(RefreshPoint rp){
		boolean b = false;
		
		for(BlockRange br : blockRanges)
			if(br.regionNo == rp.regionNo && br.isVaialable()){
				b = true;
				break;
			}
			
		return b;
	}
	
	public void addBlockRange(InstanceInf ii){
		if(ArmySniperGame.isDebug){
			// A 10 by 10 footprint box placed with the block's own matrix, so it outlines the
			// block in world space.
			ModelInstance debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(10, 0, 10));
			Matrix4 matrix4 = Math3d.generateMatrix4(ii.translation, ii.rotate, ii.scale);
			debugRenderInstance.transform.set(matrix4);
			debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
			debugInstances.add(debugRenderInstance);
			
			
			// One unit cube per hide point, placed at its position with no rotation.
			for(HidePoint hp : ii.blockRange.hidePoints){
				debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(1, 1, 1));
				debugRenderInstance.transform.idt().translate(hp.p);
				debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
				debugInstances.add(debugRenderInstance);
			}
			Vector3 tmp = new Vector3();
			int[] ps = ii.blockRange.pointState;
			// Index i from 0 to 3 maps to local corner (x,z) of (-5,5), (5,5), (5,-5), (-5,-5),
			// which is then transformed to world space; a marker is added only where pointState[i]
			// is 0.
			for(int i=0; i<ps.length; i++){
				if(ps[i] == 0){
					debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(0.5f, 0.5f, 0.5f));
					if(i==0)
						tmp.set(-5,0,5).mul(matrix4);
					else if(i==1)
						tmp.set(5,0,5).mul(matrix4);
					else if(i==2)
						tmp.set(5,0,-5).mul(matrix4);
					else if(i==3)
						tmp.set(-5,0,-5).mul(matrix4);
					// A new ModelInstance starts with an identity transform, so translate puts the
					// marker exactly at tmp.
					debugRenderInstance.transform.translate(tmp);
					debugInstances.add(debugRenderInstance);
				}
			}
			
		}
		// The region number is copied before the range is added, because every query compares it
		// with the enemy's region.
		ii.blockRange.regionNo = ii.regionNo;
		ii.blockRange.reset();
		blockRanges.add(ii.blockRange);
	}
	
	public void update(float delta){
		
	}
	
	public void draw(ModelBatch modelBatch){
		if(ArmySniperGame.isDebug){
			modelBatch.render(debugInstances);
		}
	}
	
	/**
	 * Returns the first available range in the enemy's region in list order, or null.
	 */
	public BlockRange getAvailableBlockRange(Enemy enemy){
		if(blockRanges.size() > 0){
			for(BlockRange br : blockRanges){
				if(br.isVaialable() && br.regionNo == enemy.regionNo){
					return br;
				}
			}
		}
		return null;
	}
	
	/**
	 * Among available ranges in the enemy's region, picks the one whose best hide point is nearest
	 * the enemy's current translation. The strict comparison keeps the earlier range on a tie.
	 * Returns null if none qualify.
	 */
	public BlockRange getOptimizeBlockRange(Enemy enemy){
		BlockRange nearestBlockRange = null;
		HidePoint nearestHidePoint = null;
		if(blockRanges.size() > 0){
			Vector3 startPosition = enemy.transform.getTranslation(new Vector3());
			for(BlockRange br : blockRanges){
				if(br.isVaialable() && br.regionNo == enemy.regionNo){
					if(nearestBlockRange == null){
						nearestBlockRange = br;
						nearestHidePoint = br.getOptimizeHidePoint(startPosition);
					}
					else{
						HidePoint hp = br.getOptimizeHidePoint(startPosition);
						if(nearestHidePoint.p.dst(startPosition) > hp.p.dst(startPosition)){
							nearestBlockRange = br;
							nearestHidePoint = hp;
						}
					}
				}
			}
		}
		return nearestBlockRange;
	}
	
	public BlockRange getRandomBlockRange(Enemy enemy){
		ArrayList<BlockRange> brs = new ArrayList<BlockRange>();
		if(blockRanges.size() > 0){
			for(BlockRange br : blockRanges){
				if(br.isVaialable() && br.regionNo == enemy.regionNo){
					brs.add(br);
				}
			}
		}
		
		// MathUtils.random(int) includes its bound, so size-1 yields any valid index; with one
		// candidate the index is always 0.
		return brs.size() > 0 ? brs.get(MathUtils.random(brs.size()-1)) : null;
	}
	
	/**
	 * Scratch vectors for the heading test in getHidePath_old; records is shared by all path
	 * methods and cleared at their start.
	 */
	Vector3 tmp1 = new Vector3(), tmp2 = new Vector3();
	ArrayList<IntersectRecord> records = new ArrayList<IntersectRecord>();
	/**
	 * Builds a route in one pass. Each range in the region that the straight line hits twice
	 * becomes a record sorted by entry distance. The path then lists the entry point, the corner
	 * or corners between the two crossed edges, the exit point, and finally the end position. The
	 * start point is not included.
	 */
	public ArrayList<Vector3> getHidePath_old(Enemy enemy, Vector3 curPosition,Vector3 targetPosition, boolean isOptimize){
		ArrayList<Vector3> hidePath = new ArrayList<Vector3>();
		Vector3 endPosition;
		
		if(targetPosition != null)
			endPosition = new Vector3(targetPosition);
		else{
			HidePoint hidePoint;
			BlockRange availableBg = isOptimize ? getOptimizeBlockRange(enemy) : getAvailableBlockRange(enemy);
			if(availableBg == null)
				return hidePath;
			if(isOptimize){
				hidePoint = availableBg.getOptimizeHidePoint(curPosition);
				// Only the optimized choice marks its hide point as occupied here.
				hidePoint.isOccupy = true;
			}
			else
				hidePoint = availableBg.getHidePoint();
			enemy.attackType = hidePoint.attackType;
			endPosition = new Vector3(hidePoint.p);
		}
		
		Vector2 p0 = new Vector2(curPosition.x, curPosition.z), p1 = new Vector2(endPosition.x, endPosition.z);
		Vector2 p2 = new Vector2(), p3 = new Vector2();
		Vector2 intersect = new Vector2();
		records.clear();

		for(BlockRange br : blockRanges){
			if(br.regionNo != enemy.regionNo)
				continue;
			boolean p01 = false;
			boolean p12 = false;
			boolean p23 = false;
			boolean p30 = false;
			IntersectRecord record = null;
			
			p2.set(br.p0.x, br.p0.z);
			p3.set(br.p1.x, br.p1.z);
			
			// The first edge hit becomes record.p0. A later hit on another edge fills p1, the pair
			// is ordered by distance from curPosition, and the range is inserted; continue then
			// skips its remaining edges.
			if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
				p01 = true;
				record = new IntersectRecord(br, new Vector3(intersect.x, curPosition.y, intersect.y));
			}
			
			p2.set(br.p1.x, br.p1.z);
			p3.set(br.p2.x, br.p2.z);
			if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
				p12 = true;
				if(record != null){
					Vector3 ip1 = new Vector3(intersect.x, curPosition.y, intersect.y);
					// A second hit equal to the first, as when the line passes through a shared
					// corner, leaves this range out of records.
					if(record.p0.equals(ip1))
						continue;
					record.p1 = ip1;
					
					if(curPosition.dst(record.p0) > curPosition.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
					}
					
					int loc = getLocByInc(records, record, curPosition);
					records.add(loc, record);
					
					if(p01 && p12)
						record.state = IntersectState.i0112;
					
					continue;
				}
				record = new IntersectRecord(br, new Vector3(intersect.x, curPosition.y, intersect.y));
			}
			
			p2.set(br.p2.x, br.p2.z);
			p3.set(br.p3.x, br.p3.z);
			if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
				p23 = true;
				if(record != null){
					Vector3 ip1 = new Vector3(intersect.x, curPosition.y, intersect.y);
					if(record.p0.equals(ip1))
						continue;
					record.p1 = ip1;
					
					if(curPosition.dst(record.p0) > curPosition.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
					}
					
					int loc = getLocByInc(records, record, curPosition);
					records.add(loc, record);
					
					// The state names the two crossed edges, e.g. i0123 for edges 0-1 and 2-3.
					if(p01 && p23)
						record.state = IntersectState.i0123;
					else if(p12 && p23)
						record.state = IntersectState.i1223;
					
					continue;
				}
				record = new IntersectRecord(br, new Vector3(intersect.x, curPosition.y, intersect.y));
			}
			
			p2.set(br.p3.x, br.p3.z);
			p3.set(br.p0.x, br.p0.z);
			if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
				p30 = true;
				if(record != null){
					Vector3 ip1 = new Vector3(intersect.x, curPosition.y, intersect.y);
					if(record.p0.equals(ip1))
						continue;
					record.p1 = ip1;
					
					if(curPosition.dst(record.p0) > curPosition.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
					}
					
					int loc = getLocByInc(records, record, curPosition);
					records.add(loc, record);
					
					if(p01 && p30)
						record.state = IntersectState.i3001;
					else if(p12 && p30)
						record.state = IntersectState.i1230;
					else if(p23 && p30)
						record.state = IntersectState.i2330;
					
					continue;
				}
				record = new IntersectRecord(br, new Vector3(intersect.x, curPosition.y, intersect.y));
			}
			
		}
		
		for(IntersectRecord r : records){
			if(r.state != null){
				hidePath.add(new Vector3(r.p0));
				
				// Adjacent edges share one corner, which is added: i0112 shares p1, i3001 p0,
				// i1223 p2 and i2330 p3. Opposite edges need two corners on one side.
				switch (r.state) {
				case i0112:
					hidePath.add(new Vector3(r.blockRange.p1));
					break;
				case i3001:
					hidePath.add(new Vector3(r.blockRange.p0));
					break;
				case i1223:
					hidePath.add(new Vector3(r.blockRange.p2));
					break;
				case i1230:
					// tmp1 is the heading into the entry point, taken from the previous path point
					// when there are more than two points and otherwise from curPosition. If it
					// points along p3-p2, p2 comes first. E.g. heading (1,0,0) against p3-p2 =
					// (0,0,4) gives dot 0, so p3 is added before p2.
					int size = hidePath.size();
					if(size > 2){
						tmp1.set(hidePath.get(size-1)).sub(hidePath.get(size-2));
					}
					else
						tmp1.set(hidePath.get(size-1)).sub(curPosition);
					tmp2.set(r.blockRange.p3).sub(r.blockRange.p2);
					if(tmp1.dot(tmp2) > 0)
					{
						hidePath.add(new Vector3(r.blockRange.p2));
						hidePath.add(new Vector3(r.blockRange.p3));
					}
					else{
						hidePath.add(new Vector3(r.blockRange.p3));
						hidePath.add(new Vector3(r.blockRange.p2));
					}
					break;
				case i2330:
					hidePath.add(new Vector3(r.blockRange.p3));
					break;
				case i0123:
					size = hidePath.size();
					if(size > 2){
						tmp1.set(hidePath.get(size-1)).sub(hidePath.get(size-2));
					}
					else
						tmp1.set(hidePath.get(size-1)).sub(curPosition);
					tmp2.set(r.blockRange.p2).sub(r.blockRange.p1);
					if(tmp1.dot(tmp2) > 0){
						hidePath.add(new Vector3(r.blockRange.p1));
						hidePath.add(new Vector3(r.blockRange.p2));
					}
					else{
						hidePath.add(new Vector3(r.blockRange.p2));
						hidePath.add(new Vector3(r.blockRange.p1));
					}
					break;
				default:
					break;
				}
				hidePath.add(new Vector3(r.p1));
			}
		}
		// endPosition is added without a copy; both branches above made it a fresh vector.
		hidePath.add(endPosition);
		records.clear();
		
		return hidePath;
	}
	
	// index at which record keeps the list sorted by distance of p0 from curPosition
	public int getLocByInc(ArrayList<IntersectRecord> records, IntersectRecord record,Vector3 curPosition)
	{
		// Counts the leading records whose p0 is strictly closer, so a new record with an equal
		// distance goes before existing ones. E.g. distances 2, 5, 9 and a new 5 give index 1.
		// This relies on records already being sorted, which holds because every insert uses this
		// index.
		if(records.size() >= 1)
		{
			int i=0;
			float dst = curPosition.dst(record.p0);
			for(IntersectRecord r : records)
			{
				if(curPosition.dst(r.p0) < dst)
					i++;
				else
					break;
			}
			return i;
		}
		else
			return 0;
	}
	
	/**
	 * Resets the failure flag and the recursion counter first, since both are fields that persist
	 * between calls. With a target, the path leads there and no hide point is chosen. Otherwise
	 * the optimized branch takes the nearest range's best hide point and marks it occupied, and
	 * the other branch takes a hide point from a random range in the region. An empty list means
	 * no range or no route.
	 */
	public ArrayList<Vector3> getHidePath(Enemy enemy, Vector3 curPosition,Vector3 targetPosition, boolean isOptimize){
		existPath = true;
		callNums = 0;
		ArrayList<Vector3> hidePath = new ArrayList<Vector3>();
		Vector3 endPosition;
		HidePoint hidePoint = null;
		if(targetPosition != null)
			endPosition = new Vector3(targetPosition);
		else{
			BlockRange availableBg;
			if(isOptimize){
				availableBg = getOptimizeBlockRange(enemy);
				if(availableBg == null)
					return hidePath;
				// The hide point is chosen again from curPosition, which may differ from the enemy
				// transform used to pick the range.
				hidePoint = availableBg.getOptimizeHidePoint(curPosition);	
				hidePoint.isOccupy = true;
			}
			else{
				availableBg = getRandomBlockRange(enemy);
				if(availableBg == null)
					return hidePath;
				hidePoint = availableBg.getHidePoint();
			}
			enemy.attackType = hidePoint.attackType;
			endPosition = new Vector3(hidePoint.p);
		}
		
		findPath(curPosition, endPosition, hidePath, enemy);
		
		// On failure the partial path is discarded and reset is called on the chosen hide point.
		if(!existPath){
			hidePath.clear();
			if(hidePoint != null)
				hidePoint.reset();
		}
		
		// Reached on every path that does not return early, with null when targetPosition was
		// given.
		enemy.setHidePoint(hidePoint);
		return hidePath;
	}
	
	public void printPath(ArrayList<Vector3> path){
		String s = "*******";
		for(Vector3 v : path)
			s += "\n"+v.toString();
		s += "*******";
		Print.println("path", s);
	}
	
	boolean existPath = true;
	int callNums = 0;
	/**
	 * Caps findPath calls per route; past 500 the route is treated as nonexistent instead of
	 * recursing further.
	 */
	final int maxCallNum = 500;
	// recursively splits start->end at a corner of the first blocking range until no range is crossed
	public void findPath( Vector3 start, Vector3 end, ArrayList<Vector3> path, Enemy enemy){

		// Once one branch fails, every later call returns at once, so the whole recursion unwinds
		// with existPath false.
		if(!existPath || callNums > maxCallNum){
			existPath = false;
			return;
		}
		callNums++;
		// records is cleared on each call, so this segment's record is read into r before the
		// recursive calls overwrite the list.
		records.clear();
		
		getMidleRecords(start, end, enemy.regionNo);
		
		if(records.size() == 0){
			path.add(end);
			if(debug)
				printPath(path);
		}
		else{
			if(debug)
				Print.println("records size",""+records.size());
			// records is sorted by distance from start, so index 0 is the blocking range met
			// first.
			IntersectRecord r = records.get(0);
			getIntersectState(start, end, r.blockRange, r);
				
			// The range derives a detour point from the crossing state and entry point; null means
			// it has none and the route fails.
			Vector3 midle = r.blockRange.getMidlePoint(r.state, r.p0);
			
			if(midle == null){
				System.out.print("no a available path, call nums="+callNums);
				existPath = false;
				return;
			}
			if(debug)
				Print.println("midle", midle.toString() + " p0="+r.blockRange.p0.toString()+" p1="+r.blockRange.p1.toString()+" p2="+r.blockRange.p2.toString()+" p3="+r.blockRange.p3.toString());
			// Start-to-corner is solved before corner-to-end so points are appended in travel
			// order. Each clear leaf adds only its end, so start is never in path; e.g. one block
			// between A and B with clear halves gives [corner, B].
			findPath(start, midle, path,enemy);
			findPath(midle, end, path,enemy);
		}

	}
	
	Vector3 midle = new Vector3();
	/**
	 * Collects every range in the region that the segment crosses, inserted in getLocByInc order.
	 * The record's point comes from the intersect field as left by isIntersect_fast, the second
	 * distinct edge hit; getIntersectState later sets record.p0 again.
	 */
	public void getMidleRecords(Vector3 start, Vector3 end, int regionNo){
		
		BlockRange br;
		for(int i=0; i<blockRanges.size(); i++){
			br = blockRanges.get(i);
			if(br.regionNo != regionNo)
				continue;
			
			if(isIntersect_fast(start, end, br)){
				IntersectRecord record = new IntersectRecord(br, new Vector3(intersect.x, start.y, intersect.y));
				int loc = getLocByInc(records, record, start);
				records.add(loc, record);
			}
		}
	}
	
	/**
	 * Scratch vectors shared by isIntersect_fast and getIntersectState; the y components of min
	 * and max hold z values.
	 */
	Vector2 p0  = new Vector2(), p1 = new Vector2(), p2 = new Vector2(), p3 = new Vector2();
	Vector2 intersect = new Vector2();
	Vector2 min = new Vector2(), max = new Vector2();
	Vector2 intersectLast = new Vector2();
	
	// true if the segment crosses two distinct edges of the block
	public boolean isIntersect_fast(Vector3 start, Vector3 end, BlockRange block){
		// Cheap rejection first: the segment's XZ bounding box must strictly overlap the block's,
		// so just touching the block's box edge counts as no crossing.
		min.set(Math.min(start.x, end.x), Math.min(start.z, end.z));
		max.set(Math.max(start.x, end.x), Math.max(start.z, end.z));
		
		if(!(block.min.x < max.x && block.max.x > min.x && block.min.z < max.y && block.max.z > min.y)){
			if(debug)
				Print.println("not overlap","");
			return false;
		}
		// Segments for which block.isParallelLine is true never count as crossing.
		if(block.isParallelLine(start, end)){
			return false;
		}
			
		
		p0.set(start.x, start.z);
		p1.set(end.x, end.z);
		int intersectNum = 0;
		
		// A crossing needs two different hit points, and each hit is compared only with the first
		// one. A line through a corner, hit by two edges at one point, therefore counts once. E.g.
		// a line from (-10,0) to (10,0) through a block with corners at x and z of ±5 hits x=-5
		// and x=5 and returns true.
		p2.set(block.p0.x, block.p0.z);
		p3.set(block.p1.x, block.p1.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			if(intersectNum == 0)
			{
				intersectLast.set(intersect);
				intersectNum++;
			}
			if(debug)
				Print.println("01 intersect","last="+intersectLast.toString() + " cur="+intersect.toString());
		}
		p2.set(block.p1.x, block.p1.z);
		p3.set(block.p2.x, block.p2.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			if(intersectNum == 0){
				intersectLast.set(intersect);
				intersectNum++;
				}
			else if(!intersectLast.equals(intersect))
				intersectNum++;
			
			if(intersectNum== 2){
				if(debug)
					Print.println("12 intersect","last="+intersectLast.toString() + " cur="+intersect.toString());
				return true;
			}
			
		}
		p2.set(block.p2.x, block.p2.z);
		p3.set(block.p3.x, block.p3.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			if(intersectNum == 0)
			{
				intersectLast.set(intersect);
				intersectNum++;
			}
			else if(!intersectLast.equals(intersect))
				intersectNum++;
			
			if(intersectNum== 2){
				if(debug)
					Print.println("23 intersect","last="+intersectLast.toString() + " cur="+intersect.toString());
				return true;
			}
			
		}
		p2.set(block.p3.x, block.p3.z);
		p3.set(block.p0.x, block.p0.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			if(intersectNum == 0)
			{
				intersectLast.set(intersect);
				intersectNum++;
			}
			else if(!intersectLast.equals(intersect))
				intersectNum++;
			
			if(intersectNum== 2){
				if(debug)
					Print.println("30 intersect","last="+intersectLast.toString() + " cur="+intersect.toString());
				return true;
			}
			
		}
		
		return false;
	}
	
	/**
	 * Re-runs the four edge tests for the chosen range and writes the ordered hits into record: p0
	 * becomes the hit nearer start and p1 the farther one. The state names the entry edge then the
	 * exit edge, e.g. i0112 when edge 0-1 is met first and i1201 when edge 1-2 is. forward turns
	 * false when the pair had to be swapped.
	 */
	public void getIntersectState(Vector3 start, Vector3 end, BlockRange block, IntersectRecord record){
		boolean p01 = false;
		boolean p12 = false;
		boolean p23 = false;
		boolean p30 = false;
		boolean forward = true;
		
		p0.set(start.x, start.z);
		p1.set(end.x, end.z);
		int intersectNum = 0;
		
		p2.set(block.p0.x, block.p0.z);
		p3.set(block.p1.x, block.p1.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			p01 = true;
			record.p0.set(intersect.x, start.y, intersect.y);
			intersectNum++;
		}
		p2.set(block.p1.x, block.p1.z);
		p3.set(block.p2.x, block.p2.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			p12 = true;
			if(intersectNum == 0){
				record.p0.set(intersect.x, start.y, intersect.y);
				intersectNum++;
				}
			else{
				// A hit equal to p0, as at a shared corner, leaves p1 and the state unchanged.
				Vector3 ip1 = new Vector3(intersect.x, start.y, intersect.y);
				if(!ip1.equals(record.p0)){
					record.p1 = ip1;
			
					if(start.dst(record.p0) > start.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
						forward = false;
					}
					if(p01 && p12)
						record.state = forward ? IntersectState.i0112 :IntersectState.i1201;
				}
			}
			
		}
		p2.set(block.p2.x, block.p2.z);
		p3.set(block.p3.x, block.p3.z);
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			p23 = true;
			if(intersectNum == 0)
			{
				record.p0.set(intersect.x, start.y, intersect.y);
				intersectNum++;
			}
			else{
				record.p1 = new Vector3(intersect.x, start.y, intersect.y);
				if(!record.p1.equals(record.p0)){
					if(start.dst(record.p0) > start.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
						forward = false;
					}
					if(p12 && p23)
						record.state = forward ? IntersectState.i1223 :IntersectState.i2312 ;
					else if(p01 && p23)
						record.state = forward ? IntersectState.i0123 :IntersectState.i2301;	
				}
			}
			
		}
		p2.set(block.p3.x, block.p3.z);
		p3.set(block.p0.x, block.p0.z);
		// On this last edge a lone hit only sets p0 and assigns no state.
		if(Math2d.lineIntersection(p0, p1, p2, p3, intersect)){
			p30 = true;
			if(intersectNum == 0)
			{
				record.p0.set(intersect.x, start.y, intersect.y);
			}
			else{
				record.p1 = new Vector3(intersect.x, start.y, intersect.y);
				if(!record.p1.equals(record.p0)){
					if(start.dst(record.p0) > start.dst(record.p1)){
						Vector3 tmp = record.p0;
						record.p0 = record.p1;
						record.p1 = tmp;
						forward = false;
					}
					if(p01 && p30)
						record.state = forward ? IntersectState.i0130 : IntersectState.i3001;
					else if(p23 && p30)
						record.state = forward ? IntersectState.i2330 : IntersectState.i3023;
					else if(p12)
						record.state = forward ? IntersectState.i1230 : IntersectState.i3012;
					
				}
			}
			
		}
		if(debug)
			Print.println("intersectstate", record.state.toString() + " forward="+forward);
	}
}
