/*
 * Checks that RequestParams keeps nested objects and long values through toString and parsing
 * back, that removing a key empties both the length and the key iterator, and that text which does
 * not parse raises RequestException.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestParamsTest {

    @Test
    public void storedEventRowsComeBackAsNestedParamsOfOneBatch() throws RequestException {
        // An event row as AnalyticsEventManager.sendEvent stores it
        RequestParams params = new RequestParams();
        params.put("level_number", 3);
        RequestParams event = new RequestParams();
        event.put("event", "on_pause");
        event.put("params", params);
        event.putLong("register_time", 1234567890123L);

        // read back as LocalDBImpl.readAllRows does
        RequestParams row = new RequestParams(event.toString());
        RequestParams batch = new RequestParams();
        // The key is the event name, an underscore and the row id, here 7, which gives on_pause_7.
        batch.put(row.getString("event") + "_7", row);

        Object entry = batch.get("on_pause_7");
        assertTrue(entry instanceof RequestParams);
        assertEquals(1234567890123L, batch.getParams("on_pause_7").getLong("register_time"));
        // A second toString and parse of the whole batch still keeps both levels of nesting.
        assertTrue(new RequestParams(batch.toString()).getParams("on_pause_7").getParams("params").has("level_number"));

        batch.remove("on_pause_7");
        assertEquals(0, batch.length());
        // After remove, the key iterator is empty as well as the length.
        assertFalse(batch.keys().hasNext());
    }

    @Test(expected = RequestException.class)
    public void unreadableRowThrowsRequestException() throws RequestException {
        new RequestParams("{not json");
    }
}
