/*
 * Looks up rows of tb_good one id at a time and turns each into a GoodsPo, closing every cursor
 * before the next lookup. The class only reads, and its queries go through the inherited query
 * helper.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.utils.CreditCardDbHelper;
import com.norlanix.mimigoModule.po.GoodsPo;

import java.util.ArrayList;

/** 
 * 商品表
 *
 */
public final class GoodsDao extends BaseDao {
	
	public static String tableName = "tb_good";

	/**
	 * Returns one GoodsPo per entry of ids, in the same order, so the result size always equals
	 * ids.size(); an empty list gives an empty result. Each id is bound as text through +"".
	 */
	public static ArrayList queryByIds(ArrayList ids) {
		String sql = "SELECT * FROM " + tableName + " WHERE id = ?";
		int size = ids.size();
		ArrayList goods = new ArrayList();
		for(int i=0;i<size;i++) {
			Cursor cursor = query(sql, new String[]{ids.get(i)+""});
			GoodsPo po = new GoodsPo();
	       // One po is filled per id. If no row matches, the unfilled po is still added to the
	       // result; if several rows match, the last row's values win.
	       while (cursor.moveToNext()) {
	    	   po.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
	    	   po.setCommentNum(cursor.getInt(cursor.getColumnIndex("comment_num")));
	    	   po.setDescription(cursor.getString(cursor.getColumnIndex("description")));
	    	   po.setId(cursor.getInt(cursor.getColumnIndex("id")));
	    	   po.setLoveNum(cursor.getInt(cursor.getColumnIndex("love_num")));
	    	   po.setName(cursor.getString(cursor.getColumnIndex("name")));
	    	   po.setPic(cursor.getString(cursor.getColumnIndex("pic")));
	    	   po.setPrice(cursor.getString(cursor.getColumnIndex("price")));
	    	   po.setSaveTime(cursor.getInt(cursor.getColumnIndex("save_time")));
	    	   po.setUrl(cursor.getString(cursor.getColumnIndex("url")));
	    	   po.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
	    	   po.setUsername(cursor.getString(cursor.getColumnIndex("username")));
	    	   po.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
	    	   po.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
	       }
	       goods.add(po);
	       CreditCardDbHelper.closeCursor(cursor);
		}
		
		return goods;
	}
	
	
}
