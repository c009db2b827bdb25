/*
 * Root libGDX Game. create records the GL thread, prints the build data, initializes API and
 * subscribes to its events, then shows the Splash screen. When ResourcesFinishLoadedEvent arrives,
 * the splash is disposed and a GameScreen takes over. resize forwards to the current screen and
 * then fires ResizeEvent.
 */
package com.dralevia.idlequest;

import com.badlogic.gdx.Game;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.payloads.lifecycle.ResizeEvent;
import com.dralevia.idlequest.events.payloads.resources.ResourcesFinishLoadedEvent;
import com.dralevia.idlequest.screens.GameScreen;
import com.dralevia.idlequest.screens.Splash;
import com.dralevia.idlequest.threadutils.ThreadUtils;

public class TemplateProject extends Game implements EventListener
{

	private Splash splash;

	@Override
	public void create()
	{
		ThreadUtils.setGdxThread(Thread.currentThread());

		BUILD_CONFIG_DATA.printAll();

		API.Instance().init();
		// Must be registered before loading completes, or onResourcesFinished would never switch
		// away from the splash.
		API.Instance().Events.registerEventListener(this);

		this.splash = new Splash();
		setScreen(splash);
	}

	@Override
	public void dispose() {
		API.Instance().dispose();
	}

	@EventHandler
	public void onResourcesFinished(ResourcesFinishLoadedEvent event) {
		splash.dispose();
		setScreen(new GameScreen());
	}

	@Override
	public void render()
	{
		super.render();
	}

	@Override
	public void resize (int width, int height) {
		super.resize(width, height);

		API.Instance().Events.quickFire(ResizeEvent.class);
	}
}
