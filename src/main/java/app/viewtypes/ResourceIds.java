/*
 * Holds one compiled-in integer resource identifier as a constant.
 */
package app.viewtypes;

public final class ResourceIds {
    public static final int resourceId = 2131231088;
}
