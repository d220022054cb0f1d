package com.brinelor.zczc.entity.mine;

/**
 * An order's detail as the two detail screens read it: order_info holds the order (chauffeur or
 * self-drive; times are Unix seconds as text, amounts are text), shop_info the car.
 */
public class OrderDetail {

    private OrderInfo order_info;
    private ShopInfo shop_info;

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public static class OrderInfo {

        private String oid;
        private String status;
        private String stime;
        private String take_time;
        private String end_time;
        private String take_location;
        private String end_location;
        private String title;
        private String litpic;
        private String money_count;
        // chauffeur orders: the fee breakdown, the total once paid, the driver
        private String starting_price;
        private String time_price;
        private String distance_price;
        private String money_travel;
        private String money_traffic;
        private String money_clean;
        private String money_business;
        private String money_parking;
        private String money_cancle;
        private String money_complete;
        private String drivername;
        private String driverphone;
        // self-drive orders: days, rent, insurance, online deposit (0 when paid at the store), coupon
        private String buy_num;
        private String money_rent;
        private String money_insurance;
        private String money_deposit;
        private String packet_money;
        private String packet_name;

        public String getOid() {
            return oid;
        }

        public String getStatus() {
            return status;
        }

        public String getStime() {
            return stime;
        }

        public String getTake_time() {
            return take_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTake_location() {
            return take_location;
        }

        public String getEnd_location() {
            return end_location;
        }

        public String getTitle() {
            return title;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getMoney_count() {
            return money_count;
        }

        public String getStarting_price() {
            return starting_price;
        }

        public String getTime_price() {
            return time_price;
        }

        public String getDistance_price() {
            return distance_price;
        }

        public String getMoney_travel() {
            return money_travel;
        }

        public String getMoney_traffic() {
            return money_traffic;
        }

        public String getMoney_clean() {
            return money_clean;
        }

        public String getMoney_business() {
            return money_business;
        }

        public String getMoney_parking() {
            return money_parking;
        }

        public String getMoney_cancle() {
            return money_cancle;
        }

        public String getMoney_complete() {
            return money_complete;
        }

        public String getDrivername() {
            return drivername;
        }

        public String getDriverphone() {
            return driverphone;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getMoney_rent() {
            return money_rent;
        }

        public String getMoney_insurance() {
            return money_insurance;
        }

        public String getMoney_deposit() {
            return money_deposit;
        }

        public String getPacket_money() {
            return packet_money;
        }

        public String getPacket_name() {
            return packet_name;
        }
    }

    public static class ShopInfo {

        // chauffeur: the driver's car; self-drive: the rented car and its rates
        private String brand;
        private String license_plate;
        private String body;
        private String dang;
        private String displacement;
        private String day_price;
        private String money_insurance_day;
        private String money_deposit_online;
        private String money_deposit_store;

        public String getBrand() {
            return brand;
        }

        public String getLicense_plate() {
            return license_plate;
        }

        public String getBody() {
            return body;
        }

        public String getDang() {
            return dang;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getDay_price() {
            return day_price;
        }

        public String getMoney_insurance_day() {
            return money_insurance_day;
        }

        public String getMoney_deposit_online() {
            return money_deposit_online;
        }

        public String getMoney_deposit_store() {
            return money_deposit_store;
        }
    }
}
