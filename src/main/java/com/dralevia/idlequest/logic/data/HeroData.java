/*
 * Describes one hero type parsed from a hero XML element: class, name, skin, stats, engagement,
 * rarity and an outfit that holds a texture path for each character slot. Most attributes fall
 * back to defaults, but id and rarity have none. Engagement and rarity become enum constants by
 * upper-casing the attribute text. Index is the only value set after construction; GameData sets
 * it to the hero's position in the file.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.CharacterOutfit;
import com.dralevia.idlequest.logic.character.CharacterSlotType;
import com.dralevia.idlequest.logic.utils.Rarity;

import java.util.Locale;

public class HeroData {

    private final String className;
    private final String name;
    private final float scale;
    private String id;
    private int index;
    private String skin;
    private float speed;
    private float hp;
    private float power;
    private Character.Engagement engagement;
    private CharacterOutfit characterOutfit;
    private Rarity rarity;

    public HeroData(XmlReader.Element element) {
        this.id = element.getAttribute("id");
        this.className = element.getAttribute("class", "HeroCharacter");
        this.name = element.getAttribute("name", "Warrior");
        this.skin = element.getAttribute("skin", "YellowBasic");
        this.speed = element.getFloatAttribute("speed", 2f);
        this.hp = element.getFloatAttribute("hp", 1f);
        this.power = element.getFloatAttribute("power", 1f);
        this.scale = element.getFloatAttribute("scale", 1f);
        // The text, upper-cased with Locale.ROOT, must match a Character.Engagement constant
        // exactly; otherwise valueOf throws IllegalArgumentException.
        this.engagement = Character.Engagement.valueOf(element.getAttribute("engagement", "malee").toUpperCase(Locale.ROOT));
        this.rarity = Rarity.valueOf(element.getAttribute("rarity").toUpperCase(Locale.ROOT));

        characterOutfit = new CharacterOutfit();

        // The skin child element is optional, and the loop below checks it for null.
        XmlReader.Element skin = element.getChildByName("skin");

        // per-slot skin overrides fall back to the hero's base skin
        for (CharacterSlotType value : CharacterSlotType.values()) {
            // With base skin "YellowBasic" and a skin child naming "RedHelm" for one slot's
            // friendly name, that slot gets "game/RedHelm" and every other slot gets
            // "game/YellowBasic".
            String skinStr = "game/" + this.skin;
            if (skin != null && skin.hasAttribute(value.getFriendlyName())) {
                skinStr = "game/" + skin.getAttribute(value.getFriendlyName());
            }
            characterOutfit.setOutfit(value, skinStr);
        }

    }

    public CharacterOutfit getCharacterOutfit() {
        return characterOutfit;
    }

    public String getClassName() {
        return className;
    }

    public Character.Engagement getEngagement() {
        return engagement;
    }

    public float getHp() {
        return hp;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public float getPower() {
        return power;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public float getScale() {
        return scale;
    }

    public String getSkin() {
        return skin;
    }

    public float getSpeed() {
        return speed;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
