/*
 * Routes game events from a sender to annotated handler methods, and recycles event objects
 * through one pool per event class. registerEventListener scans a listener's public methods for
 * @EventHandler and wraps each one in a RegisteredListener. It files each of these twice in
 * EventMap: under its event class, in priority order, for dispatch, and under the listener, for
 * later re-registration or removal. Callers take an event from obtainFreeEvent, fill it and pass
 * it to fireEvent, which sends @TrackingEvent classes to analytics, runs the matching handlers and
 * then returns the event to its pool. Registrations made while their event class is firing wait
 * until that fire ends, and dispatch assumes a single thread.
 */
package com.dralevia.idlequest.events;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.AdRewardGrantedEvent;
import com.dralevia.idlequest.events.list.AutoMergeEnabled;
import com.dralevia.idlequest.events.list.CharacterDamaged;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.CheckpointDecisionEvent;
import com.dralevia.idlequest.events.list.CollectCurrencyCommand;
import com.dralevia.idlequest.events.list.CollectItemCommand;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.DialogClosedEvent;
import com.dralevia.idlequest.events.list.DialogOpenedEvent;
import com.dralevia.idlequest.events.list.EquipUpdated;
import com.dralevia.idlequest.events.list.FirstOpenEvent;
import com.dralevia.idlequest.events.list.GamePauseEvent;
import com.dralevia.idlequest.events.list.GameResumeEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.HeroChoseAttackTargetEvent;
import com.dralevia.idlequest.events.list.HeroInfoShownEvent;
import com.dralevia.idlequest.events.list.HeroSummonedEvent;
import com.dralevia.idlequest.events.list.HeroUpgradedEvent;
import com.dralevia.idlequest.events.list.InventoryDragFinished;
import com.dralevia.idlequest.events.list.InventoryDragStarted;
import com.dralevia.idlequest.events.list.InventoryMergedEvent;
import com.dralevia.idlequest.events.list.InventoryUpdatedEvent;
import com.dralevia.idlequest.events.list.KeyTypedEvent;
import com.dralevia.idlequest.events.list.LootDropCommand;
import com.dralevia.idlequest.events.list.MaxAreaReached;
import com.dralevia.idlequest.events.list.MerchantDealEvent;
import com.dralevia.idlequest.events.list.NPCSpawnRequestCommand;
import com.dralevia.idlequest.events.list.PagePaneOpened;
import com.dralevia.idlequest.events.list.PartyInitializedEvent;
import com.dralevia.idlequest.events.list.PartyRespawnEvent;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.events.list.PartyWipedEvent;
import com.dralevia.idlequest.events.list.PlatformReadyEvent;
import com.dralevia.idlequest.events.list.QuestStateChanged;
import com.dralevia.idlequest.events.list.SpellEquipChangeEvent;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.events.list.SpellUnlockedEvent;
import com.dralevia.idlequest.events.list.StartedSelectingHeroToParty;
import com.dralevia.idlequest.events.list.SummonButtonClicked;
import com.dralevia.idlequest.events.list.SummonOkayButtonClicked;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.events.list.TellPartyEvent;
import com.dralevia.idlequest.events.list.TutorialCompleteEvent;
import com.dralevia.idlequest.events.list.TutorialStepCompleteEvent;
import com.dralevia.idlequest.events.list.WorldObjectTapEvent;
import com.dralevia.idlequest.events.list.WorldObjectTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldObjectTouchUpEvent;
import com.dralevia.idlequest.events.list.WorldTapEvent;
import com.dralevia.idlequest.events.list.WorldTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldTouchDraggedEvent;
import com.dralevia.idlequest.events.list.WorldTouchUpEvent;
import com.dralevia.idlequest.events.payloads.lifecycle.ResizeEvent;
import com.dralevia.idlequest.events.payloads.resources.ResourceLoadUpdateEvent;
import com.dralevia.idlequest.events.payloads.resources.ResourcesFinishLoadedEvent;
import com.dralevia.idlequest.pooling.PoolWithBookkeeping;
import com.dralevia.idlequest.threadutils.ThreadUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Reflection based event system: listeners declare {@link EventHandler} methods, events are pooled per class
 * and fired to all registered listeners in priority order.
 */
public class EventModule {

    /**
     * Holds the per-class dispatch lists, the per-listener caches and the event pools; dispose
     * clears all three.
     */
    private EventMap eventMap = new EventMap();



    /**
     * Event classes whose fireEvent call has not yet returned; a registration for one of these is
     * held back rather than added to the list that fireEvent is walking by index.
     */
    private ObjectSet<Class<? extends Event>> eventsCurrentlyBeingFired = new ObjectSet<>();
    /**
     * Listeners waiting for their event class to stop firing; this list is drained at the end of
     * each fireEvent.
     */
    private Array<RegisteredListener> deferredRegistrations = new Array<>();
    private ObjectMap<Class<? extends Event>, TrackingEventConfig> trackingConfigs = new ObjectMap<>();

    /**
     * Every class passed to addPool, in the order added.
     */
    private Array<Class<? extends Event>> availableEvents = new Array<Class<? extends Event>>();

    /**
     * Set at the start of each fireEvent and cleared only once no event class is still firing, so
     * it stays true through nested fires; ParentEventListener reads it to decide whether removal
     * must be posted for later.
     */
    private boolean isFire;

    /**
     * Sorts by ascending priority value; registerAndActivate reverses the list afterwards, so the
     * highest value ends up first.
     */
    private Comparator<? super RegisteredListener> prioritySort = new Comparator<RegisteredListener>() {
        @Override
        public int compare(RegisteredListener o1, RegisteredListener o2) {
            return Integer.compare(o1.getEventPriority().getPriority(), o2.getEventPriority().getPriority());
        }
    };

    /**
     * Creates one pool per event class the game fires; obtainFreeEvent and fireEvent work only for
     * classes added here, since other classes have no pool.
     */
    public EventModule() {
        addPool(ResizeEvent.class);
        addPool(ResourcesFinishLoadedEvent.class);
        addPool(ResourceLoadUpdateEvent.class);
        addPool(NPCSpawnRequestCommand.class);
        addPool(CharacterDeathEvent.class);
        addPool(GameStartEvent.class);
        addPool(KeyTypedEvent.class);
        addPool(LootDropCommand.class);
        addPool(CollectCurrencyCommand.class);
        addPool(CurrencyChangedEvent.class);
        addPool(WorldObjectTapEvent.class);
        addPool(WorldTapEvent.class);
        addPool(WorldTouchDownEvent.class);
        addPool(WorldObjectTouchUpEvent.class);
        addPool(WorldObjectTouchDownEvent.class);
        addPool(WorldTouchDraggedEvent.class);
        addPool(WorldTouchUpEvent.class);
        addPool(TutorialCompleteEvent.class);
        addPool(TutorialStepCompleteEvent.class);
        addPool(StartedSelectingHeroToParty.class);
        addPool(PartyUpdatedEvent.class);
        addPool(SummonButtonClicked.class);
        addPool(HeroInfoShownEvent.class);
        addPool(HeroUpgradedEvent.class);
        addPool(HeroChoseAttackTargetEvent.class);
        addPool(CharacterDamaged.class);
        addPool(SpellEquipChangeEvent.class);
        addPool(SpellInvokedEvent.class);
        addPool(TellPartyEvent.class);
        addPool(PartyInitializedEvent.class);
        addPool(CollectItemCommand.class);
        addPool(InventoryUpdatedEvent.class);
        addPool(TabButtonClicked.class);
        addPool(PagePaneOpened.class);
        addPool(SummonOkayButtonClicked.class);
        addPool(HeroSummonedEvent.class);
        addPool(InventoryDragStarted.class);
        addPool(InventoryDragFinished.class);
        addPool(InventoryMergedEvent.class);
        addPool(EquipUpdated.class);
        addPool(DialogClosedEvent.class);
        addPool(DialogOpenedEvent.class);
        addPool(PartyRespawnEvent.class);
        addPool(QuestStateChanged.class);
        addPool(QuestStateChanged.class);
        addPool(MaxAreaReached.class);
        addPool(SpellUnlockedEvent.class);
        addPool(PlatformReadyEvent.class);
        addPool(AdRewardGrantedEvent.class);

        addPool(GamePauseEvent.class);
        addPool(GameResumeEvent.class);
        addPool(AutoMergeEnabled.class);
        addPool(FirstOpenEvent.class);
        addPool(PartyWipedEvent.class);
        addPool(CheckpointDecisionEvent.class);
        addPool(MerchantDealEvent.class);

    }

    /**
     * Creates a module without any event pools
     */
    public EventModule(boolean empty) {}

    @SuppressWarnings("unchecked")
    private void addPool(final Class<? extends Event> clazz) {
        availableEvents.add(clazz);
        PoolWithBookkeeping<Event> pool = new PoolWithBookkeeping<Event>("EventModulePool for Event: " + clazz.getSimpleName()) {

            @Override
            protected Event newObject() {
                try {
                    return ClassReflection.newInstance(clazz);
                } catch (ReflectionException e) {
                    throw new GdxRuntimeException(e);
                }
            }
        };
        eventMap.eventPools.put(clazz, pool);

        TrackingEvent annotation = clazz.getAnnotation(TrackingEvent.class);
        if(annotation != null) {
            TrackingEventConfig eventConfig = new TrackingEventConfig(clazz);
            trackingConfigs.put(clazz, eventConfig);
        }
    }

    /**
     * Wraps one handler in a RegisteredListener, activates it now or defers it, and adds it to the
     * listener's own cache so deactivate and re-registration can find it.
     */
    private <T extends Event> void createAndRegisterListener(EventListener eventListener, EventPriority eventPriority, EventFilter eventFilter, Class<T> eventClass, EventRunner runner, Array<RegisteredListener<T>> localCachedListeners) {
        RegisteredListener<T> registeredListener = new RegisteredListener<>(eventClass, runner, eventListener, eventPriority, eventFilter);

        preRegisterListener(registeredListener);

        localCachedListeners.add(registeredListener);
    }

    /**
     * Same as above, but the filter is given by its class
     */
    private <T extends Event> void createAndRegisterListener(EventListener eventListener, EventPriority eventPriority, Class<? extends EventFilter> eventFilterClass, Class<T> eventClass, EventRunner runner, Array<RegisteredListener<T>> localCachedListeners) {
        // Same steps as the overload above; only the filter argument differs, being handed over as
        // a class.
        RegisteredListener<T> registeredListener = new RegisteredListener<>(eventClass, runner, eventListener, eventPriority, eventFilterClass);

        preRegisterListener(registeredListener);

        localCachedListeners.add(registeredListener);
    }

    /**
     * Pre register takes care of a few specials cases
     * - Re-enabling a listener that was previously marked as disabled
     * - Registering a listener while an event is being fired
     * @param registeredListener the listener that will be registered
     * @param <T> Automatically determined at runtime, just always provide the proper type
     */
    private <T extends Event> void preRegisterListener(RegisteredListener<T> registeredListener) {

        //a new registration should always clear disabled flag if any
        registeredListener.setDisabled(false);

        // A listener whose event class is mid-fire is parked, because fireEvent walks that class's
        // array by index and an insertion plus re-sort would shift the listeners it has yet to
        // reach; it is activated when that fire ends.
        Class<T> event = registeredListener.getEvent();
        if(eventsCurrentlyBeingFired.contains(event)) {
            deferredRegistrations.add(registeredListener);
        } else {
            registerAndActivate(registeredListener);
        }
    }

    /**
     * Adds the listener to its class's dispatch list, creating the list on first use, and re-sorts
     * the whole list so fireEvent can simply walk it front to back.
     */
    private <T extends Event> void registerAndActivate(RegisteredListener<T> registeredListener) {
        Array<RegisteredListener<T>> eventArray = eventMap.getRegisteredEventListeners(registeredListener.getEvent());

        if(eventArray == null) {
            eventArray = new Array<RegisteredListener<T>>();
            eventMap.putRegisteredListeners(registeredListener.getEvent(), eventArray);
        }

        eventArray.add(registeredListener);

        // Example: priorities 1, 5 and 3 sort to 1, 3, 5 and reverse to 5, 3, 1, so the priority-5
        // handler runs first.
        eventArray.sort(prioritySort);
        eventArray.reverse();
    }

    /**
     * This removes all registered listeners of the given event listener
     */
    public <T extends Event> void deactivate(EventListener eventListener) {
        // The per-listener cache holds the RegisteredListener for every event class this listener
        // handles, so one pass removes all of them. The cache entry itself stays, letting a later
        // registerEventListener reactivate the same objects. A listener that was never registered
        // has no cache and is ignored.
        Array<RegisteredListener<T>> registeredListeners = eventMap.getCachedListeners(eventListener);
        if(registeredListeners != null){

            //If is parent event listener notify before deleting
            if(eventListener instanceof  ParentEventListener) {
                ((ParentEventListener) eventListener).onEventListenerDeactivated(this);
            }

            for (RegisteredListener<T> registeredListener : registeredListeners) {
                // Every listener of a class being fired carries the firing flag, so deactivating
                // from inside a handler of that class throws here rather than shrinking the array
                // under fireEvent's loop; ParentEventListener posts its deactivation for this
                // reason.
                if(registeredListener.isFiring()) {
                    throw new CriticalEventException("Removing a registered listener when iterating over it :S");
                }
                eventMap.<T>getRegisteredEventListeners(registeredListener.getEvent()).removeValue(registeredListener, true);
                registeredListener.reset();
            }
        }
    }

    /**
     * This method will mark to disable all listeners registered for the given listener
     */
    public <T extends Event> void deferredDisable(EventListener eventListener) {
        // Only sets the disabled flag, which fireEvent checks before each call, so it can run
        // during a fire. The listeners stay in the dispatch lists until deactivate or
        // removeEventListener, and any later registration of the same listener clears the flag
        // again.
        Array<RegisteredListener<T>> cachedListeners = eventMap.getCachedListeners(eventListener);
        if(cachedListeners == null) {
            return;
        }
        for(int i = 0; i < cachedListeners.size; i++) {
            RegisteredListener<T> registeredListener = cachedListeners.get(i);
            registeredListener.setDisabled(true);
        }

    }

    /**
     * Will clear everything
     */
    public void dispose() {
        // Pools are cleared too, so after this no event class can be obtained or fired through
        // this module.
        eventMap.clear();
    }

    /**
     * Fire an event, and run all listeners registered for it
     */
    @SuppressWarnings("unchecked")
    public <T extends  Event> void fireEvent(T event) {
        isFire = true;
        // Debug builds check the calling thread first; the dispatch bookkeeping below assumes one
        // thread.
        if(BUILD_CONFIG_DATA.isDebugMode()) {
            ThreadUtils.gdxThreadSafetyCheck();
        }

        // Analytics go out before any handler runs, so they see the fields as the sender set them,
        // not as handlers leave them; an IllegalAccessException there is printed and the fire goes
        // on.
        TrackingEvent annotation = event.getClass().getAnnotation(TrackingEvent.class);
        if(annotation != null) {
            // A config exists here because addPool built one for each annotated class it pooled.
            TrackingEventConfig config = trackingConfigs.get(event.getClass());
            try {
                config.sendEvent(event);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Marks the class as firing so that registrations made by the handlers below are deferred.
        eventsCurrentlyBeingFired.add(event.getClass());

        Array<RegisteredListener<T>> registeredListeners = eventMap.getRegisteredEventListeners((Class<T>) event.getClass());

        if(registeredListeners != null) {



            // Flagging all listeners before any runs makes deactivate refuse to remove any of them
            // while the loop is active.
            for (RegisteredListener<T> listener : registeredListeners){
                listener.setFiring(true);
            }

            // The index loop reads size on each pass; deferring registrations keeps this array
            // unchanged during the loop.
            for(int i = 0; i < registeredListeners.size; i++) {
                RegisteredListener<T> registeredListener = registeredListeners.get(i);

                /*
                if it's a shared listener with different events it can be the case that it was already ran for this iteration of events and shouldn't run again
                note this assumes a single thread, this helps with determinism
                 */

                if(!registeredListener.isDisabled() && registeredListener.getFilter().shouldExecute(event) && !registeredListener.isFiredThisIteration()) {
                    // A listener runs only if it is not disabled, its filter accepts this event
                    // and it has not yet run in this fire. The last check stops a
                    // RegisteredListener that sits in the array more than once from running twice,
                    // as repeating registerEventListener for an already registered listener can
                    // leave it.
                    registeredListener.callEvent(event);
                    registeredListener.setFiredThisIteration(true);

                    // A Cancellable event that a handler cancels stops the loop, so lower-priority
                    // handlers are skipped; handlers that already ran are not undone.
                    if(event instanceof Cancellable) {
                        if(((Cancellable) event).isCancelled()) {
                            break;
                        }
                    }
                }

            }

            // Clearing both flags for every listener, including ones skipped by a cancel, readies
            // the list for the next fire and lets deactivate remove them again.
            for (RegisteredListener<T> registeredListener : registeredListeners) {
                registeredListener.setFiring(false);
                //reset flag after
                registeredListener.setFiredThisIteration(false);
            }
        }

        //clear state and free event and make it available for reuse
        eventMap.eventPools.get(event.getClass()).free(event);

        // The class leaves the firing set only after the pool has taken the event back; from here
        // the caller must not keep or reuse the event object.
        eventsCurrentlyBeingFired.remove(event.getClass());

        // Activates each parked listener whose class is no longer firing, such as one registered
        // for class A during a fire of A; one parked for a class still firing further up the call
        // stack stays until that outer fire ends.
        for(Iterator<RegisteredListener> it = deferredRegistrations.iterator(); it.hasNext();) {
            RegisteredListener registeredListener = it.next();

            //if event class being processed then ignore
            if(!eventsCurrentlyBeingFired.contains(registeredListener.getEvent())) {
                registerAndActivate(registeredListener);
                //Registered. Remove from here
                it.remove();
            }
        }

        // With nested fires of different classes, only the last call to finish leaves the set
        // empty and clears isFire.
        if(eventsCurrentlyBeingFired.isEmpty()) {
            isFire = false;
        }
    }

    /**
     * Returns the field itself, so changes to the returned array change the module's list.
     */
    public Array<Class<? extends Event>> getAvailableEvents() {
        return availableEvents;
    }

    /**
     * True once registerEventListener has built a cache for this listener, even while it is
     * deactivated; only removeEventListener or dispose makes it false again.
     */
    public boolean isEventListenerRegistered(EventListener eventListener) {
        return eventMap.getCachedListeners(eventListener) != null;
    }

    public boolean isFire() {
        return isFire;
    }

    /**
     * The class needs a pool from addPool, and the instance returned may be one reused from an
     * earlier fire.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> T obtainFreeEvent(Class<T> tClass) {
        return (T) eventMap.eventPools.get(tClass).obtain();
    }

    /**
     * Fires an event with only the state it has when taken from the pool, for events whose
     * handlers need no fields.
     */
    @SuppressWarnings("unchecked")
    public void quickFire(Class<? extends Event> tClass) {
        fireEvent(obtainFreeEvent(tClass));
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void registerEventListener(EventListener eventListener) {
        registerEventListener(eventListener, null);
    }

    /**
     * See {@link #registerGenericEventListener(GenericEventListener)} for details
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void registerEventListener(final EventListener eventListener, Class<? extends Event> fakeEventClass) {
        // A parent first registers its children, so they become active before the parent's own
        // handlers.
        if(eventListener instanceof ParentEventListener) {
            ((ParentEventListener) eventListener).onEventListenerActivated(this);
        }
        // getMethods returns public methods, inherited ones included, so a handler must be public
        // to be found.
        Method[] declaredMethods = eventListener.getClass().getMethods();

        // A listener seen before keeps its RegisteredListener objects in the cache and is not
        // rescanned. With no fakeEventClass all cached entries are reactivated; with one, only the
        // entries for that class. Falling through happens only for a new listener, or for a
        // fakeEventClass not yet in the cache, in which case the scan below appends to the
        // existing cache.
        Array<RegisteredListener<T>> cachedListeners = eventMap.getCachedListeners(eventListener);
        if(cachedListeners != null) {
            boolean found = false;
            for (RegisteredListener<T> listener : cachedListeners){
                if(fakeEventClass == null || fakeEventClass.equals(listener.getEvent())) {
                    preRegisterListener(listener);
                    found = true;
                }
            }
            if(found || fakeEventClass == null) {
                return;
            }
        }

        Array<RegisteredListener<T>> localCachedListeners = cachedListeners != null ? cachedListeners : new Array<RegisteredListener<T>>();
        eventMap.putCachedListeners(eventListener, localCachedListeners);

        for(final Method method : declaredMethods) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if(eventHandler != null) {
                if (method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    // With a fakeEventClass, every @EventHandler method is bound to that class
                    // instead of its parameter type. For example, a GenericEventListener returning
                    // A and B from getEvents, with one method handle(Event), ends up with two
                    // RegisteredListeners, one per class, both calling handle.
                    Class<T> eventClass = (Class<T>) (fakeEventClass == null ? method.getParameterTypes()[0].asSubclass(Event.class) : fakeEventClass);

                    // A method of an anonymous class cannot be invoked reflectively from this
                    // package without access being granted, even when the method is public.
                    if(eventListener.getClass().isAnonymousClass()) {
                        Method[] method2 = new Method[] {method};
                        AccessibleObject.setAccessible(method2, true);
                    }

                    // The runner calls the captured method on the captured listener and ignores
                    // its listener argument. Handler exceptions are printed and swallowed, so the
                    // fire continues with the next handler; only a cause of CriticalEventException
                    // is rethrown, wrapped in a GdxRuntimeException.
                    EventRunner eventRunner = new EventRunner() {
                        @Override
                        public void runEvent(EventListener listener, Event event) {
                            try {
                                method.invoke(eventListener, event);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getTargetException();
                                e.printStackTrace();
                                if(cause instanceof  CriticalEventException) {
                                    throw new GdxRuntimeException(cause);
                                }
                            }
                        }
                    };

                    /*
                     * Note that a single event listener can have multiple events registered, each event registered will have a local cache in case we need to remove them
                     */
                    createAndRegisterListener(eventListener, eventHandler.priority(), eventHandler.filter(), eventClass, eventRunner, localCachedListeners);
                } else {
                    // A handler must take exactly one parameter whose type is Event or a subtype
                    // of it.
                    throw new GdxRuntimeException("Tried to register an invalid EventHandler: " + method.getName() + " " + eventListener.getClass());
                }
            }
        }
    }

    /**
     * This will register the listener for each of the events it provides
     */
    public   void registerGenericEventListener(GenericEventListener eventListener) {
        // Each class goes through registerEventListener as the fakeEventClass. The first call
        // creates the cache, and later ones append to it because their class is not cached yet.
        for(Class<? extends Event> eventClass : eventListener.getEvents()) {
            registerEventListener(eventListener, eventClass);
        }

    }

    /**
     * Deactivates first, which also notifies a parent, then drops the cache so a later
     * registration rescans the methods, and finally tells a parent it is destroyed.
     */
    public void removeEventListener(EventListener eventListener) {
        deactivate(eventListener);
        eventMap.removeCachedListeners(eventListener);
        if(eventListener instanceof ParentEventListener) {
            ((ParentEventListener) eventListener).onEventListenerDestroyed(this);
        }
    }

    /**
     * Generic types are bridged through raw casts, so callers pick T and must pass the matching
     * class.
     */
    public static class EventMap {
        /**
         * Maps each event class to its active listeners, sorted highest priority first.
         */
        private ObjectMap<Class<? extends Event>, Array<RegisteredListener<Event>>> eventListenerMap = new ObjectMap<>();
        /**
         * Maps each listener to every RegisteredListener made for it, whether active or not.
         */
        private ObjectMap<EventListener, Array<RegisteredListener<Event>>> addedCache = new ObjectMap<>();
        private ObjectMap<Class<? extends Event>, PoolWithBookkeeping<Event>> eventPools = new ObjectMap<>();

        void clear() {
            eventListenerMap.clear();
            addedCache.clear();
            eventPools.clear();
        }

        public <T extends Event> Array<RegisteredListener<T>> getCachedListeners(EventListener eventListener) {
            return (Array) addedCache.get(eventListener);
        }

        public ObjectMap<Class<? extends Event>, PoolWithBookkeeping<Event>> getEventPools() {
            return eventPools;
        }

        public <T extends Event> Array<RegisteredListener<T>> getRegisteredEventListeners(Class<? extends Event> clazz) {
            return (Array) eventListenerMap.get(clazz);
        }

        public <T extends Event> void putCachedListeners(EventListener eventListener, Array<RegisteredListener<T>> listenerArray) {
            addedCache.put(eventListener, (Array) listenerArray);
        }

        public <T extends Event> void putRegisteredListeners(Class<T> event, Array<RegisteredListener<T>> array) {
            eventListenerMap.put(event, (Array) array);
        }

        public <T extends Event> void removeCachedListeners(EventListener eventListener) {
            addedCache.remove(eventListener);

        }
    }

    public static class TrackingEventConfig {
        private ObjectMap<String, Field> map = new ObjectMap<>();
        private String eventName;

        private ObjectMap<String, Object> params = new ObjectMap<>();

        public TrackingEventConfig(Class<? extends Event> eventClass) {

            TrackingEvent annotation = eventClass.getAnnotation(TrackingEvent.class);
            eventName = annotation.eventName();

            // Walks from the event class up through its superclasses. A superclass field whose
            // fieldName matches one already found replaces it, since put overwrites.
            Class current = eventClass;
            while (current != Object.class) {
                Field[] declaredFields = current.getDeclaredFields();
                for(Field field : declaredFields) {
                    TrackingField fieldAnnotation = field.getAnnotation(TrackingField.class);
                    if(fieldAnnotation != null) {
                        // Tracking fields may be private, so access is granted once here rather
                        // than on each read.
                        field.setAccessible(true);
                        map.put(fieldAnnotation.fieldName(), field);
                    }
                }
                current = current.getSuperclass();
            }


        }

        /**
         * Fills one reused params map and hands that same map to all three senders; the map is
         * cleared on the next call.
         */
        public void sendEvent(Event event) throws IllegalAccessException {

            params.clear();

            for (ObjectMap.Entry<String, Field> entry : map) {
                String key = entry.key;
                Object value = entry.value.get(event);

                // A StringValueProvider field adds its own entries keyed by its map's keys, and
                // the field's tracking name is not used.
                if(value instanceof StringValueProvider) {
                    ((StringValueProvider) value).populate(params);
                } else {
                    // an unset field goes out empty, as unset user params do below
                    if(value == null) value = "";
                    params.put(key, value);
                }
            }

            // User params are added after the event fields, so a user param with the same key
            // replaces the event's value.
            ObjectMap<String, String> userParams = API.Instance().SaveData.getUserParams();
            for(String key : userParams.keys()) {
                String value = userParams.get(key);
                if(value == null) value = "";
                params.put(key, value);
            }


            API.Instance().PlatformUtils.AppsFlyer().sendEvent(eventName, params);
            API.Instance().PlatformUtils.Firebase().sendEvent(eventName, params);
            API.Instance().getAnalyticsEventManager().sendEvent(eventName, params);
        }
    }

    /**
     * Lets one tracking field expand into several analytics params instead of one.
     */
    private interface StringValueProvider<T> {
        void populate(ObjectMap<String, Object> map);

    }

    /**
     * setSourceData must be called before the event is fired, because populate reads sourceData
     * directly. For example, a map {sword: 3} adds the param "sword" with the value 3.
     */
    public static class ObjectIntMapStringValueProvider<T> implements StringValueProvider<T> {
        ObjectIntMap<T> sourceData;

        @Override
        public void populate(ObjectMap<String, Object> map) {
            for(ObjectIntMap.Entry<T> entry : sourceData) {
                map.put(entry.key.toString(), entry.value);
            }
        }

        public void setSourceData(ObjectIntMap<T> data) {
            this.sourceData = data;
        }
    }

    /**
     * Same as the int version but with float values; keys come from each key's toString.
     */
    public static class ObjectFloatMapStringValueProvider<T> implements StringValueProvider<T> {
        ObjectFloatMap<T> sourceData;

        @Override
        public void populate(ObjectMap<String, Object> map) {
            for(ObjectFloatMap.Entry<T> entry : sourceData) {
                map.put(entry.key.toString(), entry.value);
            }
        }

        public void setSourceData(ObjectFloatMap<T> data) {
            this.sourceData = data;
        }
    }

    /**
     * Invokes an event handler method for a fired event
     */
    public static abstract class EventRunner {
        /**
         * Implemented in registerEventListener, where each runner wraps one handler method.
         */
        public abstract void runEvent(EventListener eventListener, Event event);
    }

    /**
     * The only handler exception the runner rethrows instead of just printing it; deactivate also
     * throws it.
     */
    private static class CriticalEventException extends GdxRuntimeException {

        public CriticalEventException(String s) {
            super(s);
        }
    }

}
