/*
 * Each currency pairs a display name with a region key, and the lookup methods build resource
 * paths from that key. getDrawable and getRegion use "ui/" plus the key, getMiniRegion uses
 * "game/small-" plus the key, so COINS resolves to "ui/coin-icon" and "game/small-coin-icon". Each
 * call asks the resource store again instead of caching the result.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dralevia.idlequest.api.API;

public enum Currency {
    COINS("Coins", "coin-icon"),
    BASIC_GEM("Basic Gem", "ic-crystal"),
    RARE_GEM("Rare Gem", "ic-red-gem"),
    DARK_GEM("Dark Gem", "ic-dark-gem"),
    ;



    private String name;
    private String regionName;

    Currency(String name, String region) {
        this.name = name;
        this.regionName = region;
    }

    public Drawable getDrawable() {
        // The drawable is requested with a white tint, so it keeps the texture's own colours.
        return API.Instance().Resources.obtainDrawable("ui/" + regionName, Color.WHITE);
    }

    public TextureRegion getMiniRegion() {
        return API.Instance().Resources.getRegion("game/small-" + regionName);
    }

    public String getName() {
        return name;
    }

    public TextureRegion getRegion() {
        return API.Instance().Resources.getRegion("ui/" + regionName);
    }

    public String getRegionName() {
        return regionName;
    }
}
