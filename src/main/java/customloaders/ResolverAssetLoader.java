/*
 * Lets an AssetManager load a CustomAssetType. The asset is only the handle for the file that the
 * resolver maps the asset name to, and it depends on no other asset.
 */
package customloaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import customassets.CustomAssetType;

/**
 * Loads a CustomAssetType: the file that the resolver finds for the asset name.
 */
public class ResolverAssetLoader extends SynchronousAssetLoader<CustomAssetType, ResolverAssetLoader.Parameters> {

    public ResolverAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public CustomAssetType load(AssetManager assetManager, String fileName, FileHandle file, Parameters parameter) {
        // The handle is wrapped without being opened, so reading the file is left to whoever uses
        // the asset.
        return new CustomAssetType(file);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
        // AssetManager takes null as no dependencies.
        return null;
    }

    /**
     * Adds nothing of its own; the loader's type only needs a parameter class.
     */
    public static class Parameters extends AssetLoaderParameters<CustomAssetType> {
    }
}
