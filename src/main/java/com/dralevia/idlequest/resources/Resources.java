/*
 * Loads and holds the game's shared assets: atlas, fonts, label styles, UI drawables, particle
 * effects, maps, lookup textures, prefabs and shaders. startLoad queues the atlas, fonts and
 * effects on an AssetManager and loads the maps, lookup textures, prefabs and shaders right away.
 * updateLoading must then be called each frame: it advances the manager and reports progress
 * through events. When the queue is empty it calls finishLoad once, which reads the loaded assets
 * into fields, builds styles and the skin, loads game data and fires the finished event. Until
 * then the atlas, font and style getters return null.
 */
package com.dralevia.idlequest.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.payloads.resources.ResourceLoadUpdateEvent;
import com.dralevia.idlequest.events.payloads.resources.ResourcesFinishLoadedEvent;
import com.dralevia.idlequest.events.payloads.resources.TalosAssetLoader;
import com.dralevia.idlequest.render.ShaderFlags;
import com.dralevia.idlequest.render.ShaderSourceProvider;
import com.dralevia.idlequest.render.SpriteShaderCompiler;
import com.dralevia.idlequest.scruntime.GameObject;
import com.dralevia.idlequest.scruntime.PrefabLoader;
import com.talosvfx.talos.runtime.ParticleEffectDescriptor;

import customassets.CustomAssetType;

import customloaders.ResolverAssetLoader;

public class Resources implements Disposable {

	/**
	 * Set by startLoad and cleared on the first completed update, so finishLoad and the finished
	 * event run once per startLoad.
	 */
	private boolean loading = false;

	/**
	 * Pixmaps read from the map images, kept on the CPU side for per-pixel lookups; dispose frees
	 * them.
	 */
	public ObjectMap<String, Pixmap> maps = new ObjectMap<>();

	public ObjectMap<String, Texture> lutMap = new ObjectMap<>();


	private TextureAtlas atlas;
	private BitmapFont microFont;

	private BitmapFont miniFont;
	private BitmapFont smallFont;
	private BitmapFont bigFont;



	private Skin uiSkin;

	/**
	 * Drawables keyed by skin name plus colour string; filled and read only by
	 * obtainDrawable(String, Color).
	 */
	private ObjectMap<String, Drawable> drawableCache = new ObjectMap<>();


	private ObjectMap<String, GameObject> prefabs = new ObjectMap<>();


	private Array<String> vfxList = new Array<>();
	private ObjectMap<String, ParticleEffectDescriptor> particleEffectDescriptors = new ObjectMap<>();

	private ObjectMap<String, ShaderProgram> shaders = new ObjectMap<>();

	private ObjectMap<String, Label.LabelStyle> fontStyleMap = new ObjectMap<>();

	/**
	 * Records which NinePatch instances have already been enlarged, so repeated lookups never
	 * scale the same patch twice.
	 */
	ObjectSet<NinePatch> scaledPatches = new ObjectSet<>();

	private Label.LabelStyle miniFontStyle;
	private Label.LabelStyle smallFontStyle;
	private Label.LabelStyle bigFontStyle;
	private AssetManager assetManager;

	private GameAssetProvider gameAssetProvider = new GameAssetProvider();

	/**
	 * Registers loaders before anything is queued. The ".ttf" suffix sends BitmapFont requests to
	 * the FreeType loader. This lets the font keys in loadFonts be made-up names, while the real
	 * file comes from each parameter's fontFileName.
	 */
	public Resources() {
		assetManager = new AssetManager();
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		assetManager.setLoader(ParticleEffectDescriptor.class, new TalosAssetLoader(resolver, gameAssetProvider));
		assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		assetManager.setLoader(CustomAssetType.class, new ResolverAssetLoader(resolver));
		assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
		assetManager.setLoader(Skin.class, new SkinLoader(resolver));
	}

	/**
	 * Returns baseSize unchanged; every font size in loadFonts passes through here.
	 */
	private int getFontSize (int baseSize) {
		int fontSize = baseSize;

		return fontSize;
	}

	/**
	 * Four sizes (22, 30, 40, 60) are rendered from the same TTF file; each needs its own asset
	 * key, because AssetManager stores one asset per name.
	 */
	private void loadFonts ()  {
		FreetypeFontLoader.FreeTypeFontLoaderParameter selawikDesc = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		selawikDesc.fontFileName = "fonts/selawkb.ttf";
		selawikDesc.fontParameters.size = getFontSize(22);
		assetManager.load("size5-selawkb.ttf", BitmapFont.class, selawikDesc);

		FreetypeFontLoader.FreeTypeFontLoaderParameter miniFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		miniFont.fontFileName = "fonts/selawkb.ttf";
		miniFont.fontParameters.size = getFontSize(30);
		assetManager.load("fonts/mini.ttf", BitmapFont.class, miniFont);

		FreetypeFontLoader.FreeTypeFontLoaderParameter smallFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		smallFont.fontFileName = "fonts/selawkb.ttf";
		smallFont.fontParameters.size = getFontSize(40);
		assetManager.load("fonts/small.ttf", BitmapFont.class, smallFont);

		FreetypeFontLoader.FreeTypeFontLoaderParameter bigFont = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
		bigFont.fontFileName = "fonts/selawkb.ttf";
		bigFont.fontParameters.size = getFontSize(60);
		assetManager.load("fonts/big.ttf", BitmapFont.class, bigFont);
	}

	/**
	 * Loads the texture right away instead of through the AssetManager, so it is ready before
	 * updateLoading finishes.
	 */
	private void loadLut(String name) {
		Texture texture = new Texture(Gdx.files.internal("misc/"+name+".png"));
		lutMap.put(name, texture);
	}

	private void loadMap(String name) {
		Texture texture = new Texture(Gdx.files.internal("misc/"+name+".png"));

		// TextureData requires prepare before consumePixmap can return the decoded pixels.
		texture.getTextureData().prepare();

		Pixmap biome = texture.getTextureData().consumePixmap();

		maps.put(name, biome);
	}

	private void loadPrefab(String name) {

		// Loaded right away and stored by bare name, for example "camp" from prefabs/camp.prefab.
		GameObject gameObject = PrefabLoader.loadPrefab(Gdx.files.internal("prefabs/"+name+".prefab"));

		prefabs.put(name, gameObject);
	}
	private void loadPrefabs() {
		loadPrefab("camp");
		loadPrefab("castle");
		loadPrefab("summon");
		loadPrefab("area-3-camp");
		loadPrefab("bandit-row");
		loadPrefab("fence1");
	}

	private void loadShader(String shaderName) {
		ShaderFlags flags = new ShaderFlags();
		// Every shader pairs the shared vertex source "core/defaultSprite" with the fragment
		// source named by shaderName, and is stored under that name.
		FileHandle loadFileHandle = ShaderSourceProvider.resolveVertex("core/defaultSprite");
		String vertexShader = loadFileHandle.readString();
		FileHandle resolveFragment = ShaderSourceProvider.resolveFragment(shaderName);
		String fragmentShader = resolveFragment.readString();

		ShaderProgram shader = SpriteShaderCompiler.getOrCreateShader(shaderName, vertexShader, fragmentShader, flags);


		shaders.put(shaderName, shader);
	}

	private void loadShaders() {
		loadShader("core/circularbar");
	}

	/**
	 * The names listed here are reused in finishLoad to fetch each descriptor, so both methods
	 * must agree on the "vfx/" + name + ".p" path.
	 */
	private void loadVFX() {
		vfxList.add("vfx-game-heal");
		vfxList.add("vfx-game-area-heal");
		vfxList.add("vfx-game-zap");
		vfxList.add("vfx-game-upgrade");
		vfxList.add("vfx-game-barbarian-wave");
		vfxList.add("vfx-game-fireball");
		vfxList.add("vfx-game-explosion");


		// One parameter object is shared by all effects, pointing them at the same game atlas.
		TalosAssetLoader.EffectParameter params = new TalosAssetLoader.EffectParameter();
		params.atlasName = "gameassets/gameatlas.atlas";
		params.gameAssetProvider = gameAssetProvider;

		for (String fxName: vfxList) {
			assetManager.load("vfx/" + fxName + ".p", ParticleEffectDescriptor.class, params);

		}
	}



	/**
	 * Returns a new Sprite for the atlas region; requires finishLoad to have set the atlas.
	 */
	public Sprite createSprite(String id) {
		return atlas.createSprite(id);
	}

	@Override
	public void dispose() {
		// Disposing the manager releases every asset it loaded. Pixmaps from loadMap are not
		// managed by it, so they are freed one by one below.
		assetManager.dispose();

		for (Pixmap pixmap: maps.values()) {
			pixmap.dispose();
		}
	}

	/**
	 * Must run only after the manager reports the queue complete, since AssetManager.get throws
	 * for assets that are not loaded. updateLoading guarantees this.
	 */
	public void finishLoad() {
		atlas = assetManager.get("gameassets/gameatlas.atlas", TextureAtlas.class);
		gameAssetProvider = new GameAssetProvider(atlas);

		microFont = assetManager.get("size5-selawkb.ttf", BitmapFont.class);


		miniFont = assetManager.get("fonts/mini.ttf", BitmapFont.class);
		// Markup lets label text carry inline colour tags; the micro font is left without it.
		miniFont.getData().markupEnabled = true;

		smallFont = assetManager.get("fonts/small.ttf", BitmapFont.class);
		smallFont.getData().markupEnabled = true;

		bigFont = assetManager.get("fonts/big.ttf", BitmapFont.class);
		bigFont.getData().markupEnabled = true;

		miniFontStyle = new Label.LabelStyle();
		miniFontStyle.font = miniFont;

		smallFontStyle = new Label.LabelStyle();
		smallFontStyle.font = smallFont;

		bigFontStyle = new Label.LabelStyle();
		bigFontStyle.font = bigFont;

		// Makes the four fonts available by name through getFontStyle, independent of the
		// dedicated style fields above.
		registerFontStyle("micro", microFont);
		registerFontStyle("mini", miniFont);
		registerFontStyle("small", smallFont);
		registerFontStyle("big", bigFont);

		// The skin draws its drawables from the game atlas, so obtainDrawable keys are atlas
		// region names.
		uiSkin = new Skin(getAtlas());


		// collect the loaded vfx descriptors
		for (String fxName: vfxList) {
			ParticleEffectDescriptor descriptor = assetManager.get("vfx/" + fxName + ".p", ParticleEffectDescriptor.class);
			particleEffectDescriptors.put(fxName, descriptor);
		}

		// Game data loads only after every asset is in place.
		API.Instance().GameData.load();
	}

	private void registerFontStyle(String name, BitmapFont font) {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		fontStyleMap.put(name, labelStyle);
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	public BitmapFont getBigFont() {
		return bigFont;
	}

	public Label.LabelStyle getBigFontStyle() {
		return bigFontStyle;
	}

	public ParticleEffectDescriptor getEffectDescriptor(String name) {
		return particleEffectDescriptors.get(name);
	}

	public Label.LabelStyle getFontStyle(String name) {
		return fontStyleMap.get(name);
	}

	public ObjectMap<String, Texture> getLutMap() {
		return lutMap;
	}

	public ObjectMap<String, Pixmap> getMaps() {
		return maps;
	}

	public BitmapFont getMicroFont() {
		return microFont;
	}

	public BitmapFont getMiniFont() {
		return miniFont;
	}

	public Label.LabelStyle getMiniFontStyle() {
		return miniFontStyle;
	}

	/**
	 * Enlarges nine-patches whose name contains "scale-" by 1.25 in both axes. For example, an
	 * 8-pixel border becomes 10. The scaledPatches check stops a second call from making it 12.5
	 * (1.5625 overall). Other drawables are returned untouched.
	 */
	private Drawable scaleNinePatchBack(Drawable drawable) {
		if (!(drawable instanceof NinePatchDrawable)) return drawable;
		NinePatchDrawable ninePatchDrawable = (NinePatchDrawable)drawable;
		if (!ninePatchDrawable.getName().contains("scale-")) return drawable;


		NinePatch patch = ninePatchDrawable.getPatch();

		// scale once
		if (!scaledPatches.contains(patch)) {
			patch.scale(1.25f, 1.25f);
			ninePatchDrawable.setPatch(patch);
			scaledPatches.add(patch);
		}

		return ninePatchDrawable;
	}

	/**
	 * Parses the prefab file again on each call, so every caller gets its own GameObject.
	 */
	public GameObject getPrefab(String name) {
		return PrefabLoader.loadPrefab(Gdx.files.internal("prefabs/"+name+".prefab"));
	}



	/**
	 * Returns null when the atlas has no region named s.
	 */
	public TextureRegion getRegion(String s) {
		return atlas.findRegion(s);
	}

	public ObjectMap<String, ShaderProgram> getShaders() {
		return shaders;
	}

	public BitmapFont getSmallFont() {
		return smallFont;
	}

	public Label.LabelStyle getSmallFontStyle () {
		return smallFontStyle;
	}

	/**
	 * White is the default tint, so the cache key ends in white's colour string.
	 */
	public Drawable obtainDrawable(String key) {
		return obtainDrawable(key, Color.WHITE);
	}

	public Drawable obtainDrawable(String key, Color color) {
		// Color.toString gives eight hex digits (rrggbbaa), so "panel" tinted white becomes
		// "panelffffffff". Each distinct tint of the same region is cached separately.
		String mergedKey = key + color.toString();

		if (drawableCache.containsKey(mergedKey)) {
			return drawableCache.get(mergedKey);
		}

		Drawable newDrawable = uiSkin.newDrawable(key, color);

		newDrawable = scaleNinePatchBack(newDrawable);

		drawableCache.put(mergedKey, newDrawable);

		return newDrawable;
	}

	/**
	 * Skips the cache and builds a fresh drawable on every call. The nine-patch scaling still
	 * applies, and scaledPatches still tracks which patches are already enlarged.
	 */
	public Drawable obtainNewDrawable (String key, Color color) {
		return scaleNinePatchBack(uiSkin.newDrawable(key, color));
	}

	/**
	 * The atlas, fonts and effects are only queued here and become available in finishLoad. Maps,
	 * lookup textures, prefabs and shaders load right away, blocking this call.
	 */
	public void startLoad() {
		loading = true;

		assetManager.load("gameassets/gameatlas.atlas", TextureAtlas.class);

		loadFonts();

		loadMap("map");
		loadMap("terrain");
		loadMap("biome");

		loadLut("normal-lut");
		loadLut("evening-lut");

		loadVFX();

		loadPrefabs();

		loadShaders();
	}

	public void updateLoading(float delta) {
		// AssetManager.update loads a slice of the queue and returns true once nothing is left.
		if (assetManager.update()) {
			if (loading) {
				loading = false;
				finishLoad();
				// The finished event fires after finishLoad, so listeners can already read every
				// field.
				API.Instance().Events.quickFire(ResourcesFinishLoadedEvent.class);
			}
		} else {
			// Events come from the event system's pool rather than being allocated each frame. The
			// progress value runs from 0 to 1.
			ResourceLoadUpdateEvent freeEvent = API.Instance().Events.obtainFreeEvent(ResourceLoadUpdateEvent.class);
			freeEvent.setProgress(assetManager.getProgress());
			API.Instance().Events.fireEvent(freeEvent);
		}
	}
}
