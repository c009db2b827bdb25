/*
 * Queues analytics events in the platform's local database and uploads them in batches every 15
 * seconds. sendEvent stores each event as a row stamped with the boot time. The timer task reads
 * all rows, drops pause/resume pairs that lie close together, sorts the rest by that time, and
 * sends them with shared headers. Rows are deleted once the server answers, so a cancelled or
 * failed send leaves them for the next run.
 */
package com.dralevia.idlequest.events;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.platform.ILocalDB;
import com.dralevia.idlequest.utils.NetworkConnectivity;

import java.util.Iterator;
import java.util.Objects;

import json.RequestException;
import json.RequestParams;

public class AnalyticsEventManager {

    private final static String APP_TOKEN = "YOUR_APP_TOKEN";
    private final RequestParams headers = new RequestParams();
    private final Timer.Task eventScheduler = new Timer.Task() {
        @Override
        public void run() {
            sendEventBatch();
        }
    };

    public AnalyticsEventManager() {
        // The first run comes after 15 seconds and then every 15 seconds; a repeat count of -1
        // keeps it going for as long as the timer runs.
        Timer.instance().scheduleTask(eventScheduler, 15, 15, -1);
    }

    private void emptyHeaders() {
        // Takes a fresh iterator on each pass, so removing a key never invalidates the iterator in
        // use.
        while (headers.keys().hasNext()) {
            headers.remove((String) headers.keys().next());
        }
    }

    private Array<String> getSortedListByTime(RequestParams batch) throws RequestException {
        if (batch == null)
            return null;

        ILocalDB platformDB = API.Instance().PlatformUtils.getLocalDB();

        Iterator<String> keys = batch.keys();
        ObjectMap<String, Long> map = new ObjectMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only nested objects count as events; one without register_time cannot be ordered, so
            // its database row is deleted, though it stays in the batch.
            if (batch.get(key) instanceof RequestParams) {
                RequestParams innerObject = batch.getParams(key);
                if(innerObject.has("register_time")) {
                    map.put(key, innerObject.getLong("register_time"));
                } else {
                    // The digits of the key serve as the database row id, e.g. on_pause_12 maps to
                    // row 12.
                    platformDB.deleteDbRowById(key.replaceAll("[^0-9]", ""));
                }
            }
        }

        Array<String> keysArray = map.keys().toArray();
        // Sorts by ascending register time, oldest first.
        keysArray.sort((o1, o2) -> Long.compare(map.get(o1), map.get(o2)));
        return keysArray;
    }

    private RequestParams optimizeBatch(RequestParams batch) throws RequestException{

        Array<String> removeList = new Array<>();

        Array<String> keysArray = getSortedListByTime(batch);

        if(keysArray == null) return null;


        String pointer = "";
        long lastPauseTime = -1;

        for (String key : keysArray) {
            RequestParams entry = batch.getParams(key);

            // Only pause and resume events take part in pairing; all other events pass through
            // unchanged.
            if (!key.startsWith("on_resume") && !key.startsWith("on_pause")) {
                continue;
            }

            String keyId = key.replaceAll("[^0-9]", "");

            long registerTime = entry.getLong("register_time");

            if (key.startsWith("on_pause")) {
                pointer = keyId;
                lastPauseTime = registerTime;
            } else if (key.startsWith("on_resume")) {
                // A resume within 45000 of the last pause's register time cancels both: a pause at
                // 1000 and a resume at 30000 give dt 29000, so both are removed.
                long dt = Math.abs((lastPauseTime - registerTime));
                if (dt < 45000) {
                    removeList.add("on_pause_" + pointer);
                    removeList.add("on_resume_" + keyId);
                }
            }

        }


        ILocalDB platformDB = API.Instance().PlatformUtils.getLocalDB();

        // Removed pairs leave both the batch and the database, so they are never sent.
        for (String rowKey : removeList) {
            batch.remove(rowKey);
            platformDB.deleteDbRowById(rowKey.replaceAll("[^0-9]", ""));
        }

        return batch;
    }

    /**
     * Sends on single event with given parameter to the DB for future batch sending
     *
     * @param name    name of the event to log
     * @param objects parameters for the event
     */
    public void sendEvent(String name, ObjectMap<String, Object> objects) {
        emptyHeaders();
        RequestParams requestParams = new RequestParams();
        requestParams.put("event", name);
        RequestParams params = new RequestParams();

        for (String param : objects.keys()) {
            params.put(param, objects.get(param));
        }

        requestParams.put("params", params);

        ILocalDB platformDB = API.Instance().PlatformUtils.getLocalDB();

        try {
            requestParams.putLong("register_time", API.Instance().PlatformUtils.Misc().getBootTime());
            // The token hashes the request as built so far, after register_time has been added.
            requestParams.putInt("iToken", Objects.hash(requestParams));
        } catch (RequestException e) {
            e.printStackTrace();
        }

        try {
            // A failed insert is only printed, so that event is not stored.
            platformDB.insertDbRow(requestParams.toString());
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }


    /**
     * Sends batch of events from local DB to server
     */
    public void sendEventBatch() {
        ILocalDB platformDB = API.Instance().PlatformUtils.getLocalDB();
        try {
            RequestParams batch = optimizeBatch(platformDB.readAllRows());
            // Returns early when the database yields no rows object.
            if(batch == null) return;

            headers.putLong("batch_send_time", API.Instance().PlatformUtils.Misc().getBootTime());

            headers.put("zoqanchi_het_qnox", "");
            headers.put("app_token", APP_TOKEN);


            if (batch.length() > 0) {
                // The sorted keys are captured before sending, so the callback knows which rows to
                // delete.
                Array<String> optimizedSortedEvents = getSortedListByTime(batch);
                if (BUILD_CONFIG_DATA.isDebugMode()) {
                    // In debug mode the whole database is emptied before the send, whatever its
                    // outcome.
                    platformDB.emptyDB();
                }

                API.Instance().Network.sendEventBatch(batch, headers, new NetworkConnectivity.IServerCallback() {
                    @Override
                    public void handle(JsonValue jsonValue, int statusCode) {
                        // Duplicate ids from the server are deleted first, then every sent row,
                        // whatever the status code.
                        if (jsonValue.has("duplicates")) {
                            String[] duplicates = jsonValue.get("duplicates").asStringArray();

                            for (String duplicate : duplicates) {
                                String id = duplicate.replaceAll("[^0-9]", "");
                                platformDB.deleteDbRowById(id);
                            }
                        }

                        for (String sorted : optimizedSortedEvents) {
                            String id = sorted.replaceAll("[^0-9]", "");
                            platformDB.deleteDbRowById(id);
                        }


                    }

                    // A cancelled or failed send deletes nothing, so those rows are sent again on
                    // the next timer run.
                    @Override
                    public void cancelled() {
                    }

                    @Override
                    public void failed(Throwable t) {

                    }
                });
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

}
