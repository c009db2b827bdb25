/*
 * A chest entity that pops onto the map and counts down a life timer shown as a bar. When the
 * timer runs out it fades away; if tapped first it opens and drops loot. spawn() sets the closed
 * image, a random size and a 10 second life, then fires a spawned event. act() runs a state
 * machine (SPAWNING to IDLE, then DESTROYING on timeout or OPENING on tap) and sets scale,
 * vertical offset and transparency from one shared alpha counter; render() draws from those
 * values. render needs the region that spawn() assigns, and reset() clears the per-chest drop
 * overrides.
 */
package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.ChestCollectedEvent;
import com.dralevia.idlequest.events.list.ChestSpawnedEvent;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.logic.effects.Effects;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class ChestEntity extends SimpleEntity implements IMapDrawable, TappableEntity {

    enum State {
        SPAWNING, IDLE, OPENING, DESTROYING
    }

    private float transparency = 1f;
    private float scale = 1f;

    /**
     * Size multiplier. It sets the drawn width (0.8 × targetSize), the tap radius in hit(), and
     * gates the bonus gem in dropLoot() at 1.5 or more.
     */
    private float targetSize = 1f;

    private Vector2 offset = new Vector2();

    private Vector2 finalPos = new Vector2();

    /**
     * Seconds left while IDLE, counted down in act() and drawn as life / totalLife of the bar.
     */
    private float life;

    public static Color healthBarColor = new Color(Color.valueOf("3c3c3c88"));

    private float totalLife = 10f;

    private TextureRegion region;

    private State state;

    /**
     * Progress of the current animation phase, advanced by 5 per second so each phase lasts about
     * 0.2 s. It is zeroed on every state change so the next phase starts from its beginning.
     */
    private float alpha = 0f;

    /**
     * Optional extra drops consumed by dropLoot(). reset() clears all three.
     */
    private String itemOverride = null;
    private Currency currencyOverride = null;
    private int currencyCountOverride = 0;

    private void dropLoot() {

        // Example: maxArea 0 gives 1.05^1 × 2 = 2.1, which truncates to 2 and is raised to the
        // floor of 3. maxArea 8 gives 1.05^11 × 2 ≈ 3.42, so 3. The cap of 10 is reached from
        // about maxArea 26.
        double goldAmount = Math.pow(1.05f, API.Instance().SaveData.get().maxArea / 0.8f + 1.0f) * 2.0 - 0.0;
        int coinsCount = (int) goldAmount;
        if (coinsCount < 3) {
            coinsCount = 3;
        }
        if (coinsCount > 10) {
            coinsCount = 10;
        }

        // After the 3 to 10 clamp, the coin count is 9 to 30 before bonuses.
        coinsCount *= 3;

        if (API.Instance().SaveData.get().maxArea > 4) {
            // Adds 1 to 4 coins, both bounds inclusive. With double drop enabled this bonus is
            // doubled as well.
            coinsCount += MathUtils.random(1, 4);
        }

        if (API.Instance().SaveData.isDoubleDropEnabled()) {
            coinsCount *= 2;
        }

        // The floating number shows only the coin count, not the override or gem drops.
        API.Instance().Effects.flyText(coinsCount + "", Color.valueOf("#ffc000"), position.x, position.y);
        for (int i = 0; i < coinsCount; i++) {
            //fire loot particle
            LootEntity orCreate = API.Instance().EntitySystem.createEntity(LootEntity.class);
            orCreate.setCurrencyValue(Currency.COINS, 1);
            // Each coin waits a random delay up to i × 0.005 s, so later coins can trail out
            // further.
            orCreate.setDelay(MathUtils.random(0, i * 0.005f));

            if (i == 0) {
                orCreate.setDelay(0);
            }

            orCreate.setDropLocation(position);
        }

        // The override item always drops at level 0 and without delay.
        if (itemOverride != null) {
            LootEntity orCreate = API.Instance().EntitySystem.createEntity(LootEntity.class);

            LootDropPackage.ItemInstance instance = new LootDropPackage.ItemInstance();
            instance.setId(itemOverride);
            instance.setLevel(0);

            orCreate.setItem(instance);
            orCreate.setDelay(0);

            orCreate.setDropLocation(position);
        }

        // Dropped only when both the currency and a positive count were set.
        if (currencyCountOverride > 0 && currencyOverride != null) {
            LootEntity orCreate = API.Instance().EntitySystem.createEntity(LootEntity.class);

            orCreate.setCurrencyValue(currencyOverride, currencyCountOverride);
            orCreate.setDelay(0);

            orCreate.setDropLocation(position);
        }

        // Only chests from spawn()'s 1% large roll (1.5 to 2.5) reach this. They add one gem,
        // which is rare when Math.random() exceeds 0.8, about one time in five.
        if (targetSize >= 1.5f) {

            Currency currency = Currency.BASIC_GEM;

            double random = Math.random();
            if (random > 0.8f) {
                currency = Currency.RARE_GEM;
            }

            //fire loot particle
            LootEntity orCreate = API.Instance().EntitySystem.createEntity(LootEntity.class);
            orCreate.setCurrencyValue(currency, 1);
            orCreate.setDelay(0);

            orCreate.setDropLocation(position);
        }
    }

    @Override
    public void act(float delta) {
        if (state == State.SPAWNING) {
            alpha += delta * 5;
            if (alpha > 1f) {
                alpha = 1;
            }
            // Opacity reaches full at alpha 0.5, halfway through the pop-in.
            transparency = MathUtils.clamp(alpha * 2f, 0.f, 1.f);

            float alpha2 = alpha;
            scale = Interpolation.swingOut.apply(alpha2);
            offset.y = (0.3f * (float) Math.sin(alpha2 * Math.PI));

            // swingOut overshoots past 1 near the end. Doubling that overshoot exaggerates the
            // bounce before scale settles at exactly 1 when alpha hits 1.
            if (scale > 1) {
                scale = 1 + 2 * (scale - 1f);
            }
            if (alpha >= 1f) {
                alpha = 0f;
                // IDLE ignores alpha. Zeroing it here still matters because DESTROYING counts it
                // up from 0.
                state = State.IDLE;
            }
        } else if (state == State.IDLE) {
            life -= delta;
            if (life <= 0) {
                life = 0;
                state = State.DESTROYING;
            }
        } else if (state == State.DESTROYING) {
            alpha += delta * 5;
            if (alpha > 1) {
                alpha = 0;
                // Returning right after remove() skips the scale and transparency update for this
                // frame.
                remove();
                return;
            }
            scale = 1 + 0.3f * (float) Math.sin(alpha * Math.PI);
            offset.y = (0.3f * (float) Math.sin(alpha * Math.PI));
            transparency = MathUtils.clamp((1f - (alpha)) * 2f, 0.f, 1.f);
        } else if (state == State.OPENING) {
            alpha += delta * 5;
            scale = 1 + 0.3f * (float) Math.sin(alpha * Math.PI);
            offset.y = (0.3f * (float) Math.sin(alpha * Math.PI));
            // Opacity reaches 0 at alpha 0.5. The chest stays invisible for the rest of the bounce
            // until it is removed at alpha > 1.
            transparency = MathUtils.clamp((1f - alpha) * 2f, 0.f, 1.f);
            if (alpha > 1) {
                alpha = 0;
                remove();
            }
        }
    }

    @Override
    public void create() {

    }

    @Override
    public boolean hit(float x, float y) {
        // The tap area is a circle of radius targetSize around position. For example, a 2.0 chest
        // accepts taps up to 2 units away.
        return position.dst(x, y) < 1f * targetSize;
    }

    @Override
    public void onTap() {
        // Only an IDLE chest opens. Taps during pop-in, fade-out or an opening already under way
        // are ignored, so loot and the event fire once per chest.
        if (state == State.IDLE) {
            state = State.OPENING;
            alpha = 0f;
            offset.setZero();
            region = API.Instance().Resources.getRegion("game/common_chest_open");

            dropLoot();
            API.Instance().Events.quickFire(ChestCollectedEvent.class);
        }
    }

    @Override
    public void render(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        // The tint is borrowed from the libGDX pool and returned after drawing. It carries only
        // this chest's transparency.
        Color tempColor = Pools.obtain(Color.class);
        tempColor.set(Color.WHITE);
        tempColor.a = transparency;
        batch.setColor(tempColor);

        finalPos.set(position);
        finalPos.add(offset);

        float aspect = region.getRegionHeight() / (float)region.getRegionWidth();
        float realWidth = 0.8f * targetSize;
        float realHeight = realWidth * aspect;

        // Width is 0.8 × targetSize and height follows the region's aspect ratio. The origin is at
        // the centre, so scale grows and shrinks the chest about its middle.
        batch.draw(region, finalPos.x, finalPos.y, realWidth / 2f, realHeight / 2f, realWidth, realHeight, scale, scale, 0);

        Pools.free(tempColor);

        if (state == State.IDLE) {
            batch.setColor(healthBarColor);

            // The bar is 0.9 units at full life and shrinks with the remaining fraction. For
            // example, 5 of 10 seconds gives 0.45.
            float realHealthWidth = MathUtils.clamp(life / totalLife, 0f, 1f) * 0.9f;
            // Starting 0.45 left of the chest's centre places the full-length bar centred over it;
            // as life drops it shortens from the right. The bar sits 0.2 above the top edge.
            float xi = finalPos.x - 0.45f + realWidth / 2f;
            float yi = finalPos.y + realHeight + 0.2f;

            batch.draw(API.Instance().Resources.getRegion("game/white"), xi, yi, realHealthWidth, 0.15f);
            // Restores the white tint so later draws in the same batch are not drawn grey.
            batch.setColor(Color.WHITE);
        }
    }

    @Override
    public void reset() {
        // Only the state, alpha, offset and overrides are restored here. region, life and size are
        // set again by spawn().
        state = State.SPAWNING;
        alpha = 0;
        offset.setZero();
        itemOverride = null;
        currencyOverride = null;
        currencyCountOverride = 0;
    }

    public void setCurrencyCountOverride(int currencyCountOverride) {
        this.currencyCountOverride = currencyCountOverride;
    }

    public void setCurrencyOverride(Currency currencyOverride) {
        this.currencyOverride = currencyOverride;
    }

    public void setItemOverride(String itemOverride) {
        this.itemOverride = itemOverride;
    }

    public void spawn() {
        transparency = 0f;
        scale = 0f;
        state = State.SPAWNING;
        alpha = 0f;
        region = API.Instance().Resources.getRegion("game/common_chest_closed");
        totalLife = 10.0f;
        life = totalLife;
        // 99% of chests get a size of 0.9 to 1.2. The remaining 1% get 1.5 to 2.5, which also
        // earns the gem drop.
        targetSize = MathUtils.random(0.9f, 1.2f);
        if (Math.random() > 0.99f) {
            targetSize = MathUtils.random(1.5f, 2.5f);
        }


        // The event carries the chest itself, so listeners can reach it and its drop overrides.
        ChestSpawnedEvent event = API.Instance().Events.obtainFreeEvent(ChestSpawnedEvent.class);
        event.setPosition(position);
        event.setEntity(this);
        API.Instance().Events.fireEvent(event);
    }
}
