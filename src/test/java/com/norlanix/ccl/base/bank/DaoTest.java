/*
 * Exercises the DAOs against the app's SQLite database. The first test relies on the first open
 * creating and seeding the tables, and on a reopen not seeding again. The second test empties the
 * bank table and refills it to move banks between the followed and unfollowed lists. The third
 * test checks repay reminders for duplicates and for skipping a month. close runs after each test
 * and shuts the shared database, so the next call to BaseApplication.getDatabase opens a new one.
 */
package com.norlanix.ccl.base.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.po.CreditStageRatePo;
import com.norlanix.ccl.base.po.PreferentialPo;
import com.norlanix.ccl.base.po.RepayRemindPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	@After
	public void close() {
		// Without this close, the database from one test would carry into the next instead of
		// being reopened.
		CreditCardDbHelper.closeDatabase(BaseApplication.getDatabase());
	}

	private static int count(String table) {
		// The table name is concatenated into the SQL because it can't be a bind argument, which
		// is why the argument array is empty.
		Cursor cursor = BaseDao.query("select count(*) from " + table, new String[]{});
		// A cursor starts before its first row, so moveToNext is needed before reading column 0 of
		// the single count row.
		cursor.moveToNext();
		int n = cursor.getInt(0);
		// The cursor is closed before returning, since only the number leaves this method.
		CreditCardDbHelper.closeCursor(cursor);
		return n;
	}

	@Test
	public void firstOpenCreatesAndSeedsOnce() {
		// The city is found inside the province id looked up by name, not by the city name alone.
		CityPo beijing = CityDao.findByNameInProvince("北京市", ProvinceDao.queryIdByProvince("北京"));
		assertEquals(1, beijing.getCityId());
		assertEquals("g", CityDao.findById(213).getCityCode());
		assertEquals(389, count(CityDao.table_name));
		List prefs = PreferentialDao.queryAll();
		assertEquals(6, prefs.size());
		assertEquals("餐饮美食", ((PreferentialPo) prefs.get(0)).getName());
		assertEquals(27, CreditStageBankDao.loadAll().size());
		assertEquals(131, count(CreditStageDao.tableName));
		assertEquals(136, count(CreditStageRateDao.tableName));
		ArrayList rates = CreditStageRateDao.loadByCsiId(13);
		assertEquals(2, rates.size());
		assertEquals(6, ((CreditStageRatePo) rates.get(0)).getStageCount());
		assertEquals(6, MerchantsTypeDao.count());
		BankPo cmb = BankDao.getBankByCode(3);
		assertEquals("z", cmb.getInitLetter());
		assertEquals("信用卡中心：400-820-5555|个人业务：95555|挂失：95555转人工", cmb.getExtraNumbers());
		assertEquals(1, GoodsDao.queryByIds(new ArrayList(Arrays.asList(1))).size());

		// The database is closed and then reopened by the next DAO call; counts of 6 and 389
		// rather than doubled values show the seed runs only once.
		SQLiteDatabase first = BaseApplication.getDatabase();
		CreditCardDbHelper.closeDatabase(first);
		assertEquals(6, PreferentialDao.count());
		assertEquals(389, count(CityDao.table_name));
		assertNotSame(first, BaseApplication.getDatabase());
	}

	/**
	 * Builds a bank from its code. For example, bank(3, "js", 1) gives name "js银行", logo
	 * "/bankLogo/3.png", call centre "95533" and first letter "j".
	 */
	private static BankPo bank(int id, String alias, int seq) {
		BankPo po = new BankPo();
		po.setBankType(id);
		po.setSeq(seq);
		po.setBankName(alias + "银行");
		po.setLogo("/bankLogo/" + id + ".png");
		po.setCallCenter("9553" + id);
		po.setAlias(alias);
		po.setFirstLetter(alias.substring(0, 1));
		return po;
	}

	@Test
	public void savedBanksMoveBetweenAttendedLists() {
		BankDao dao = new BankDao();
		// Every seeded bank is deleted, so the assertions below see only the two saved here.
		for (BankPo created : BankDao.getAllBanks()) {
			dao.deleteBank(created.getBankType());
		}
		// Code 7 is saved first with seq 2, but code 3 with seq 1 comes first in queryBanks(0).
		dao.saveBank(bank(7, "zs", 2));
		dao.saveBank(bank(3, "js", 1));
		// With no bank followed, the result is null rather than an empty string.
		assertNull(BankDao.getAttendedBankCodes());
		ArrayList unattended = BankDao.queryBanks(0);
		assertEquals(2, unattended.size());
		BankPo first = (BankPo) unattended.get(0);
		assertEquals(3, first.getBankType());
		// getBankCode returns the saved logo path and getBankTel the call centre, as set in bank.
		assertEquals("/bankLogo/3.png", first.getBankCode());
		assertEquals("95533", first.getBankTel());

		BankPo renamed = bank(3, "js", 1);
		renamed.setBankName("建设银行");
		// Saving code 3 again replaces its name instead of adding a row, so the followed list
		// still has only two banks.
		dao.saveBank(renamed);
		dao.updateAttented(3, 1);
		dao.updateAttented(7, 1);
		assertEquals("建设银行", BankDao.getBankByCode(3).getBankName());
		assertEquals(0, BankDao.queryBanks(0).size());
		assertEquals(2, BankDao.queryBanks(1).size());
		// Followed codes come back joined by commas, code 3 before code 7.
		assertEquals("3,7", BankDao.getAttendedBankCodes());
		assertTrue(BankDao.getBankCodes().contains(7));

		// After unfollowing 7 and deleting 3, nothing is followed (null again) and one bank is
		// left.
		dao.updateAttented(7, 0);
		dao.deleteBank(3);
		assertNull(BankDao.getAttendedBankCodes());
		assertEquals(1, BankDao.getAllBanks().size());
	}

	@Test
	public void remindersRejectDuplicatesAndSkipTheMonth() {
		RepayRemindDao dao = new RepayRemindDao();
		// The arguments are type, state, days and hour, as the getters below read them back.
		dao.insert(3, RepayRemindDao.remindState, 15, 2);
		dao.insert(7, RepayRemindDao.unremindState, 20, 1);
		// The type 3 reminder sits at index 1 of queryAll, so the list is not in insertion order.
		RepayRemindPo po = (RepayRemindPo) RepayRemindDao.queryAll().get(1);
		assertEquals(3, po.getRemindType());
		assertEquals(15, po.getRemindDays());
		assertEquals(2, po.getRemindHour());
		int id = po.getRepayId();
		// An id of 0 excludes nothing, so the stored (3, 15) reminder counts as a duplicate;
		// passing the reminder's own id leaves it out, so it is not its own duplicate.
		assertTrue(RepayRemindDao.hasDuplicate(3, 15, 0));
		assertFalse(RepayRemindDao.hasDuplicate(3, 15, id));
		assertFalse(RepayRemindDao.hasDuplicate(3, 16, 0));

		// Only one of the two reminders is listed for 2024-5; marking it skipped for that month
		// removes it there but not from 2024-6.
		assertEquals(1, RepayRemindDao.queryRemindExcludingMonth("2024-5").size());
		dao.updateNoRemindMonth(id, "2024-5");
		assertEquals(0, RepayRemindDao.queryRemindExcludingMonth("2024-5").size());
		assertEquals(1, RepayRemindDao.queryRemindExcludingMonth("2024-6").size());
	}
}
