/*
 * Drives the order form's picker screens one by one, each opened directly with an intent and its
 * result read from the shadow activity. The birthplace picker shows provinces, then a province's
 * cities, then a city's districts; a tap either moves down a level or finishes the screen with a
 * "-"-joined result, and the back key goes up a level. The other tests check that the sex and
 * word-count pickers return distinct values and mark the one passed back in, and that the date
 * picker keeps the day valid as the month and year change.
 */
package brisaria.brivonex.mobile.divination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/** The order form's pickers: birthplace (province, city, district), sex, word count and birth date. */
public class DivinationPickersTest extends AppTestSupport {

	/** Taps a row of a list as the user does. */
	static void tap(ListView list, int position) {
		// Builds the row view from the adapter and clicks it with the position also used as the
		// id, as a real row tap would.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/**
	 * Reads a string extra from the intent the picker set as its result.
	 */
	private static String result(Activity picker, String key) {
		return shadowOf(picker).getResultIntent().getStringExtra(key);
	}

	@Test
	public void everyProvinceLeadsToItsOwnCitiesAndDistricts() {
		// Maps each district list to the "province-city" that showed it, so two cities showing the
		// same districts are caught.
		Map<List<String>, String> seen = new HashMap<List<String>, String>();
		DivinationSBirthPlaceActivity place = open(DivinationSBirthPlaceActivity.class, new Intent());
		ListView provinces = (ListView) place.findViewById(R.id.ll_provincelist);
		assertEquals(34, provinces.getAdapter().getCount());
		for (int p = 0; p < 34; p++) {
			// A fresh screen for each province, so an earlier pick or a finished screen can't
			// carry over.
			place = open(DivinationSBirthPlaceActivity.class, new Intent());
			provinces = (ListView) place.findViewById(R.id.ll_provincelist);
			tap(provinces, p);
			String province = place.province;
			int cities = place.cityList.getAdapter().getCount();
			assertEquals(place.cityNames.length, cities);
			assertTrue(province, cities > 0);
			// The loop ends as soon as a city tap finishes the screen.
			for (int c = 0; c < cities && !place.isFinishing(); c++) {
				tap(place.cityList, c);
				if (place.isFinishing()) {
					break; // a municipality or region stops at its districts
				}
				String where = province + "-" + place.city;
				assertEquals(where, place.districtNames.length, place.districtList.getAdapter().getCount());
				assertTrue(where, place.districtNames.length > 0);
				// put returns the earlier owner of an identical district list, which must not
				// exist.
				String other = seen.put(Arrays.asList(place.districtNames), where);
				assertEquals(where + " shows the districts of " + other, null, other);
				// The back key returns from the districts to the city list, checked by its
				// visibility.
				place.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertEquals(View.VISIBLE, place.cityList.getVisibility());
			}
			// If no city tap finished the screen, tapping the first district of the last city
			// does.
			if (!place.isFinishing()) {
				tap(place.districtList, 0);
			}
			assertEquals(DivinationKeys.resultBirthPlace, shadowOf(place).getResultCode());
			String[] parts = result(place, DivinationKeys.birthPlaceParamKey).split("-");
			assertEquals(province, parts[0]);
			// Two parts when the screen finished at a city, three when it finished at a district.
			assertTrue(parts.length == 2 || parts.length == 3);
		}
	}

	@Test
	public void anotherProvinceShowsItsOwnRowsAndDropsTheEarlierCityAndDistrict() {
		DivinationSBirthPlaceActivity place = open(DivinationSBirthPlaceActivity.class,
				new Intent().putExtra(DivinationKeys.birthPlaceParamKey, "浙江-杭州-西湖区"));
		ListView provinces = (ListView) place.findViewById(R.id.ll_provincelist);
		tap(provinces, 2); // a province with many cities
		int first = place.cityList.getAdapter().getCount();
		place.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Index 20 is a province with two cities, so its count must differ from index 2's.
		tap(provinces, 20); // one with two
		assertEquals(place.cityNames.length, place.cityList.getAdapter().getCount());
		assertNotEquals(first, place.cityList.getAdapter().getCount());
		place.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(provinces, 0);
		tap(place.cityList, 0);
		// After the earlier choices, the result holds only the first province and its first city,
		// with nothing of the preset city or district.
		assertEquals(place.provinceNames[0] + "-" + place.cityNames[0], result(place, DivinationKeys.birthPlaceParamKey));
	}

	@Test
	public void sexAndWordCountChoicesComeOutApartAndShowAgainWhenReopened() {
		String[] sexes = new String[2];
		int[] sexRows = { R.id.ll_ssex_male, R.id.ll_ssex_female };
		for (int i = 0; i < 2; i++) {
			DivinationSSexActivity sex = open(DivinationSSexActivity.class, new Intent());
			sex.findViewById(sexRows[i]).performClick();
			assertEquals(DivinationKeys.resultSex, shadowOf(sex).getResultCode());
			sexes[i] = result(sex, DivinationKeys.sexParamKey);
		}
		// Male and female each come out as their own value.
		assertEquals(Arrays.asList("男", "女"), Arrays.asList(sexes));
		DivinationSSexActivity again = open(DivinationSSexActivity.class,
				new Intent().putExtra(DivinationKeys.sexParamKey, sexes[1]));
		// Reopening with the female value marks only the female row.
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_ssex_female).getVisibility());
		assertFalse(again.findViewById(R.id.iv_ssex_male).getVisibility() == View.VISIBLE);

		String[] counts = new String[2];
		int[] countRows = { R.id.rl_snamenum_single, R.id.rl_snamenum_double };
		for (int i = 0; i < 2; i++) {
			DivinationSWordNumActivity wordNum = open(DivinationSWordNumActivity.class, new Intent());
			wordNum.findViewById(countRows[i]).performClick();
			assertEquals(DivinationKeys.resultWordNum, shadowOf(wordNum).getResultCode());
			counts[i] = result(wordNum, DivinationKeys.wordNumParamKey);
		}
		assertEquals(Arrays.asList("单字", "双字"), Arrays.asList(counts));
	}

	@Test
	public void birthDateKeepsTheDayWithinTheMonthAndLeapYears() {
		DivinationSBirthDateActivity date = open(DivinationSBirthDateActivity.class,
				new Intent().putExtra(DivinationKeys.birthDateParamKey, "2000-03-31"));
		// 2000-03-31 with month minus is February 2000, a leap year, so day 31 is cut to 29.
		date.findViewById(R.id.ib_sbirthdate_month_minus).performClick();
		assertEquals("29", ((TextView) date.findViewById(R.id.et_sbirthdate_day_val)).getText().toString());
		// A year up to 2001, not a leap year, cuts the day again, giving 2001-02-28.
		date.findViewById(R.id.ib_sbirthdate_year_plus).performClick();
		date.findViewById(R.id.btn_divination_scommon_save).performClick();
		assertEquals(DivinationKeys.resultBirthDate, shadowOf(date).getResultCode());
		assertEquals("2001-02-28", result(date, DivinationKeys.birthDateParamKey));

		DivinationSBirthDateActivity wrap = open(DivinationSBirthDateActivity.class,
				new Intent().putExtra(DivinationKeys.birthDateParamKey, "1990-12-01"));
		// 1990-12-01 with month plus wraps to January of the same year, and day minus from 1 wraps
		// to 31, giving 1990-01-31.
		wrap.findViewById(R.id.ib_sbirthdate_month_plus).performClick();
		wrap.findViewById(R.id.ib_sbirthdate_day_minus).performClick();
		wrap.findViewById(R.id.btn_divination_scommon_save).performClick();
		assertEquals("1990-01-31", result(wrap, DivinationKeys.birthDateParamKey));
	}
}
