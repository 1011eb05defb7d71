/*
 * Part of the backend stand-in (see BackendServer): the web pages at /web/{qq|sina}/PAGE[/ID] that the app opens in
 * its browser screen (the addresses of res/values/strings.xml), each computed from the user it is about: the ID in
 * the address, else the signed-in user whom the sessionId parameter names. The feedback page keeps the text that
 * its form posts.
 */
package brisaria.brivonex.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WebPages {

	private final Store store;
	/** The feedback sent on the suggest page: user id, time, text */
	private final List<String[]> feedback = new ArrayList<String[]>();

	WebPages(Store store) {
		this.store = store;
	}

	/** The page at path, or null when there is no such page or no user it is about. */
	String page(String path, Map<String, String> p, boolean post) {
		String[] parts = path.split("/"); // "", "web", provider, page[, user id]
		Store.User u = parts.length > 4 ? store.users.get(parts[4]) : store.userOfSession(p.get("sessionId"));
		if (parts.length < 4 || u == null) {
			return null;
		}
		StringBuilder b = new StringBuilder();
		switch (parts[3]) {
		case "weibo": // 个人管理: the signed-in user's own account
			int[] own = counts(u, true);
			b.append("<h3>个人管理</h3><p>昵称：").append(u.nickName).append("</p><p>账号：").append(u.provider).append(' ')
					.append(u.uid).append("</p><p>城市：").append(u.city).append("</p><p>爱心点：").append(u.benevolence)
					.append("</p><p>帮助指数：").append(store.helpExponent(u)).append("</p><p>提问 ").append(own[0])
					.append("，回答 ").append(own[1]).append("</p>");
			break;
		case "profile": // a user's page as others see it: their anonymous posts not counted
			int[] shown = counts(u, false);
			b.append("<h3>").append(u.nickName).append("</h3><img src=\"").append(store.baseUrl).append("/avatar/")
					.append(u.id).append(".png\"/><p>城市：").append(u.city).append("</p><p>帮助指数：")
					.append(store.helpExponent(u)).append("</p><p>提问 ").append(shown[0]).append("，回答 ").append(shown[1])
					.append("</p>");
			break;
		case "helpExponent": // the answers the askers appraised positive
			b.append("<h3>帮助指数：").append(store.helpExponent(u)).append("</h3><p>提问者评为满意的回答：</p><ul>");
			for (Store.Answer a : store.answers.values()) {
				if (a.userId.equals(u.id) && "POSITIVE".equals(a.appraiseType)) {
					b.append("<li>").append(a.content).append("</li>");
				}
			}
			b.append("</ul>");
			break;
		case "metal": // no medal is awarded by this stand-in (PERSONINFO sends no metalUIs)
			b.append("<h3>").append(u.nickName).append("的勋章</h3><p>还没有勋章，帮助指数 ").append(store.helpExponent(u))
					.append("</p>");
			break;
		case "helpgroup": // 帮帮团: the user's membership and what joining takes
			b.append("<h3>帮帮团</h3><p>").append(u.helpGroup ? "已是帮帮团成员" : "帮助指数达到 " + Store.HELP_GROUP_MIN + " 后可申请加入")
					.append("</p><p>帮助指数：").append(store.helpExponent(u)).append("</p>");
			break;
		case "answer_change": // the day's answer opportunities
			int today = store.answeredToday(u);
			b.append("<h3>回答机会</h3><p>每天 ").append(Store.DAILY_ANSWER_OPPORTUNITIES).append(" 次，今天已回答 ")
					.append(today).append(" 次，还剩 ").append(Math.max(0, Store.DAILY_ANSWER_OPPORTUNITIES - today))
					.append(" 次</p><p>每个回答得 ").append(Store.ANSWER_POINTS).append(" 爱心点</p>");
			break;
		case "lovepoints": // the user's love points and the ways to earn them
			b.append("<h3>爱心点：").append(u.benevolence).append("</h3><p>").append(store.giftTips(u))
					.append("</p><ul><li>每日签到 +").append(Store.CHECK_IN_POINTS)
					.append(Store.sameDay(u.lastCheckIn, System.currentTimeMillis()) ? "（今天已签到）" : "")
					.append("</li><li>首次使用 +").append(Store.FIRST_USE_POINTS).append(u.firstUseTaken ? "（已领取）" : "")
					.append("</li><li>回答问题 +").append(Store.ANSWER_POINTS).append("</li><li>悬赏提问 -")
					.append(Store.REWARD).append("</li></ul>");
			break;
		case "suggest": // 意见反馈: keeps the posted text, lists the user's own
			if (post && Store.text(p.get("text")).length() > 0) {
				feedback.add(new String[] { u.id, Store.time(System.currentTimeMillis()), Store.text(p.get("text")) });
			}
			b.append("<h3>意见反馈</h3><form method=\"post\" action=\"").append(path).append("?sessionId=")
					.append(Store.text(p.get("sessionId"))).append("\"><textarea name=\"text\"></textarea>")
					.append("<button type=\"submit\">提交</button></form><ul>");
			for (String[] f : feedback) {
				if (f[0].equals(u.id)) {
					b.append("<li>").append(f[1]).append(' ').append(f[2]).append("</li>");
				}
			}
			b.append("</ul>");
			break;
		default:
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>";
	}

	/** The user's questions and answers, the anonymous ones only when withAnon */
	private int[] counts(Store.User u, boolean withAnon) {
		int[] c = new int[2];
		for (Store.Question q : store.questions) {
			c[0] += q.userId.equals(u.id) && (withAnon || !q.anon) ? 1 : 0;
			for (Store.Answer a : q.answers) {
				c[1] += a.userId.equals(u.id) && (withAnon || !a.anon) ? 1 : 0;
			}
		}
		return c;
	}
}
