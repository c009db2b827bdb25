/*
 * Holds one NPC definition parsed from an XML element and produces characters from it. The
 * constructor reads attributes with defaults, the loot template, task names and one outfit path
 * per slot. createInstance then builds a character by class name through reflection and passes
 * this data to its load method. The element itself is kept for later reads.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.logic.character.CharacterOutfit;
import com.dralevia.idlequest.logic.character.CharacterSlotType;
import com.dralevia.idlequest.logic.character.NPCCharacter;

import java.util.Locale;

public class NPCData {
    private String id;
    private String className;
    public String skin;
    public NPCCharacter.AggroMode aggroMode;
    public float scale = 1;
    public String name;
    public String regionName;
    public int hp;
    public int dp;

    private Array<String> taskNames = new Array<>();

    private LootDropPackage lootDrop;
    private CharacterOutfit outfit;

    public final XmlReader.Element xmlRef;

    public NPCData(XmlReader.Element xmlRef) {
        this.id = xmlRef.getAttribute("id");
        // A simple class name, resolved inside the character package by createInstance.
        this.className = xmlRef.getAttribute("class", "NPCCharacter");
        this.skin = xmlRef.getAttribute("skin", "MaskRobber");
        // Upper-cased with Locale.ROOT so "peaceful" maps to PEACEFUL in any locale; a value with
        // no matching constant makes valueOf throw.
        this.aggroMode = NPCCharacter.AggroMode.valueOf(xmlRef.getAttribute("aggroMode", "peaceful").toUpperCase(Locale.ROOT));
        this.scale = xmlRef.getFloatAttribute("scale", 1);
        this.name = xmlRef.getAttribute("name", "npc");
        this.regionName = xmlRef.getAttribute("regionName", null);
        // hp and dp have no default: both child elements must exist and hold integer text.
        this.hp = Integer.parseInt(xmlRef.getChildByName("hp").getText());
        this.dp = Integer.parseInt(xmlRef.getChildByName("dp").getText());

        // lootDrop is never null; an NPC without a loot element gets an empty template, which on
        // rolling still yields level-based coins.
        if (xmlRef.hasChild("loot")) {
            final XmlReader.Element loot = xmlRef.getChildByName("loot");
            this.lootDrop = new LootDropPackage();
            this.lootDrop.setFrom(loot);
        } else {
            this.lootDrop = new LootDropPackage();
        }

        {
            for (XmlReader.Element task : xmlRef.getChildrenByName("task")) {
                taskNames.add(task.getText());
            }
        }


        // Load in pieces of outfit
        outfit = new CharacterOutfit();

        final XmlReader.Element skinElements = xmlRef.getChildByName("skin");

        // Every slot starts from "game/" plus the skin attribute, e.g. game/MaskRobber; a skin
        // child element overrides single slots through an attribute named after the slot's
        // friendly name.
        for (CharacterSlotType type : CharacterSlotType.values()) {
            String outfitData = "game/" + skin;
            if (skinElements != null) {
                if (skinElements.hasAttribute(type.getFriendlyName())) {
                    outfitData = "game/" + skinElements.getAttribute(type.getFriendlyName());
                }
            }
            outfit.setOutfit(type, outfitData);
        }
        this.xmlRef = xmlRef;
    }

    public NPCCharacter createInstance() {
        try {
            // Returns null when the class cannot be found or instantiated, so callers must check;
            // a found class that is not an NPCCharacter throws ClassCastException instead.
            NPCCharacter instance = (NPCCharacter) ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.logic.character." + className));

            instance.load(this);
            return instance;
        } catch (ReflectionException e) {
            return null;
        }
    }

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public LootDropPackage getLootDrop() {
        return lootDrop;
    }

    public CharacterOutfit getOutfit() {
        return outfit;
    }

    public Array<String> getTaskNames() {
        return taskNames;
    }
}
