/*
 * Holds the game, UI and hall viewports, one multi-texture polygon batch and the character
 * renderer. Callers must call setViewports before using getActiveViewport, which returns null
 * until then. They must call initPostLoad once the shared resource atlas is loaded. dispose
 * releases the batch and the class-level shader compiler state.
 */
package com.dralevia.idlequest.render;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.CharacterRenderer;

import java.util.ArrayList;

public class Render implements Disposable {
    public ExtendViewport gameViewport;
    public Viewport uiViewport;
    private ExtendViewport hallViewport;

    //render packages
    public CharacterRenderer characterRenderer;

    /**
     * Created when Render is constructed, before any viewport or resource is set, and released in
     * dispose.
     */
    private PolygonSpriteBatchMultiTextureMULTIBIND multiBindBatch = new PolygonSpriteBatchMultiTextureMULTIBIND(10000);

    @Override
    public void dispose() {
        multiBindBatch.dispose();
        // Called on the class, not on an instance.
        SpriteShaderCompiler.dispose();
    }

    public Viewport getActiveViewport(){
        // Only the game viewport is ever returned.
        return gameViewport;
    }

    public PolygonSpriteBatchMultiTextureMULTIBIND getMultiBindBatch() {
        return multiBindBatch;
    }

    public void initPostLoad () {
        // Character in game Renderer
        {
            String [] atlaseFiles = {"game/BlueGirl", "game/RedBasic", "game/BossRobber",
                    "game/BlueWarrior2", "game/BlueWarrior", "game/GreenArcher",
                    "game/GreenGirl", "game/Barbarian", "game/BlueMage",
                    "game/RedMage", "game/MaskRobber", "game/FabricRobber",
                    "game/OneEyeRobber", "game/RedWarrior", "game/RedWarrior2",
                    "game/Warrior", "game/Gnome", "game/RedGnome",
                    "game/GreenGnome", "game/VioletGnome", "game/YellowBasic",
                    "game/BlueBasic", "game/Bear", "game/Pig", "game/Sheep", "game/BlueSheep",
                    "game/PinkSheep", "game/YellowSheep"};

            // Copied element by element, so the list keeps the array's order.
            ArrayList<String> atlasFilesArray = new ArrayList<>();

            int i = 0;
            while (i < atlaseFiles.length) {
                atlasFilesArray.add(atlaseFiles[i]);
                i++;
            }


            // Each call builds a new renderer and replaces any earlier one without disposing it.
            characterRenderer = new CharacterRenderer(API.Instance().Resources.getAtlas(), atlasFilesArray);
        }
    }

    public void setViewports (ExtendViewport gameViewport, Viewport uiViewport, ExtendViewport hallViewport) {
        this.gameViewport = gameViewport;
        this.uiViewport = uiViewport;
        this.hallViewport = hallViewport;
    }
}
