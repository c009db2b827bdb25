/*
 * Room database type whose only member hands out the events DAO.
 */
package com.dralevia.idlequest.platform;

import androidx.room.RoomDatabase;

public abstract class EventsDatabase extends RoomDatabase {
    public abstract EventsDao eventsDao();
}
