/*
 * Synchronises bank, credit installment, rate and merchant-type data from remote endpoints into
 * local DAOs and preferences. onStart acts only when the network is reachable. It fetches the full
 * bank list only when the stored bank-change timestamp is newer than the last one acted on, and
 * otherwise posts message 2 to its handler; with no network the service stops itself. The static
 * request methods each start an HttpRequestTask with a callback built around this service. The
 * static save methods parse a JSON response string into records and write them through the DAOs or
 * into preferences, taking the service as a parameter wherever they need a Context.
 */
package com.norlanix.ccl.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.CreditStageBankDao;
import com.norlanix.ccl.base.bank.CreditStageDao;
import com.norlanix.ccl.base.bank.CreditStageRateDao;
import com.norlanix.ccl.base.bank.MerchantsTypeDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.CreditStageBankPo;
import com.norlanix.ccl.base.po.CreditStageInfoPo;
import com.norlanix.ccl.base.po.CreditStageRatePo;
import com.norlanix.ccl.base.po.MerchantsTypePo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.HttpUtils;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步 银行，分期，费率, 商户类型数据 的 Service
 */
public class CynChrousDataService extends Service implements AppConstants {

	final private int bankCode = 3;
	final private int stageCode = 4;
	final private int rateCode = 5;
	final private int merchantCode = 6;
	String serviceUrl = "";
	/**
	 * Built in the constructor around this service; onStart posts message 2 to it when no bank
	 * refresh is due.
	 */
	Handler handler;

	public CynChrousDataService() {
		super();
		handler = new ServiceMessageHandler(this);
	}

	/**
	 * Passes the installment-info endpoint and a callback bound to the service to HttpRequestTask;
	 * nothing is returned or stored here, so the response is handled entirely in the callback.
	 */
	static void requestCreditStageInfo(CynChrousDataService service) {
		new HttpRequestTask(service, "http://card-api.host.example:8080/credit_stage_info.php", new CreditStageInfoCallback(service));
	}

	/**
	 * Upserts each bank in the JSON array via saveBank, collecting every bank_cd seen, then
	 * deletes local banks whose code was not in the response. The preference flag is cleared even
	 * when s is null or empty, so the sync counts as finished either way. A JSONException from a
	 * missing key stops the loop and skips both the pruning and the flag reset.
	 */
	static void saveBankData(CynChrousDataService service, String s) throws JSONException {
		if (s != null && s.length() > 0) {
			BankDao bankDao = new BankDao();
			// 服务器返回的银行编号
			ArrayList typelist = new ArrayList();
			// An empty array leaves typelist empty, which makes removeBanksNotIn delete nothing
			// rather than clear every bank.
			JSONArray array = new JSONArray(s);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					BankPo po = new BankPo();
					po.setBankType(jsonObject.getInt("bank_cd"));
					po.setSeq(jsonObject.getInt("seq"));
					po.setBankName(jsonObject.getString("bank_name"));
					po.setLogo(jsonObject.getString("logo"));
					po.setCallCenter(jsonObject.getString("call_center"));
					po.setServiceNumber(jsonObject.getString("service_number"));
					po.setExtraNumbers(jsonObject.getString("extra_numbers"));
					po.setIntro(jsonObject.getString("intro"));
					po.setAlias(jsonObject.getString("alias"));
					// 取别名的首字母(小写)
					if (!StringUtil.isEmpty(po.getAlias())) {
						// Takes the first character of the lower-cased alias, e.g. alias "Abc"
						// gives "a"; the isEmpty guard keeps subSequence(0, 1) from throwing on an
						// empty alias.
						po.setFirstLetter(po.getAlias().toLowerCase().subSequence(0, 1).toString());
					}
					po.setLastUpdate(jsonObject.getString("lastupdate"));
					Log.i("CynChrousDataService", "更新银行item..");
					bankDao.saveBank(po);
					// The code is recorded only after saveBank returns, so pruning keeps exactly
					// the banks written in this pass.
					typelist.add(Integer.valueOf(jsonObject.getInt("bank_cd")));
				}
			}
			Log.i("CynChrousDataService", "删除多余的银行..");
			removeBanksNotIn(typelist);
		}
		PreferenceHelper.putBooleanPref(service, "pref.started_updatebankdata_service", false);
	}

	/**
	 * Replaces the whole merchant-type table, but rows are deleted only once the response parses
	 * to a non-empty array, so a blank response or empty array keeps the old data. A JSONException
	 * partway through leaves the table holding only the rows inserted before it.
	 */
	static void saveMerchantsTypes(String s) throws JSONException {
		if (!StringUtil.isEmpty(s)) {
			JSONArray array = new JSONArray(s);
			if (array.length() > 0) {
				MerchantsTypeDao merchantsTypeDao = new MerchantsTypeDao();
				MerchantsTypeDao.deleteAll();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					MerchantsTypePo po = new MerchantsTypePo();
					po.setBankCode(jsonObject.getInt("bank_cd"));
					po.setName(jsonObject.getString("name"));
					po.setId(jsonObject.getInt("id"));
					po.setSeq(jsonObject.getInt("seq"));
					merchantsTypeDao.insert(po);
				}
				return;
			}
		}
	}

	static void requestCreditStageRate(CynChrousDataService service) {
		new HttpRequestTask(service, "http://card-api.host.example:8080/credit_stage_rate.php", new CreditStageRateCallback(service));
	}

	/**
	 * Copies each deposit and loan rate field of a single JSON object into a string preference
	 * named after the key with a "pref." prefix; toString stores numeric and string values alike
	 * as text. get throws JSONException on the first missing key, leaving earlier fields written
	 * and the rest unchanged.
	 */
	static void saveInterestRates(CynChrousDataService service, String s) throws JSONException {
		if (StringUtil.isNotEmpty(s)) {
			JSONObject object = new JSONObject(s);
			PreferenceHelper.putStringPref(service, "pref.deposit_current", object.get("deposit_current").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_five_years", object.get("deposit_fixed_five_years").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_installment_five_years",
					object.get("deposit_fixed_installment_five_years").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_installment_one_year",
					object.get("deposit_fixed_installment_one_year").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_installment_three_years",
					object.get("deposit_fixed_installment_three_years").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_one_year", object.get("deposit_fixed_one_year").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_six_months", object.get("deposit_fixed_six_months").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_three_months", object.get("deposit_fixed_three_months").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_three_years", object.get("deposit_fixed_three_years").toString());
			PreferenceHelper.putStringPref(service, "pref.deposit_fixed_two_years", object.get("deposit_fixed_two_years").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_housing_over_five_years", object.get("loan_housing_over_five_years").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_housing_within_five_years", object.get("loan_housing_within_five_years").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_long_five_years", object.get("loan_long_five_years").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_long_one_year", object.get("loan_long_one_year").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_long_three_years", object.get("loan_long_three_years").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_short_six_months", object.get("loan_short_six_months").toString());
			PreferenceHelper.putStringPref(service, "pref.loan_short_one_year", object.get("loan_short_one_year").toString());
		}
	}

	/**
	 * Saves each installment bank from the JSON array through CreditStageBankDao.save; unlike the
	 * bank and merchant sync, records absent from the response are not deleted.
	 */
	static void saveCreditStageBanks(String s) throws JSONException {
		if (StringUtil.isNotEmpty(s)) {
			JSONArray array = new JSONArray(s);
			if (array.length() > 0) {
				CreditStageBankDao creditStageBankDao = new CreditStageBankDao();
				for (int i = 0; i < array.length(); i++) {
					CreditStageBankPo po = new CreditStageBankPo();
					JSONObject jsonObject = array.getJSONObject(i);
					po.setCsbId(jsonObject.getInt("csb_id"));
					po.setBankId(jsonObject.getInt("bank_id"));
					po.setBankName(jsonObject.getString("bank_name"));
					po.setRemark(jsonObject.getString("remark"));
					po.setTel(jsonObject.getString("tel"));
					po.setSeq(jsonObject.getInt("seq"));
					creditStageBankDao.save(po);
				}
				return;
			}
		}
	}

	static void requestMerchantsTypes(CynChrousDataService service) {
		new HttpRequestTask(service, "http://card-api.host.example:8080/v2/merchants_type.php", new MerchantsTypeCallback(service));
	}

	/**
	 * Writes each installment info record with saveOrUpdate, linked to its bank through csb_id;
	 * blank input or an empty array writes nothing.
	 */
	static void saveCreditStageInfos(String s) throws JSONException {
		if (StringUtil.isNotEmpty(s)) {
			JSONArray array = new JSONArray(s);
			if (array.length() > 0) {
				CreditStageDao creditStageInfoDao = new CreditStageDao();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					CreditStageInfoPo po = new CreditStageInfoPo();
					po.setCsiId(jsonObject.getInt("csi_id"));
					po.setCsbId(jsonObject.getInt("csb_id"));
					po.setStageStr(jsonObject.getString("stage_str"));
					creditStageInfoDao.saveOrUpdate(po);
				}
				return;
			}
		}
	}

	/**
	 * Pairs the bank-ratings endpoint with InterestRateCallback; as with the other request
	 * methods, the result is handled only in the callback.
	 */
	static void requestBankRatings(CynChrousDataService service) {
		new HttpRequestTask(service, "http://card-api.host.example:8080/".concat("bank_ratings.php"), new InterestRateCallback(service));
	}

	/**
	 * Saves each rate row, tied to an installment info by csi_id. Rate and the min/max amounts are
	 * kept as the strings received, while the rate type and stage count are read with getInt and
	 * throw if not numeric.
	 */
	static void saveCreditStageRates(String s) throws JSONException {
		if (StringUtil.isNotEmpty(s)) {
			JSONArray array = new JSONArray(s);
			if (array.length() > 0) {
				CreditStageRateDao creditStageRateDao = new CreditStageRateDao();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					CreditStageRatePo po = new CreditStageRatePo();
					po.setCsrId(jsonObject.getInt("csr_id"));
					po.setCsiId(jsonObject.getInt("csi_id"));
					po.setRate(jsonObject.getString("rate"));
					po.setMinAmount(jsonObject.getString("min_amount"));
					po.setMaxAmount(jsonObject.getString("max_amount"));
					po.setRateType(jsonObject.getInt("raate_type"));
					po.setStageNum(jsonObject.getInt("stage_num"));
					creditStageRateDao.save(po);
				}
				return;
			}
		}
	}

	static void requestCreditStageBanks(CynChrousDataService service) {
		new HttpRequestTask(service, "http://card-api.host.example:8080/credit_stage_bank.php", new CreditStageBankCallback(service));
	}

	/**
	 * Returning null means the service can only be started, not bound.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("CynChrousDataService", "onCreate.......");
	}

	public void onDestroy() {
		Log.i("CynChrousDataService", "onDestroy.......");
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.i("CynChrousDataService", "onStart.......");
		super.onStart(intent, startId);

		if (HttpUtils.isNetworkAvailable(this)) { // 网络可访问
			// update bank typelist
			int bankchangelastupdate = PreferenceHelper.getIntPref(this, "pref.bankchange_message_lastupdate");
			int bankchangeshowlastupdate = PreferenceHelper.getIntPref(this, "pref.bankchange_message_showlastupdate");
			// Refresh only when a change timestamp has been stored (above 0) and is newer than the
			// last one acted on; e.g. lastupdate 5 with showlastupdate 3 fetches, while 5 with 5
			// posts message 2 instead.
			if(bankchangelastupdate>0&&(bankchangeshowlastupdate==0||bankchangeshowlastupdate<bankchangelastupdate)){
				// Written before the request completes, so the same timestamp does not trigger
				// another fetch on a later start.
				PreferenceHelper.putIntPref(this,"pref.bankchange_message_showlastupdate",bankchangelastupdate);// 接受消息并记录
				Log.i("CynChrousDataService", "更新银行数据  url.." + "http://findbank-api.host.example:8080/".concat("bank.php?act=fulllist"));
				new HttpRequestTask(this, "http://findbank-api.host.example:8080/".concat("bank.php?act=fulllist"),new UpdateBankDataCallback(this), true);
			}else{
				MessageSender.sendMessage(handler, 2);
			}

		} else {
			// Without network nothing is synced and the service ends at once.
			this.stopSelf();
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("CynChrousDataService", "onStartCommand.......");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Collects local bank codes, removes those present in typelist and deletes each remaining one;
	 * e.g. local {1, 2, 3} against typelist {1, 3} deletes bank 2. A null or empty typelist
	 * returns early, so an empty server list never clears the table.
	 */
	static void removeBanksNotIn(ArrayList typelist) {
		if (typelist != null && typelist.size() > 0) {
			// 从服务器上获取到银行信息 在本地 进行过滤
			BankDao bankDao = new BankDao();
			// 根据typelist 移除本地的银行数据
			ArrayList removeBankIds=new ArrayList();
			ArrayList banks=BankDao.getAllBanks();
			if(banks!=null && banks.size()>0){
				for(int i=0;i<banks.size();i++){
					removeBankIds.add(((BankPo)banks.get(i)).getBankType());
				}
			}
			removeBankIds.removeAll(typelist);

			
			if (removeBankIds.size() > 0) {
				for (int i = 0; i < removeBankIds.size(); i++) {
					// The element is converted back through its string form into the Integer that
					// deleteBank takes.
					bankDao.deleteBank(Integer.valueOf(removeBankIds.get(i).toString()));
				}
			}
		}
	}

}
