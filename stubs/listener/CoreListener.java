// Stand-in for the tracking SDK's core listener type (not served); app.tracking uses no member of it.
package listener;

public interface CoreListener {
}
