/*
 * Starts a StringBuilder that already holds the given string.
 */
package app.viewtypes;

public final class StringBuilderKt {

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
