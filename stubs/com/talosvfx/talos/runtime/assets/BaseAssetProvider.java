// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses. Holds one asset handler per asset type.
package com.talosvfx.talos.runtime.assets;

import com.badlogic.gdx.utils.ObjectMap;

public class BaseAssetProvider {

    public interface AssetHandler<T> {
        T findAsset(String name);
    }

    private final ObjectMap<Class<?>, AssetHandler<?>> handlers = new ObjectMap<>();

    public <T> void setAssetHandler(Class<T> type, AssetHandler<T> handler) {
        handlers.put(type, handler);
    }

    /**
     * Null when no handler is set for the type or the handler finds nothing.
     */
    @SuppressWarnings("unchecked")
    public <T> T findAsset(String name, Class<T> type) {
        AssetHandler<T> handler = (AssetHandler<T>) handlers.get(type);
        return handler == null ? null : handler.findAsset(name);
    }
}
