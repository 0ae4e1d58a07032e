/*
 * Builds the shop catalogue from comma-separated rows in DataStr into one list per category, and
 * answers lookups by goods type and id. The static generateGunProperty fills shared per-gun
 * property and upgrade-cost tables. generateWeaponData reads those tables by gun id, so
 * generateGunProperty must run before generateShopData. generateShopData also overwrites the
 * static gunNum and armourNum with the list sizes it ends up with.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.DataStr;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class ShopData{

	public static final int assembleGunId = 6;
	public static final int assembleGunPartNum = 5;
	
	//武器
	public ArrayList<CGoods> weaponGoods = new ArrayList<CGoods>();
	//护甲
	public ArrayList<CGoods> armourGoods = new ArrayList<CGoods>();
	//道具
	public ArrayList<CGoods> propsGoods = new ArrayList<CGoods>();
	//金币
	public ArrayList<CGoods> moneyGoods = new ArrayList<CGoods>();
	//宝石
	public ArrayList<CGoods> bullionGoods = new ArrayList<CGoods>();
	//枪支零件
	public ArrayList<GunPart> gunParts = new ArrayList<GunPart>();
	
	public static int gunNum = 5;
	public static int armourNum = 5;
	
	/**
	 * Highest value seen for each of the four properties across all guns and levels; it starts at
	 * 0, so negative values never raise it.
	 */
	public static float[] gunPorpertyDataMax = new float[]{0,0,0,0};
	/**
	 * Indexed as [gun id 0-6][property 0-3][level 0-4]; gunUpgradeMoney below uses the same
	 * layout.
	 */
	public static float[][][] gunPorpertyData = new float[7][4][5];		// 枪的属性数据
	
	public static float[][][] gunUpgradeMoney = new float[7][4][5];		// 枪属性升级所需的金子
	/**
	 * Seven entries, matching the first dimension of the gun tables; gunReloadTime follows the
	 * same length.
	 */
	public static float[] gunFieldViewScaleFactor = new float[]{
		1,1.5f,1.2f,1.5f,1.8f,1.6f,2.0f
	};
	public static float[] gunReloadTime = new float[]{
		3,2.4f,2.5f,2.0f,1.8f,2.4f,1.2f
	};
	
	/**
	 * Property indices: power 0, magazineSize 1, fireRate 2, stability 3, the same order
	 * getGunPropertyName uses.
	 */
	public static final int fireRate = 2;
	public static final int magazineSize = 1;
	
	public static final int power = 0;
	
	public static final int porpertyMaxLevel = 4; //属性最大等级
	
	public static final int stability = 3;
	
	//武器
	public static final int goodsType_weapon = 0;
	//护甲
	public static final int goodsType_armour = 1;
	//子弹
	public static final int goodsType_props_bullet = 10;
	//消音器
	public static final int goodsType_props_muffler = 11;
	//急救包
	public static final int goodsType_props_lifeRecovery = 12;
	//金币
	public static final int goodsType_money = 20;
	//宝石
	public static final int goodsType_bullion = 21;
	
	//枪支零件
	public static final int goodsType_gunPart = 50;
	
	//随机获得
	public static final int goodsType_random = 30;
	
	//购买方式_金币
	public static final int priceType_money = 20;
		
	//购买方式_宝石
	public static final int priceType_bullion = 21;
	
	//购买方式_turntable
	public static final int pricetype_turntable = 22;
	
	//武器组装
	public static final int priceType_assemble = 23;
		
	/**
	 * Passes part id -1, so a gun-part lookup through this overload returns a part only if one is
	 * stored with part id -1; other types ignore the part id.
	 */
	public CGoods getGoods(int type, int id) {
		return getGoods(type, id, -1);
	}
	
	public CGoods getGoods(int type, int id, int part_id)
	{	
		switch(type)
		{
		case goodsType_weapon:
			for (CGoods g : weaponGoods)
				if(g.getId() == id)
					return g;
			break;
		case goodsType_armour:
			for (CGoods g : armourGoods)
				if(g.getId() == id)
					return g;
			break;
		// All three prop kinds share propsGoods, so both id and type must match; otherwise a
		// bullet and a muffler with the same id would collide.
		case goodsType_props_bullet:
		case goodsType_props_muffler:
		case goodsType_props_lifeRecovery:
			for (CGoods g : propsGoods) 
				if((g.getId() == id)&&	(g.getType() == type))
					return g;
			break;
		case goodsType_money:
			for (CGoods g : moneyGoods)
				if(g.getId() == id)
					return g;
			break;
		case goodsType_bullion:
			for (CGoods g : bullionGoods)
				if(g.getId() == id)
					return g;
			break;
		case goodsType_gunPart:
			for(GunPart g : gunParts)
			{
				// Logs every part scanned before the comparison, not only the match.
				Print.println("debug", "gunId="+g.getGunId()+" partId="+g.getPartId());
				if((g.getGunId() == id) && (g.getPartId() == part_id))
					return g;
			}
			break;
		}
		// Reached for an unknown type code or when no entry matches.
		return null;
	}
	
	//获得免费的枪  初始化用枪
	public CGoods getFreeGoods_weapon()
	{
		// Throws if the list is empty, for example before generateShopData has run.
		return weaponGoods.get(0);
	}
	
	//获得免费的 armour  初始化用 armour
	public CGoods getFreeGoods_armour()
	{
		return armourGoods.get(0);
	}
	
	public CGoods getFreeGoods_props(int type)
	{
		// Returns the first prop of the given type in list order, or null if there is none.
		for (CGoods g : propsGoods) 
			if(g.type == type)
				return g;
		return null;
	}
	
	public static void generateGunProperty()
	{
		for(int i=0;i<DataStr.gunDatas.length;i++)
		{
			// Rows come in groups of four per gun, so row 9 gives gun 2, property 1. Columns 0-4
			// are the per-level values and columns 5 onward are upgrade costs stored at j-5, so
			// column 7 lands in cost slot 2. More than 28 rows or 10 columns overflows the fixed
			// arrays.
			int gunNo = i/4;
			int propertyNo = i%4;
			
			String[] tempData = DataStr.gunDatas[i].split(",");
			
			for(int j=0;j<tempData.length;j++)
			{
				if(j<5)
				{
					gunPorpertyData[gunNo][propertyNo][j] = Float.parseFloat(tempData[j]);
					if(gunPorpertyData[gunNo][propertyNo][j] > gunPorpertyDataMax[propertyNo])
					{
						gunPorpertyDataMax[propertyNo] = gunPorpertyData[gunNo][propertyNo][j];
					}
				}else
				{
					gunUpgradeMoney[gunNo][propertyNo][j-5] = Float.parseFloat(tempData[j]);
				}
			}
		}
	}
	
	
	public void generateShopData()
	{		
		generateWeaponData();
		
		generateArmourData();
		
		generatePropsData();
		
		generateMoneyData();
		
		generateBullionData();
		
		generateGunPartData();
		
		// These list methods append without clearing, so a second call duplicates every entry and
		// doubles these counts.
		gunNum = weaponGoods.size();		
		
		armourNum = armourGoods.size();
		
		
	}
	
	public void generateWeaponData()
	{		
		for(int i=0;i<DataStr.weaponGoodsData.length;i++)
		{
			String[] tempData = DataStr.weaponGoodsData[i].split(",");
			int id = Integer.parseInt(tempData[0]);
			int type = Integer.parseInt(tempData[1]);
			int purchaseType = Integer.parseInt(tempData[2]);
			float price = Float.parseFloat(tempData[3]);
			int group = Integer.parseInt(tempData[4]);
			int unlockLevel = Integer.parseInt(tempData[5]);
			
			// Row columns are id, type, purchase type, price, group and unlock level.
			Gun g = new Gun(id, type, purchaseType, price, 1, 1,1,1,group,unlockLevel);
			
			//枪的属性
			GunProperty[] gunProperty = new GunProperty[4];
			
			for(int j=0;j<gunProperty.length;j++)
			{
				
				// Each property starts at level 0 with max level 4. Its values and costs come from
				// the tables by the row's id column rather than the row index, so that id must lie
				// in 0-6 and the tables must already be filled.
				gunProperty[j] = new GunProperty(j, 0, porpertyMaxLevel,gunPorpertyData[id][j], gunUpgradeMoney[id][j]);
			}
			
			g.setGunProperty(gunProperty);
			// Hands over the static max array itself, the same reference for every gun.
			g.setAllProertyMaxValue(gunPorpertyDataMax);
			weaponGoods.add(g);
		}
	}
	public void generateArmourData()
	{		
		for(int i=0;i<DataStr.armourGoodsData.length;i++)
		{
			String[] tempData = DataStr.armourGoodsData[i].split(",");
			int id = Integer.parseInt(tempData[0]);
			int type = Integer.parseInt(tempData[1]);
			int purchaseType = Integer.parseInt(tempData[2]);
			float price = Float.parseFloat(tempData[3]);
			float intensityValue = Float.parseFloat(tempData[4]);
			int useTimesInt = Integer.parseInt(tempData[5]);
			int unlockGroup = Integer.parseInt(tempData[6]);
			int unlockLevel = Integer.parseInt(tempData[7]);
			// The use count fills both the total and the remaining uses, and 0 fills the duration
			// slot.
			CGoods g = new Armour(id, type, purchaseType, price, intensityValue, 0,useTimesInt,useTimesInt,unlockGroup,unlockLevel);
			armourGoods.add(g);
		}
	}
	
	public void generatePropsData()
	{
		for(int i=0;i<DataStr.propsGoodsData.length;i++)
		{
			String[] tempData = DataStr.propsGoodsData[i].split(",");
			int id = Integer.parseInt(tempData[0]);
			int type = Integer.parseInt(tempData[1]);
			int purchaseType = Integer.parseInt(tempData[2]);
			float price = Float.parseFloat(tempData[3]);
			float intensityValue = Float.parseFloat(tempData[4]);
			float durationValue = Float.parseFloat(tempData[5]);
			int useTimesInt = Integer.parseInt(tempData[6]);
			// Remaining uses start equal to total uses, so each prop begins full.
			int leftTimesInt = useTimesInt;
			CGoods g = null;
			
			switch(type)
			{
			case ShopData.goodsType_props_bullet:
				g = new Bullet(id, type, purchaseType, price, intensityValue, durationValue,useTimesInt, leftTimesInt);
				break;
			case ShopData.goodsType_props_muffler:
				g = new Muffler(id, type, purchaseType, price, intensityValue, durationValue,useTimesInt, leftTimesInt);
				break;
			case ShopData.goodsType_props_lifeRecovery:
				g = new LifeRecovery(id, type, purchaseType, price, intensityValue, durationValue,useTimesInt, leftTimesInt);
				break;
			case ShopData.goodsType_armour:
				g = new Armour(id, type, purchaseType, price, intensityValue, durationValue,useTimesInt, leftTimesInt);
				break;
			}
			propsGoods.add(g);
		}
	}
	
	public void generateMoneyData()
	{		
		for(int i=0;i<DataStr.moneyGoodsData.length;i++)
		{
			String[] tempData = DataStr.moneyGoodsData[i].split(",");
			int id = Integer.parseInt(tempData[0]);
			int type = Integer.parseInt(tempData[1]);
			int purchaseType = Integer.parseInt(tempData[2]);
			float price = Float.parseFloat(tempData[3]);
			float intensityValue = Float.parseFloat(tempData[4]);
			// Column 4 goes into the sixth constructor slot, while the fifth slot and the two
			// counts are fixed at 1; bullion below does the same.
			Money m = new Money(id, type, purchaseType, price, 1, intensityValue,1,1);
			moneyGoods.add(m);
		}
	}
	
	public void generateBullionData()
	{		
		for(int i=0;i<DataStr.bullionGoodsData.length;i++)
		{
			String[] tempData = DataStr.bullionGoodsData[i].split(",");
			int id = Integer.parseInt(tempData[0]);
			int type = Integer.parseInt(tempData[1]);
			int purchaseType = Integer.parseInt(tempData[2]);
			float price = Float.parseFloat(tempData[3]);
			float intensityValue = Float.parseFloat(tempData[4]);
			Bullion b = new Bullion(id, type, purchaseType, price, 1, intensityValue,1,1);
			bullionGoods.add(b);
		}
	}
	
	public void generateGunPartData()
	{		
		for(int i=0;i<DataStr.gunPartData.length;i++)
		{
			// Each row has gun id, part count, part id, equivalent money, and a description string
			// kept as is.
			String[] tempData = DataStr.gunPartData[i].split(",");
			int gunId = Integer.parseInt(tempData[0]);
			int partNum = Integer.parseInt(tempData[1]);
			int partId = Integer.parseInt(tempData[2]);
			int equalsMoney = Integer.parseInt(tempData[3]);
			String fromDsp = tempData[4];
			GunPart gp = new GunPart(gunId, partNum, partId, equalsMoney, fromDsp);
			gunParts.add(gp);
		}
	}
	
	public static RewardData getRandomRewardData()
	{
		// MathUtils.random(int, int) includes both ends, so the id is always one of the bullet,
		// muffler or life-recovery codes. The count 2-10 is scaled per kind: bullets times 10 give
		// 20-100 and mufflers times 5 give 10-50, while life recovery stays 2-10. For example, id
		// 11 with a count of 4 yields 20.
		int tmpId = MathUtils.random(10, 12);
		int tmpNum = MathUtils.random(2, 10);
		switch(tmpId)
		{
		case ShopData.goodsType_props_bullet:
			tmpNum = tmpNum * 10;
			break;
		case ShopData.goodsType_props_muffler:
			tmpNum = tmpNum * 5;
			break;
		case ShopData.goodsType_props_lifeRecovery:
			break;
		}
		
		RewardData rd = new RewardData(tmpId,0,tmpNum);
		return rd;
	}
	
	public static String getGunPropertyName(int propertyId)
	{
		String tempStr = "";
		// Ids outside 0-3 fall through and return the empty string.
		switch(propertyId)
		{
		case 0:
			tempStr = "power";
			break;
		case 1:
			tempStr = "magazineSize";
			break;
		case 2:
			tempStr = "fireRate";
			break;
		case 3:
			tempStr = "stability";
			break;
		}
		return tempStr;
	}
	
}
