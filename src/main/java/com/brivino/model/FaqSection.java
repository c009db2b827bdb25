package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * A FAQ section; its title names a row of the section list and a tab.
 */
public class FaqSection {
    /**
     * Null when the answer carries no title.
     */
    @SerializedName("title")
    private String title = null;

    public String getTitle() {
        return title;
    }
}
