/*
 * Holds one event_log row: its integer _id and stored event string.
 */
package com.dralevia.idlequest.platform;

public class EventEntity {
    public int id;
    public String eventString;
}
