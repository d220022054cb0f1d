/*
 * Holds one car listing's full record as a flat set of text fields, from listing data such as aid,
 * title and pubdate to prices, deposits and equipment. Each field has a plain getter and setter
 * with no checks, so values start as null and prices stay strings that callers must parse. The
 * fields match Car_daijia except that this class has license_plate and lacks typeid2. Only this
 * class implements Serializable, so a whole instance can go through Java serialization, for
 * example into an Android Bundle.
 */
package com.brinelor.zczc.entity.daijia;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and copies serialized before the change fail to read back.
 */
public class CarDetail_daijia implements Serializable {

    private String aid;
    private String typeid;
    private String body;
    /**
     * price, trueprice and marcket_price are three separate values; nothing here derives one from
     * another.
     */
    private String price;
    private String trueprice;
    private String brand;
    private String units;
    private String templet;
    private String userip;
    private String redirecturl;
    private String vocation;
    private String infotype;
    private String uptime;
    private String pubdate;
    private String keywords;
    private String description;
    private String litpic;
    private String people_num;
    private String gongli_price;
    /**
     * Rate fields such as gongli_price, one_hour_price, over_time_price and over_day_price are
     * independent strings, with no unit or number format enforced.
     */
    private String one_hour_price;
    private String red_packet_type;
    private String over_time_price;
    private String rate_kilometers;
    private String dang;
    private String over_day_price;
    private String money_insurance_day;
    private String marcket_price;
    private String pre_authorization;
    /**
     * car_images is one String, so splitting several images out of it is left to the caller.
     */
    private String car_images;
    private String over_distance_price;
    private String money_deposit_store;
    private String money_deposit_online;
    private String seating;
    private String car_door_number;
    private String fuel_type;
    private String gearbox_type;
    private String displacement;
    private String fuel_label;
    private String drive_model;
    private String seat;
    private String skylight;
    private String fuel_tank_capacity;
    private String reversing_radar;
    private String airbag;
    private String dvdcd;
    private String GPS_navigation;
    private String license_plate;
    private String starting_price;
    private String minute_price;
    private String location;
    private String day_price;

    /**
     * license_plate exists only in this class; a Car_daijia has no field for it, so copying data
     * from there leaves it null.
     */
    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getBody() {
        return body;
    }

    /**
     * Setters store the given reference as is, with no trimming or null check, so passing null
     * clears the value.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTrueprice() {
        return trueprice;
    }

    public void setTrueprice(String trueprice) {
        this.trueprice = trueprice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getTemplet() {
        return templet;
    }

    public void setTemplet(String templet) {
        this.templet = templet;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public void setRedirecturl(String redirecturl) {
        this.redirecturl = redirecturl;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    /**
     * day_price is separate from the hourly, per-kilometre and per-minute prices; no accessor here
     * falls back from one to another.
     */
    public String getDay_price() {
        return day_price;
    }

    public void setDay_price(String day_price) {
        this.day_price = day_price;
    }

    public String getGongli_price() {
        return gongli_price;
    }

    public void setGongli_price(String gongli_price) {
        this.gongli_price = gongli_price;
    }

    public String getOne_hour_price() {
        return one_hour_price;
    }

    public void setOne_hour_price(String one_hour_price) {
        this.one_hour_price = one_hour_price;
    }

    public String getRed_packet_type() {
        return red_packet_type;
    }

    public void setRed_packet_type(String red_packet_type) {
        this.red_packet_type = red_packet_type;
    }

    public String getOver_time_price() {
        return over_time_price;
    }

    public void setOver_time_price(String over_time_price) {
        this.over_time_price = over_time_price;
    }

    public String getRate_kilometers() {
        return rate_kilometers;
    }

    public void setRate_kilometers(String rate_kilometers) {
        this.rate_kilometers = rate_kilometers;
    }

    public String getDang() {
        return dang;
    }

    public void setDang(String dang) {
        this.dang = dang;
    }

    public String getOver_day_price() {
        return over_day_price;
    }

    public void setOver_day_price(String over_day_price) {
        this.over_day_price = over_day_price;
    }

    public String getMoney_insurance_day() {
        return money_insurance_day;
    }

    public void setMoney_insurance_day(String money_insurance_day) {
        this.money_insurance_day = money_insurance_day;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMarcket_price() {
        return marcket_price;
    }

    public void setMarcket_price(String marcket_price) {
        this.marcket_price = marcket_price;
    }

    public String getPre_authorization() {
        return pre_authorization;
    }

    public void setPre_authorization(String pre_authorization) {
        this.pre_authorization = pre_authorization;
    }

    /**
     * Returns exactly what was set; any list format inside the string is not parsed here.
     */
    public String getCar_images() {
        return car_images;
    }

    public void setCar_images(String car_images) {
        this.car_images = car_images;
    }

    public String getOver_distance_price() {
        return over_distance_price;
    }

    public void setOver_distance_price(String over_distance_price) {
        this.over_distance_price = over_distance_price;
    }

    public String getMoney_deposit_store() {
        return money_deposit_store;
    }

    public void setMoney_deposit_store(String money_deposit_store) {
        this.money_deposit_store = money_deposit_store;
    }

    public String getMoney_deposit_online() {
        return money_deposit_online;
    }

    public void setMoney_deposit_online(String money_deposit_online) {
        this.money_deposit_online = money_deposit_online;
    }

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }

    public String getCar_door_number() {
        return car_door_number;
    }

    public void setCar_door_number(String car_door_number) {
        this.car_door_number = car_door_number;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    /**
     * gearbox_type and dang are separate fields, and neither setter updates the other.
     */
    public String getGearbox_type() {
        return gearbox_type;
    }

    public void setGearbox_type(String gearbox_type) {
        this.gearbox_type = gearbox_type;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFuel_label() {
        return fuel_label;
    }

    public void setFuel_label(String fuel_label) {
        this.fuel_label = fuel_label;
    }

    public String getDrive_model() {
        return drive_model;
    }

    public void setDrive_model(String drive_model) {
        this.drive_model = drive_model;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSkylight() {
        return skylight;
    }

    public void setSkylight(String skylight) {
        this.skylight = skylight;
    }

    public String getFuel_tank_capacity() {
        return fuel_tank_capacity;
    }

    public void setFuel_tank_capacity(String fuel_tank_capacity) {
        this.fuel_tank_capacity = fuel_tank_capacity;
    }

    public String getReversing_radar() {
        return reversing_radar;
    }

    public void setReversing_radar(String reversing_radar) {
        this.reversing_radar = reversing_radar;
    }

    public String getAirbag() {
        return airbag;
    }

    public void setAirbag(String airbag) {
        this.airbag = airbag;
    }

    public String getDvdcd() {
        return dvdcd;
    }

    public void setDvdcd(String dvdcd) {
        this.dvdcd = dvdcd;
    }

    /**
     * The capitalised field name gives the accessor pair getGPS_navigation and setGPS_navigation;
     * renaming the field means renaming both.
     */
    public String getGPS_navigation() {
        return GPS_navigation;
    }

    public void setGPS_navigation(String GPS_navigation) {
        this.GPS_navigation = GPS_navigation;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(String starting_price) {
        this.starting_price = starting_price;
    }

    public String getMinute_price() {
        return minute_price;
    }

    public void setMinute_price(String minute_price) {
        this.minute_price = minute_price;
    }

    /**
     * title is declared after all the methods but is an ordinary instance field; Java lets methods
     * use a field declared later in the class.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Like every field here, stays null until setTitle runs or a deserialized copy supplies it.
     */
    private String title;

}
