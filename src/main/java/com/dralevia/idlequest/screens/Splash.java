/*
 * Shows a splash image while resources load. show() loads its textures and starts resource
 * loading, then each render advances loading and draws the splash centred and scaled to fill the
 * window in pixel coordinates. It registers itself as an event listener when constructed and
 * unregisters in dispose.
 */
package com.dralevia.idlequest.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.ScreenUtils;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class Splash implements Screen, EventListener {

    Texture logo, splash;
    /**
     * Reused matrix, reset to the window's pixel size every frame, so resizes need no extra
     * handling.
     */
    Matrix4 projection = new Matrix4();

    public Splash() {
        API.Instance().Events.registerEventListener(this);
    }
    @Override
    public void show() {

        this.logo = new Texture(Gdx.files.internal("splash/dralevia-logo.png"));
        this.splash = new Texture(Gdx.files.internal("splash/splash.jpg"));

        API.Instance().Resources.startLoad();
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0f, 0f, 0f, 1f);

        // Update the resources
        //
        API.Instance().Resources.updateLoading(delta);

        PolygonSpriteBatchMultiTextureMULTIBIND multiBatch = API.Instance().Render.getMultiBindBatch();

        // Project
        //
        multiBatch.setProjectionMatrix(projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        // Render
        //
        multiBatch.begin();

        float splashWidth = this.splash.getWidth();
        float splashHeight = this.splash.getHeight();

        // Scaling to fill
        //
        Vector2 stretched = Scaling.fill.apply(splashWidth, splashHeight, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Scaling.fill keeps the aspect ratio and covers the whole window, cropping any overflow.
        // For example, a 1000x500 image on 1080x1920 scales by 1920/500 = 3.84 to 3840x1920 and is
        // drawn at x = 540 - 1920 = -1380.
        multiBatch.draw(this.splash,
                (Gdx.graphics.getWidth() / 2.0f) - (stretched.x / 2.0f),
                (Gdx.graphics.getHeight() / 2.0f) - (stretched.y / 2.0f),
                stretched.x,
                stretched.y
        );

        multiBatch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Both textures are released here, and the listener is removed so events stop reaching
        // this screen.
        this.logo.dispose();
        this.splash.dispose();

        API.Instance().Events.removeEventListener(this);
    }
}
