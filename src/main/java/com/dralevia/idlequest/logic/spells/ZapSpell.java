/*
 * Damages every NPC within 1.2 units of the cast point, then plays a zap visual effect and a
 * global sound event.
 */
package com.dralevia.idlequest.logic.spells;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;

public class ZapSpell implements ISpell{
	@Override
	public void execute(float x, float y) {
		Array<Character> charactersAround = new Array<>();
		API.Instance().World.getCharactersAround(x, y, 1.2f, charactersAround);

		for(Character character: charactersAround) {
			if(character instanceof NPCCharacter) {
				// Non-NPC characters in range are skipped, and damage is 50 plus 10 per maxArea,
				// so maxArea 3 deals 80.
				character.damage(50+ (API.Instance().SaveData.get().maxArea) * 10, null);
			}
		}

		// The effect is created at 0,0 and is then placed through dynamic value 0, set to the cast
		// point.
		API.Instance().Effects.showVFX("vfx-game-zap", 0, 0).getScope().setDynamicValue(0, new Vector2(x, y));
		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.GODLY_ZAP);
	}
}
