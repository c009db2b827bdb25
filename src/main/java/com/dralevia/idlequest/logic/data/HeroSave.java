/*
 * Saved progress for a hero: level, card count and equipment; Lombok @Data generates the
 * accessors.
 */
package com.dralevia.idlequest.logic.data;

import lombok.Data;

@Data
public class HeroSave {

    private int level;
    private int cards;

    private HeroEquipData equipData;

}
