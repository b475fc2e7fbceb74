/*
 * Carries one recharge report row as fields set one at a time through setters. Only order id,
 * mobile number, operator code, amount, date and status have getters, so the other fields can be
 * written but not read back from outside the package.
 */
package com.selriren.model;

/**
 * One row of the mobile-recharge report. Plain data holder, like CommissionModel.
 */
public class MobileRechargesModel {

    /**
     * id is the only int field; every other value, amount included, is kept as the String it was
     * set with.
     */
    int id;
    String retailer_id;
    String order_id;
    String mobile_no;
    String operator_code;
    String circle;
    /**
     * Amount stays text: sums or comparisons need parsing first, and an unset row returns null
     * here rather than zero.
     */
    String amount;
    String pipe;
    String provider_ref_id;
    String date;
    String hash;
    String status;

    public void setId(int id) {
        this.id = id;
    }

    public void setRetailer_id(String retailer_id) {
        this.retailer_id = retailer_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public void setProvider_ref_id(String provider_ref_id) {
        this.provider_ref_id = provider_ref_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
