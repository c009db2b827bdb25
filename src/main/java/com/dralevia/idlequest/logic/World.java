/*
 * Runs the game world's logic and keeps the spatial indexes that support it. tick refreshes the
 * tile item cache and two compute points (one following the camera, one following the party) even
 * while paused, then advances entities, spawning, the party and every character near a compute
 * point, and finally drops dead non-hero characters. Characters are also bucketed in a 16 by 4
 * lookup grid of 25-unit cells, which range queries read and position reports keep current. As an
 * event listener it turns world taps into object touches or spell casts, spawns NPCs on request,
 * and handles deaths, party wipes and loot drops.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.LootDropCommand;
import com.dralevia.idlequest.events.list.NPCSpawnRequestCommand;
import com.dralevia.idlequest.events.list.PartyWipedEvent;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.events.list.WorldObjectTapEvent;
import com.dralevia.idlequest.events.list.WorldObjectTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldObjectTouchEvent;
import com.dralevia.idlequest.events.list.WorldObjectTouchUpEvent;
import com.dralevia.idlequest.events.list.WorldTapEvent;
import com.dralevia.idlequest.events.list.WorldTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldTouchUpEvent;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.logic.data.NPCData;
import com.dralevia.idlequest.logic.data.SpellData;
import com.dralevia.idlequest.logic.elements.GameElement;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.quests.FarmQuest;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

import java.util.Iterator;

public class World implements EventListener {

	/**
	 * With the offsets in xToCol and yToRow, the 4 columns cover x from -50 up to 50 and the 16
	 * rows cover y from -200 up to 200; positions outside that area map to no cell.
	 */
	private static final int gridRows = 16;
	private static final int gridCols = 4;
	private static final int lookupGridSize = 25;

	public static final int VIEWPORT_POINT = 0;
	public static final int ACTION_POINT = 1;

	private PathFinder globalPathFinder;
	private Array<GameElement> collisions = new Array<>();
	private Array<Character> characters = new Array<>();
	/**
	 * The key is the name with the area index appended, so "wolf" in area 2 is counted under
	 * "wolf2".
	 */
	private ObjectIntMap<String> npcCounter = new ObjectIntMap<>(); // name + area index <-> count

	private IntMap<ComputePoint> computePoints = new IntMap<>();
	private Environment environment;
	private HeroParty party;

	/**
	 * Holds every pooled entry so that clearItemCache can find and free them; itemCache indexes
	 * the same entries by x, then y.
	 */
	private Array<TileReport> usedItemCache = new Array<>();
	private IntMap<IntMap<TileReport>> itemCache = new IntMap<>();
	private IntMap<ObjectSet<Character>> lookupGrid = new IntMap<>();

	private boolean forcePaused = false;
	private boolean paused = false;
	private Vector2 forceSpellTarget = null;

	private CameraControl cameraControl;

	public World () {
		computePoints.put(VIEWPORT_POINT, new ComputePoint(40));
		computePoints.put(ACTION_POINT, new ComputePoint(40));

		cameraControl = new CameraControl();

		for (int i = 0; i < gridRows * gridCols; i++) {
			lookupGrid.put(i, new ObjectSet<Character>());
		}
	}

	/**
	 * Walks backwards so that removeIndex does not shift entries that have not been checked yet;
	 * an entry more than 40 units from the viewport point goes back to the pool and leaves both
	 * indexes.
	 */
	private void clearItemCache () {
		//Contrat: do NOT remove objects that are in the current viewport

		for (int i = usedItemCache.size - 1; i >= 0; i--) {
			TileReport item = usedItemCache.get(i);

			ComputePoint viewPortComputePoint = computePoints.get(VIEWPORT_POINT);
			float distance = viewPortComputePoint.position.dst(item.x, item.y);

			if (distance > 40f) {
				Pools.free(item);
				IntMap<TileReport> rowOfItemCache = itemCache.get(item.x);

				rowOfItemCache.remove(item.y);
				usedItemCache.removeIndex(i);
			}
		}
	}

	/**
	 * Reading computePoints by loop index works only because the keys are 0 and 1; each point is
	 * cleared and then refilled from the environment on every call.
	 */
	private void constructAndCacheWorld () {
		for (int i = 0; i < computePoints.size; i++) {
			final ComputePoint point = computePoints.get(i);
			point.clear();

			environment.collectItemsFor(this, point);
			environment.collectElementFillData(this, point);
		}
	}

	/**
	 * Returns null when the position lies outside the lookup grid area.
	 */
	private ObjectSet<Character> getGridFromPosition (float x, float y) {
		int col = xToCol(x);
		int row = yToRow(y);
		int index = indexFromGridPos(col, row);
		if (index == -1) return null;
		return lookupGrid.get(index);
	}

	/**
	 * Creates the row map and a pooled report on first access, so the result is never null; each
	 * new report is registered in usedItemCache so that it can be released later.
	 */
	private TileReport getItemCacheEntry (int x, int y) {
		if (!itemCache.containsKey(x)) itemCache.put(x, new IntMap<TileReport>());
		if (!itemCache.get(x).containsKey(y)) {
			TileReport report = Pools.obtain(TileReport.class);
			usedItemCache.add(report);
			report.setPos(x, y);
			itemCache.get(x).put(y, report);
		}
		return itemCache.get(x).get(y);
	}

	/**
	 * With a forced target set, a tap within 1.5 units snaps to it and any farther tap is ignored;
	 * for example, target (10,10) and a tap at (11,10.5) gives a distance of about 1.12, so the
	 * spell is cast at (10,10).
	 */
	private void invokeSpell (String id, float x, float y) {
		if (forceSpellTarget != null) {
			if (forceSpellTarget.dst(x, y) < 1.5) {
				x = forceSpellTarget.x;
				y = forceSpellTarget.y;
			} else {
				return;
			}
		}

		SpellData spellData = API.Instance().GameData.spellList.get(id);

		// The cooldown starts and the event fires only when the spell could actually run.
		if (spellData.canExecute()) {
			spellData.getExecutor().execute(x, y);
			spellData.startCoolDown();
			API.Instance().Events.quickFire(SpellInvokedEvent.class);
		}
	}

	/**
	 * Only spells the save data lists at level 1 or higher have their cooldowns advanced.
	 */
	private void tickSpells (float delta) {
		Iterator<SpellData> iterator = API.Instance().GameData.spellList.values().iterator();
		while (iterator.hasNext()) {
			SpellData next = iterator.next();

			int playerSpellLevel = 0;
			ObjectMap<String, Integer> playerSpells = API.Instance().SaveData.get().playerSpells;
			if (playerSpells.containsKey(next.getId())) {
				playerSpellLevel = playerSpells.get(next.getId());
			}
			if (playerSpellLevel < 1) {
				continue;
			}


			next.tick(delta);
		}
	}

	private void updateComputePoints () {
		// Viewport point
		OrthographicCamera camera = (OrthographicCamera) API.Instance().Render.gameViewport
			.getCamera();
		computePoints.get(VIEWPORT_POINT).setPosition(camera.position.x, camera.position.y);

		// Action point
		if (characters.size > 0) {
			Vector2 partyPos = Pools.obtain(Vector2.class);
			getParty().getPartyPosition(partyPos);
			computePoints.get(ACTION_POINT).setPosition(partyPos.x, partyPos.y);
			Pools.free(partyPos);
		}

	}

	/**
	 * Draws the environment, then entities, then effects, then characters, so characters end up on
	 * top; only characters within 40 units of the camera control position are drawn.
	 */
	public void draw (PolygonSpriteBatchMultiTextureMULTIBIND spriteBatch) {

		environment.draw(spriteBatch);
		API.Instance().EntitySystem.drawEntities(spriteBatch);
		API.Instance().Effects.draw(spriteBatch);

		Iterator<Character> iterator = characters.iterator();

		while (iterator.hasNext()) {
			Character next = iterator.next();

			if (next.getPosition().dst(cameraControl.getPosition()) < 40f) {
				next.draw(spriteBatch);
			}
		}
	}

	public void forcePause () {
		forcePaused = true;
	}

	public void forceUnPause () {
		forcePaused = false;
	}

	/**
	 * Starts from point 0 and switches only to a strictly nearer point, so on a tie the earlier
	 * point is kept.
	 */
	public ComputePoint getBestComputePointFor (float x, float y) {
		IntMap.Values<ComputePoint> values = computePoints.values();
		ComputePoint ret = computePoints.get(0);
		float minDst = ret.position.dst(x, y);
		while (values.hasNext) {
			ComputePoint next = values.next();
			float dst = next.position.dst(x, y);
			if (minDst > dst) {
				minDst = dst;
				ret = next;
			}
		}
		return ret;
	}

	public CameraControl getCameraControl () {
		return cameraControl;
	}

	public Array<Character> getCharacters () {
		return characters;
	}

	/**
	 * Clears and fills the caller's array. Candidates come only from the 3 by 3 block of cells
	 * around the cell of (x,y), with cells off the grid skipped; within that block, dead
	 * characters are excluded and the exact distance must be at most the radius.
	 */
	public Array<Character> getCharactersAround (float x, float y, float radius, Array<Character> result) {
		result.clear();
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				int index = indexFromGridPos(xToCol(x) + dx, yToRow(y) + dy);
				if (index == -1) continue;
				ObjectSet<Character> characterObjectSet = lookupGrid.get(index);
				Iterator<Character> iterator = characterObjectSet.iterator();
				while (iterator.hasNext()) {
					Character next = iterator.next();
					if (next.isDead()) continue;
					if (Vector2.dst(x, y, next.getPosition().x,
						next.getPosition().y) <= radius) {
						result.add(next);
					}
				}
			}
		}
		return result;
	}

	public Array<Character> getCharactersAround (float x, float y, Array<Character> result) {
		return getCharactersAround(x, y, 50f, result);
	}

	public IntMap<ComputePoint> getComputePoints () {
		return computePoints;
	}

	public Environment getEnvironment () {
		return environment;
	}

	public PathFinder getGlobalPathFinder () {
		return globalPathFinder;
	}

	public int getNpcCount (String name, int worldIndex) {
		return npcCounter.get(name + worldIndex, 0);
	}

	public HeroParty getParty () {
		return party;
	}

	/**
	 * Row-major layout: column 2 in row 3 gives 3 * 4 + 2 = 14; anything off the 4 by 16 grid
	 * gives -1.
	 */
	public int indexFromGridPos (int col, int row) {

		if (row < 0 || col < 0 || row >= gridRows || col >= gridCols) return -1;

		int index = row * gridCols + col;
		index = (int) Math.floor(index);
		return index;
	}

	/**
	 * The order matters: the listener is registered first, the pathfinder is built from the
	 * "terrain" pixmap, the party is placed at the saved checkpoint and its heroes are added to
	 * characters, and the farm quest resumes at the saved cursor. NPC pre-spawning is posted to
	 * run later on the application thread.
	 */
	public void init () {
		API.Instance().Events.registerEventListener(this);
		// Sets up the TileReport pool with a limit of 2000 free objects.
		Pools.get(TileReport.class, 2000);
		globalPathFinder = new PathFinder();

		globalPathFinder.reconfigure(100, 400);
		globalPathFinder.setResolution(1);
		globalPathFinder
			.fillFromPixmap((Pixmap) API.Instance().Resources.getMaps().get("terrain"));

		environment = new Environment();

		OrthographicCamera gameCamera = (OrthographicCamera) API.Instance().Render.gameViewport
			.getCamera();
		gameCamera.zoom = 1;

		GameElement checkpointObject = API.Instance().SaveData.getCurrentCheckpointObject();

		party = new HeroParty();
		party.initParty(checkpointObject.getPosition().x, checkpointObject.getPosition().y);
		characters.addAll(party.getHeroes());

		FarmQuest quest = new FarmQuest(party);
		party.initiateQuest(quest);
		quest.setCurrentQuestCursor(API.Instance().SaveData.getCurrentQuest());

		if (cameraControl.isEnabled()) {
			Vector2 partyPosition = new Vector2();
			partyPosition = party.getPartyPosition(partyPosition);

			gameCamera.position.set(partyPosition.x, partyPosition.y, 0);
		}

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run () {
				API.Instance().GameData.preSpawnMapNPCs();
			}
		});

	}

	public boolean isForcePaused () {
		return forcePaused;
	}

	/**
	 * True when the nearest compute point is less than 40 units away; the loop relies on the keys
	 * being 0 and 1.
	 */
	public boolean isNearComputePoint (float x, float y) {
		float minDst = computePoints.get(VIEWPORT_POINT).position.dst(x, y);
		for (int i = 0; i < computePoints.size; i++) {
			ComputePoint computePoint = computePoints.get(i);
			float dst = computePoint.position.dst(x, y);

			if (minDst > dst) {
				minDst = dst;
			}
		}
		return minDst < 40f;
	}

	public boolean isNearComputePoint (Character character) {
		return isNearComputePoint(character.getPosVector().x, character.getPosVector().y);
	}

	public boolean isPaused () {
		return forcePaused || paused;
	}

	@EventHandler
	public void npcSpawnRequestEvent (NPCSpawnRequestCommand command) {
		NPCData npcData = API.Instance().GameData.getNPCData(command.name);
		// A forced request skips the distance check; otherwise the point must be near a compute
		// point. It spawns while the current count for that name and area is at most command.max.
		if (isNearComputePoint(command.x, command.y) || command.force) {
			if (npcCounter.get(command.name + command.areaIndex, 0) <= command.max) {
				spawnNPC(npcData, new Vector2(command.x, command.y), command.level,
					command.areaIndex);
			}
		}
	}

	@EventHandler
	public void onCharacterDeathEvent (CharacterDeathEvent event) {
		// When the whole party is dead, a wipe event fires. After 1 second the revive dialog opens
		// if a checkpoint above 0 was reached; otherwise the run restarts 1 second after that. A
		// hero that dies while others survive leaves the lookup grid but stays in characters.
		if (event.character instanceof HeroCharacter) {
			// this character is member of party. So just handle party logic
			if (party.isDead()) {
				API.Instance().Events.quickFire(PartyWipedEvent.class);
				Timer.schedule(new Timer.Task() {
					@Override
					public void run () {
						if (API.Instance().SaveData.getCurrentCheckpoint() > 0) {
							// show revive option
							API.Instance().getUIStage().showDialog(API.Instance().getUIStage()
								.getReviveDialog());
						} else {
							// restart
							Timer.schedule(new Timer.Task() {
								@Override
								public void run () {
									restartTheRun();
								}
							}, 1f);
						}
					}
				}, 1f);
            } else {
				removeFromLookup(event.character);
            }
        } else if (event.isNPC) {
			int count = npcCounter.get(event.name + ((NPCCharacter) event.character).getAreaIndex(),
				0);
			// The count never drops below zero, even if a death arrives for an NPC that was not
			// counted.
			if (count > 0) {
				npcCounter.put(event.name + ((NPCCharacter) event.character).getAreaIndex(),
					count - 1);
			}

			// The cell is found from the NPC's current position, so it must match the cell that
			// reportCharacterPositionChange last recorded.
			ObjectSet<Character> grid = getGridFromPosition(event.character.getX(),
				event.character.getY());

			if (grid != null) {
				grid.remove(event.character);
			}

			characters.removeValue(event.character, true);

			// and now trigger a loot drop
			LootDropPackage lootPackage = event.character.getLootPackage();
			// The loot command comes from the event system's free pool and carries the NPC's
			// position and loot package.
			LootDropCommand lootDropCommand = API.Instance().Events.obtainFreeEvent(LootDropCommand.class);
			lootDropCommand.setPosition(event.character.getPosition());
			lootDropCommand.setLootDropPackage(lootPackage);
			API.Instance().Events.fireEvent(lootDropCommand);
		}
    }

	@EventHandler
	public void onLootDropCommand (LootDropCommand command) {
		command.getLootDropPackage().generateEntities(command.getPosition());
	}

	@EventHandler
	public void onWorldObjectTapEvent (WorldObjectTapEvent event) {

	}

    @EventHandler
    public void onWorldTap (WorldTapEvent event) {
        // Only the first pointer counts. The collisions array is shared, so it is cleared before
        // each query, and only the first collided object receives the tap.
        if (event.getPointer() == 0) {
            collisions.clear();
			environment.getCollidedObjects(collisions, event.getPosition().x,
				event.getPosition().y);

			if (!collisions.isEmpty()) {
				collisions.first().tapped();
				WorldObjectTouchEvent.fire(WorldObjectTapEvent.class, collisions.first());
			} else { // means nothing collided
				// let's invoke a spell
				String currentlyActiveSpell = API.Instance().getUIStage().getGameUI()
					.getBottomBar().getSpellBar().getCurrentlyActiveId();
				// A spell is cast only when nothing was hit and the spell bar has an active spell.
				if (currentlyActiveSpell != null)
				invokeSpell(currentlyActiveSpell, event.getPosition().x, event.getPosition().y);
            }
        }
    }

    @EventHandler
    public void onWorldTouchDownEvent (WorldTouchDownEvent event) {
        if (event.getPointer() == 0) {
            // check collisions.
            collisions.clear();
			environment.getCollidedObjects(collisions, event.getPosition().x,
				event.getPosition().y);

			if (!collisions.isEmpty()) {
				WorldObjectTouchEvent.fire(WorldObjectTouchDownEvent.class, collisions.first());
            }
        }
    }

    @EventHandler
    public void onWorldTouchUpEvent (WorldTouchUpEvent event) {
        if (event.getPointer() == 0) {
            collisions.clear();
			environment.getCollidedObjects(collisions, event.getPosition().x,
				event.getPosition().y);

			if (!collisions.isEmpty()) {
				WorldObjectTouchEvent.fire(WorldObjectTouchUpEvent.class, collisions.first());
            }
        }
    }

	public void pause () {
		paused = true;
	}

	/**
	 * A query also creates and registers an empty entry, so the result is never null.
	 */
	public TileReport queryItemCache (int x, int y) {
		return getItemCacheEntry(x, y);
	}

	public void removeCharacter (Character character) {
		removeFromLookup(character);
		characters.removeValue(character, true);
	}

	/**
	 * The character's position must lie inside the grid area, because the cell set is used without
	 * a null check.
	 */
	public void removeFromLookup (Character character) {
		getGridFromPosition(character.getX(), character.getY()).remove(character);
	}

	public void removeHero (HeroCharacter heroCharacter) {
		if (heroCharacter != null) {
			characters.removeValue(heroCharacter, true);
			getGridFromPosition(heroCharacter.getX(), heroCharacter.getY()).remove(heroCharacter);
		}
    }

	/**
	 * When the new position is off the grid, a message is printed and the character stays in its
	 * old cell. When the new cell already holds the character, nothing changes; otherwise the
	 * character leaves the cell of (oldX, oldY) and joins the new one.
	 */
	public void reportCharacterPositionChange (Character character, float oldX, float oldY) {
		Vector2 newPos = character.getPosition();

		ObjectSet<Character> newBucket = getGridFromPosition(newPos.x, newPos.y);
		if (newBucket == null) {
			System.out.println("THIS SHOULD NEVER HAPPEN");
			return;
}

		if (newBucket.contains(character)) return;

		getGridFromPosition(oldX, oldY).remove(character);
		newBucket.add(character);
	}

	public void restartAtCheckpoint (int checkpoint) {
		party.restartAtCheckpoint(checkpoint);
	}

	/**
	 * Moves the party to a fixed start point and revives it 2.5 seconds later.
	 */
	public void restartTheRun () {
		party.reposition(-42, -187);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run () {
				party.revive();
			}
		}, 2.5f);
	}

	public void setForceSpellTarget (Vector2 forceSpellTarget) {
		this.forceSpellTarget = forceSpellTarget;
	}

	/**
	 * Empty reports are ignored, and the first non-empty report for a tile wins; later ones do not
	 * overwrite it.
	 */
	public void setItemCacheData (int x, int y, TileReport report) {
		if (report.isEmpty()) return;

		TileReport entry = getItemCacheEntry(x, y);
		if (entry.isEmpty()) entry.setFrom(report);
	}

	public NPCCharacter spawnNPC (NPCData data, Vector2 location, int level, int worldIndex) {
		NPCCharacter npcCharacter = data.createInstance();
		npcCharacter.setLevel(level);
		npcCharacter.setPosition(location.x, location.y);
		npcCharacter.setId(data.getId());
		npcCharacter.setAreaIndex(worldIndex);

        characters.add(npcCharacter);

		npcCharacter.spawnAnimation();

		// Counts the spawn under the data id plus area index, the same key that
		// onCharacterDeathEvent decrements.
		npcCounter.getAndIncrement(data.getId() + npcCharacter.getAreaIndex(), 0, 1);
		npcCharacter.initBehaviours();

		API.Instance().Effects.animateWarp(location.x, location.y, 0.3f, 0.3f);

		return npcCharacter;
	}

	/**
	 * The caches, spells, camera and compute points update even while paused, so the world stays
	 * current; only the simulation below the pause check stops.
	 */
	public void tick (float delta) {

		API.Instance().Debug.reset();
		clearItemCache();
		tickSpells(delta);
		cameraControl.update(delta);

		environment.tick(delta);
		updateComputePoints();
		constructAndCacheWorld();

		if (forcePaused || paused) {
			return;
		}

		API.Instance().EntitySystem.tickEntities(delta);
		API.Instance().GameData.spawnTick(delta);

		party.tick(delta);
		// The party ticks on its own above, while each character, heroes included, ticks only when
		// it is near a compute point.
		for (int i = 0; i < characters.size; i++) {
			Character character = characters.get(i);
			if (isNearComputePoint(character)) {
				character.tick(delta);
			}
        }

		// Walks backwards so that removeIndex does not skip entries; dead heroes stay in the list
		// so that the party can revive them.
		for (int i = characters.size - 1; i >= 0; i--) {
			Character character = characters.get(i);
			if (!character.dead || character instanceof HeroCharacter) {
				continue;
			}

			characters.removeIndex(i);
			removeFromLookup(character);
		}

	}

	public void unPause () {
		paused = false;
	}

	/**
	 * The offset shifts x so that -50 maps to column 0; for example, x = -30 gives 20 / 25 = 0.8,
	 * which is column 0, while x = 60 gives column 4, which is off the grid.
	 */
	public int xToCol (float x) {
		x = x + 50;
		return (int) Math.floor(x / lookupGridSize);
	}

	/**
	 * The offset shifts y so that -200 maps to row 0; for example, y = 0 gives 200 / 25 = 8, which
	 * is row 8.
	 */
	public int yToRow (float y) {
		y = y + 200;
		return (int) Math.floor(y / lookupGridSize);
	}
}
