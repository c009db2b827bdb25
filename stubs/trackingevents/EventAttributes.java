// Stand-in for the tracking SDK's event attributes (not served): the name/value pairs AppsFlyerImpl
// hands to TrackerFacade.registerCallback with each event.
package trackingevents;

import java.util.HashMap;

import listener.CoreListener;

public class EventAttributes extends HashMap<String, String> implements CoreListener {
}
