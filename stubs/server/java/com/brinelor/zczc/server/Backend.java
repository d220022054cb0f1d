/*
 * Each request is answered from a JSON store held in memory: the seed file is read into it, and
 * every change stays there until stub/reset reads the seed again and clears all tokens, SMS codes
 * and charges. answer picks a handler by "METHOD path", and a handler reports any failure by
 * throwing Refusal, which answer turns into the code/msg reply. Login maps a fresh token to the
 * account's phone, and user() resolves that token back to the account. For regist or
 * resetPassword, a code must first be sent and then checked for the same type and phone, and the
 * handler then uses up that checked mark. Order ids carry on from the highest seeded oid plus one,
 * and never start below 100001.
 */
package com.brinelor.zczc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the store, seeded from seed.json, and the answer to each call in
 * api.Apis. Replies are {"code":200,"msg":…,"data":…}; a missing or unknown token answers
 * {"code":401,"msg":…}, any other error {"code":400 or 404,"msg":…}. Calls run one at a time.
 */
class Backend {

    /** A file sent in a multipart request. */
    static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** An error reply: its code and msg. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int PAGE_SIZE = 10;
    /** Average speed of a chauffeur ride, which turns the distance into the minutes charged. */
    static final double SPEED_KMH = 30;
    /** What the start price includes (the text of Fragment_Tab2.changeTipMsg). */
    static final double START_KM = 10, START_MINUTES = 20;

    private static final String[] DAIJIA_FEES = {"starting_price", "time_price", "distance_price", "money_travel",
            "money_traffic", "money_clean", "money_business", "money_parking", "money_cancle", "money_complete"};
    private static final String[] ROW_FIELDS = {"oid", "status", "take_time", "end_time", "stime", "take_location",
            "end_location", "title", "money_count", "litpic"};
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2}))?");

    private final File seedFile;
    private final File uploads;
    private final SecureRandom random = new SecureRandom();
    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> checkedCodes = new HashSet<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private long nextId;

    Backend(File seedFile, File uploads) throws IOException {
        this.seedFile = seedFile;
        this.uploads = uploads;
        load();
    }

    private void load() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        db.add("charges", new JsonArray());
        tokens.clear();
        codes.clear();
        checkedCodes.clear();
        lastCode.clear();
        nextId = 100001;
        for (String list : new String[]{"orders_daijia", "orders_zijia"}) {
            for (JsonElement order : db.getAsJsonArray(list)) {
                nextId = Math.max(nextId, Long.parseLong(s(order.getAsJsonObject(), "oid")) + 1);
            }
        }
    }

    /** The reply to one request, as JSON text. */
    synchronized String answer(String method, String path, Map<String, String> p, Map<String, Upload> files)
            throws IOException {
        try {
            switch (method + " " + path) {
                // account
                case "POST user/login": return login(p);
                case "GET user/info": return ok("获取成功", userInfo(user(p)));
                case "POST user/checkPhone": return checkPhone(p);
                case "POST sms/send": return sendCode(p);
                case "POST sms/check": return checkCode(p);
                case "POST user/regist": return regist(p);
                case "POST user/resetPassword": return resetPassword(p);
                case "POST user/alterPassword": return alterPassword(p);
                case "POST user/nickname": return nickname(p);
                case "POST user/headPic": return headPic(p, files);
                case "POST user/logout": return logout(p);
                // home
                case "GET home/banner": return ok("获取成功", db.get("home"));
                case "GET home/huodong": return huodong(p);
                // chauffeur
                case "GET daijia/carStyle": return ok("获取成功", db.get("car_styles"));
                case "POST daijia/price": return ok("计价成功", quote(style(p), p));
                case "POST daijia/order": return orderDaijia(p);
                // paying
                case "POST pay/wallet": return payByWallet(p);
                case "POST pay/charge": return charge(p);
                // orders
                case "GET order/daijia/list": return orderList(p, "orders_daijia");
                case "GET order/zijia/list": return orderList(p, "orders_zijia");
                case "GET order/daijia/detail": return orderDetail(p, "orders_daijia");
                case "GET order/zijia/detail": return orderDetail(p, "orders_zijia");
                // self-drive
                case "GET zijia/cars": return cars(p);
                case "GET zijia/car": return ok("获取成功", car(p.get("id")));
                case "GET zijia/carType": return ok("获取成功", db.get("car_types"));
                case "GET holiday": return holidays(p.get("d"));
                case "POST zijia/price": return priceZijia(p);
                case "GET coupon/list": return coupons(p);
                case "POST zijia/order": return orderZijia(p);
                case "GET region": return ok("获取成功", where(db.getAsJsonArray("regions"), "parent", p.get("parent")));
                case "GET store": return ok("获取成功", where(db.getAsJsonArray("stores"), "region", p.get("region")));
                // verification
                case "GET auth/idcard": return ok("获取成功", user(p).get("idcard"));
                case "POST auth/idcard": return verify(p, files, "idcard", "pic_front", "pic_back");
                case "GET auth/license": return ok("获取成功", user(p).get("license"));
                case "POST auth/license": return verify(p, files, "license", "pic");
                // for tests: reload the seed, read the SMS code last sent to a phone, a phone's charge
                // orders, settle a verification
                case "POST stub/reset": load(); return ok("已重置", null);
                case "GET stub/sms": return lastCode(p.get("phone"));
                case "GET stub/charges": return ok("获取成功", where(db.getAsJsonArray("charges"), "phone", p.get("phone")));
                case "POST stub/review": return review(p);
                default: throw new Refusal(404, "接口不存在: " + method + " " + path);
            }
        } catch (Refusal r) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
            return reply.toString();
        }
    }

    // ---- account ----

    private String login(Map<String, String> p) {
        JsonObject account = account(p.get("phone"));
        if (account == null || !s(account, "password").equals(p.get("password"))) {
            throw new Refusal(400, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(account, "phone"));
        JsonObject reply = reply("登录成功", null);
        reply.addProperty("token", token);
        return reply.toString();
    }

    private JsonObject userInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        info.addProperty("uname", s(account, "uname"));
        info.addProperty("head_pic", s(account, "head_pic"));
        info.addProperty("amount", money(d(account, "amount")));
        return info;
    }

    private String checkPhone(Map<String, String> p) {
        checkPhone(p.get("phone"), p.get("type"));
        return ok("regist".equals(p.get("type")) ? "该手机号可以注册" : "手机号验证通过", null);
    }

    /** A registration needs a new phone, a password reset a registered one. */
    private void checkPhone(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal(400, "请输入正确的手机号");
        if ("regist".equals(type)) {
            if (account(phone) != null) throw new Refusal(400, "该手机号已注册");
        } else if ("reset".equals(type)) {
            if (account(phone) == null) throw new Refusal(400, "该手机号未注册");
        } else {
            throw new Refusal(400, "未知的验证类型");
        }
    }

    /** No SMS gateway exists here: the code is printed on the console. */
    private String sendCode(Map<String, String> p) {
        String phone = p.get("phone"), type = p.get("type");
        checkPhone(phone, type);
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        checkedCodes.remove(type + ":" + phone);
        lastCode.put(phone, code);
        System.out.println("[SMS to " + phone + "] " + ("regist".equals(type) ? "注册" : "找回密码") + "验证码: " + code);
        return ok("验证码已发送", null);
    }

    private String checkCode(Map<String, String> p) {
        String key = p.get("type") + ":" + p.get("phone");
        String code = codes.get(key);
        if (code == null) throw new Refusal(400, "请先获取验证码");
        if (!code.equals(p.get("code"))) throw new Refusal(400, "验证码错误");
        codes.remove(key);
        checkedCodes.add(key);
        return ok("验证成功", null);
    }

    private String regist(Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone, "regist");
        String password = required(p, "password", "请输入密码");
        if (!checkedCodes.remove("regist:" + phone)) throw new Refusal(400, "请先验证短信验证码");
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("password", password);
        account.addProperty("uname", "用户" + phone.substring(7));
        account.addProperty("head_pic", "");
        account.addProperty("amount", 0.0);
        account.add("coupons", new JsonArray());
        account.add("idcard", status("0"));
        account.add("license", status("0"));
        db.getAsJsonArray("accounts").add(account);
        return ok("注册成功", null);
    }

    private String resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone, "reset");
        String password = required(p, "password", "请输入新密码");
        if (!checkedCodes.remove("reset:" + phone)) throw new Refusal(400, "请先验证短信验证码");
        account(phone).addProperty("password", password);
        return ok("密码已重置，请重新登录", null);
    }

    private String alterPassword(Map<String, String> p) {
        JsonObject account = user(p);
        if (!s(account, "password").equals(p.get("old_password"))) throw new Refusal(400, "原密码错误");
        account.addProperty("password", required(p, "password", "请输入新密码"));
        return ok("密码修改成功", null);
    }

    private String nickname(Map<String, String> p) {
        JsonObject account = user(p);
        account.addProperty("uname", required(p, "uname", "昵称不能为空"));
        return ok("昵称修改成功", null);
    }

    private String headPic(Map<String, String> p, Map<String, Upload> files) throws IOException {
        JsonObject account = user(p);
        Upload pic = files.get("head_pic");
        if (pic == null) throw new Refusal(400, "请选择头像");
        account.addProperty("head_pic", save(pic, "head-" + s(account, "phone")));
        JsonObject data = new JsonObject();
        data.addProperty("head_pic", s(account, "head_pic"));
        return ok("头像上传成功", data);
    }

    private String logout(Map<String, String> p) {
        for (Iterator<String> phones = tokens.values().iterator(); phones.hasNext(); ) {
            if (phones.next().equals(p.get("phone"))) phones.remove();
        }
        return ok("已退出登录", null);
    }

    // ---- home ----

    /** Every activity, or (all=false) those not yet ended. */
    private String huodong(Map<String, String> p) {
        String today = LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("huodong")) {
            if ("true".equals(p.get("all")) || s(e.getAsJsonObject(), "end").compareTo(today) >= 0) list.add(e);
        }
        return ok("获取成功", list);
    }

    // ---- chauffeur ----

    private JsonObject style(Map<String, String> p) {
        JsonObject style = find(db.getAsJsonArray("car_styles"), "id", p.get("type"));
        if (style == null) throw new Refusal(400, "请选择车型");
        return style;
    }

    /**
     * The price of a ride: the start price covers START_KM and START_MINUTES; each kilometre and
     * minute beyond costs the style's rate. The distance is the straight line between the points,
     * the minutes that distance at SPEED_KMH.
     */
    private JsonObject quote(JsonObject style, Map<String, String> p) {
        double[] on = point(p.get("point_on")), off = point(p.get("point_off"));
        double km = Math.round(haversineKm(on, off) * 10) / 10.0;
        long minutes = (long) Math.ceil(km / SPEED_KMH * 60);
        double start = d(style, "starting_price");
        double timeFee = round2(Math.max(0, minutes - START_MINUTES) * d(style, "minute_price"));
        double distanceFee = round2(Math.max(0, km - START_KM) * d(style, "distance_price"));
        JsonObject quote = new JsonObject();
        quote.addProperty("distance", km);
        quote.addProperty("minutes", minutes);
        quote.addProperty("starting_price", money(start));
        quote.addProperty("time_price", money(timeFee));
        quote.addProperty("distance_price", money(distanceFee));
        quote.addProperty("money_rent", round2(start + timeFee + distanceFee));
        return quote;
    }

    /** "lng,lat" as {lng, lat}. */
    private static double[] point(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new Refusal(400, "请先完善地址");
        }
    }

    static double haversineKm(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /** The places are the points as sent: the call carries no place names. */
    private String orderDaijia(Map<String, String> p) {
        JsonObject account = user(p);
        JsonObject style = style(p);
        JsonObject quote = quote(style, p);
        long take;
        try {
            take = LocalDateTime.parse(p.get("start_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Refusal(400, "请选择时间");
        }
        JsonObject order = newOrder(account, "代驾-" + s(style, "typename"), s(style, "pic_url"),
                quote.get("money_rent").getAsDouble());
        order.addProperty("style", s(style, "id"));
        order.addProperty("take_time", String.valueOf(take));
        order.addProperty("end_time", String.valueOf(take + quote.get("minutes").getAsLong() * 60));
        order.addProperty("take_location", p.get("point_on"));
        order.addProperty("end_location", p.get("point_off"));
        for (String fee : new String[]{"starting_price", "time_price", "distance_price"}) {
            order.add(fee, quote.get(fee));
        }
        db.getAsJsonArray("orders_daijia").add(order);
        return ok("下单成功", payable(order));
    }

    private JsonObject newOrder(JsonObject account, String title, String litpic, double total) {
        JsonObject order = new JsonObject();
        order.addProperty("oid", String.valueOf(nextId++));
        order.addProperty("phone", s(account, "phone"));
        order.addProperty("status", "1");
        order.addProperty("stime", String.valueOf(Instant.now().getEpochSecond()));
        order.addProperty("title", title);
        order.addProperty("litpic", litpic);
        order.addProperty("money_count", money(total));
        return order;
    }

    /** The order to pay, as OrderPre and Order read it. */
    private static JsonObject payable(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("ordersId", s(order, "oid"));
        data.addProperty("title", s(order, "title"));
        if (order.has("body")) data.addProperty("body", s(order, "body"));
        data.addProperty("money_count", d(order, "money_count"));
        return data;
    }

    // ---- paying ----

    /**
     * Pays an unpaid order from the balance when it covers the order: a chauffeur order (status 1
     * to 5) becomes paid (6), a self-drive order (1, unpaid) waits for confirmation (2).
     */
    private String payByWallet(Map<String, String> p) {
        JsonObject account = user(p);
        boolean daijia = "true".equals(p.get("daijia"));
        JsonObject order = order(account, daijia ? "orders_daijia" : "orders_zijia", p.get("oid"));
        String status = s(order, "status");
        if (daijia ? !status.matches("[1-5]") : !"1".equals(status)) throw new Refusal(400, "该订单无需支付");
        double price = d(order, "money_count"), balance = d(account, "amount");
        if (balance < price) throw new Refusal(400, "余额不足，请先充值");
        account.addProperty("amount", round2(balance - price));
        order.addProperty("status", daijia ? "6" : "2");
        if (daijia) order.addProperty("money_complete", s(order, "money_count"));
        return ok("支付成功", null);
    }

    /** A charge order, unpaid until a payment service reports it (none can be reached here). */
    private String charge(Map<String, String> p) {
        JsonObject account = user(p);
        double fee;
        try {
            fee = round2(Double.parseDouble(p.get("money")));
        } catch (RuntimeException e) {
            fee = 0;
        }
        if (fee <= 0) throw new Refusal(400, "请输入正确的充值金额");
        JsonObject charge = new JsonObject();
        JsonArray charges = db.getAsJsonArray("charges");
        charge.addProperty("out_trade_no", "CZ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format(Locale.US, "%04d", charges.size() + 1));
        charge.addProperty("phone", s(account, "phone"));
        charge.addProperty("subject", "账户充值");
        charge.addProperty("body", "账户充值" + money(fee) + "元");
        charge.addProperty("total_fee", fee);
        charge.addProperty("daijia", "true".equals(p.get("daijia")));
        charge.addProperty("zijia", "true".equals(p.get("zijia")));
        charge.addProperty("paid", false);
        charges.add(charge);
        return ok("充值订单已生成", charge);
    }

    // ---- orders ----

    /** The account's orders, newest first, a page of PAGE_SIZE; a page past the end answers a message as data. */
    private String orderList(Map<String, String> p, String list) {
        JsonObject account = user(p);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), "phone").equals(s(account, "phone"))) mine.add(e.getAsJsonObject());
        }
        Collections.sort(mine, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(s(b, "stime")), Long.parseLong(s(a, "stime")));
            }
        });
        int page = integer(p.get("page"), 1);
        JsonArray rows = new JsonArray();
        for (JsonObject order : page(mine, page, PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            for (String field : ROW_FIELDS) row.addProperty(field, s(order, field));
            rows.add(row);
        }
        if (rows.size() == 0) {
            String msg = page == 1 ? "暂无订单" : "没有更多订单了";
            return ok(msg, new JsonPrimitive(msg));
        }
        return ok("获取成功", rows);
    }

    /** A one-element list: order_info (the order, chauffeur fees 0 when not charged) and shop_info (the car). */
    private String orderDetail(Map<String, String> p, String list) {
        JsonObject order = order(user(p), list, p.get("oid"));
        JsonObject info = order.deepCopy();
        JsonObject shop = new JsonObject();
        if ("orders_daijia".equals(list)) {
            for (String fee : DAIJIA_FEES) {
                if (!info.has(fee)) info.addProperty(fee, "0.00");
            }
            for (String field : new String[]{"drivername", "driverphone"}) {
                if (!info.has(field)) info.addProperty(field, "");
            }
            shop.addProperty("brand", s(order, "brand"));
            shop.addProperty("license_plate", s(order, "license_plate"));
        } else {
            shop = car(s(order, "aid"));
        }
        JsonObject detail = new JsonObject();
        detail.add("order_info", info);
        detail.add("shop_info", shop);
        JsonArray data = new JsonArray();
        data.add(detail);
        return ok("获取成功", data);
    }

    private JsonObject order(JsonObject account, String list, String oid) {
        JsonObject order = find(db.getAsJsonArray(list), "oid", oid);
        if (order == null || !s(order, "phone").equals(s(account, "phone"))) throw new Refusal(404, "订单不存在");
        return order;
    }

    // ---- self-drive ----

    /**
     * Cars of the type (typeid2) and gearbox asked for (empty: any) with a day price in
     * [money_min, money_max], a page of PAGE_SIZE; an empty page answers no data.
     */
    private String cars(Map<String, String> p) {
        String type = p.get("type"), gearbox = p.get("gearbox");
        int min = integer(p.get("money_min"), 0), max = integer(p.get("money_max"), Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            double price = d(car, "day_price");
            if ((empty(type) || type.equals(s(car, "typeid2"))) && (empty(gearbox) || gearbox.equals(s(car, "gearbox_type")))
                    && price >= min && price <= max) {
                found.add(car);
            }
        }
        List<JsonObject> page = page(found, integer(p.get("page"), 1), PAGE_SIZE);
        if (page.isEmpty()) return ok("暂无数据", null);
        JsonArray data = new JsonArray();
        for (JsonObject car : page) data.add(car);
        return ok("获取成功", data);
    }

    private JsonObject car(String aid) {
        JsonObject car = find(db.getAsJsonArray("cars"), "aid", aid);
        if (car == null) throw new Refusal(404, "车辆不存在");
        return car;
    }

    /**
     * {"yyyyMM": [that month's holidays as "yyyy-MM-dd"]}, without the envelope. The seed holds
     * the fixed-date holidays as "MM-dd", the same each year.
     */
    private String holidays(String month) {
        JsonObject reply = new JsonObject();
        if (month != null && month.matches("\\d{6}")) {
            JsonArray days = new JsonArray();
            for (JsonElement day : db.getAsJsonArray("holidays")) {
                if (day.getAsString().startsWith(month.substring(4) + "-")) {
                    days.add(month.substring(0, 4) + "-" + day.getAsString());
                }
            }
            reply.add(month, days);
        }
        return reply.toString();
    }

    /**
     * The rent from the pick-up day to the return day, both counted: the car's day price, and on
     * Saturday and Sunday that price times 1.2 cut to whole yuan (as the client's breakdown shows).
     */
    private double rent(JsonObject car, LocalDate from, LocalDate to) {
        int unit = (int) d(car, "day_price");
        double rent = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
            rent += weekend ? (int) (unit * 1.2) : unit;
        }
        return rent;
    }

    /** A rental's start and end as sent ("yyyy/MM/dd", maybe "-" for "/", maybe with " HH:mm"). */
    private static LocalDateTime[] rentalTimes(Map<String, String> p) {
        LocalDateTime[] times = new LocalDateTime[2];
        String[] keys = {"time_start", "time_end"};
        for (int i = 0; i < 2; i++) {
            Matcher m = DATE.matcher(p.get(keys[i]) == null ? "" : p.get(keys[i]));
            if (!m.find()) throw new Refusal(400, i == 0 ? "请选择取车时间" : "请选择还车时间");
            times[i] = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                    m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
        }
        if (ChronoUnit.DAYS.between(times[0].toLocalDate(), times[1].toLocalDate()) < 1) throw new Refusal(400, "2天起租");
        return times;
    }

    private String priceZijia(Map<String, String> p) {
        user(p);
        JsonObject car = car(p.get("aid"));
        LocalDateTime[] times = rentalTimes(p);
        JsonObject data = new JsonObject();
        data.addProperty("days", ChronoUnit.DAYS.between(times[0].toLocalDate(), times[1].toLocalDate()) + 1);
        data.addProperty("money_rent", money(rent(car, times[0].toLocalDate(), times[1].toLocalDate())));
        return ok("计价成功", data);
    }

    private String coupons(Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : user(p).getAsJsonArray("coupons")) all.add(e.getAsJsonObject());
        JsonArray data = new JsonArray();
        for (JsonObject coupon : page(all, integer(p.get("page"), 1), integer(p.get("size"), PAGE_SIZE))) data.add(coupon);
        return ok("获取成功", data);
    }

    /**
     * A self-drive order, unpaid (status 1): rent, insurance for each day, the online deposit when
     * chosen (else it is paid at the store), less the red packet when one is used (it is spent).
     */
    private String orderZijia(Map<String, String> p) {
        JsonObject account = user(p);
        JsonObject car = car(p.get("aid"));
        LocalDateTime[] times = rentalTimes(p);
        String placeOn = required(p, "place_on", "请选择取车地点"), placeOff = required(p, "place_off", "请选择还车地点");
        long days = ChronoUnit.DAYS.between(times[0].toLocalDate(), times[1].toLocalDate()) + 1;
        double rent = rent(car, times[0].toLocalDate(), times[1].toLocalDate());
        double insurance = days * d(car, "money_insurance_day");
        double deposit = "true".equals(p.get("deposit_online")) ? d(car, "money_deposit_online") : 0;
        JsonObject coupon = null;
        if ("true".equals(p.get("has_red_packet"))) {
            coupon = find(account.getAsJsonArray("coupons"), "id", p.get("red_packet_id"));
            if (coupon == null) throw new Refusal(400, "红包不可用");
            account.getAsJsonArray("coupons").remove(coupon);
        }
        double packet = coupon == null ? 0 : d(coupon, "money");
        JsonObject order = newOrder(account, s(car, "title"), s(car, "litpic"), rent + insurance + deposit - packet);
        order.addProperty("aid", s(car, "aid"));
        order.addProperty("body", s(car, "body"));
        order.addProperty("take_time", String.valueOf(times[0].atZone(ZoneId.systemDefault()).toEpochSecond()));
        order.addProperty("end_time", String.valueOf(times[1].atZone(ZoneId.systemDefault()).toEpochSecond()));
        order.addProperty("take_location", placeOn);
        order.addProperty("end_location", placeOff);
        order.addProperty("buy_num", String.valueOf(days));
        order.addProperty("money_rent", money(rent));
        order.addProperty("money_insurance", money(insurance));
        order.addProperty("money_deposit", money(deposit));
        order.addProperty("packet_money", money(packet));
        order.addProperty("packet_name", coupon == null ? "" : s(coupon, "packet_name"));
        db.getAsJsonArray("orders_zijia").add(order);
        return ok("下单成功", payable(order));
    }

    // ---- verification ----

    /** Keeps a submission (the text fields and pictures) under review: status 1. */
    private String verify(Map<String, String> p, Map<String, Upload> files, String record, String... pictures)
            throws IOException {
        JsonObject account = user(p);
        String status = s(account.getAsJsonObject(record), "status");
        if ("1".equals(status) || "2".equals(status)) throw new Refusal(400, "资料已提交，请勿重复提交");
        JsonObject submission = status("1");
        if ("idcard".equals(record)) {
            submission.addProperty("name", required(p, "name", "请填写真实姓名"));
            submission.addProperty("code", required(p, "code", "请填写身份证号"));
        }
        for (String picture : pictures) {
            if (files.get(picture) == null) throw new Refusal(400, "请上传证件照片");
        }
        for (String picture : pictures) {
            submission.addProperty(picture, save(files.get(picture), record + "-" + s(account, "phone")));
        }
        account.add(record, submission);
        return ok("提交成功，请等待审核", null);
    }

    // ---- for tests ----

    /** Settles a verification record (idcard or license) as its reviewer would: status 2 verified, 3 turned down. */
    private String review(Map<String, String> p) {
        account(p.get("phone")).getAsJsonObject(p.get("record")).addProperty("status", p.get("status"));
        return ok("已审核", null);
    }

    private String lastCode(String phone) {
        String code = lastCode.get(phone);
        if (code == null) throw new Refusal(404, "没有发给该手机号的验证码");
        return ok("", new JsonPrimitive(code));
    }

    // ---- helpers ----

    private JsonObject account(String phone) {
        return find(db.getAsJsonArray("accounts"), "phone", phone);
    }

    /** The account of the request's token; 401 without one. */
    private JsonObject user(Map<String, String> p) {
        String phone = tokens.get(p.get("token"));
        if (phone == null) throw new Refusal(401, "请先登录");
        return account(phone);
    }

    /** Saves an uploaded file under uploads/ and answers its path relative to the server. */
    private String save(Upload upload, String prefix) throws IOException {
        String name = upload.filename;
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        String saved = prefix + "-" + Long.toHexString(random.nextLong() >>> 1) + extension;
        uploads.mkdirs();
        Files.write(new File(uploads, saved).toPath(), upload.data);
        return "uploads/" + saved;
    }

    private static JsonObject status(String status) {
        JsonObject record = new JsonObject();
        record.addProperty("status", status);
        return record;
    }

    private static String ok(String msg, JsonElement data) {
        return reply(msg, data).toString();
    }

    private static JsonObject reply(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) found.add(e);
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(from + size, all.size()));
    }

    private static String required(Map<String, String> p, String key, String refusal) {
        if (empty(p.get(key))) throw new Refusal(400, refusal);
        return p.get(key).trim();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
