/*
 * Holds a name, a conversion id and a conversion label as strings. All three are set together by
 * the only constructor and can later be changed one at a time through setters.
 */
package com.welravik.model;

public class AdwordsConversion {
    /**
     * The empty-string defaults never survive construction, because the only constructor assigns
     * all three fields. A null argument therefore leaves null here.
     */
    private String name ="";
    private String conversion_id="";
    private String conversion_label="";

    public AdwordsConversion(String name, String conversion_id, String conversion_label) {
        this.name = name;
        this.conversion_id = conversion_id;
        this.conversion_label = conversion_label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConversion_id() {
        return conversion_id;
    }

    public void setConversion_id(String conversion_id) {
        this.conversion_id = conversion_id;
    }

    public String getConversion_label() {
        return conversion_label;
    }

    public void setConversion_label(String conversion_label) {
        this.conversion_label = conversion_label;
    }
}
