/*
 * Runs the main game screen. show() builds the viewports, object pools, UI stage and input,
 * registers them with the API singleton, loads save data, starts the world and sets up the
 * tutorials. Each frame ticks logic, renders the world into an offscreen frame buffer, then draws
 * that buffer through a post-process shader onto a tessellated grid, passing up to ten gravity
 * points taken from white-hole effects. In debug builds it then updates the debug overlays, and it
 * always draws the UI and ticks save data and audio. resize keeps the viewports, frame buffer,
 * post-process viewport and grid matched to the window, and the instance initializer builds GL
 * resources at construction, so a GL context must already exist.
 */
package com.dralevia.idlequest.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.GamePauseEvent;
import com.dralevia.idlequest.events.list.GameResumeEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.logic.PathFinder;
import com.dralevia.idlequest.logic.WorldRenderer;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.AttackTask;
import com.dralevia.idlequest.logic.behaviours.ChaseTask;
import com.dralevia.idlequest.logic.behaviours.MoveToTask;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.drawables.MapRegionDrawable;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.quests.FarmQuest;
import com.dralevia.idlequest.logic.tutorial.SoftTutorialManager;
import com.dralevia.idlequest.logic.tutorial.TutorialManager;
import com.dralevia.idlequest.logic.ui.UIStage;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.dralevia.idlequest.utils.TessellationGenerator;

public class GameScreen implements Screen {
    /**
     * World viewport: the camera control drives its camera, and it projects white-hole positions
     * to screen pixels for the shader.
     */
    private ExtendViewport viewport;
    private ExtendViewport hallViewport;
    public UIStage uiStage;

    /**
     * Holds a FixedWidthViewport 720 units wide, so UI height follows the window's aspect ratio.
     */
    private Viewport uiViewport;

    private WorldRenderer worldRenderer;


    @Override
    public void show() {

        fpsLogger = new FPSLogger();

        // Init the viewport
        //
        viewport = new ExtendViewport(10, 18);
        // ExtendViewport keeps at least 10x18 world units visible and extends one axis to match
        // the window's aspect ratio.
        hallViewport = new ExtendViewport(10, 18);
        uiViewport = new FixedWidthViewport(720, new OrthographicCamera());


        // init pools
        Pools.get(Vector2.class, 10000);
        // Pools.get creates a pool with this max size only on the first call for a class and
        // afterwards returns the same pool, so these calls must come before other code fetches
        // these pools for the caps to take effect.
        Pools.get(Color.class, 2000);
        Pools.get(MapRegionDrawable.class, 10000);

        // Setup the API
        //
        API.Instance().GameScreen = this;

        // The stage must exist before it is registered with the API and built below.
        uiStage = new UIStage(uiViewport);

        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // Only the UI stage receives input; the multiplexer lets more processors be added later.
        inputMultiplexer.addProcessor(uiStage);

        Gdx.input.setInputProcessor(inputMultiplexer);

        // Viewports are handed to the renderer before initPostLoad, and the stage is stored in the
        // API before build() runs.
        API.Instance().Render.setViewports(viewport, uiViewport, hallViewport);
        API.Instance().Render.initPostLoad();
        API.Instance().uiStage = uiStage;
        API.Instance().uiStage.build();

        // Save data is loaded before the world starts and before tutorialStep is read below.
        API.Instance().SaveData.load();
        API.Instance().Debug.init();


        // start the world
        API.Instance().World.init();

        // set camera
        API.Instance().World.getCameraControl().setCamera((OrthographicCamera) viewport.getCamera());
        // Created after the world and camera are set up; gameRender needs it from the first frame.
        worldRenderer = new WorldRenderer();

        // Notify the game as started
        //
        API.Instance().Events.quickFire(GameStartEvent.class);

        // Any step at or below 7 starts the main tutorial; a save at step 8 skips it.
        if (API.Instance().SaveData.get().tutorialStep <= 7) {
            API.Instance().GameScreen.initTutorial();
        }

        // soft tutorial is always initialized
        API.Instance().GameScreen.initSoftTutorial();

        uiStage.showIdleTimeDialog();
    }

    /**
     * Returns null until initTutorial has run.
     */
    public TutorialManager getTutorialManager() {
        return tutorialManager;
    }

    private TutorialManager tutorialManager;

    public void initTutorial() {
        // create tutorial
        if (tutorialManager != null) {
            // Repeat calls do nothing, so only one tutorial manager is ever created.
            return;
        }

        tutorialManager = new TutorialManager();
        tutorialManager.init();
    }

    public WorldRenderer getWorldRenderer() {
        return worldRenderer;
    }

    private int debugMode = 0; // 0 off, 1..6 debug views, cycled with left shift
    private FPSLogger fpsLogger;



    private void debugCameraDragging() {
    }

    /**
     * Rebuilds the debug overlay every frame by centring the grid on the camera, resetting it and
     * hiding it; each mode then shows only what it needs. It also handles the SPACE pause toggle
     * and the left-shift mode cycle, so these keys work only in debug builds.
     */
    private void drawDebug() {
        OrthographicCamera camera = (OrthographicCamera) API.Instance().Render.gameViewport.getCamera();
        API.Instance().Debug.debugGrid.centerPoint.set(camera.position.x, camera.position.y);
        API.Instance().Debug.debugGrid.reset();

        // The grid stays hidden unless modes 1 or 2 show it again below.
        API.Instance().Debug.hideGrid();

        if (debugMode == 1) {
            API.Instance().Debug.showGrid();
            API.Instance().Debug.debugGrid.gridItemSize = 0.5f;
            API.Instance().World.getComputePoints().get(0).debug();
        } else if (debugMode == 2) {
            API.Instance().Debug.showGrid();
            API.Instance().Debug.debugGrid.gridItemSize = 0.5f;
            Character firstCharacter = API.Instance().World.getCharacters().first();
            firstCharacter.getHeatMap().debug();

        } else if (debugMode == 3) {
            API.Instance().Debug.debugGrid.gridItemSize = 0.5f;
            // Mode 3 shows the API pathfinder on half-unit cells, and mode 4 shows the world's
            // global pathfinder on one-unit cells.
            PathFinder pathfinder = API.Instance().Pathfinder;
            pathfinder.debug();

        } else if (debugMode == 4) {
            API.Instance().Debug.debugGrid.gridItemSize = 1f;
            PathFinder pathfinder = API.Instance().World.getGlobalPathFinder();
            pathfinder.debug();
        } else if (debugMode == 5) {

            Array<HeroCharacter> heroes = API.Instance().World.getParty().getHeroes();

            // This mode treats the party's quest as a FarmQuest and shows the mini quest at the
            // current cursor.
            FarmQuest questManager = (FarmQuest) API.Instance().World.getParty().getQuest();
            FarmQuest.MiniQuest currentQuest = questManager.getQuests().get(questManager.getCurrentQuestCursor());

            API.Instance().Debug.addText("Party Activity: " + API.Instance().World.getParty().getActivity());
            API.Instance().Debug.addText("Quest State: " + questManager.getState());
            API.Instance().Debug.addText("Quest Index: " + questManager.getCurrentQuestCursor());
            API.Instance().Debug.addText("Quest Complete: " + currentQuest.isComplete());

            for (int i = 0; i < heroes.size; i++) {
                HeroCharacter hero = heroes.get(i);
                Array<ACharacterTask> tasks = hero.getTasks();

                // Builds one line per hero, for example "3: MoveToTask(1) AttackTask(0) ", where 1
                // marks a task still running and 0 a finished one.
                String taskInfo = hero.getId() + ": ";

                for (ACharacterTask task : tasks) {
                    taskInfo += task.getClass().getSimpleName() + "(" + (task.isComplete() ? 0 : 1) + ") ";

                    if (task instanceof AttackTask) {
                        Vector2 target = ((AttackTask) task).getTarget().getPosVector();
                        // The small offsets move red lines down-left and blue lines up-right of
                        // green ones, so lines for different task types that share endpoints stay
                        // distinguishable.
                        Vector2 position = new Vector2(hero.getPosVector());
                        API.Instance().Debug.drawLine(position.x - 0.1f, position.y - 0.1f, target.x, target.y - 0.1f, Color.RED);
                    }

                    if (task instanceof ChaseTask) {
                        Vector2 target = ((ChaseTask) task).getTarget().getPosVector();
                        API.Instance().Debug.drawLine(hero.getPosVector().x, hero.getPosVector().y, target.x, target.y, Color.GREEN);
                    }

                    if (task instanceof MoveToTask) {
                        MoveToTask moveToTask = (MoveToTask) task;
                        Vector2 target = new Vector2(moveToTask.getX(), moveToTask.getY());
                        API.Instance().Debug.drawLine(hero.getPosVector().x + 0.1f, hero.getPosVector().y + 0.1f, target.x + 0.1f, target.y + 0.1f, Color.BLUE);
                    }

                }

                API.Instance().Debug.addText(taskInfo);
            }
        } else if (debugMode == 6) {


            // Mode 6 prints each interest's FarmQuest weight one world unit above that character.
            Array<Character> interestsArray = API.Instance().World.getParty().getInterestsArray();
            for(Character interest: interestsArray) {
                FarmQuest farmQuest = (FarmQuest)API.Instance().World.getParty().getQuest();
                int weight = farmQuest.getWeight(interest);

                API.Instance().Debug.showTextAt(weight+ "", interest.getPosVector().x, interest.getPosVector().y + 1);
            }
        }

        // Forced pause flips on every SPACE press.
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
            // toggle pause
            if (API.Instance().World.isForcePaused()) {
                API.Instance().World.forceUnPause();
            } else {
                API.Instance().World.forcePause();
            }
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.SHIFT_LEFT)) {
            // Cycles 0 through 6 and wraps, so 6 becomes 7 and then resets to 0.
            debugMode++;
            if (debugMode > 6) {
                debugMode = 0;
            }
        }



    }

    /**
     * Scratch vector reused when projecting white holes, to avoid allocating one each frame.
     */
    private Vector2 tmp = new Vector2();
    /**
     * Separate batch used only for the full-screen post-process pass.
     */
    private PolygonSpriteBatch postBatch = new PolygonSpriteBatch();
    /**
     * Sized from the window at construction, and recreated in resize to match the new size.
     */
    private FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    /**
     * ScreenViewport maps one world unit to one pixel, matching the pixel width and height used to
     * generate the grid and size the frame buffer.
     */
    private final ScreenViewport postProcessViewport;

    ShaderProgram postProcessShader;

    /**
     * Mesh whose vertices and triangles carry the frame buffer texture to the screen; it is
     * regenerated when the window resizes.
     */
    private TessellationGenerator tileGrid = new TessellationGenerator();

    {
        // Initializers run in textual order at construction, before show(), so the grid and frame
        // buffer above already exist and the window size must already be known.
        tileGrid.generate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 20, 10);
        postProcessViewport = new ScreenViewport();
        postProcessViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Centring the camera puts pixel (0,0) at the bottom-left of the screen.
        postProcessViewport.apply(true);
        postProcessShader = new ShaderProgram(
                Gdx.files.internal("shaders/gl2/core/postprocess.vert.glsl"),
                Gdx.files.internal("shaders/gl2/core/postprocess.frag.glsl")
        );
        // A failed compile only prints the shader log, and construction carries on.
        if (!postProcessShader.isCompiled()) {
            System.out.println(postProcessShader.getLog());
        }

    }

    /**
     * Draws the world, then the world renderer's queued output, then effects on top, all inside
     * one begin/end of the shared batch, using whichever viewport Render reports as active.
     */
    private void gameRender(float delta) {
        ScreenUtils.clear(0.2f, 0.2f, 0.2f, 1f);

        Viewport activeViewport = API.Instance().Render.getActiveViewport();

        // apply(false) leaves the camera position set by camera control untouched.
        activeViewport.apply(false);

        PolygonSpriteBatchMultiTextureMULTIBIND multiBatch = API.Instance().Render.getMultiBindBatch();

        // Set project and begin
        multiBatch.setProjectionMatrix(activeViewport.getCamera().combined);
        multiBatch.begin();

        // begin must come before World.draw and flush after it, so the renderer's output goes into
        // the batch before effects are drawn over it.
        worldRenderer.begin();

        // Render the world into the batch
        //
        API.Instance().World.draw(multiBatch);
        worldRenderer.flush(multiBatch);
        API.Instance().Effects.drawAfter(multiBatch);

        // Complete the batch
        //
        multiBatch.end();
    }

    /**
     * Logic runs before rendering, so each frame shows the state after this tick.
     */
    private void logicTick(float delta) {
        API.Instance().World.tick(delta);
        API.Instance().Effects.update(delta);
    }

    /**
     * Reused for the gravity_points uniform names, to avoid building a new string per slot each
     * frame.
     */
    StringBuilder stringBuilder = new StringBuilder();

    /**
     * Renders the game into the frame buffer, then draws that texture through the post-process
     * shader to the screen, filling all ten gravity point slots each frame.
     */
    private void renderWithPostProcess(float delta) {
        frameBuffer.begin();
        gameRender(delta);
        // After end, the colour texture holds this frame's game image.
        frameBuffer.end();

        Texture colorBufferTexture = frameBuffer.getColorBufferTexture();

        // Updating the camera keeps its combined matrix in step with any resize.
        postProcessViewport.getCamera().update();
        postBatch.setProjectionMatrix(postProcessViewport.getCamera().combined);

        postBatch.setShader(postProcessShader);
        postBatch.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        // Sends the screen aspect ratio as (1, height/width); a 1080x1920 window gives (1, 1.778).
        postProcessShader.setUniformf("res", 1f, (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth());
        Array<? extends Actor> whiteHoles = API.Instance().Effects.getWhiteHoles();

        // Only the first ten white holes reach the shader, because that is how many gravity_points
        // slots are filled; any others are ignored.
        int maxSupportedHoles = 10;
        for (int i = 0; i < Math.min(whiteHoles.size, maxSupportedHoles); i++) {
            Actor whiteHole = whiteHoles.get(i);
            tmp.set(whiteHole.getX(), whiteHole.getY());
            // Projects through the world viewport into screen pixels, then divides by the screen
            // size to get 0..1 coordinates, with the hole's alpha as the third value; a hole
            // projected at (540, 960) on 1080x1920 becomes (0.5, 0.5, alpha).
            viewport.project(tmp);
            // Empties the reused builder before writing the next uniform name.
            stringBuilder.replace(0, stringBuilder.length(), "");
            stringBuilder.append("gravity_points[").append(i).append("]");

            postProcessShader.setUniformf(stringBuilder.toString(), tmp.x / (float) Gdx.graphics.getWidth(), tmp.y / (float) Gdx.graphics.getHeight(), whiteHole.getColor().a);
        }

        // clear the unused gravity point slots
        if (whiteHoles.size < maxSupportedHoles) {
            // Uniforms keep their last value, so unused slots are zeroed; with 3 holes, slots 3 to
            // 9 are set to (0, 0, 0) and holes from earlier frames do not linger.
            for (int i = whiteHoles.size; i < maxSupportedHoles; i++) {
                stringBuilder.replace(0, stringBuilder.length(), "");
                stringBuilder.append("gravity_points[").append(i).append("]");
                postProcessShader.setUniformf(stringBuilder.toString(), 0, 0, 0);
            }
        }


        // With blending off, the frame buffer image overwrites the cleared screen, including its
        // alpha.
        postBatch.disableBlending();

        // The texture is drawn across the tessellated grid, so the shader works on every grid
        // vertex instead of only the four corners of a quad.
        postBatch.draw(colorBufferTexture,
                tileGrid.vertices, 0, tileGrid.vertices.length,
                tileGrid.triangles, 0, tileGrid.triangles.length
        );


        postBatch.end();
    }

    /**
     * Applies the UI viewport with a centred camera, draws debug output when enabled, then acts
     * and draws the stage, all between begin and end of the shared batch.
     */
    private void uiRender(float delta) {

        PolygonSpriteBatchMultiTextureMULTIBIND multiBatch = API.Instance().Render.getMultiBindBatch();

        // lets render ui
        uiViewport.apply(true);

        multiBatch.setProjectionMatrix(uiViewport.getCamera().combined);
        multiBatch.begin();

        if (BUILD_CONFIG_DATA.isDebugMode()) {
            API.Instance().Debug.draw(multiBatch);
            // Flush submits the debug draws before the stage starts drawing.
            multiBatch.flush();
        }

        // UI rendering
        //
        uiStage.act(delta);
        uiStage.draw();

        multiBatch.end();

        debugCameraDragging();
    }

    @Override
    public void render(float delta) {

        // Order per frame: logic, post-processed world, debug overlay, UI, then save and audio
        // ticks.
        logicTick(delta);
        renderWithPostProcess(delta);

        // drawDebug runs before uiRender, so the Debug.draw call there sees what drawDebug queued
        // this frame.
        if (BUILD_CONFIG_DATA.isDebugMode()) {
            drawDebug();
        }
        uiRender(delta);

        // Update the save data
        //
        API.Instance().SaveData.tick(delta);

        // Update the audio
        //
        API.Instance().Audio.update();
    }

    @Override
    public void resize(int width, int height) {
        // Viewports are updated for any size, including zero.
        viewport.update(width, height);
        uiViewport.update(width, height);
        hallViewport.update(width, height);
        // Zero sizes, such as a minimised window, skip rebuilding and keep the previous frame
        // buffer and grid.
        if (width > 0 && height > 0) {
            // The old buffer is disposed before it is replaced, releasing its GPU resources.
            frameBuffer.dispose();
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            // Recentres the camera so (0,0) stays at the bottom-left for the new size.
            postProcessViewport.update(width, height, true);
            tileGrid.generate(width, height, 20, 10);
        }
    }

    @Override
    public void pause() {
        API.Instance().Events.quickFire(GamePauseEvent.class);
    }

    @Override
    public void resume() {
        API.Instance().Events.quickFire(GameResumeEvent.class);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Disposes the UI stage and audio.
        uiStage.dispose();
        API.Instance().Audio.dispose();
    }

    /**
     * Returns 0 when off, or the current debug view from 1 to 6.
     */
    public int getDebugMode() {
        return debugMode;
    }

    private SoftTutorialManager softTutorialManager;

    /**
     * Unlike initTutorial, this has no guard, so each call replaces the previous soft tutorial
     * manager.
     */
    public void initSoftTutorial() {
        softTutorialManager = new SoftTutorialManager();
    }
}
