package com.norlanix.ccl.service;

import static org.junit.Assert.assertEquals;

import com.norlanix.ccl.ServerFixture;
import com.norlanix.util.PreferenceHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterestRateSyncTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	/** The loan calculator reads pref.loan_long_three_years for 37-60 months: the sync must fill it. */
	@Test
	public void bankRatingsStoreTheThreeToFiveYearLoanRate() throws Exception {
		PreferenceHelper.preferences = null;
		CynChrousDataService service = Robolectric.setupService(CynChrousDataService.class);
		CynChrousDataService.requestBankRatings(service);
		long deadline = System.currentTimeMillis() + 10000;
		while (PreferenceHelper.getStringPref(service, "pref.loan_short_one_year").isEmpty()
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals("6.00", PreferenceHelper.getStringPref(service, "pref.loan_short_one_year"));
		assertEquals("6.15", PreferenceHelper.getStringPref(service, "pref.loan_long_three_years"));
	}
}
