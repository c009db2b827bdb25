package com.brivino.model;

import java.util.ArrayList;

/**
 * The support notes of a ticket, a JSON array of strings.
 */
public class TicketNotes extends ArrayList<String> {
}
