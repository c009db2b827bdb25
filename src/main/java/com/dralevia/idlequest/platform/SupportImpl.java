/*
 * Connects the Android launcher to the Brivino support service. initUser builds a Brivino user
 * from the saved player data plus device, country, locale and version metadata, then registers it
 * with the service. inject stores the launcher, and startSupport shows the support screen on it,
 * so inject must run before startSupport.
 */
package com.dralevia.idlequest.platform;

import com.brivino.Brivino;
import com.brivino.BrivinoCallback;
import com.brivino.BrivinoException;
import com.brivino.BrivinoUser;
import com.brivino.MetaDataBuilder;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.PlayerData;

import java.util.Locale;
import java.util.Map;

public class SupportImpl implements ISupport<AndroidLauncher> {

	private final static String API_TOKEN = "YOUR_BRIVINO_API_TOKEN";

	private BrivinoUser user;

	private AndroidLauncher injectable;
	@Override
	public void dispose () {

	}

	@Override
	public void initUser() {
		// Save data provides the user id that identifies the support user and the acquisition
		// source sent as utm_source metadata.
		PlayerData playerData = API.Instance().SaveData.get();
		Locale defaultLocale = Locale.getDefault();
		Map<String, String> metadata = new MetaDataBuilder()
			.platform("Android")
			.appVersion(BUILD_CONFIG_DATA.getVersion())
			.country(API.Instance().PlatformUtils.Misc().getCountry())
			.device(API.Instance().PlatformUtils.Misc().getDeviceName())
			.locale(defaultLocale.getLanguage())
			.username("")
			.addMetadata("utm_source", playerData.source)
			.build();
		user = new BrivinoUser(playerData.userId)
			.metadata(metadata);

		try {
			// Errors reported asynchronously reach onException, which only prints the stack trace;
			// the initialised and new-message callbacks do nothing.
			Brivino.getInstance().initSupport(API_TOKEN, user, new BrivinoCallback() {
				@Override
				public void onInitialised() {

				}

				@Override
				public void onException(BrivinoException e) {
					e.printStackTrace();
				}

				@Override
				public void onNewMessages(int count) {

				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	public void inject(AndroidLauncher androidLauncher) {
		this.injectable = androidLauncher;
	}

	@Override
	public void startSupport () {
		// injectable stays null until inject has been called.
		Brivino.getInstance().showSupport(injectable);
	}
}
