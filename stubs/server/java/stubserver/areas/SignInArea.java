package stubserver.areas;

import java.io.IOException;

import stubserver.Area;
import stubserver.Call;

/**
 * The sign-in host's session check (uap.service.example, the app's SessionChecker):
 * GET /checksession?sid= answers {"uid"} for a live session, else 401 {"msg"}. A session is what the
 * sign-in stand-in (com.nd.commplatform.frame.SessionManager) issues, "&lt;uid&gt;-&lt;start, hex ms&gt;-&lt;random&gt;";
 * it is live from its start for the stand-in's session lifetime (7 days).
 */
public class SignInArea implements Area {
	private static final long LIFETIME = 7L * 24 * 3600 * 1000;

	/** The account uid of a live session, else null. */
	public static String uidOf(String sid) {
		String[] part = sid == null ? new String[0] : sid.split("-");
		if (part.length != 3 || !part[0].matches("\\d{1,18}") || !part[1].matches("[0-9a-f]{1,15}")) {
			return null;
		}
		long age = System.currentTimeMillis() - Long.parseLong(part[1], 16);
		return age >= 0 && age <= LIFETIME ? part[0] : null;
	}

	@Override
	public boolean handle(Call call) throws IOException {
		if (!call.is("uap.service.example", "/checksession", null)) {
			return false;
		}
		String uid = uidOf(call.param("sid"));
		if (uid == null) {
			call.reply(401, "application/json; charset=utf-8", "{\"msg\":\"会话已失效，请重新登录\"}");
		} else {
			call.json("{\"uid\":" + uid + "}");
		}
		return true;
	}
}
