/*
 * Drives a non-player character from its NPCData. load copies stats and resets aggro to neutral,
 * then initBehaviours takes the data's aggro mode and starts tasks, so load must come first. Tasks
 * live in the inherited task list, and killExistingTasks kills them all before any new task
 * starts. Taking damage, irritation checks in tick and messages from attack or search tasks switch
 * the NPC between an AttackTask on one target and its normal task set.
 */
package com.dralevia.idlequest.logic.character;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.AttackTask;
import com.dralevia.idlequest.logic.behaviours.SearchAndDestroyTask;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.logic.data.NPCData;

public class NPCCharacter extends Character {

	/**
	 * Null until load runs; initBehaviours and initNormalOperations dereference it.
	 */
	private NPCData dataRef;
	protected AggroMode aggroMode;

	private int areaIndex;

	private int level;

	/**
	 * Captured once in initBehaviours from the current position.
	 */
	private Vector2 initialPos = new Vector2();

	/**
	 * Milliseconds of the last target swap; starting at zero lets the first swap pass the 300 ms
	 * gate at once.
	 */
	private long lastIrritationSwap = 0;

	public NPCCharacter () {

	}

	private void initNormalOperations() {
		killExistingTasks();

		if(aggroMode == AggroMode.AGGRESSIVE) {
			ACharacterTask task = new SearchAndDestroyTask();
			task.registerTelegraph(this);
			quickStartTask(task);
		}

		// Each name is a simple class name resolved in the behaviours package; a name that fails
		// to load or instantiate is skipped without error.
		if(!dataRef.getTaskNames().isEmpty()) {
			for (int i = 0; i < dataRef.getTaskNames().size; i++) {
				String name =  dataRef.getTaskNames().get(i);

				try {
					Class<ACharacterTask> taskClass = (Class<ACharacterTask>) ClassReflection.forName("com.dralevia.idlequest.logic.behaviours." + name);

					ACharacterTask task = ClassReflection.newInstance(taskClass);

					quickStartTask(task);
				} catch (ReflectionException ignored) {
				}
			}
		}
	}

	/**
	 * Matches the exact class only, so subclasses don't count, and completed tasks are ignored.
	 */
	private boolean isBusyWith(Class<AttackTask> aClass) {
		for(int i = 0; i < tasks.size; i++) {
			ACharacterTask task = tasks.get(i);
			if(task.getClass().equals(aClass) && !task.isComplete()) {
				return true;
			}
		}
		return false;
	}


	private void killExistingTasks() {
		for(int i = 0; i < tasks.size; i++) {
			tasks.get(i).kill();
		}
	}

	@Override
	protected void reportDamage(float amount, Character attacker) {
		super.reportDamage(amount, attacker);

		// Only neutral NPCs retaliate, and an unfinished AttackTask blocks this, so later hits
		// don't replace the first attacker as target.
		if(aggroMode == AggroMode.NEUTRAL && !isBusyWith(AttackTask.class) && !isDead()) {
			killExistingTasks();
			AttackTask task = new AttackTask();
			task.create(this, attacker);
			task.registerTelegraph(this);
			tasks.add(task);
			task.start();
		}
	}

	@Override
	public void initBehaviours() {
		super.initBehaviours();
		initialPos.set(getPosVector());
		aggroMode = dataRef.aggroMode;
		initNormalOperations();
	}

	public void setAreaIndex (int areaIndex) {
		this.areaIndex = areaIndex;
	}

	public int getAreaIndex () {
		return areaIndex;
	}

	public void load (NPCData dataRef) {
		maxHP = dataRef.hp;
		this.dataRef = dataRef;

		characterOutfit = dataRef.getOutfit();
		initialScale = dataRef.scale;
		hp = maxHP;
		power = dataRef.dp;
		initValues();
	}

	@Override
	public void initValues () {
		super.initValues();
		speed = 1.5f;
		engagementType = Engagement.MELEE;


		aggroMode = AggroMode.NEUTRAL;
	}

	public AggroMode getAggroMode () {
		return aggroMode;
	}

	public Vector2 getInitialPos () {
		return initialPos;
	}

	public void setLevel (int level) {
		this.level = level;
	}

	public int getLevel () {
		return level;
	}

	@Override
	public void tick (float delta) {
		super.tick(delta);

		// If several tasks are unfinished, the last one in the list decides the current target.
		Character thinkingOf = null;

		for(int i = 0; i < tasks.size; i++) {
			ACharacterTask task = tasks.get(i);

			if(!task.isComplete()) {
				thinkingOf = task.getCharacter();
			}
		}

		if(aggroMode != AggroMode.PEACEFUL) {
			long delay = TimeUtils.millis() - lastIrritationSwap;

			if(thinkingOf != null && this.mostHatedCharacter != null) {
				if (delay > 300 && !this.mostHatedCharacter.isDead()) {

					float currentIrritation = irritationMap.get(thinkingOf, 0);

					float irritationAtMostHatesOne = irritationMap.get(this.mostHatedCharacter, 0);

					// A swap needs more than 20% extra irritation: with the current target at 10,
					// a most-hated value of 12.5 swaps but 12 does not.
					if (irritationAtMostHatesOne > currentIrritation * 1.2f) {
						lastIrritationSwap = TimeUtils.millis();
						killExistingTasks();

						AttackTask task = new AttackTask();
						task.create(this, this.mostHatedCharacter);
						task.registerTelegraph(this);
						tasks.add(task);
						task.start();
					}
				}
			}
		}
	}

	public enum AggroMode {
		PEACEFUL, NEUTRAL, AGGRESSIVE
	}

	private enum State {
		IDLE,PISSED,
	}

	@Override
	public LootDropPackage getLootPackage () {
		// Loot comes from the game data looked up by id, not from dataRef; level is passed to the
		// roll.
		NPCData data = API.Instance().GameData.getNPCData(this.id);

		return data.getLootDrop().rollDice(level);
	}

	@Override
	public void chasingInterests (Vector2 position, float irritation) {
		reportInterestPoint(position.x, position.y, -2f, 0.8f);
		paintTorusAround(position, 1f, irritation);
	}

	@Override
	public void executeDamageLogic (Character hatedMostCharacter) {
		// Melee reaches 1.1 units; after a hit the cooldown is reset to 0.5 plus a random -0.1 to
		// 0.2, so 0.4 to 0.7.
		if(pos.dst(hatedMostCharacter.getPosition())<1.1f) {
			//we're close enough, let's attack with melee
			if(attackCooldown==0) {
				hatedMostCharacter.damage(getPower(), this);
				attackCooldown = 0.5f + MathUtils.random(-0.1f, 0.2f);
				chargeTowards(pos, hatedMostCharacter.getPosVector(), 9);

			}
		}
	}

	@Override
	public void incomingMessage (ACharacterTask task, Object object) {
		super.incomingMessage(task, object);

		// A message from either task type drops the current tasks and restarts the normal set,
		// including a new SearchAndDestroyTask for aggressive NPCs.
		if(task instanceof AttackTask) {
			initNormalOperations();
		}
		if(task instanceof SearchAndDestroyTask) {
			initNormalOperations();
		}
	}

	@Override
	public void reset () {
		super.reset();
	}
}
