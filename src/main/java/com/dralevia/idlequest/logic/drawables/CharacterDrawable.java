/*
 * Builds a map character from a name: every outfit slot except the item slot loads art under
 * "game/" plus that name, and the item slot always uses the fixed "Warrior" set. The state starts
 * facing front, and tick advances its animation. render passes outfit and state to the shared
 * character renderer at the stored position plus two offsets, while getPosition sums the same
 * three vectors into one reused vector.
 */
package com.dralevia.idlequest.logic.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.CharacterFacing;
import com.dralevia.idlequest.logic.character.CharacterOutfit;
import com.dralevia.idlequest.logic.character.CharacterRenderer;
import com.dralevia.idlequest.logic.character.CharacterSlotType;
import com.dralevia.idlequest.logic.character.CharacterState;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class CharacterDrawable implements IMapDrawable{

	protected CharacterOutfit characterOutfit;
	protected CharacterState characterState;

	private Vector2 pos = new Vector2();
	private Vector2 offset = new Vector2();
	private Vector2 groundOffset = new Vector2();
	private Vector2 finalPos = new Vector2();

	private float scale = 1;

	public CharacterDrawable(String characterName) {
		characterOutfit = new CharacterOutfit();
		characterOutfit.setOutfit(CharacterSlotType.HEAD, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.FACE_COVERING, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.FACE_COVERING_BACK, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.TORSO, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.HANDS, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.LEGS, "game/" + characterName);
		characterOutfit.setOutfit(CharacterSlotType.ITEM, "game/" + "Warrior");
		characterOutfit.setOutfit(CharacterSlotType.HAT, "game/" + characterName);

		characterState = new CharacterState();
		characterState.setFacing(CharacterFacing.FRONT);
	}


	@Override
	public Vector2 getPosition () {
		// finalPos is reused, so every caller gets the same object back and its contents change on
		// the next call; copy it if the value must be kept.
		finalPos.set(pos).add(offset).add(groundOffset);
		return finalPos;
	}

	@Override
	public void render(PolygonSpriteBatchMultiTextureMULTIBIND batch) {

		batch.setColor(Color.WHITE);

		CharacterRenderer characterRenderer = API.Instance().Render.characterRenderer;

		// The (1 - scale)/2 term shifts the sprite sideways as it shrinks: scale 1 adds 0 and
		// scale 0.5 adds 0.25. The fixed constants are offsets applied to pos, with offset and
		// groundOffset added on top as in getPosition.
		characterRenderer.render(batch, characterOutfit, characterState, pos.x - 0.4725f + offset.x + (1- scale)/2f + groundOffset.x,
				pos.y - 0.73499995f + 0.7f + offset.y + groundOffset.y, 0, scale);
	}

	public void setPosition (float x, float y) {
		this.pos.set(x, y);
	}

	public void tick(float dt) {
		// Animation time runs at a fifth of real time, so a 0.1 s frame advances the state by
		// 0.02.
		characterState.step(dt * 0.2f);
	}
}
