/*
 * Menu tab button showing the tab icon on a tab background, with a different background when
 * checked and an optional number badge near its top right. showNotification sets the badge text,
 * capped at 9, and shows the badge; clearNotification hides it. act places the badge and centres
 * the number on it every frame, so it follows size changes.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralevia.idlequest.api.API;

public class TabButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageButton {

    private final Group tagContainer;
    private final Image tag;
    private final Label notificationLabel;
    private String notificationCount = "1";

    public TabButton(String name) {
        super(makeStyle(name));
        getImageCell().pad(20f).size(80f);

        tagContainer = new Group();
        tagContainer.setTransform(false);
        tag = new Image(API.Instance().Resources.getRegion("ui/notification-tag"));
        tagContainer.addActor(tag);
        notificationLabel = new Label("1", API.Instance().Resources.getMiniFontStyle());
        tagContainer.addActor(notificationLabel);
        addActor(tagContainer);
        tagContainer.setVisible(false);
    }

    public static ImageButtonStyle makeStyle (String name) {
        ImageButtonStyle style = new ImageButtonStyle();
        style.up = API.Instance().Resources.obtainDrawable("ui/menu-tab");
        style.down = API.Instance().Resources.obtainDrawable("ui/menu-tab");
        style.checked = API.Instance().Resources.obtainDrawable("ui/menu-tab-active");
        // The icon uses "<name>_active" for the normal state and "<name>_inactive" for the
        // disabled state.
        style.imageUp = new TextureRegionDrawable(API.Instance().Resources.getRegion("ui/" + name + "_active"));
        style.imageDisabled = new TextureRegionDrawable(API.Instance().Resources.getRegion("ui/" + name + "_inactive"));
        return style;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        GlyphLayout glyphLayout = notificationLabel.getGlyphLayout();
        glyphLayout.setText(notificationLabel.getStyle().font, notificationCount);
        // Centres the label on the tag by the measured text size: a 40 px tag and a 14 px wide
        // number put the label at x 13.
        notificationLabel.setPosition(tag.getWidth() / 2f - glyphLayout.width/2f + 0 , tag.getHeight() / 2f - glyphLayout.height/2f + 0);
        // The badge sits 58 px in from the right edge and 55 px below the top.
        tagContainer.setPosition(getWidth()-58f, getHeight() - 55f);
    }

    public void clearNotification() {
        tagContainer.setVisible(false);
    }

    public void showNotification(int count) {
        // Counts above 9 show as "9", so 12 shows "9" and 3 shows "3".
        notificationCount = count > 9 ? 9+"" : ""+count;
        notificationLabel.setText(notificationCount);

        tagContainer.setVisible(true);
    }
}
