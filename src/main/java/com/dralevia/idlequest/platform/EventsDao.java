/*
 * Declares event_log operations: read all rows, find/update/delete by id, insert, and clear.
 */
package com.dralevia.idlequest.platform;

public interface EventsDao {
    EventEntity[] readAllRows();

    EventEntity findDbRowById(String id);

    void deleteDbRowById(String id);

    void updateDbRowById(String id, String eventString);

    void insertDbRow(String eventString);

    void emptyDB();
}
