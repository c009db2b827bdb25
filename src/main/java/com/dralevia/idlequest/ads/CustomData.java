/*
 * Payload carried by each RequesterTicket and serialised by getCustomData; Lombok generates its
 * accessors, and it currently declares no fields.
 */
package com.dralevia.idlequest.ads;

import lombok.Data;

@Data
public class CustomData {
}
