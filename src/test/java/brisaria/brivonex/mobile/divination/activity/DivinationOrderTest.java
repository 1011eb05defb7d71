/*
 * Drives the name-order jobs end to end against the backend: a masters list, a master page, the
 * order form and its pickers, the order-info and pay screen, the orders list and the result
 * screens reached from messages. formIntent signs a user in and walks from the home screen to the
 * form, and submitOrder fills and sends the form; the later tests build on the order they create.
 * Screens started by taps are taken in order with next, and picker answers are fed back with
 * receiveResult, as the system would deliver them. The payment library's test flag decides whether
 * paying succeeds, and it is reset around every test so one test's payment can't leak into the
 * next.
 */
package brisaria.brivonex.mobile.divination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.brivonex.mobile.net.response.data.DataMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;
import brisaria.brivonex.mobile.activity.MessageActivtiy;
import brisaria.brivonex.mobile.activity.ScreenTestBase;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;
import brisaria.brivonex.server.BackendServer;

/** The name-order jobs: masters list, master page, the order form, the order-info/pay screen and the order list. */
public class DivinationOrderTest extends AppTestSupport {

	@Before
	@After
	public void unpaid() {
		// Runs before and after each test, so every test starts with paying failing until it sets
		// the flag itself.
		AliPay.setPaidForTest(false);
	}

	/**
	 * Waits up to 8 s for the activity to start something and then takes that intent off the
	 * queue; if nothing starts in time it returns null and the caller's next call on it fails.
	 * Shared with DivinationMastersTest through a static import.
	 */
	static Intent next(Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Signs name in, taps the home screen's entry, then the master list (aid 11), a row's button, the master page (aid 12) and its button. */
	static Intent formIntent(String name) throws Exception {
		login(name);
		ExpertsInaskActivity home = open(ExpertsInaskActivity.class, new Intent());
		// Drops intents started while the home screen opened, so next(home) returns the one from
		// the tap.
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.index_xianrenqiu).performClick();
		Intent toList = next(home);
		assertEquals(DivinationListActivity.class.getName(), toList.getComponent().getClassName());
		DivinationListActivity list = open(DivinationListActivity.class, toList);
		assertTrue(waitFor(() -> list.adapter != null, 8000));
		// The name masters list holds three masters, and row 0 is the master every order in this
		// class is placed with.
		assertEquals(3, list.adapter.getCount());
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("青松", text(row, R.id.ib_divination_username));
		row.findViewById(R.id.ib_btn_divination_qiming).performClick();
		Intent toMaster = next(list);
		assertEquals(DivinationMasterActivity.class.getName(), toMaster.getComponent().getClassName());

		DivinationMasterActivity master = open(DivinationMasterActivity.class, toMaster);
		// The master page loads its price after opening; the wait ends once the price of 88 shows.
		assertTrue(waitFor(() -> text(master, R.id.ib_text_divination_price).contains("88"), 8000));
		assertEquals("青松", text(master, R.id.divination_userName));
		master.findViewById(R.id.ib_btn_divination_qiming).performClick();
		Intent toForm = next(master);
		assertEquals(DivinationInputNameActivity.class.getName(), toForm.getComponent().getClassName());
		// The price shown on the master page is carried into the form as an extra.
		assertEquals("88", toForm.getStringExtra(DivinationKeys.priceParamKey));
		return toForm;
	}

	/** Opens a picker from the form's row and hands back what the picker answers, as the system does. */
	private static void pick(DivinationInputNameActivity form, int row, int resultCode, String key, String value) throws Exception {
		form.findViewById(row).performClick();
		// The picker screen is never opened; its answer is built here and handed back with the
		// intent that next took off the queue, so the tap must have started a picker.
		shadowOf(form).receiveResult(next(form), resultCode, new Intent().putExtra(key, value));
	}

	/** Fills the form with the pickers' answers (male, single) and submits it; returns the order-info intent. */
	private static Intent submitOrder(Intent toForm, String surname) throws Exception {
		DivinationInputNameActivity form = open(DivinationInputNameActivity.class, toForm);
		((EditText) form.findViewById(R.id.et_divination_inputname_surnames)).setText(surname);
		pick(form, R.id.rl_inputname_namenum, DivinationKeys.resultWordNum, DivinationKeys.wordNumParamKey, "单字");
		pick(form, R.id.rl_inputname_sex, DivinationKeys.resultSex, DivinationKeys.sexParamKey, "男");
		pick(form, R.id.rl_inputname_datebirth, DivinationKeys.resultBirthDate, DivinationKeys.birthDateParamKey, "1999-09-09");
		pick(form, R.id.rl_inputname_placebirth, DivinationKeys.resultBirthPlace, DivinationKeys.birthPlaceParamKey, "北京-东城区");
		form.findViewById(R.id.ib_divination_top_submit).performClick();
		// The intent returned here carries a bundle extra named "bundle", holding the created
		// order as a DataMap under orderInfoParamKey, which callers read the order id from.
		return next(form);
	}

	/** Taps the masters list's "my orders" button (its text set blank by the code) and opens the user's orders. */
	private static DivinationResultActivity myOrders() throws Exception {
		DivinationListActivity list = open(DivinationListActivity.class,
				new Intent().putExtra(DivinationKeys.typeKey, DivinationKeys.statusAskName));
		View button = list.findViewById(R.id.ib_divination_top_submit);
		// The click is made only once the button has a nonzero width.
		assertTrue(waitFor(() -> button.getWidth() > 0, 2000));
		button.performClick();
		// started finds the started intent for the result screen, which is then opened for real so
		// its adapter can load.
		DivinationResultActivity orders = open(DivinationResultActivity.class, ScreenTestBase.started(list, DivinationResultActivity.class));
		assertTrue(waitFor(() -> orders.adapter != null, 8000));
		return orders;
	}

	/** Taps the form's row, then choice on the picker it opens, and hands the picker's result back to the form. */
	private static void choose(Activity form, int row, Class<? extends Activity> picker, int choice) throws Exception {
		form.findViewById(row).performClick();
		Intent toPicker = next(form);
		Activity screen = open(picker, toPicker);
		screen.findViewById(choice).performClick();
		// Unlike pick, the picker screen runs for real, and its own result code and intent are
		// handed back to the form.
		shadowOf(form).receiveResult(toPicker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Opens the messages and taps the newest one; returns what it starts. */
	private static Intent tapNewestMessage() throws Exception {
		MessageActivtiy messages = open(MessageActivtiy.class);
		ListView rows = (ListView) messages.findViewById(R.id.message_listview);
		assertTrue(waitFor(() -> rows.getAdapter() != null, 8000));
		// Clicks the first row after the list headers.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		return next(messages);
	}

	@Test
	public void formWithPickersCreatesOrderAndUnpaidPayStays() throws Exception {
		DivinationInputNameActivity form = open(DivinationInputNameActivity.class, formIntent("divform"));
		((EditText) form.findViewById(R.id.et_divination_inputname_surnames)).setText("李");

		// Each choice on a real picker screen: two-character name, female, and the date picker's
		// default date saved as is.
		choose(form, R.id.rl_inputname_namenum, DivinationSWordNumActivity.class, R.id.rl_snamenum_double);
		choose(form, R.id.rl_inputname_sex, DivinationSSexActivity.class, R.id.ll_ssex_female);
		choose(form, R.id.rl_inputname_datebirth, DivinationSBirthDateActivity.class, R.id.btn_divination_scommon_save);

		form.findViewById(R.id.rl_inputname_placebirth).performClick();
		Intent toPlace = next(form);
		DivinationSBirthPlaceActivity place = open(DivinationSBirthPlaceActivity.class, toPlace);
		// The first province and its first city; the picker finishes at the city, so no district
		// is tapped before its result is handed back.
		DivinationPickersTest.tap((ListView) place.findViewById(R.id.ll_provincelist), 0);
		DivinationPickersTest.tap(place.cityList, 0);
		shadowOf(form).receiveResult(toPlace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());

		form.findViewById(R.id.tv_divination_inputname_otherquest).performClick();
		Intent toRemarks = next(form);
		DivinationInputRemarksActivity remarks = open(DivinationInputRemarksActivity.class, toRemarks);
		EditText remarksText = (EditText) remarks.findViewById(R.id.et_divination_inputremarks_content);
		shadowOf(remarks).setCurrentFocus(remarksText); // the window's focus, which the host keeps
		remarksText.setText(" 木字旁 ");
		// " 木字旁 " is five characters with the two spaces, yet the counter shows 3, so it counts
		// the trimmed text; the info screen below shows it trimmed too.
		assertEquals("3", text(remarks, R.id.tv_divination_inputremarks_font));
		assertTrue(waitFor(() -> remarks.findViewById(R.id.ib_divination_top_submit).getWidth() > 0, 2000)); // text set blank
		remarks.findViewById(R.id.ib_divination_top_submit).performClick();
		shadowOf(form).receiveResult(toRemarks, shadowOf(remarks).getResultCode(), shadowOf(remarks).getResultIntent());

		// The form shows the choices the real pickers returned.
		assertEquals("双字", text(form, R.id.tv_divination_inputname_namenum));
		assertEquals("女", text(form, R.id.tv_divination_inputname_sex));
		form.findViewById(R.id.ib_divination_top_submit).performClick();
		Intent toInfo = next(form);
		assertEquals(DivinationNameOrderinfoActivity.class.getName(), toInfo.getComponent().getClassName());

		DivinationNameOrderinfoActivity info = open(DivinationNameOrderinfoActivity.class, toInfo);
		assertEquals("性别：女", text(info, R.id.tv_nameorderinfo_sex));
		assertEquals("名字字数：双字", text(info, R.id.tv_nameorderinfo_namenum));
		assertTrue(text(info, R.id.tv_nameorderinfo_birthplace).startsWith("出生地：北京"));
		assertEquals("其他要求：木字旁", text(info, R.id.tv_nameorderinfo_otherdemand));
		info.findViewById(R.id.btn_divination_nameorderinfo_submit).performClick();
		// With the paid flag off, paying ends in a toast and starts no screen.
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 8000));
		assertEquals("无法连接支付宝，订单未支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
		// The backend still has the order as unpaid; it is read back through the signed-in user's
		// session with the id the info screen holds.
		assertEquals(DivinationKeys.statusNoPay,
				call(sid(), 6, "orderId", info.orderData.getString("id")).getJSONObject("data").getString("status"));
	}

	@Test
	public void paidOrderShowsAsWaitingOnTheListAndItsMessageOpensTheWaitingResult() throws Exception {
		// The order id comes from the DataMap that submitOrder's intent carries.
		String orderId = ((DataMap) submitOrder(formIntent("divpay"), "王").getBundleExtra("bundle")
				.getSerializable(DivinationKeys.orderInfoParamKey)).getString("id");
		// Reopens the info screen the way the orders list does, with only the order id, so it
		// loads the order from the backend; the wait below is for that load.
		DivinationNameOrderinfoActivity info = open(DivinationNameOrderinfoActivity.class,
				new Intent().putExtra(DivinationKeys.orderIdParamKey, orderId)
						.putExtra(DivinationKeys.enterWayKey, DivinationKeys.enterWayListKey));
		assertTrue(waitFor(() -> text(info, R.id.tv_nameorderinfo_firstname).equals("姓氏：王"), 8000));
		// Paying succeeds only when this flag is set before the tap.
		AliPay.setPaidForTest(true);
		info.findViewById(R.id.btn_divination_nameorderinfo_submit).performClick();
		Intent success = next(info);
		assertEquals(DivinationPaySucessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(DivinationKeys.nameOrFaceNameKey, success.getStringExtra(DivinationKeys.nameOrFaceParamKey));
		DivinationPaySucessActivity done = open(DivinationPaySucessActivity.class, success);
		assertEquals("支付成功，大师将尽快为您起名", text(done, R.id.tv_divination_paysucess_tip));
		done.findViewById(R.id.btn_divination_paysucess_finish).performClick();
		assertTrue(done.isFinishing());
		// The earlier info screen is also finishing after the success screen's finish button.
		assertTrue(info.isFinishing()); // the finished order's screens close with it

		// the payment service told the stand-in: the order waits for its master
		DivinationResultActivity orders = myOrders();
		// Row 0 of the orders list is the order that was just paid, the only one this user has.
		orders.adapter.getView(0, null, orders.listView).performClick();
		Intent toWaiting = next(orders);
		assertEquals(DivinationNameOrderNResultActivity.class.getName(), toWaiting.getComponent().getClassName());
		DivinationNameOrderNResultActivity waiting = open(DivinationNameOrderNResultActivity.class, toWaiting);
		assertTrue(waitFor(() -> text(waiting, R.id.tv_nameresultinfo_mastername).equals("青松"), 8000));
		assertTrue(text(waiting, R.id.tv_nameresultinfo_paytime).length() > 0);
		// The newest message leads to the same waiting-result screen, for the same order id.
		Intent fromMessage = tapNewestMessage();
		assertEquals(DivinationNameOrderNResultActivity.class.getName(), fromMessage.getComponent().getClassName());
		assertEquals(orderId, fromMessage.getStringExtra(DivinationKeys.orderIdParamKey));
	}

	@Test
	public void mastersAnswerOpensFromItsMessageAndTheListWithNamesAnalysisAndManuscript() throws Exception {
		String orderId = ((DataMap) submitOrder(formIntent("divanswer"), "吴").getBundleExtra("bundle")
				.getSerializable(DivinationKeys.orderInfoParamKey)).getString("id");
		// Posts a payment notification form for this order straight to the backend, which must
		// answer "success", so the order counts as paid without using the pay screen.
		assertEquals("success", post("/alipay/notify", "application/x-www-form-urlencoded", ("out_trade_no=" + orderId).getBytes(StandardCharsets.UTF_8)));
		// the master signs in at the backend, uploads the manuscript and answers
		String picId = upload(session("青松"), "pic1", "manuscript");
		// Builds the form body with Uri.Builder so each value is URL-encoded; it holds the
		// analysis, two names with their analyses and the picture id.
		String answer = new Uri.Builder().appendQueryParameter("orderId", orderId).appendQueryParameter("content", "五行缺木，宜用木旁")
				.appendQueryParameter("supplementContent", "忌用火旁").appendQueryParameter("name1", "吴林")
				.appendQueryParameter("analyze1", "双木成林").appendQueryParameter("name2", "吴桐")
				.appendQueryParameter("analyze2", "梧桐引凤").appendQueryParameter("picId", picId).build().getEncodedQuery();
		assertEquals("ok", new JSONObject(post("/master/answer", "application/x-www-form-urlencoded", answer.getBytes(StandardCharsets.UTF_8))).getString("ret"));

		Intent fromMessage = tapNewestMessage();
		assertEquals(DivinationNameOrderYResultActivity.class.getName(), fromMessage.getComponent().getClassName());
		assertEquals(orderId, fromMessage.getStringExtra(DivinationKeys.orderIdParamKey));
		DivinationResultActivity orders = myOrders();
		orders.adapter.getView(0, null, orders.listView).performClick();
		DivinationNameOrderYResultActivity result = open(DivinationNameOrderYResultActivity.class, next(orders));
		assertTrue(waitFor(() -> text(result, R.id.tv_nameyresultinfo_mastername).equals("青松大师起名"), 8000));
		ListView names = (ListView) result.findViewById(R.id.ll_yresultname_list);
		assertEquals(2, names.getCount());
		// Position 1 is the second name, so the name screen must show the second name and its
		// analysis.
		names.performItemClick(null, 1, 1);
		DivinationNameAuspiciousNameActivity name = open(DivinationNameAuspiciousNameActivity.class, next(result));
		assertEquals("吴桐", text(name, R.id.tv_yresult_auspiciousname_name));
		assertEquals("梧桐引凤", text(name, R.id.tv_yresult_auspiciousname_content));
		result.findViewById(R.id.rl_yresultinfo_masteranalysis).performClick();
		DivinationNameAnalysisitemActivity analysis = open(DivinationNameAnalysisitemActivity.class, next(result));
		assertEquals("五行缺木，宜用木旁", text(analysis, R.id.tv_yresult_analysisitem_content));
		result.findViewById(R.id.rl_yresultinfo_manuscript).performClick();
		DivinationNameManuscriptActivity manuscript = open(DivinationNameManuscriptActivity.class, next(result));
		manuscript.findViewById(R.id.iv_yresultmanuscript_img).performClick();
		// The big-picture URL is built from the backend's port, the picture id and a trailing /1.
		assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/pic/" + picId + "/1", next(manuscript).getStringExtra("big_url"));
	}

	@Test
	public void orderListOpensAnUnpaidOrderToPayAndItsMasterPage() throws Exception {
		submitOrder(formIntent("divlist"), "赵");
		DivinationListActivity list = open(DivinationListActivity.class,
				new Intent().putExtra(DivinationKeys.typeKey, DivinationKeys.statusAskName));
		assertTrue(waitFor(() -> list.adapter != null, 8000));
		// The scrolling text on the masters list ends with the booking just made with the master.
		assertTrue(text(list, R.id.ib_divination_scrolltext).endsWith("成功预约了青松"));
		DivinationResultActivity orders = open(DivinationResultActivity.class,
				new Intent().putExtra(DivinationKeys.typeKey, DivinationKeys.statusAskName));
		assertTrue(waitFor(() -> orders.adapter != null, 8000));
		assertEquals(1, orders.adapter.getCount());
		View row = orders.adapter.getView(0, null, orders.listView);
		assertEquals("青松", text(row, R.id.ib_divination_name));
		row.performClick();
		// Taken without waiting, since the row click starts the info screen straight away.
		Intent open = shadowOf(orders).getNextStartedActivity();
		assertEquals(DivinationNameOrderinfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(DivinationKeys.enterWayListKey, open.getStringExtra(DivinationKeys.enterWayKey));

		// Tapping the name inside the row opens the master page instead, carrying an OrderInfo.
		row.findViewById(R.id.ib_divination_name).performClick();
		Intent toMaster = shadowOf(orders).getNextStartedActivity();
		OrderInfo master = (OrderInfo) toMaster.getSerializableExtra(DivinationKeys.masterKey);
		// The OrderInfo's order id field holds the master id of the list item.
		assertEquals(((DataMap) orders.resultList.get(0)).getString("masterId"), master.getOrderId());
	}

	@Test
	public void orderListPagesByFifteenAndRefreshStartsAgain() throws Exception {
		Intent toForm = formIntent("divpages");
		String sid = AppState.getUser().getSessionId();
		// Creates 16 orders directly through the backend, one more than the 15 the list shows per
		// page, so a second page exists.
		for (int i = 0; i < 16; i++) {
			assertEquals("ok", call(sid, 4, "masterId", toForm.getStringExtra(DivinationKeys.masterIdParamKey),
					"price", "88", "firstName", "周", "lastName", "single", "gender", "MALE", "birthday", "2001-01-01",
					"birthplace", "北京-东城区").getString("ret"));
		}
		DivinationResultActivity orders = open(DivinationResultActivity.class, new Intent());
		assertTrue(waitFor(() -> orders.adapter != null, 8000));
		assertEquals(15, orders.adapter.getCount());
		// The listener drives paging on the opened orders screen, as a swipe would.
		DivinationResultListener paging = new DivinationResultListener(orders);
		assertTrue(paging.canScrollLeft());
		// 16 orders at 15 a page: the first load shows 15, the next page adds the 16th for a count
		// of 16, after which canScrollLeft is false; going back reloads from page 1 with 15.
		paging.showNext();
		assertTrue(waitFor(() -> orders.adapter.getCount() == 16, 8000));
		assertTrue(!paging.canScrollLeft());
		paging.showPrevious();
		assertTrue(waitFor(() -> orders.adapter.getCount() == 15, 8000));
		assertEquals(1, orders.page);
	}

	@Test
	public void editingAnUnpaidOrderChangesItInsteadOfAddingOne() throws Exception {
		String orderId = ((DataMap) submitOrder(formIntent("divedit"), "孙").getBundleExtra("bundle")
				.getSerializable(DivinationKeys.orderInfoParamKey)).getString("id");
		DivinationNameOrderinfoActivity info = open(DivinationNameOrderinfoActivity.class,
				new Intent().putExtra(DivinationKeys.orderIdParamKey, orderId)
						.putExtra(DivinationKeys.enterWayKey, DivinationKeys.enterWayListKey));
		assertTrue(waitFor(() -> info.orderData != null, 8000));
		// The info screen's top button opens the form again, filled with the order's earlier
		// choices.
		info.findViewById(R.id.ib_divination_top_submit).performClick();
		Intent toForm = next(info);
		DivinationInputNameActivity form = open(DivinationInputNameActivity.class, toForm);
		assertEquals("单字", text(form, R.id.tv_divination_inputname_namenum));
		assertEquals("男", text(form, R.id.tv_divination_inputname_sex));
		// The placedate view shows the birth date the order was created with.
		assertEquals("1999-09-09", text(form, R.id.tv_divination_inputname_placedate));
		((EditText) form.findViewById(R.id.et_divination_inputname_surnames)).setText("周");
		pick(form, R.id.rl_inputname_sex, DivinationKeys.resultSex, DivinationKeys.sexParamKey, "女");
		form.findViewById(R.id.ib_divination_top_submit).performClick();
		// The changed order keeps its id and now has the FEMALE gender.
		DataMap changed = (DataMap) next(form).getBundleExtra("bundle").getSerializable(DivinationKeys.orderInfoParamKey);
		assertEquals(orderId, changed.getString("id"));
		assertEquals("FEMALE", changed.getString("gender"));

		DivinationResultActivity orders = open(DivinationResultActivity.class, new Intent());
		assertTrue(waitFor(() -> orders.adapter != null, 8000));
		// The orders list still holds one order, so the edit did not add another.
		assertEquals(1, orders.adapter.getCount());
	}

	@Test
	public void formRefusesMissingFieldsAndAnExpiredSessionLeadsHome() throws Exception {
		Intent toForm = formIntent("divexpired");
		DivinationInputNameActivity form = open(DivinationInputNameActivity.class, toForm);
		// Submitting with no surname shows an alert with the surname-check message and starts
		// nothing.
		form.findViewById(R.id.ib_divination_top_submit).performClick();
		assertEquals(form.getString(R.string.divination_inputname_check_firstName),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(form).getNextStartedActivity());

		// the server forgets every session: the order is refused and the app sends the user home to sign in again
		server.stop();
		server = startBackend();
		// The form intent taken before the restart is reused; the refused order leads to the home
		// screen, the expired-login toast and an empty session id.
		Intent after = submitOrder(toForm, "钱");
		assertEquals(ExpertsInaskActivity.class.getName(), after.getComponent().getClassName());
		assertEquals("用户登录过期请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(AppState.getUser().getSessionId().isEmpty());
	}
}
