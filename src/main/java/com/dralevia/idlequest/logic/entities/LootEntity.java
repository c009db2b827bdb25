/*
 * Animates a dropped coin or item from where it falls until a party hero picks it up, then fires
 * the matching collect command. act runs three phases that share one 0-to-1 progress value, alpha.
 * DROPPING tosses the sprite upward under gravity in a separate offset. IDLE waits 1 to 1.5
 * seconds, and COLLECTING arcs the loot to a randomly chosen hero. setDropLocation must be called
 * to enter DROPPING; until then state is null and act only counts down the start delay.
 */
package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.AKGameObject;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.list.CollectCurrencyCommand;
import com.dralevia.idlequest.events.list.CollectItemCommand;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.dralevia.idlequest.utils.MiscUtils;

public class LootEntity extends SimpleEntity implements IMapDrawable {
    /**
     * Scratch vector shared by every LootEntity: render stores the draw position in it and
     * getPosition overwrites its y, so its x holds whatever the last rendered loot set.
     */
    private static Vector2 finalPos = new Vector2();
    /**
     * Phase progress from 0 to 1, zeroed on each transition; the alpha == 0 check in DROPPING
     * relies on that to call onDropStart only on the first drop frame.
     */
    private float alpha = 0;
    /**
     * Displacement built up during the toss, kept apart from position and folded into it when the
     * drop ends.
     */
    private Vector2 offsetPosition = new Vector2();
    TextureRegion region;
    private Vector2 speed = new Vector2();

    private Vector2 collectStart = new Vector2();

    private HeroCharacter collectTarget;
    private float transparency = 1;
    private float scale;

    private String item;
    private int itemLevel;


    private Cost costDrop = new Cost(Currency.COINS, 0);
    private State state;
    /**
     * Seconds before the entity starts acting or drawing; act and render both return early while
     * it is positive.
     */
    private float delay = MathUtils.random(0, 1.5f);
    private float idleWait;

    protected final AKGameObject akGameObject = API.Instance().Audio.obtainAndRegisterAKGameObject("loot entity");

    /**
     * Each transition returns at once, so the next state's block first runs on the following call
     * rather than in the same one.
     */
    @Override
    public void act(float delta) {
        delay -= delta;
        if (delay > 0) return;
        if (state == State.DROPPING) {
            if (alpha == 0) {
                onDropStart();
            }
            // The drop lasts 0.5 seconds because alpha gains 2 per second.
            alpha += delta * 2.0f;
            if (alpha >= 1) {
                state = State.IDLE;
                alpha = 0;
                position.add(offsetPosition);
                offsetPosition.setZero();
                // The IDLE phase adds delta / idleWait, so alpha reaches 1 after exactly this many
                // seconds.
                idleWait = MathUtils.random(1f, 1.5f);
                return;
            }

            // Scale pops in over the first third of the drop (alpha 0.333, about 0.17 s) with
            // swingOut's overshoot, then holds at 1.5.
            float scaleAlpha = MathUtils.clamp(alpha * 3.0f, 0, 1);
            scale = Interpolation.swingOut.apply(scaleAlpha) * 1.5f;

            // gravity accelerate
            speed.y -= 50 * delta;

            // Gravity of 50 per second squared bends the launch speed from create while it is
            // damped; the result moves only the offset.
            MiscUtils.dampenVector(speed, 3, delta);

            // offsetPosition smooth reaching
            offsetPosition.add(speed.x * delta, speed.y * delta);
        }

        if(state == State.IDLE) {
            alpha += (1 / idleWait * delta);
            if (alpha >= 1) {
                state = State.COLLECTING;
                alpha = 0;
                collectTarget = API.Instance().World.getParty().getHeroes().random();
                collectStart.set(position);
                // The arc starts 0.7 above the resting spot.
                collectStart.y += 0.7f;
                onCollectStart();
                return;
            }
        }

        if (state == State.COLLECTING) {
            alpha += delta * 3.5f;
            // Parabola that is 0 at alpha 0 and 1 and peaks at 1 at alpha 0.5; e.g. alpha 0.25
            // gives 1 - 0.25 = 0.75, lifting the loot 0.675 above the straight line.
            float heightAlpha = (float) (1 - Math.pow((alpha * 2) - 1, 2));

            // Read every frame, so the loot homes in on a moving hero.
            Vector2 target = collectTarget.getPosition();
            position.x = MathUtils.lerp(collectStart.x, target.x, alpha);
            position.y = MathUtils.lerp(collectStart.y, target.y, alpha);
            position.y += (heightAlpha * 0.9f);

            // Within 0.1 counts as arrival: alpha is forced to 1 and the sprite hidden, so the
            // finish block below runs in this same call.
            if (position.dst(target) > 0.1f) {
                // we are still away
            } else {
                alpha = 1.0f;
                transparency = 0;
            }

            // finish
            if (alpha >= 1) {

                // An item id takes precedence; otherwise the currency amount from setCurrencyValue
                // is credited.
                if (this.item != null) {
                    CollectItemCommand.fire(item, itemLevel);
                } else {
                    CollectCurrencyCommand.fire(costDrop);
                }

                remove();
            }
        }
    }

    private void onCollectEnd() {

    }

    private void onDropEnd() {

    }

    public void onDropStart() {
        akGameObject.updatePosition(position.x, position.y, 0);
        API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.COIN_DROPPED);
    }

    private void onCollectStart() {
        API.Instance().Audio.postEvent(collectTarget.getAkGameObject(), 615401446L);
    }

    /**
     * The region chosen here replaces any set by setCurrencyValue, so that call has to come after
     * create for its icon to show.
     */
    @Override
    public void create() {
        region = API.Instance().Resources.getRegion("game/small-coin-icon");
        if(this.item != null) {
            region = API.Instance().GameData.getItemData(item).getGameRegion(itemLevel);
        }
        this.alpha = 0;
        // Speed 12 to 15 along x, then turned to 80-100 degrees at the same length, so the toss is
        // mostly upward with a slight lean.
        this.speed.set(MathUtils.random(12f, 15f), 0);
        speed.setAngleDeg(MathUtils.random(80, 100));
    }

    @Override
    protected void remove() {
        super.remove();
    }

    @Override
    public Vector2 getPosition() {
        finalPos.y = offsetPosition.y + 999; // keep loot on top when drawables are sorted
        return finalPos;
    }

    @Override
    public void render(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        if (delay > 0) return;
        finalPos.set(position.x + offsetPosition.x, position.y + offsetPosition.y);

        Color tmpColor = Pools.obtain(Color.class);
        tmpColor.set(Color.WHITE);
        tmpColor.a = transparency;
        batch.setColor(tmpColor);
        // Items and non-coin currencies draw 0.3 wide, coins 0.2.
        float baseSize = 0.3f;
        if(item == null) {
            if(costDrop.getCurrency() == Currency.COINS)
                baseSize = 0.2f;
        }
        // Height over width keeps the texture's aspect; e.g. a 32x48 coin region at scale 1.5
        // draws 0.3 wide and 0.45 tall.
        float ratio = (float) region.getRegionHeight()/region.getRegionWidth();

        batch.draw(region, finalPos.x, finalPos.y, baseSize * scale, baseSize * scale * ratio);

        Pools.free(tmpColor);
    }

    @Override
    public void reset() {
        // Recycled loot waits 0 to 0.5 seconds instead of the 0 to 1.5 given at construction;
        // clearing item makes the next use a currency drop unless setItem is called.
        delay = MathUtils.random(0, 0.5f);
        transparency = 1;
        item = null;
        itemLevel = 0;
        collectStart.setZero();
    }

    public void setCurrencyValue(Currency currency, int value) {
        this.costDrop.set(currency, value);
        this.region = currency.getMiniRegion();
    }

    public void setItem(LootDropPackage.ItemInstance itemInstance) {
        this.item = itemInstance.getId();
        this.itemLevel = itemInstance.getLevel();
        region = API.Instance().GameData.getItemData(item).getGameRegion(itemLevel);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public void setDropLocation(Vector2 position) {

        this.position.set(position);
        // Jitter of up to 0.1 on each axis spreads loot dropped at one spot.
        this.position.add(MathUtils.random(-0.1f, 0.1f), MathUtils.random(-0.1f, 0.1f));
        state = State.DROPPING;
    }

    public AKGameObject getAkGameObject () {
        return akGameObject;
    }

    enum State {
        IDLE, DROPPING, COLLECTING
    }
}
