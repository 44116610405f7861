/*
 * Background job that deletes cached images while keeping those of collected goods. It loads the
 * collection records of type "mimi" and reads each goods row's pic column. MoreActivity maps those
 * pics to local paths, and every file in the images directory that is not on that list is cleared.
 * When it finishes, it sends message 43 to cacheHandler, even if no cache directory was found.
 */
package com.norlanix.ccl.more.activity;

import android.database.Cursor;

import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.base.bank.GoodsDao;
import com.norlanix.ccl.base.po.CollectionPo;
import com.norlanix.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

final class ClearCacheThread extends Thread {

	final ClearCacheConfirmListener listener;
	ClearCacheThread (ClearCacheConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ArrayList<CollectionPo> collectionPos =  CollectionDao.listByType("mimi");
		// The size is only a capacity hint, because one goods id can yield zero or several pic
		// rows.
		ArrayList<String> cacheGoods = new ArrayList<String>(collectionPos.size());
		for(int i=0;i<collectionPos.size();i++){
			int goodsId = collectionPos.get(i).getCollectionSort(); //得到我的收藏商品的Id
			// The id is bound as a query argument, converted to a string, rather than being
			// spliced into the SQL.
			Cursor cursors = GoodsDao.query("select pic from " + GoodsDao.tableName.concat(" WHERE id = ? "), new String[]{goodsId+""});
			while(cursors.moveToNext()){
				cacheGoods.add(cursors.getString(cursors.getColumnIndex("pic")));
			}
			// Each cursor is closed inside the loop, so only one is open at a time.
			cursors.close();
		} 
		
		String cacheDir = StorageUtils.getCacheDirPath(listener.owner.activity, "没有缓存! ");
		// A null directory skips the deletion but still reaches the completion message below.
		if(cacheDir != null){
			ArrayList keepFiles = MoreActivity.getLocalImagePaths(cacheDir, cacheGoods);
			MoreActivity.clearFilesNotIn(this.listener.owner.activity, new File(cacheDir + MoreActivity.imagesDir), keepFiles);
		}
		
		this.listener.owner.activity .cacheHandler.sendEmptyMessage(43);
	}
	
}
