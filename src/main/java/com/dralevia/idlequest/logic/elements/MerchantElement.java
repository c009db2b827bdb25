/*
 * Defines a merchant on the map that opens an offer dialog when tapped, but only if the party
 * stands nearby and no cooldown is running. The dialog is handed this element. startCoolDown
 * blocks further offers for 300 units of tick delta and also re-rolls a random value that callers
 * read through getRand.
 */
package com.dralevia.idlequest.logic.elements;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ui.dialogs.MerchantOfferDialog;
import com.dralevia.idlequest.logic.ui.widgets.ToastWidget;

public class MerchantElement extends GameElement {
	private float coolDown = 0;

	public float getRand() {
		return rand;
	}

	/**
	 * A value in [0, 1), re-rolled on each cooldown start.
	 */
	private float rand = (float)Math.random();

	public void startCoolDown () {
		coolDown = 300;
		rand = (float)Math.random();
	}

	@Override
	public void tapped () {
		Vector2 pos = new Vector2();
		API.Instance().World.getParty().getPartyPosition(pos);
		// The party must be strictly closer than 6 units; otherwise only a toast appears.
		if (pos.dst(position) < 6) {
			if(coolDown > 0) {
				ToastWidget.show("Please come back a bit later", position);
			} else {
				API.Instance().World.getCameraControl().moveAndDisable(position);

				MerchantOfferDialog merchantOfferDialog = API.Instance().getUIStage().getMerchantOfferDialog();
				merchantOfferDialog.setElement(this);
				API.Instance().getUIStage().showDialog(merchantOfferDialog);
			}
		} else {
			ToastWidget.show("Your heroes need to be closer to the [#a165eb]Merchant", position);
		}
	}

	@Override
	public void tick (float delta) {
		super.tick(delta);

		if(coolDown > 0) {
			coolDown -= delta;
			// Clamps at zero so that the check in tapped (coolDown > 0) reads a clean "ready"
			// state.
			if(coolDown <= 0) {
				coolDown = 0;
			}
		}
	}
}
