/*
 * Pooled reward entries plus static helpers that build reward box contents from three fixed type
 * and amount pairs. The box helpers all write into one shared static array and return it, so each
 * call overwrites the previous result. Instances come from a Pool via getRewardData and go back
 * through free, which lets the pool call reset.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.Probability;

public class RewardData implements Pool.Poolable {

	static final int[] types = new int[] { 10, 12, 11 };

	static final float[] probaility = new float[] { .7f, .1f, .2f };

	static final int[] nums = new int[] { 50, 1, 10 };

	/**
	 * Rows are {type, amount}; only the rows a helper fills hold fresh data.
	 */
	static int[][] boxData = new int[3][2];

	/**
	 * Fills only row 0 with the pair at the chosen index; rows 1 and 2 keep whatever an earlier
	 * call wrote.
	 */
	public static int[][] getOneBoxData() {
		int dataIndex = Probability.mutualProbability(types.length);
		boxData[0][0] = types[dataIndex];
		boxData[0][1] = nums[dataIndex];
		return boxData;
	}

	/**
	 * Writes the two pairs not at the chosen index into rows 0 and 1, so index 1 yields {10,50}
	 * and {11,10}.
	 */
	public static int[][] getTwoBoxData() {
		int dataIndex = Probability.mutualProbability(types.length);
		int index = 0;
		for (int i = 0; i < types.length; i++) {
			if (i != dataIndex) {
				boxData[index][0] = types[i];
				boxData[index][1] = nums[i];
				index++;
			}
		}
		return boxData;
	}

	public static int[][] getThreeBoxData() {
		int index = 0;
		for (int i = 0; i < types.length; i++) {
			boxData[index][0] = types[i];
			boxData[index][1] = nums[i];
			index++;
		}
		return boxData;
	}

	/**
	 * Initial capacity is 5; newObject supplies a fresh instance when the pool has none free.
	 */
	static final Pool<RewardData> pools = new Pool<RewardData>(5) {
		@Override
		protected RewardData newObject() {
			return new RewardData();
		}
	};

	public static RewardData getRewardData(int type, int id, int num,
			TextureRegion icon) {
		// Uses partId -1 when none is given.
		return  getRewardData(type,id,num,-1,icon);
	}
	public static RewardData getRewardData(int type, int id, int num,int partId,
			TextureRegion icon) {
		return  getRewardData(type,id,num,partId,null,icon);
	}

	public static RewardData getRewardData(int type, int id, int num,int partId, String dsp,
			TextureRegion icon) {
		RewardData rd = pools.obtain();
		rd.set(type, id, num,partId, dsp, icon);
		return rd;
	}

	int		type;
	int		id;
	int		num;
	int		partId;
	String	dsp;
	TextureRegion	icon;

	public RewardData() {

	}

	public RewardData(int type, int id, int num) {
		this(type, id, num, null);
	}

	public RewardData(int type, int id, int num, TextureRegion icon) {
		this(type, id, num,-1, icon);
	}

	public RewardData(int type, int id, int num,int partId, TextureRegion icon) {
		this(type, id, num,partId, null, icon);
	}

	public RewardData(int type, int id, int num,int partId, String dsp, TextureRegion icon) {
		set(type, id, num,partId, dsp, icon);
	}

	public void set(int type, int id, int num, int partId,String dsp, TextureRegion icon) {
		this.type = type;
		this.id = id;
		this.num = num;
		this.partId = partId;
		this.dsp = dsp;
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public String getDsp() {
		return dsp;
	}

	public TextureRegion getIcon() {
		return icon;
	}

	public int getPartId() {
		return partId;
	}

	public void free() {
		pools.free(this);
	}

	@Override
	public void reset() {
		this.type = 0;
		this.id = 0;
		this.num = 0;
		this.partId = 0;
		this.dsp = null;
		this.icon = null;
	}
}
