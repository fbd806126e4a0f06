package stubserver.areas;

import stubserver.Area;
import stubserver.Call;
import stubserver.theme.ThemeShop;

import java.io.IOException;

/**
 * The theme shop's server, theme.example/theme/...: theme lists, categories, theme details,
 * recommended apps, pictures and theme packages (see stubserver.theme.ThemeShop).
 */
public class ThemeArea implements Area {

	private ThemeShop shop;

	@Override
	public boolean handle(Call call) throws IOException {
		if (!call.host.equals("theme.example") || !call.path.startsWith("/theme/")) {
			return false;
		}
		synchronized (this) {
			if (shop == null) {
				shop = new ThemeShop(Call.rows("theme/themes.tsv"));
			}
		}
		shop.handle(call);
		return true;
	}
}
