/*
 * Draws one item as a stack of two layers: the item picture, padded 20 px, and a bottom row of
 * star images. setFrom loads the picture for the given level, records id and level, and rebuilds
 * the stars. The second setFrom copies another widget by looking up its id in the game data again.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.ItemData;

public class ItemWidget extends Table {

    private Image image;
    private String itemId;
    private int level;
    private Array<Image> stars = new Array<>();
    private final Table starBottomTable;


    public ItemWidget () {

        Stack stack = new Stack();


        Table mainStack = new Table();
        Table starStack = new Table();

        stack.add(mainStack);
        stack.add(starStack);

        image = new Image();
        image.setOrigin(Align.center);
        image.setVisible(false);
        mainStack.add(image).pad(20f);

        setTouchable(Touchable.enabled);

        add(stack).grow();


        starBottomTable = new Table();
        // The empty growing row above pushes the star row to the bottom of the widget.
        starStack.add().grow().row();

        starStack.add(starBottomTable).height(25f).padBottom(10f);

        reBuildStars();
    }


    private void reBuildStars () {
        starBottomTable.clear();
        // Stars show the level modulo 5, so level 7 gives 2 stars and level 5 gives none. The
        // constructor's call, with level still 0, builds no stars.
        int starCount = level % 5;

        // Empty expanding cells on both sides keep the stars centred.
        starBottomTable.add().expand();
        for(int i = 0; i < starCount; i++) {
            Image starImage = new Image(API.Instance().Resources.getRegion("ui/star-shape"));

            starBottomTable.add(starImage).bottom().center().pad(1);
            starImage.setVisible(true);


            stars.add(starImage);
        }
        starBottomTable.add().expand();
    }

    public String getItemId() {
        return itemId;
    }


    public int getLevel() {
        return level;
    }

    public void setFrom (ItemData data, int level) {
        TextureRegion uiRegion = data.getUIRegion(level);

        image.setDrawable(new TextureRegionDrawable(uiRegion));

        this.level = level;
        this.itemId = data.getId();

        image.setVisible(true);

        reBuildStars();
    }

    public void setFrom(ItemWidget firstItem) {
        String itemId = firstItem.getItemId();
        ItemData item = API.Instance().GameData.getItemData(itemId);
        setFrom(item, firstItem.getLevel());
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Keeps the origin at the centre after each resize, so scale actions from ItemSlotWidget
        // grow and shrink around the middle.
        setOrigin(Align.center);
    }
}
