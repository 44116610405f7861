/*
 * Stores ad rows in the tb_ads table and picks the ones to show for a city and a set of banks.
 * queryAdsForBank runs one query for enabled, undeleted, unexpired rows, newest first, and then
 * filters each row in Java. For each row, the bank_id list is matched against the caller's banks,
 * addIfMatches checks the province and city fields, and parseAd turns an accepted row into an
 * AdsPo. save updates or inserts a row by id, and its insert depends on the column order that
 * createTable declares.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;
import android.util.Log;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.AdsPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

public final class AdsDao extends BaseDao {
	
	/**
	 * Shared by every statement in this class; STATUS_ENABLED and DELETED_NO are bound as query
	 * arguments after being turned into strings.
	 */
	public static String	tableName	= "tb_ads";
	public static int TYPE_ADVERT = 1;
	public static int DELETED_NO = 0;
	public static int STATUS_ENABLED = 1;
	public static int TYPE_INTRO_PAGE = 2;

	/**
	 * 获取广告列表，最多5条
	 * @param cityCode 当前城市
	 * @param arrBank 银行id列表
	 */
	public static ArrayList queryAdsForBank(int cityCode, ArrayList arrBank) {
		ArrayList arrAds = new ArrayList();
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(" select * from " + tableName + " where status=? and is_del=? "); // 有效|未删除
		// Rows with no expiry, either an empty string or the text 'null', always pass; otherwise
		// eff_time is compared as text with date('now'), so a row expiring today is still
		// returned.
		buffer.append(" and (eff_time='' or eff_time='null' or (eff_time !='' and eff_time != 'null' and eff_time >= date('now'))) ");  // 有效期
		buffer.append(" order by lastupdate desc ");
		Cursor cursor = query(buffer.toString(), new String[]{STATUS_ENABLED+"", DELETED_NO+""});
		
		while (cursor.moveToNext()) {
				// Each row adds at most one ad, so this check caps the result at five and stops
				// reading further rows.
				if(arrAds.size() >= 5) break;
				String bankIdString = cursor.getString(cursor.getColumnIndex("bank_id"));
				int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
				String cityIdString= cursor.getString(cursor.getColumnIndex("city_id"));
				
				Log.i("MainActivity", "bank_idString: " + bankIdString 
						+ "   province_id: " + provinceId 
						+ "  city_idString: " + cityIdString);
				// A null bank_id skips the row entirely, while an empty string means every bank
				// and records the ad with bank id "0".
				if(bankIdString != null) {
					if("".equals(bankIdString)) {
						Log.i("MainActivity","所有银行...");
						
						// bankId:0 全部银行
						addIfMatches(provinceId, cityIdString, cityCode, "0", arrAds, cursor);
					} else {
						if(bankIdString.length() > 0) {
							// Example: bank_id "3||7" splits into "3", "", "7"; the empty segment
							// is skipped below, and with arrBank holding 7 only the "7" segment
							// goes on to the location check.
							String[] bankArray  = bankIdString.split("\\|");
							if(bankArray != null && bankArray.length > 0) {
								for (int i=0; i<bankArray.length; i++) {
									String curBankString= bankArray[i];
									Log.i("MainActivity","curBankString..." + curBankString);
									if(curBankString != null && curBankString.length() > 0) {
										if(!"".equals(curBankString) && !"|".equals(curBankString)) {
											// arrBank must hold Integer objects, since contains
											// compares the boxed parsed value; a non-numeric
											// segment makes parseInt throw NumberFormatException
											// out of the method.
											if(arrBank.contains(Integer.parseInt(curBankString))) {
												boolean isContain = addIfMatches(provinceId, cityIdString, cityCode, curBankString, arrAds, cursor);
												// Stops at the first listed bank that both belongs
												// to the caller and passes the location check, so
												// the ad is tagged with that bank alone.
												if(isContain) {
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
		}
		
		// Reached after the five-row break as well, so the cursor is closed on every normal
		// return.
		CreditCardDbHelper.closeCursor(cursor);
		return arrAds;
	}
	
	/**
	 * Adds the current row and returns true when its location fits cityCode. A province_id of 0
	 * matches every city; otherwise cityCode must equal one of the '|'-separated codes in city_id,
	 * and the province number itself is never compared. A nonzero province with a null or empty
	 * city_id never matches. Example: province_id 5, city_id "101|102" and cityCode 102 add the
	 * row once and stop the loop.
	 */
	private static boolean addIfMatches(int provinceId, String cityIds, int cityCode, String curBankString, ArrayList arrAds, Cursor cursor) {
		//provinceId 0:表示全省
		//cityId 可以是单个string，也可以通过"|"分割
		boolean isContain = false;

		if(provinceId==0) {
			// 所有城市
			Log.i("MainActivity","所有市...");
			arrAds.add(parseAd(cursor, curBankString));
			isContain = true;
		} else {
			if(cityIds != null && cityIds.length() > 0) {
				String[] array = cityIds.split("\\|");
				if(array != null && array.length > 0) {
					for(int j=0; j<array.length; j++) {
						String curCityString= array[j];
						Log.i("MainActivity","curCityString..." + curCityString);
						if(curCityString != null && curCityString.length() > 0) {
							if(!"".equals(curCityString) && !"|".equals(curCityString) ) {
								// A non-numeric city segment throws NumberFormatException, which
								// is not caught here or in queryAdsForBank.
								int curCityCode = Integer.parseInt(curCityString);
							
								if (cityCode == curCityCode) {
									arrAds.add(parseAd(cursor, curBankString));
									isContain = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		return isContain;

	}
	
	/**
	 * Copies the display columns of the row the cursor is on; remark gets the matched bank id
	 * passed in, not the stored bank_id list, and the cursor must already be positioned on a row.
	 */
	private static AdsPo parseAd(Cursor cursor, String bankIdString) {
		AdsPo po = new AdsPo();
		
		po.setAdType(cursor.getInt(cursor.getColumnIndex("id")));
		po.setRemark(bankIdString);
		po.setAdWidth(cursor.getInt(cursor.getColumnIndex("type_id")));
		
		po.setAdHeight(cursor.getInt(cursor.getColumnIndex("target_id")));
		
		po.setLinkUrl(cursor.getString(cursor.getColumnIndex("ad_img")));
		po.setBeginTime(cursor.getString(cursor.getColumnIndex("intro_img")));
		po.setEndTime(cursor.getString(cursor.getColumnIndex("intro")));
		return po;
	}
	
	/**
	 * Uses po.getAdType() as the row id. Only whether a row with that id exists decides between
	 * update and insert; the values read into stored are not compared with po.
	 */
	public final void save(AdsPo po) {
		AdsPo stored = null;
		Cursor cursor = query(" select * from " + tableName + " where id=? ",
				new String[] { po.getAdType() + "" });
		if (cursor.moveToNext()) {
			stored = new AdsPo();
			stored.setAdType(cursor.getInt(cursor.getColumnIndex("id")));
			stored.setAdWidth(cursor.getInt(cursor.getColumnIndex("type_id")));
			
			stored.setAdHeight(cursor.getInt(cursor.getColumnIndex("target_id")));
					
			stored.setAdTitle(cursor.getString(cursor.getColumnIndex("city_id")));
			stored.setAdSort(cursor.getInt(cursor.getColumnIndex("province_id")));
			stored.setImageUrl(cursor.getString(cursor.getColumnIndex("eff_time")));
			stored.setShowSeconds(cursor.getInt(cursor.getColumnIndex("status")));
					
			stored.setAppId(cursor.getString(cursor.getColumnIndex("lastupdate")));
			stored.setRemark(cursor.getString(cursor.getColumnIndex("bank_id")));
			stored.setClickType(cursor.getInt(cursor.getColumnIndex("is_del")));
					
			stored.setLinkUrl(cursor.getString(cursor.getColumnIndex("ad_img")));
			stored.setBeginTime(cursor.getString(cursor.getColumnIndex("intro_img")));
			stored.setEndTime(cursor.getString(cursor.getColumnIndex("intro")));
		}
		CreditCardDbHelper.closeCursor(cursor);
		
		if (stored != null) {
			Log.i("MainActivity","更新....." + po.getAdType());
			
			String sql = " update " + tableName
					+ " set city_id=?, type_id=?, target_id=?, ad_img=?, eff_time=?, "
					+ " status=?, intro_img=?, intro=?, lastupdate =?, bank_id=?, "
					+ " is_del=?, province_id=? where id=? ";
			
			// Arguments follow the placeholder order of the set clause, with the id last for the
			// where clause; numeric fields are sent as strings.
			String[] args = { po.getAdTitle() 
					, po.getAdWidth()+""
					, po.getAdHeight() + ""
					, po.getLinkUrl()
					, po.getImageUrl()
					, po.getShowSeconds() + ""
					, po.getBeginTime()
					, po.getEndTime()
					, po.getAppId()
					, po.getRemark()
					, po.getClickType() + ""
					, po.getAdSort() + ""
					, po.getAdType()+""};
			
			executeWithArgs(sql, args);
			
		} else {
			Log.i("MainActivity","添加....." +  po.getAdType());
			
			// The unnamed values fill columns in the order createTable declares them (id,
			// province_id, city_id, type_id, …), so any column change there must be mirrored in
			// args below.
			String insert = "insert into " + tableName + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			String[] args = { po.getAdType()+"",
					po.getAdSort()+"",
					po.getAdTitle() ,
					po.getAdWidth()+"",
					po.getAdHeight() + ""
					, po.getLinkUrl()
					, po.getImageUrl()
					, po.getShowSeconds() + ""
					, po.getBeginTime()
					, po.getEndTime()
					, po.getAppId(),
					po.getRemark(),
					po.getClickType() + ""};
			executeWithArgs(insert, args);
		}		
	}
	
	/**
	 * Lacks IF NOT EXISTS, so execSQL fails if tb_ads already exists; call it only when building
	 * the schema.
	 */
	public static void createTable() {
		String sql = " create table "
				+ tableName
				+ "("
				+ "  id integer primary key,"
				+ "  province_id integer(11) ,"
				+ "  city_id varchar(1000) ,"
				+ "  type_id integer(1) not null,"
				+ "  target_id integer(11) ,"
				+ "  ad_img varchar(500),"
				+ "  eff_time varchar(30),"
				+ "  status integer(1),"
				+ "  intro_img varchar(500),"
				+ "  intro text,"
				+ "  lastupdate varchar(15),"
				+ "  bank_id varchar(1000),"
				+ "  is_del integer(1)"
				+ " )";
		BaseApplication.getDatabase().execSQL(sql);
	}
}
