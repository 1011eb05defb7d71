/*
 * Part of the backend stand-in (see BackendServer): the divination actions at /system/action, chosen by
 * "aid" (the codes of the app's divination.api.RequestAction): the masters (a small seed built here),
 * the user's name orders. An order is NO_PAY until the payment service's notification (paid, at the
 * order's notify_url) makes it WAIT_ANSWER, and its master's answer (answer, the masters' side) ANSWERED;
 * both come in outside the aid actions, as the app has no call that confirms a payment.
 */
package brisaria.brivonex.server;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DivinationActions {

	static final class Master {
		String id, type, name, guide;
		int price;
		String headPicId;
		final List<String> entitles = new ArrayList<String>();
		final List<String> paperPicIds = new ArrayList<String>();
		final List<String> casePicIds = new ArrayList<String>();
	}

	static final class Order {
		String id, userId, masterId, firstName, lastName, gender, birthDay, birthPlace, otherDemand;
		String status = "NO_PAY";
		int price;
		long time, payTime;
		Map<String, Object> answeredResult;
	}

	private final Store store;
	final Map<String, Master> masters = new LinkedHashMap<String, Master>();
	final List<Order> orders = new ArrayList<Order>();

	DivinationActions(Store store) {
		this.store = store;
		String[][] seed = { { "ASKNAME", "青松", "88", "从事姓名学研究二十年", "擅长五行补益起名" },
				{ "ASKNAME", "明月", "128", "国学文化研究会会员", "擅长诗词典故起名" },
				{ "ASKNAME", "云鹤", "66", "专注新生儿起名", "已为三千余名宝宝起名" },
				{ "LOOKFACE", "玄真", "99", "面相研究十五年", "擅长五官气色分析" } };
		for (int i = 0; i < seed.length; i++) {
			Master m = new Master();
			m.id = store.newId();
			m.type = seed[i][0];
			m.name = seed[i][1];
			m.price = Integer.parseInt(seed[i][2]);
			m.entitles.add(seed[i][3]);
			m.entitles.add(seed[i][4]);
			m.guide = m.name + "大师根据生辰、出生地和您的要求，在三个工作日内给出结果。";
			Color color = new Color(0xb07030 + i * 0x102030);
			m.headPicId = picture(color, 120, 120);
			m.paperPicIds.add(picture(color.darker(), 300, 200));
			m.casePicIds.add(picture(color.brighter(), 300, 200));
			masters.put(m.id, m);
		}
	}

	private String picture(Color color, int w, int h) {
		Store.Picture p = new Store.Picture();
		p.id = store.newId();
		p.sizes = new ArrayList<byte[]>();
		p.sizes.add(Store.png(w, h, color));
		p.sizes.add(Store.png(w / 2, h / 2, color));
		p.sizes.add(Store.png(w / 4, h / 4, color));
		store.pictures.put(p.id, p);
		return p.id;
	}

	/** {sPicId, mPicId, bPicId}: a picture's small, middle and large address. */
	private Map<String, Object> pic(String id) {
		String base = store.baseUrl + "/pic/" + id + "/";
		return Store.map("sPicId", base + 3, "mPicId", base + 2, "bPicId", base + 1);
	}

	/** The answer to a divination code, or null when aid is none of them. */
	Map<String, Object> handle(int aid, Map<String, String> p, Store.User user) {
		if (aid != 4 && aid != 5 && aid != 6 && aid != 11 && aid != 12) {
			return null;
		}
		if (aid == 11) { // ASKNAMELIST: the masters of a type, and the latest orders as a ticker "user,master"
			List<Object> rows = new ArrayList<Object>();
			List<Master> ofType = new ArrayList<Master>();
			for (Master m : masters.values()) {
				if (m.type.equals(Store.text(p.get("type")))) {
					ofType.add(m);
				}
			}
			for (Master m : Store.page(ofType, Store.pageNumber(p))) {
				rows.add(masterJson(m));
			}
			List<Object> ticker = new ArrayList<Object>();
			for (int i = orders.size() - 1; i >= 0 && ticker.size() < 10; i--) {
				ticker.add(store.users.get(orders.get(i).userId).nickName + "," + masters.get(orders.get(i).masterId).name);
			}
			return Store.ok(Store.map("masterList", Store.map("content", rows, "totalNum", ofType.size()), "fakeUser", ticker));
		}
		if (aid == 12) { // GETMASTERDATA
			Master m = masters.get(Store.text(p.get("masterId")));
			return m == null ? Store.error("REQUEST_INVALIDATE", "大师不存在") : Store.ok(masterJson(m));
		}
		if (user == null) {
			return Store.error("SESSION_TIMEOUT", "请重新登录");
		}
		if (aid == 5) { // RESULTLIST: the user's orders, newest first
			List<Order> mine = new ArrayList<Order>();
			for (Order o : orders) {
				if (o.userId.equals(user.id)) {
					mine.add(0, o);
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Order o : Store.page(mine, Store.pageNumber(p))) {
				rows.add(orderJson(o));
			}
			return Store.ok(Store.map("content", rows, "totalNum", mine.size()));
		}
		Order order = null;
		for (Order o : orders) {
			if (o.id.equals(Store.text(p.get("orderId"))) && o.userId.equals(user.id)) {
				order = o;
			}
		}
		if (aid == 6) { // READNAMEORDER
			return order == null ? Store.error("REQUEST_INVALIDATE", "订单不存在") : Store.ok(orderJson(order));
		}
		return saveOrder(p, user, order);
	}

	/** GENERATENAMEORDER: a new name order, or a change to an unpaid one (orderId); the price is the master's. */
	private Map<String, Object> saveOrder(Map<String, String> p, Store.User user, Order order) {
		Master m = masters.get(Store.text(p.get("masterId")));
		String firstName = Store.text(p.get("firstName"));
		String lastName = Store.text(p.get("lastName"));
		String gender = Store.text(p.get("gender"));
		String birthday = Store.text(p.get("birthday"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			format.parse(birthday);
		} catch (ParseException e) {
			return Store.error("REQUEST_INVALIDATE", "出生日期无效");
		}
		if (Store.text(p.get("orderId")).length() > 0 && (order == null || !"NO_PAY".equals(order.status))) {
			return Store.error("REQUEST_INVALIDATE", "只能修改未支付的订单");
		}
		if (m == null || !"ASKNAME".equals(m.type)) {
			return Store.error("REQUEST_INVALIDATE", "大师不存在");
		}
		if (firstName.length() == 0 || firstName.length() > 2 || !("single".equals(lastName) || "double".equals(lastName))
				|| !("MALE".equals(gender) || "FEMALE".equals(gender)) || Store.text(p.get("birthplace")).length() == 0) {
			return Store.error("REQUEST_INVALIDATE", "请完整填写起名信息");
		}
		if (!String.valueOf(m.price).equals(Store.text(p.get("price")))) {
			return Store.error("REQUEST_INVALIDATE", "价格已变动，请重新下单");
		}
		if (order == null) {
			order = new Order();
			order.id = store.newId();
			order.userId = user.id;
			order.time = System.currentTimeMillis();
			orders.add(order);
		}
		order.masterId = m.id;
		order.price = m.price;
		order.firstName = firstName;
		order.lastName = lastName;
		order.gender = gender;
		order.birthDay = birthday;
		order.birthPlace = Store.text(p.get("birthplace"));
		order.otherDemand = Store.text(p.get("otherDemand"));
		return Store.ok(orderJson(order));
	}

	/** The payment service's notification: the order out_trade_no is paid and waits for its master's answer. */
	String paid(Map<String, String> p) {
		for (Order o : orders) {
			if (o.id.equals(Store.text(p.get("out_trade_no")))) {
				if ("NO_PAY".equals(o.status)) {
					o.status = "WAIT_ANSWER";
					o.payTime = System.currentTimeMillis();
					Store.Message m = store.addMessage(o.userId, null, 9, null, null,
							"起名订单已支付，" + masters.get(o.masterId).name + "大师将尽快为您起名", o.firstName + "姓", false);
					m.questionId = o.id; // the app opens a type-9 message only when it has a question id
					m.orderId = o.id;
				}
				return "success";
			}
		}
		return "fail";
	}

	/**
	 * The masters' side: a master answers a waiting order (orderId) with content, supplementContent, the good
	 * names name1/analyze1, name2/analyze2, ... and optionally picId, a manuscript picture uploaded at /upload.
	 */
	Map<String, Object> answer(Map<String, String> p) {
		Order order = null;
		for (Order o : orders) {
			if (o.id.equals(Store.text(p.get("orderId")))) {
				order = o;
			}
		}
		List<Object> goodNames = new ArrayList<Object>();
		List<String> names = new ArrayList<String>();
		for (int i = 1; Store.text(p.get("name" + i)).length() > 0; i++) {
			names.add(Store.text(p.get("name" + i)));
			goodNames.add(Store.map("name", Store.text(p.get("name" + i)), "analyze", Store.text(p.get("analyze" + i))));
		}
		Store.Picture pic = store.pictures.get(Store.text(p.get("picId")));
		if (order == null || !"WAIT_ANSWER".equals(order.status)) {
			return Store.error("REQUEST_INVALIDATE", "只能回答已支付、待回答的订单");
		}
		if (Store.text(p.get("content")).length() == 0 || names.isEmpty()
				|| (Store.text(p.get("picId")).length() > 0 && pic == null)) {
			return Store.error("REQUEST_INVALIDATE", "请填写大师分析和名字，手稿须是已上传的图片");
		}
		order.answeredResult = Store.map("createTime", Store.time(System.currentTimeMillis()),
				"content", Store.text(p.get("content")), "supplementContent", Store.text(p.get("supplementContent")),
				"goodNames", goodNames);
		if (pic != null) { // the manuscript's middle and large picture
			String base = store.baseUrl + "/pic/" + pic.id + "/";
			order.answeredResult.put("resultPic", Store.map("mPicId", base + Math.min(2, pic.sizes.size()), "bPicId", base + 1));
		}
		order.status = "ANSWERED";
		Store.Message m = store.addMessage(order.userId, null, 6, null, null,
				masters.get(order.masterId).name + "大师已为您起好名字", String.join("、", names), false);
		m.kind = "askNameResult";
		m.orderId = order.id;
		return Store.ok(orderJson(order));
	}

	private Map<String, Object> masterJson(Master m) {
		List<Object> papers = new ArrayList<Object>();
		for (String id : m.paperPicIds) {
			papers.add(pic(id));
		}
		List<Object> cases = new ArrayList<Object>();
		for (String id : m.casePicIds) {
			cases.add(pic(id));
		}
		return Store.map("id", m.id, "name", m.name, "type", m.type, "price", m.price, "headPhoto", pic(m.headPicId),
				"entitles", m.entitles, "guide", m.guide, "papers", papers, "cases", cases);
	}

	/** An order as the order and result screens read it; payInfo is the order for the payment SDK. */
	private Map<String, Object> orderJson(Order o) {
		Master m = masters.get(o.masterId);
		String subject = m.name + "大师起名";
		return Store.map("id", o.id, "status", o.status, "masterId", m.id, "masterName", m.name,
				"masterPhoto", pic(m.headPicId), "firstName", o.firstName, "lastName", o.lastName, "gender", o.gender,
				"birthDay", o.birthDay, "birthPlace", o.birthPlace, "otherDemand", o.otherDemand, "price", o.price,
				"orderTime", Store.time(o.time), "payTime", o.payTime == 0 ? "" : Store.time(o.payTime),
				"answeredResult", o.answeredResult,
				"payInfo", "out_trade_no=\"" + o.id + "\"&subject=\"" + subject + "\"&body=\"" + subject + "（" + o.firstName
						+ "姓）\"&total_fee=\"" + o.price + "\"&notify_url=\"" + store.baseUrl + "/alipay/notify\"");
	}
}
