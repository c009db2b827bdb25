/*
 * Resolves Talos particle-effect asset names to regions and sprites in one texture atlas, adding
 * the prefix "game/" to each requested name before the lookup.
 */
package com.dralevia.idlequest.resources;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talosvfx.talos.runtime.assets.BaseAssetProvider;

public class GameAssetProvider extends BaseAssetProvider {
    private TextureAtlas atlas;

    public GameAssetProvider() {
    }

    public GameAssetProvider(TextureAtlas atlas) {
        setAtlas(atlas);
    }

    public void setAtlas(TextureAtlas atlas) {
        this.atlas = atlas;

        // Both handlers capture the atlas parameter, so each setAtlas call registers them again
        // against the new atlas; a request for "spark" looks up "game/spark".
        setAssetHandler(TextureRegion.class, new AssetHandler<TextureRegion>() {
            @Override
            public TextureRegion findAsset(String name) {
                return atlas.findRegion("game/" + name);
            }
        });

        setAssetHandler(Sprite.class, new AssetHandler<Sprite>() {
            @Override
            public Sprite findAsset(String name) {
                return atlas.createSprite("game/" + name);
            }
        });

    }
}
