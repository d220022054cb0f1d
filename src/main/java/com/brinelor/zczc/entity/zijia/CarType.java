package com.brinelor.zczc.entity.zijia;

/**
 * A self-drive car type to filter the car list by; an empty id stands for any type.
 */
public class CarType {

    private String id;
    private String typename;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
