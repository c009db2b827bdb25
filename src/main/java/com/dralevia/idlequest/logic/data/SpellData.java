/*
 * Reads a spell definition from XML (id, class name, icon, cooldown in seconds and colour) and
 * tracks its cooldown. startCoolDown sets the remaining time to the maximum, tick counts it down
 * and clamps it at 0, and canExecute is true only at exactly 0. getCoolDownProgress reports the
 * remaining fraction, running from 1 down to 0. getExecutor builds the spell implementation by
 * reflection from the class name.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.logic.spells.ISpell;

public class SpellData {
    private String id;
    private String className;
    private String icon;
    /**
     * Remaining cooldown in seconds; it starts at 0, so a new spell can be executed at once.
     */
    private float coolDown = 0f;
    private float coolDownMax = 10f;
    /**
     * Not read from XML; it is set from outside through setIndex.
     */
    private int index;
    private Color color;

    public SpellData(XmlReader.Element spell) {
        this.id = spell.getAttribute("id");
        this.className = spell.getAttribute("class", "ZapSpell");
        this.icon = spell.getAttribute("icon", "ic-lightning-spell");
        this.coolDownMax = spell.getFloatAttribute("cooldown", 10f);
        // Appends the alpha byte "ee" to the hex colour, white by default, before parsing. The
        // parsed result is copied into a new Color owned by this spell.
        this.color = new Color(Color.valueOf(spell.getAttribute("color", "#ffffff")+"ee"));
    }

    public boolean canExecute() {
        // An exact comparison is enough because tick() clamps the cooldown to exactly 0f.
        return coolDown == 0f;
    }

    public String getClassName() {
        return className;
    }

    public Color getColor() {
        return color;
    }

    public float getCoolDownProgress() {
        // For example, with a 10 s maximum and 4 s left, the progress is 0.4.
        return coolDown/coolDownMax;
    }

    public ISpell getExecutor() {
        String name = "com.dralevia.idlequest.logic.spells."+ className;
        try {
            // Creates a new instance on every call from the spells package, using its no-argument
            // constructor. It returns null when reflection fails.
            ISpell spell = (ISpell) ClassReflection.newInstance(ClassReflection.forName(name));
            return spell;
        } catch (ReflectionException e) {
            return null;
        }
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void startCoolDown() {
        this.coolDown = coolDownMax;
    }

    public void tick(float delta) {
        this.coolDown-=delta;
        if (this.coolDown < 0) {
            this.coolDown = 0f;
        }
    }
}
