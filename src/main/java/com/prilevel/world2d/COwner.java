package com.prilevel.world2d;

/**
 * Hooks the shop calls for balance checks, spending, store navigation, ownership checks and
 * saving.
 */
public interface COwner {
	
	//提示
	void tipped(CDialogListener tipListener);
	
	//检查金币是否足够
	boolean checkEnoughMoney(CGoods goods);
	
	//检查宝石是否足够
	boolean checkEnoughBullion(CGoods goods);
	
	//消费金币
	void useMoney(CGoods goods);

	//消费宝石
	void useBullion(CGoods goods);
	
	//转至购买金币的界面
	void gotoMoneyStore(boolean isGoto);
	
	//转至购买宝石的界面
	void gotoBullionStore(boolean isGoto);
	
	//用户是否已经拥有此物品
	boolean hasOwnGoods(int id, int type);
	
	//保存数据
	void saveData();
}
