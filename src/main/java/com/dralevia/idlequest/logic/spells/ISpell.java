/*
 * Contract for a spell that acts at a world point given by x and y.
 */
package com.dralevia.idlequest.logic.spells;

public interface ISpell {

	public void execute(float x, float y);

}
