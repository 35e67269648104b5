/*
 * Holds one pregnancy period of the user: an id plus start and end dates kept as text.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A pregnancy period of the user.
 */
public class PregnantEntity {

    private String id;
    /**
     * Both dates are strings with no parsing or order check; an unset end stays null.
     */
    private String pregnancyStart;
    private String pregnancyEnd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPregnancyStart() {
        return pregnancyStart;
    }

    public void setPregnancyStart(String pregnancyStart) {
        this.pregnancyStart = pregnancyStart;
    }

    public String getPregnancyEnd() {
        return pregnancyEnd;
    }

    public void setPregnancyEnd(String pregnancyEnd) {
        this.pregnancyEnd = pregnancyEnd;
    }
}
