/*
 * Stores event strings in a Room database file named by DB_NAME and returns them parsed into
 * RequestParams. inject must run before any other call, because it builds the database and keeps
 * the only DAO reference. Inserts, updates, deletes and clearing go straight to the DAO. The two
 * reads parse the stored strings and turn unparseable content into an empty result or a skipped
 * row.
 */
package com.dralevia.idlequest.platform;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dralevia.idlequest.AndroidLauncher;

import json.RequestException;
import json.RequestParams;

public class LocalDBImpl implements ILocalDB<AndroidLauncher> {

    private EventsDao eventsDao;

    /**
     * Declared from version 1 straight to 6 with no statements, so Room opens a version 1 file at
     * version 6 with its tables unchanged.
     */
    private static final Migration MIGRATION_SQLITE_ROOM = new Migration(1, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    @Override
    public void dispose () {

    }

    @Override
    public void inject(AndroidLauncher activity) {
        eventsDao = Room.databaseBuilder(activity.getContext(), EventsDatabase.class, DB_NAME).addMigrations(MIGRATION_SQLITE_ROOM).build().eventsDao();
    }

    @Override
    public void insertDbRow(String value) {
        eventsDao.insertDbRow(value);
    }

    @Override
    public void updateDbRowById(String id, String value) {
        eventsDao.updateDbRowById(id, value);
    }

    @Override
    public void deleteDbRowById(String value) {
        eventsDao.deleteDbRowById(value);
    }

    @Override
    public RequestParams findDbRowById(String id) {
        // A missing id gives null here, which yields an empty RequestParams, as a parse failure
        // does.
        EventEntity eventEntity = eventsDao.findDbRowById(id);
        if (eventEntity == null) {
            return new RequestParams();
        }
        RequestParams requestParams;
        try {
            requestParams = new RequestParams(eventEntity.eventString);
        } catch (RequestException e) {
            e.printStackTrace();
            requestParams = new RequestParams();
        }
        return requestParams;
    }

    @Override
    public RequestParams readAllRows() {
        RequestParams requestParams = new RequestParams();
        EventEntity[] eventEntityList = eventsDao.readAllRows();
        for (EventEntity eventEntity : eventEntityList) {
            try {
                RequestParams params = new RequestParams(eventEntity.eventString);
                // The key joins the parsed event field and the row id. For example, event "open"
                // with id 7 gives "open_7", so rows with the same event stay distinct. Rows that
                // fail to parse are skipped.
                requestParams.put(params.getString("event") + "_" + eventEntity.id, params);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
        return requestParams;
    }

    @Override
    public void emptyDB() {
        eventsDao.emptyDB();
    }
}
