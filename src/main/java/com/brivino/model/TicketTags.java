package com.brivino.model;

import java.util.ArrayList;

/**
 * The tags of a ticket, a JSON array of strings.
 */
public class TicketTags extends ArrayList<String> {
}
