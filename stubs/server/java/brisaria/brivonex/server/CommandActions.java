/*
 * Part of the backend stand-in (see BackendServer): the older interface's actions at /system/action
 * (the codes of the app's services.RequestCommand, 251-256). The calling screens parse these answers
 * themselves, so each is the bare JSON they read: an array, or an object with the list under its key.
 */
package brisaria.brivonex.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommandActions {

	private final Store store;

	CommandActions(Store store) {
		this.store = store;
	}

	/** The answer to a RequestCommand code, or null when aid is none of them. */
	Object handle(int aid, Map<String, String> p, Store.User user) {
		switch (aid) {
		case 251: // INIT_DATA: the cities [{city: {area: {code, name}}}]
			return cities();
		case 252: // EXPERTLIST
			return Store.map("rows", experts());
		case 253: // STATELIFEQUESTION
			return Store.map("rows", localQuestions(Store.text(p.get("city"))));
		case 254: // MICROBLOGSHARE: a post to the user's own microblog
			String content = Store.text(p.get("content"));
			if (user == null) {
				return Store.error("SESSION_TIMEOUT", "请重新登录");
			}
			if (content.length() < 5 || !user.provider.equals(Store.text(p.get("weiboType")))) {
				return Store.error("REQUEST_INVALIDATE", "分享内容至少5个字");
			}
			return Store.ok(store.share(user, user.provider, content, Store.text(p.get("imageUrl")), "microblog", user.id));
		case 255: // POILIST: the known places of a city whose name holds the keyword
			List<Object> places = new ArrayList<Object>();
			String city = Store.text(p.get("city"));
			for (Map.Entry<String, String[]> e : store.places.entrySet()) {
				if ((city.length() == 0 || city.equals(e.getValue()[0])) && e.getKey().contains(Store.text(p.get("location")))) {
					places.add(Store.map("name", e.getKey(), "city", e.getValue()[0], "Lon", e.getValue()[1]));
				}
			}
			return places;
		case 256: // RECOMMAND_APPS
			return Store.map("apps", store.apps);
		default:
			return null;
		}
	}

	/** The seeded cities, then any other city the users or their questions named. */
	private List<Object> cities() {
		Set<String> names = new java.util.LinkedHashSet<String>(store.cities.keySet());
		for (Store.Question q : store.questions) {
			names.add(Store.text(q.city));
		}
		for (Store.User u : store.users.values()) {
			names.add(Store.text(u.city));
		}
		List<Object> rows = new ArrayList<Object>();
		for (String name : names) {
			if (name.length() > 0) {
				String code = store.cities.containsKey(name) ? store.cities.get(name) : String.valueOf(100 + rows.size());
				rows.add(Store.map("city", Store.map("area", Store.map("code", code, "name", name))));
			}
		}
		return rows;
	}

	private Map<String, Object> shortUser(Store.User u) {
		return Store.map("id", Integer.parseInt(u.id), "name", u.nickName, "avatarURL", store.baseUrl + "/avatar/" + u.id + ".png");
	}

	/** Users who answered, by help index then answers; fans are the askers who appraised one of their answers positive. */
	private List<Object> experts() {
		final Map<String, int[]> counts = new java.util.HashMap<String, int[]>(); // user id -> questions, answers, fans
		Map<String, Set<String>> fans = new java.util.HashMap<String, Set<String>>();
		for (Store.User u : store.users.values()) {
			counts.put(u.id, new int[3]);
			fans.put(u.id, new HashSet<String>());
		}
		for (Store.Question q : store.questions) {
			counts.get(q.userId)[0]++;
			for (Store.Answer a : q.answers) {
				counts.get(a.userId)[1]++;
				if ("POSITIVE".equals(a.appraiseType)) {
					fans.get(a.userId).add(q.userId);
				}
			}
		}
		List<Store.User> experts = new ArrayList<Store.User>();
		for (Store.User u : store.users.values()) {
			counts.get(u.id)[2] = fans.get(u.id).size();
			if (counts.get(u.id)[1] > 0) {
				experts.add(u);
			}
		}
		Collections.sort(experts, new Comparator<Store.User>() {
			@Override
			public int compare(Store.User a, Store.User b) {
				int help = store.helpExponent(b) - store.helpExponent(a);
				return help != 0 ? help : counts.get(b.id)[1] - counts.get(a.id)[1];
			}
		});
		List<Object> rows = new ArrayList<Object>();
		for (Store.User u : Store.page(experts, 1)) {
			int[] c = counts.get(u.id);
			rows.add(Store.map("questionCount", c[0], "answerCount", c[1], "fansCount", c[2],
					"icon", store.baseUrl + "/avatar/" + u.id + ".png", "user", shortUser(u)));
		}
		return rows;
	}

	/** The newest questions of the city (of all cities without one), each with its latest answerer. */
	private List<Object> localQuestions(String city) {
		List<Object> rows = new ArrayList<Object>();
		for (Store.Question q : store.questions) {
			if (rows.size() < Store.PAGE_SIZE && (city.length() == 0 || city.equals(q.city))) {
				Map<String, Object> pic = store.picJson(q.picId);
				Map<String, Object> row = Store.map("id", q.id, "title", q.content, "answerCount", q.answers.size(),
						"preImgURL", pic == null ? "" : pic.get("sPicId"), "user", q.anon
								? Store.map("name", "匿名", "avatarURL", "") : shortUser(store.users.get(q.userId)));
				Store.Answer last = q.answers.isEmpty() ? null : q.answers.get(q.answers.size() - 1);
				if (last != null) {
					row.put("answerUser", last.anon ? Store.map("name", "匿名", "avatarURL", "") : shortUser(store.users.get(last.userId)));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
