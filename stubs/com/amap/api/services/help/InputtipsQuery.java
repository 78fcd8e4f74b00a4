// Stand-in for the AMap search SDK (com.amap.api.services.help): the typed keyword and the city to look in.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** true: only places in the query's city. */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    /** Has no effect here: the places file holds no POI types. The app passes "" (no type filter). */
    public void setType(String type) {
    }
}
