package com.brinelor.zczc.entity.daijia;

/**
 * A chauffeur car style with its rates: the start price (which includes the first 10 km and 20
 * minutes), the price a minute and a kilometre beyond them. selected marks the chosen style.
 */
public class CarStyle {

    private String id;
    private String typename;
    private String pic_url;
    private String description;
    private String starting_price;
    private String minute_price;
    private String distance_price;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getDescription() {
        return description;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public String getMinute_price() {
        return minute_price;
    }

    public String getDistance_price() {
        return distance_price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
