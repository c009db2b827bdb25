package customassets;

import com.badlogic.gdx.files.FileHandle;

/**
 * Asset that stands for a file found by the asset manager's resolver, for code that reads the
 * file itself.
 */
public class CustomAssetType {

    public final FileHandle file;

    public CustomAssetType(FileHandle file) {
        // Holds only the resolved handle; the file is not read here.
        this.file = file;
    }
}
