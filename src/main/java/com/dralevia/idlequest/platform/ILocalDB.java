/*
 * Contract for the local event store, with shared database, table and column names. Reads return
 * RequestParams, and inject is declared here directly.
 */
package com.dralevia.idlequest.platform;

import json.RequestParams;

public interface ILocalDB<T> {

    String DB_NAME = "events.db";
    String TABLE_NAME = "event_log";
    String COL_EVENT_STRING = "event_string";

    void dispose ();

    void inject (T activity);

    void insertDbRow(String value);

    void updateDbRowById(String id, String value);

    void deleteDbRowById(String value);

    RequestParams findDbRowById(String id);

    RequestParams readAllRows();

    void emptyDB();
}
