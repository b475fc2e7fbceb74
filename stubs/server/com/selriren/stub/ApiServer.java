/*
 * STAND-IN for the app's API server, which can't be had here: a small working replacement on the
 * JDK's HTTP server, with in-memory state seeded from seed.json beside this file. It serves only
 * the URLs the app calls and answers in the shapes the app reads. Logins hand out tokens that
 * every call sending Api-Token must carry; recharges and transfers debit the wallet and are
 * recorded; fund loads settle through the checkout callback; reports filter by the dates sent;
 * senders, recipients and banks are stored and found. Failures are HTTP 4xx with
 * {"success":false,"message":...}; a few refusals, as marked, come with HTTP 200.
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.selriren.stub.ApiServer -Dstub.port=8080
 */
package com.selriren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    static final String PATH = "/v1/retailer/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final HttpServer server;
    JSONObject seed, retailer;
    BigDecimal wallet;
    Set<String> tokens;
    List<JSONObject> recharges, transfers, walletTransactions, senders, recipients, banks;
    Map<String, JSONObject> funds;
    int nextId;

    /** An answer other than 200: the status and the message sent with it. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        reset();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(Integer.getInteger("stub.port", 8080));
        System.out.println("API stand-in at " + apiServer.baseUrl());
    }

    /** What Helper.BASE_URL is set to (system property selriren.base_url) to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed: one retailer, no logins, no records. */
    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        retailer = seed.optJSONObject("retailer");
        wallet = new BigDecimal(seed.optString("wallet_balance"));
        tokens = new HashSet<>();
        recharges = new ArrayList<>();
        transfers = new ArrayList<>();
        walletTransactions = new ArrayList<>();
        senders = new ArrayList<>();
        recipients = new ArrayList<>();
        banks = new ArrayList<>();
        funds = new HashMap<>();
        nextId = 1;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String route = exchange.getRequestURI().getPath();
            if (!route.startsWith(PATH)) {
                throw new Failure(404, "Not found");
            }
            answer = route(route.substring(PATH.length()), exchange, query(exchange), body(exchange));
        } catch (Failure f) {
            status = f.status;
            answer = message(false, f.getMessage());
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            answer = message(false, "Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject route(String route, HttpExchange exchange, JSONObject query, JSONObject body) throws JSONException {
        // the calls the app makes without a token
        switch (route) {
            case "auth/login":
                return login(body);
            case "mobile-recharge/circlesOperatorFetch":
                return message(true, "Operators and circles").put("data", new JSONObject()
                        .put("operators", seed.getJSONArray("operators")).put("circles", seed.getJSONArray("circles")));
            case "dmt/getBanksList":
                return message(true, "Banks").put("banks", seed.getJSONArray("banks"));
            case "webhooks/receivePaymentDataWL":
                return settleFund(body);
        }
        if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Api-Token")))) {
            throw new Failure(401, "Invalid or expired API token");
        }
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        switch (route) {
            case "account/getAccountInfo":
                return accountInfo();
            case "mobile-recharge/prepaidPlansFetch":
                return plans(body);
            case "mobile-recharge/prepaidRechargeAction":
                return recharge(body);
            case "payments/getWalletTransactions":
                return message(true, "Wallet").put("data", new JSONObject()
                        .put("total_balance", wallet.doubleValue()).put("transactions", newestFirst(walletTransactions)));
            case "payments/loadBalanceWorldLine":
                return addFund(body);
            case "dmt/searchUser":
                return message(true, "Search").put("sender", orNull(find(senders, "sender_mobile_no", query.optString("mobileNo"))));
            case "dmt/addUser":
                return addSender(body, ip);
            case "dmt/getSenderDetails":
                return message(true, "Sender").put("sender_details", sender(query.optString("userId")));
            case "dmt/getUserBanksList":
                return message(true, "Recipients").put("receipient_banks",
                        all(recipients, "dmt_user_id", sender(query.optString("dmt_user_id")).getInt("id")));
            case "dmt/addUserBank":
                return addRecipient(body, ip);
            case "master/getCommissionByService":
                if (!"DMT".equals(query.optString("service"))) {
                    throw new Failure(400, "Unknown service");
                }
                return message(true, "Charges").put("data", seed.getJSONArray("commission_slabs"));
            case "dmt/initiateTxn":
                return transfer(body, ip);
            case "account/addBank":
                return addBank(body);
            case "reports/getMobileRechargeReports":
                return message(true, "Report").put("recharge_report", between(recharges, "date", query, null));
            case "reports/getDMTReports":
                return message(true, "Report").put("dmt_transactions_report",
                        between(transfers, "added_date", query, query.optString("txn_status", null)));
            default:
                throw new Failure(404, "Not found");
        }
    }

    JSONObject login(JSONObject body) throws JSONException {
        if (!retailer.getString("mobile_no").equals(body.optString("mobile_no"))
                || !retailer.getString("password").equals(body.optString("password"))) {
            throw new Failure(401, "Invalid mobile number or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return message(true, "Login successful").put("data", new JSONObject()
                .put("api_token", token).put("mobile_no", retailer.getString("mobile_no")));
    }

    JSONObject accountInfo() throws JSONException {
        JSONObject user = new JSONObject();
        for (String key : new String[]{"merchant_id", "aeps_pipe", "mobile_no", "full_name"}) {
            user.put(key, retailer.getString(key));
        }
        return message(true, "Account").put("data", new JSONObject()
                .put("wallet_balance", wallet.doubleValue()).put("user", user));
    }

    JSONObject plans(JSONObject body) throws JSONException {
        int operator = body.optInt("operator_code"), circle = body.optInt("circle");
        JSONArray plans = seed.getJSONArray("plans"), found = new JSONArray();
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            JSONArray circles = plan.getJSONArray("circles");
            for (int j = 0; j < circles.length(); j++) {
                if (plan.getInt("operator") == operator && circles.getInt(j) == circle) {
                    found.put(new JSONObject().put("category", plan.getString("category")).put("amount", plan.getInt("amount"))
                            .put("validity", plan.getString("validity")).put("description", plan.getString("description")));
                }
            }
        }
        if (found.length() == 0) {
            throw new Failure(404, "No plans for this operator and circle");
        }
        return message(true, "Plans").put("data", found);
    }

    JSONObject recharge(JSONObject body) throws JSONException {
        String mobile = body.optString("mobile_no");
        if (!mobile.matches("[0-9]{10}")) {
            throw new Failure(400, "Enter a valid mobile number");
        }
        int operator = body.optInt("operator_code"), circle = body.optInt("circle");
        String requestId = body.optString("partner_request_id");
        if (find(recharges, "partner_request_id", requestId) != null) {
            throw new Failure(409, "Duplicate partner_request_id " + requestId);
        }
        if (find(seed.getJSONArray("operators"), operator) == null || find(seed.getJSONArray("circles"), circle) == null) {
            throw new Failure(400, "Select operator and circle");
        }
        BigDecimal amount = amount(body.optString("amount"));
        boolean covered = wallet.compareTo(amount) >= 0;
        String orderId = "RC" + (100000 + nextId), date = now();
        recharges.add(new JSONObject().put("id", nextId++).put("retailer_id", retailer.getString("merchant_id"))
                .put("order_id", orderId).put("partner_request_id", requestId).put("mobile_no", mobile).put("operator_code", String.valueOf(operator))
                .put("circle", String.valueOf(circle)).put("amount", text(amount)).put("pipe", "direct")
                .put("provider_ref_id", covered ? "OP" + orderId : "").put("date", date)
                .put("hash", sha256(orderId + "|" + mobile + "|" + text(amount))).put("status", covered ? "SUCCESS" : "FAILED"));
        if (!covered) {
            return message(false, "Insufficient wallet balance");
        }
        debit(amount, "Mobile recharge " + mobile, orderId, date);
        return message(true, "Recharge of ₹" + text(amount) + " to " + mobile + " successful")
                .put("refId", orderId).put("timestamp", date);
    }

    /** A refused amount comes with HTTP 200. */
    JSONObject addFund(JSONObject body) throws JSONException {
        BigDecimal amount;
        try {
            amount = amount(body.optString("amount"));
        } catch (Failure f) {
            return message(false, f.getMessage());
        }
        String txnId = "FT" + (100000 + nextId++);
        funds.put(txnId, new JSONObject().put("txn_id", txnId).put("amount", text(amount)).put("status", "PENDING").put("date", now()));
        String[] data = {"WL0000000001", txnId, text(amount), "", "", "", "", "", "C" + retailer.getInt("id"),
                retailer.getString("mobile_no"), retailer.getString("email"), "", "", "", "FIRST"};
        return message(true, "Fund transaction created").put("gatewayData", new JSONObject()
                .put("hash", sha256(String.join("|", data))).put("data", new JSONArray(List.of(data))));
    }

    /** The checkout's msg is status|txnId|amount; paid credits the wallet, anything else fails it. */
    JSONObject settleFund(JSONObject body) throws JSONException {
        String[] msg = body.optString("msg").split("\\|");
        JSONObject fund = funds.get(msg.length == 3 ? msg[1] : "");
        if (fund == null) {
            throw new Failure(404, "Unknown transaction");
        }
        if (!fund.getString("status").equals("PENDING")) {
            throw new Failure(409, "Transaction already settled");
        }
        BigDecimal amount = new BigDecimal(fund.getString("amount"));
        if (amount.compareTo(new BigDecimal(msg[2])) != 0) {
            throw new Failure(400, "Amount does not match the transaction");
        }
        fund.put("date", now());
        if (msg[0].equals("paid")) {
            fund.put("status", "SUCCESS");
            wallet = wallet.add(amount);
            walletTransactions.add(walletTransaction(fund.getString("txn_id"), "Wallet load", fund.getString("date"), amount, "CREDIT"));
        } else {
            fund.put("status", "FAILED");
        }
        return message(true, "Payment " + fund.getString("status")).put("data", new JSONObject()
                .put("transaction_status", fund.getString("status")).put("txn_id", fund.getString("txn_id"))
                .put("transaction_datetime", fund.getString("date")).put("amount", fund.getString("amount")));
    }

    /** A sender already there is refused with HTTP 200. */
    JSONObject addSender(JSONObject body, String ip) throws JSONException {
        String mobile = body.optString("senderMobileNo");
        if (body.optString("senderName").isEmpty() || !mobile.matches("[0-9]{10}")) {
            throw new Failure(400, "Sender name and a 10-digit mobile number are required");
        }
        if (find(senders, "sender_mobile_no", mobile) != null) {
            return message(false, "Sender already exists");
        }
        senders.add(new JSONObject().put("id", nextId++).put("sender_name", body.getString("senderName"))
                .put("sender_mobile_no", mobile).put("address", body.optString("address")).put("pincode", body.optString("pincode"))
                .put("kyc_status", 0).put("added_user_id", retailer.getInt("id")).put("added_date", now()).put("status", 1)
                .put("ip_address", body.optString("ipAddress", ip)));
        return message(true, "Sender added");
    }

    JSONObject addRecipient(JSONObject body, String ip) throws JSONException {
        JSONObject sender = sender(body.optString("dmtUserId"));
        required(body, "recipientName", "bankName", "accountNumber", "ifsc");
        if (!body.getString("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new Failure(400, "Invalid IFSC code");
        }
        recipients.add(new JSONObject().put("id", nextId++).put("dmt_user_id", sender.getInt("id"))
                .put("added_user_id", retailer.getInt("id")).put("name", body.getString("recipientName"))
                .put("bank_name", body.getString("bankName")).put("account_no", body.getString("accountNumber"))
                .put("ifsc", body.getString("ifsc")).put("mobile_no", body.optString("mobileNumber")).put("added_date", now())
                .put("status", 1).put("del_status", 0).put("ip_address", body.optString("ipAddress", ip)));
        return message(true, "Recipient added");
    }

    /** The charge comes from the slab the amount falls in; the wallet pays amount plus charge. */
    JSONObject transfer(JSONObject body, String ip) throws JSONException {
        JSONObject sender = sender(body.optString("userId"));
        JSONObject recipient = find(recipients, "id", body.optString("userBankId"));
        if (recipient == null || recipient.getInt("dmt_user_id") != sender.getInt("id")) {
            throw new Failure(404, "Recipient not found");
        }
        BigDecimal amount = amount(body.optString("amount")), charge = null;
        JSONArray slabs = seed.getJSONArray("commission_slabs");
        for (int i = 0; i < slabs.length(); i++) {
            JSONObject slab = slabs.getJSONObject(i);
            if (amount.compareTo(new BigDecimal(slab.getString("from_amount"))) >= 0
                    && amount.compareTo(new BigDecimal(slab.getString("to_amount"))) <= 0) {
                charge = slab.isNull("customer_charges_percentage") ? new BigDecimal(slab.getString("customer_charges_amount"))
                        : amount.multiply(new BigDecimal(slab.getString("customer_charges_percentage"))).movePointLeft(2);
            }
        }
        if (charge == null) {
            throw new Failure(400, "Amount is outside the transfer limits");
        }
        BigDecimal total = amount.add(charge);
        if (wallet.compareTo(total) < 0) {
            throw new Failure(400, "Insufficient wallet balance");
        }
        String refNo = "DMT" + (100000 + nextId), date = now();
        transfers.add(new JSONObject().put("id", nextId++).put("user_id", retailer.getInt("id")).put("dmt_user_id", sender.getInt("id"))
                .put("bank_id", recipient.getInt("id")).put("amount", text(amount)).put("charges", text(charge))
                .put("total_amount", text(total)).put("ref_no", refNo).put("bank_ref_no", "B" + refNo).put("txn_status", "Success")
                .put("txn_mode", "IMPS").put("journal_no", "J" + refNo).put("error_code", "00").put("added_date", date)
                .put("ip_address", ip).put("status", 1).put("hash", sha256(refNo + "|" + text(total)))
                .put("bank_name", recipient.getString("bank_name")).put("account_no", recipient.getString("account_no"))
                .put("ifsc", recipient.getString("ifsc")));
        debit(total, "Money transfer to " + recipient.getString("name"), refNo, date);
        return message(true, "Transfer of ₹" + text(amount) + " successful, charge ₹" + text(charge)).put("ref_no", refNo);
    }

    /** A missing field answers success false with a message, which AddBankActivity shows. */
    JSONObject addBank(JSONObject body) throws JSONException {
        for (String key : new String[]{"bankName", "accountNo", "ifsc", "accountName", "accountType"}) {
            if (body.optString(key).isEmpty()) {
                return message(false, key + " is required");
            }
        }
        banks.add(body);
        return message(true, "Bank added");
    }

    void debit(BigDecimal amount, String remarks, String id, String date) throws JSONException {
        wallet = wallet.subtract(amount);
        walletTransactions.add(walletTransaction(id, remarks, date, amount, "DEBIT"));
    }

    JSONObject walletTransaction(String id, String remarks, String date, BigDecimal amount, String type) throws JSONException {
        return new JSONObject().put("transaction_id", id).put("remarks", remarks).put("transaction_time", date)
                .put("amount", text(amount)).put("transaction_status", "SUCCESS").put("type", type);
    }

    JSONObject sender(String id) throws JSONException {
        JSONObject sender = find(senders, "id", id);
        if (sender == null) {
            throw new Failure(404, "Sender not found");
        }
        return sender;
    }

    /** The records whose day (yyyy-MM-dd) lies from start_date to end_date, and of the status if one is given. */
    static JSONArray between(List<JSONObject> records, String dateKey, JSONObject query, String status) throws JSONException {
        String start = query.optString("start_date"), end = query.optString("end_date");
        if (start.isEmpty() || end.isEmpty()) {
            throw new Failure(400, "start_date and end_date are required");
        }
        JSONArray found = new JSONArray();
        for (JSONObject record : records) {
            String day = record.getString(dateKey).substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                    && (status == null || status.equalsIgnoreCase(record.getString("txn_status")))) {
                found.put(record);
            }
        }
        return found;
    }

    static void required(JSONObject body, String... keys) {
        for (String key : keys) {
            if (body.optString(key).isEmpty()) {
                throw new Failure(400, key + " is required");
            }
        }
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Failure(400, "Enter a valid amount");
    }

    static JSONObject find(List<JSONObject> records, String key, Object value) {
        return all(records, key, value).optJSONObject(0);
    }

    static JSONObject find(JSONArray items, int id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONArray all(List<JSONObject> records, String key, Object value) {
        JSONArray found = new JSONArray();
        for (JSONObject record : records) {
            if (String.valueOf(record.opt(key)).equals(String.valueOf(value))) {
                found.put(record);
            }
        }
        return found;
    }

    static JSONArray newestFirst(List<JSONObject> records) {
        JSONArray array = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            array.put(records.get(i));
        }
        return array;
    }

    static Object orNull(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    static JSONObject message(boolean success, String message) {
        try {
            return new JSONObject().put("success", success).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query string as a JSON object. */
    static JSONObject query(HttpExchange exchange) throws JSONException {
        return form(exchange.getRequestURI().getRawQuery());
    }

    /** A JSON body, or form fields (the app sends both, some JSON under a form content type). */
    static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? new JSONObject(text) : form(text);
    }

    static JSONObject form(String text) throws JSONException {
        JSONObject fields = new JSONObject();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
