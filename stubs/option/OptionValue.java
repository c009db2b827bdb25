// Stand-in for the tracking SDK's option value type (not served); app.tracking uses no member of it.
package option;

public interface OptionValue {
}
