/*
 * Keeps the live pooled entities, ticks them each frame and passes drawable ones to the world
 * renderer. createEntity takes an instance from the libGDX Pools, calls create() and registers it.
 * tickEntities first drops entities marked for removal, then calls act on the rest.
 */
package com.dralevia.idlequest;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.logic.entities.SimpleEntity;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class EntitySystem {

    private Array<SimpleEntity> entities = new Array<>();

    public <T extends SimpleEntity> T createEntity(Class<T> clazz) {
        SimpleEntity simpleEntity = Pools.obtain(clazz);
        simpleEntity.create();
        entities.add((SimpleEntity) simpleEntity);
        return (T) simpleEntity;
    }

    /**
     * Each entity implementing IMapDrawable is drawn through the GameScreen's world renderer, in
     * list order.
     */
    public void drawEntities(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        for(int i = 0; i < entities.size; i++) {
            if(entities.get(i) instanceof IMapDrawable) {
                API.Instance().GameScreen.getWorldRenderer().draw((IMapDrawable) entities.get(i));
            }
        }
    }

    public void tickEntities(float delta) {
        // Removal walks backwards so that removeIndex never shifts an entry not yet visited.
        // Removed entities are not returned to the pool here.
        for(int i = entities.size - 1; i >= 0; i--) {
            if(entities.get(i).isMarkedForRemoval()) {
                entities.removeIndex(i);
            }
        }
        for(int i = 0; i < entities.size; i++) {
            entities.get(i).act(delta);
        }
    }

}
