/*
 * Keeps saved references in tb_collection, each a ref_id grouped under a type string and stamped
 * with save_time. The read methods return ref ids or CollectionPo objects newest first.
 * saveIfAbsent calls exists and then insert, so each (ref_id, type) pair is stored only once.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.CollectionPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

public final class CollectionDao extends BaseDao {
	public static String	tableName	= "tb_collection";
	
	/**
	 * @param pageNum 第几页,值从1开始,每页20条
	 */
	public static ArrayList listRefIds(String type,int pageNum) {
		// Pages hold 20 rows: pageNum 1 gives LIMIT 0,20 and pageNum 3 gives LIMIT 40,20; the
		// numbers go straight into the string, while type stays a bound argument.
		int pageSize = 20;
		int pageBegin = (pageNum-1)*pageSize;
		StringBuffer buffer = new StringBuffer();
		buffer.append("select ref_id from ");
		buffer.append(tableName);
		buffer.append(" WHERE type=?");
		buffer.append(" ORDER BY save_time desc LIMIT ");
		buffer.append(String.valueOf(pageBegin));
		buffer.append(",");
		buffer.append(String.valueOf(pageSize));
		
		Cursor cursor = query(buffer.toString(), new String[] { type });
		ArrayList refIds = new ArrayList(cursor.getCount());
		while (cursor.moveToNext()) {
			int refId = cursor.getInt(cursor.getColumnIndex("ref_id"));
			refIds.add(refId);
		}		
		CreditCardDbHelper.closeCursor(cursor);
		return refIds;
	}
	
	public static void createTable() {
		// IF NOT EXISTS lets this run when the table is already there without failing.
		String sql = " create table IF NOT EXISTS "
				+ tableName
				+ "("
				+ "  id integer primary key,"
				+ "  ref_id integer,"
				+ "  type varchar(1000) ,"
				+ "  save_time varchar(1000) "
				+ ")";
		BaseApplication.getDatabase().execSQL(sql);
	}
	
	public static ArrayList listByType(String type) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" select id,ref_id,type,save_time " );
		buffer.append("from " + tableName + " where type=?" );
		// save_time is a varchar, so "newest first" holds only if the stored values sort as text
		// in time order.
		buffer.append(" order by save_time desc ");
		String[] args = new String[] { type };
		Cursor cursor = query(buffer.toString(), args);
		ArrayList pos = new ArrayList(cursor.getCount());
		while (cursor.moveToNext()) {
			CollectionPo po = new CollectionPo();
			// CollectionPo fields carry the columns as follows: id to collectionType, ref_id to
			// collectionSort, type to collectionTitle and save_time to collectionCover; insert and
			// saveIfAbsent read them back by the same mapping.
			po.setCollectionType(cursor.getInt(cursor.getColumnIndex("id")));
			
			po.setCollectionSort(cursor.getInt(cursor.getColumnIndex("ref_id")));
					
			po.setCollectionTitle(cursor.getString(cursor.getColumnIndex("type")));
					
			po.setCollectionCover(cursor.getString(cursor.getColumnIndex("save_time")));
			
			pos.add(po);
		}
		CreditCardDbHelper.closeCursor(cursor);
		return pos;
	}
	
	public static boolean exists(int refId, String type) {
		Cursor c = query(" select * from " + tableName + " where ref_id = ? and type = ? ",
				new String[] { refId + "", type });
		boolean found = c.moveToNext();
		CreditCardDbHelper.closeCursor(c);
		return found;
	}
	
	public final void remove(int refId, String type) {
		String sql = "DELETE FROM " + tableName + " WHERE ref_id=? and type = ?";
		String[] bindArgs = { refId + "" , type};
		executeWithArgs(sql, bindArgs);
	}
	
	public final void insert(CollectionPo po) {
		// id is left out so SQLite assigns it as the integer primary key.
		String insert = "insert into " + tableName
				+ " ('ref_id', 'type', 'save_time') " + "values(?, ?, ?)";
		String[] ins = { po.getCollectionSort()+"" , po.getCollectionTitle(), po.getCollectionCover() };
		executeWithArgs(insert, ins);
	}
	
	public final void saveIfAbsent(CollectionPo po) {
		// Duplicates are judged by ref_id and type only; when a match exists the new save_time is
		// discarded rather than updated.
		if (!exists(po.getCollectionSort(), po.getCollectionTitle())) {
			insert(po);
		}
	}
}
