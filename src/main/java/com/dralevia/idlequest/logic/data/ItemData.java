/*
 * Parses an item XML element into id, name, texture region base name, rarity and a logic object
 * chosen by reflection from the class attribute, and keeps the element for later reads. The logic
 * object receives this data through setData and supplies the level-dependent description. Texture
 * lookups add a tier suffix every 5 levels and fall back to the untiered region when the atlas has
 * no tiered one.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.items.AbstractItem;
import com.dralevia.idlequest.logic.items.CollectableItem;
import com.dralevia.idlequest.logic.utils.Rarity;

import java.util.Locale;

public class ItemData {
    private String id;
    private String name;
    private String regionName;
    private Rarity rarity;
    private AbstractItem itemLogic;
    private XmlReader.Element xml;

    public ItemData(XmlReader.Element element) {
        this.xml = element;
        this.id = element.getAttribute("id");
        this.name = element.getAttribute("name");
        this.regionName = element.getAttribute("region");
        this.rarity = Rarity.valueOf(element.getAttribute("rarity").toUpperCase(Locale.ROOT));
        String className = element.getAttribute("class");

        try {
            // The class name is looked up in the items package. Any ReflectionException, such as
            // an unknown class name, falls back to CollectableItem.
            itemLogic = ClassReflection.newInstance((Class<? extends AbstractItem>) ClassReflection.forName("com.dralevia.idlequest.logic.items." + className));
        } catch (ReflectionException e) {
            itemLogic = new CollectableItem();
        }
        // Runs after both branches, so the logic object is always linked back to this data.
        itemLogic.setData(this);
    }

    private String getRegionPath(int level) {
        // Integer division gives one tier per 5 levels. For region "sword", levels 0 to 4 give
        // "sword" and level 12 gives "sword-2".
        int tier = level / 5;
        String path = regionName;
        if (tier > 0) {
            path += "-"+tier;
        }
        return path;
    }

    public String getColoredName() {
        return rarity.getColoredString(name);
    }

    public String getDescription(int level) {
        return itemLogic.getText(level);
    }

    public TextureRegion getGameRegion(int level) {
        String path = "game/" + getRegionPath(level) + "_mini";

        TextureAtlas atlas = API.Instance().Resources.getAtlas();
        TextureAtlas.AtlasRegion region = atlas.findRegion(path);
        if (region == null) {
            // The fallback drops both the tier and the "_mini" suffix; the result is null if that
            // region is also missing.
            region = atlas.findRegion("game/" + getRegionPath(0));
        }
        return region;
    }

    public String getId() {
        return id;
    }

    public XmlReader.Element getXml() {
        return xml;
    }

    public AbstractItem getItemLogic() {
        return itemLogic;
    }

    public String getName() {
        return name;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public TextureRegion getUIRegion(int level) {
        String path = "ui/" + getRegionPath(level);
        TextureAtlas atlas = API.Instance().Resources.getAtlas();
        TextureAtlas.AtlasRegion region = atlas.findRegion(path);
        if (region == null) {
            // Falls back to the tier-0 UI region, which is null if the atlas lacks it too.
            region = atlas.findRegion("ui/" + getRegionPath(0));
        }
        return region;
    }
}
