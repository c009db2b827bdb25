/*
 * Numeric audio identifiers grouped by kind in nested classes and passed to IWwiseController calls
 * such as postEvent and postGlobalEvent. WwiseCatalogueUtils reads every primitive static long
 * field of the nested classes by reflection and indexes it by the field's simple name. Names must
 * therefore stay unique across all groups, and renaming a field changes its lookup key. A new ID
 * is found only if it is declared as a primitive static long.
 */
package com.dralevia.idlequest.audio;

public class WwiseCatalogue {

	public static class AUDIO_DEVICES {
		public static final long SYSTEM = 3859886410L;
		public static final long NO_OUTPUT = 2317455096L;
	}

	public static class AUX_BUSSES {
		public static final long AUXILIARY_BUS = 1622449088L;
	}

	public static class BUSSES {
		public static final long MASTER_AUDIO_BUS = 3803692087L;
		public static final long MUSIC_BUS = 2680856269L;
		public static final long SFX_BUS = 213475909L;
	}

	/**
	 * Bank IDs share one flat name index with event and bus IDs, so a bank must not reuse a field
	 * name from another group.
	 */
	public static class BANKS {
		public static final long INIT = 1355168291L;
		public static final long MAIN = 3161908922L;
	}

	/**
	 * Event IDs; ActionAudioManager posts some of these for deaths, level-ups, drag and drop,
	 * merges, music switches, respawns and game start.
	 */
	public static class EVENTS {
		public static final long AMBIENCE_STARTED = 2782050363L;
		public static final long BARBARIAN_JUMP = 3085036944L;
		public static final long BARBARIAN_STOMP = 3995100491L;
		public static final long BONFIRE_STARTED = 2417154400L;
		public static final long CHARACTER_BORN = 2265080868L;
		public static final long CHARACTER_LEVEL_UP = 1618301291L;
		public static final long COIN_COLLECTED = 615401446L;
		public static final long COIN_DROPPED = 2711941209L;
		public static final long DRAG_DROP = 3975549321L;
		public static final long DRAG_START = 845469394L;
		public static final long GODLY_ZAP = 2950381944L;
		public static final long MERGE = 2373009399L;
		public static final long MUSIC_OFF = 2899509660L;
		public static final long MUSIC_ON = 2795543126L;
		public static final long MUSIC_STARTED = 37035452L;
		public static final long CHARACTER_DIED = 4284881199L;
		public static final long MUSIC_SWITCH_MAIN = 1906866727L;
		public static final long MUSIC_SWITCH_MAGICAL = 1330360914L;
		public static final long MUSIC_SWITCH_BATTLE = 179381190L;
		public static final long MUTE_ALL_AUDIO = 2661097589L;
		public static final long PUNCH = 645565787L;
		public static final long SFX_OFF = 429466468L;
		public static final long SFX_ON = 3963402814L;
		public static final long STEPS_GRASS = 467884889L;
		public static final long TROOPS_SHOUT = 4184286368L;
		public static final long UI_BUTTON_CLICK = 1664509575L;
		public static final long UI_HERO_SUMMON = 3265096740L;
		public static final long UI_PANEL_APPEAR = 4205400080L;
		public static final long UI_TEXT_BUBBLE_APPEAR = 1476076692L;
		public static final long UI_TEXT_BUBBLE_DISAPPEAR = 24620742L;
		public static final long UNMUTE_ALL_AUDIO = 929458244L;
		public static final long ARROW_FLY = 2023965962L;
		public static final long ARROW_HIT = 2004922858L;
		public static final long GAME_STARTED = 1494646133L;
	}

	public static class GAME_PARAMETERS {
		public static final long INTENSITY = 2470328564L;
	}
}
