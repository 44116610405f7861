/*
 * Drives the quit-time data sync end to end against the fixture server. Each test seeds
 * preferences, local bank rows and server rows, runs the sync service and then checks what was
 * stored or requested. quitAndSync is the shared path: it goes from the exit dialog's confirm
 * button to the recorded service intent, then runs that service until it stops itself. Two
 * bank-change stamps in preferences decide whether bank.php is fetched: a last-update stamp newer
 * than the shown stamp triggers it, and equal stamps skip it.
 */
package com.norlanix.ccl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.activity.BaseActivity;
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
import com.norlanix.server.LocalServer;
import com.norlanix.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The data sync CynChrousDataService runs when the user quits. */
@RunWith(RobolectricTestRunner.class)
public class InterestRateSyncTest {

	/**
	 * One server fixture serves the whole class, so tests count requests before they act and look
	 * only at the requests that came after.
	 */
	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;

	@Before
	public void setUp() {
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** Quits through the exit dialog and runs the service from the intent the quit sends. */
	private CynChrousDataService quitAndSync() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseActivity.showExitDialog(activity);
		// Idling the main looper runs whatever the click queued, so the quit's service intent is
		// recorded before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals("com.norlanix.ccl.service.CynChrousDataService", intent.getAction());
		// Robolectric records started services but does not run them, so the service is built from
		// the recorded intent and started by hand.
		CynChrousDataService service = Robolectric.buildService(CynChrousDataService.class, intent).create().startCommand(0, 1).get();
		// The sync ends with the service stopping itself. Waiting up to 20 seconds for that means
		// every later assertion sees the finished sync.
		Drive.until("the sync to stop", 20000, () -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	/**
	 * With a bank-change note newer than the one shown, bank.php updates the banks (a new one is added, an unlisted one is
	 * deleted), then merchant types, rates, instalment banks, plans and fees are stored, and the service stops.
	 */
	@Test
	public void quittingSyncsBanksTypesRatesAndStages() {
		// A last-update stamp with no shown stamp stored makes the bank-change note count as newer
		// than the one shown, which lets the bank feed run.
		PreferenceHelper.putIntPref(app, "pref.bankchange_message_lastupdate", 1709258400);
		// Bank code 99 is stored locally but has no server row, so a bank sync should delete it.
		new BankDao().saveBank(gone());
		// Bank code 30 exists only on the server, so a bank sync should add it.
		LocalServer.addRow("banks", "bank_cd", "30", "seq", "15", "bank_name", "北京银行", "logo", "/bankLogo/beijing.png", "call_center", "400-660-1169",
				"service_number", "95526", "extra_numbers", "", "alias", "beijing", "lastupdate", "2024-03-02 10:00:00", "intro", "");
		LocalServer.addRow("merchants_type", "id", "90", "name", "宠物", "bank_cd", "0", "seq", "90");
		// The stage rows link by id: plan 900 points to stage bank 90 through csb_id, and rate 900
		// points to plan 900 through csi_id. The lookups by 90 and 900 further down follow these
		// links.
		LocalServer.addRow("credit_stage_bank", "csb_id", "90", "bank_id", "3", "bank_name", "招商银行", "remark", "r", "tel", "t", "seq", "90");
		LocalServer.addRow("credit_stage_info", "csi_id", "900", "csb_id", "90", "stage_str", "36期");
		LocalServer.addRow("credit_stage_rate", "csr_id", "900", "csi_id", "900", "rate", "0.0200", "min_amount", "600",
				"max_amount", "50000", "raate_type", "2", "stage_num", "36");

		quitAndSync();

		// After the bank feed, the last-update stamp is copied into the shown stamp, so the same
		// note won't trigger bank.php again; noNewerNoteSkipsTheBanks depends on this.
		assertEquals(1709258400, PreferenceHelper.getIntPref(app, "pref.bankchange_message_showlastupdate"));
		List<Integer> codes = new ArrayList<Integer>();
		for (BankPo bank : BankDao.getAllBanks()) {
			codes.add(bank.getBankType());
		}
		assertFalse(codes.contains(99));
		assertEquals("b", BankDao.getBankByCode(30).getInitLetter());
		// The count covers every stored bank after both the addition of code 30 and the deletion
		// of code 99.
		assertEquals(15, codes.size());
		boolean typeStored = false;
		// Only types stored under bank id "0" are queried. The new type 90 must be among them and
		// must carry its name.
		for (Object o : MerchantsTypeDao.queryByBankIds("0")) {
			typeStored |= ((MerchantsTypePo) o).getTypeId() == 90 && "宠物".equals(((MerchantsTypePo) o).getName());
		}
		assertTrue(typeStored);
		// These loan-rate preferences aren't seeded by the test; the same sync is expected to fill
		// them from the server.
		assertEquals("6.00", PreferenceHelper.getStringPref(app, "pref.loan_short_one_year"));
		assertEquals("6.15", PreferenceHelper.getStringPref(app, "pref.loan_long_three_years"));
		boolean stageBankStored = false;
		for (Object o : CreditStageBankDao.loadAll()) {
			stageBankStored |= ((CreditStageBankPo) o).getStageId() == 90;
		}
		assertTrue(stageBankStored);
		// The plan found through stage bank 90 carries its stage string as its title.
		assertEquals("36期", ((CreditStageInfoPo) CreditStageDao.queryByCsbId(90).get(0)).getInfoTitle());
		assertEquals("0.0200", ((CreditStageRatePo) CreditStageRateDao.loadByCsiId(900).get(0)).getRate());
	}

	private static BankPo gone() {
		BankPo gone = new BankPo();
		gone.setBankType(99);
		gone.setBankName("旧银行");
		return gone;
	}

	/** Offline the service stops at once and asks the server nothing. */
	@Test
	public void offlineSyncStopsAtOnce() {
		// Clearing the active network makes the device look offline to the service.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PreferenceHelper.putIntPref(app, "pref.bankchange_message_lastupdate", 1709258400);
		int before = LocalServer.requests().size();
		CynChrousDataService service = Robolectric.buildService(CynChrousDataService.class, new Intent()).create().startCommand(0, 1).get();
		// The stop is checked straight after startCommand with no waiting, so it must happen
		// within the start call itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Running for 300 ms gives any late request time to arrive before the counts are compared.
		Drive.run(300);
		assertEquals(before, LocalServer.requests().size());
	}

	/** A note already shown skips bank.php; the other feeds still follow. */
	@Test
	public void noNewerNoteSkipsTheBanks() {
		PreferenceHelper.putIntPref(app, "pref.bankchange_message_lastupdate", 1709258400);
		// Equal stamps mean the note has already been shown.
		PreferenceHelper.putIntPref(app, "pref.bankchange_message_showlastupdate", 1709258400);
		// Bank 99 has no server row, so its survival shows that the bank feed never ran.
		new BankDao().saveBank(gone());
		int before = LocalServer.requests().size();
		quitAndSync();
		// Only the requests made by this sync are kept, joined into one string that is searched
		// for endpoint names.
		String asked = LocalServer.requests().subList(before, LocalServer.requests().size()).toString();
		assertFalse(asked, asked.contains("/bank.php"));
		assertTrue(asked, asked.contains("credit_stage_rate.php"));
		assertNotNull(BankDao.getBankByCode(99));
	}
}
