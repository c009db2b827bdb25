// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses. Reads the placeholder effect files: libGDX JSON {"sprite": region name
// looked up through the asset provider, "duration": seconds, 0 = continuous}.
package com.talosvfx.talos.runtime;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talosvfx.talos.runtime.assets.BaseAssetProvider;

public class ParticleEffectDescriptor {

    private BaseAssetProvider assetProvider;
    TextureRegion region;
    float duration;

    public void setAssetProvider(BaseAssetProvider assetProvider) {
        this.assetProvider = assetProvider;
    }

    public void load(FileHandle file) {
        JsonValue effect = new JsonReader().parse(file);
        region = assetProvider.findAsset(effect.getString("sprite"), TextureRegion.class);
        duration = effect.getFloat("duration", 0f);
    }

    public ParticleEffectInstance createEffectInstance() {
        return new ParticleEffectInstance(this);
    }
}
