package app.ads;

/**
 * The error handed to a failed ad load; its callers read no member of it.
 */
public class LoadAdError {
}
