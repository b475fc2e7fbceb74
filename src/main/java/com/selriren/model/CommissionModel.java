/*
 * Holds one commission record as a plain data holder: twenty-two fields, each with a getter and
 * setter pair, and no validation, computation or links to other types. Values go in and come out
 * unchanged. Nothing here ties one field to another, so from_amount and to_amount are never
 * checked against each other, and a name is never checked against its matching id.
 */
package com.selriren.model;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every int at 0
 * and every String at null until a setter or a same-package class fills it.
 */
public class CommissionModel {


    /**
     * Fields have package access, so classes in com.selriren.model can read and write them
     * without going through the accessors.
     */
    int id;
    /**
     * The id fields hold numeric keys while service_cat_name, service_name and user_type hold
     * text, and no code here keeps a name in step with its id.
     */
    int service_cat_id;
    int service_id;
    int user_type_id;
    int commission_type;
    int transaction_type;
    /**
     * is_flat and is_chain are ints rather than booleans, so any int, not only 0 or 1, can be
     * stored and is returned as is.
     */
    int is_flat;
    int is_chain;
    /**
     * Amounts, percentages and charges are Strings kept exactly as set, so a caller doing
     * arithmetic must parse them and deal with null or non-numeric text itself.
     */
    String commission_amount;
    String commission_percentage;
    String gst_charge;
    String customer_charges_amount;
    String customer_charges_percentage;
    /**
     * Because these bounds are Strings, comparing them as text does not order them by value:
     * "100".compareTo("99") is negative because '1' sorts before '9'.
     */
    String from_amount;
    String to_amount;
    /**
     * Dates are free-form Strings with no format enforced, so their layout is whatever the setter
     * or a same-package class stored.
     */
    String added_date;
    String modified_date;
    int status;
    int del_status;
    String service_cat_name;
    String service_name;
    String user_type;


    /**
     * Returns null when the field was never set, so callers should check before parsing.
     */
    public String getFrom_amount() {
        return from_amount;
    }

    public void setFrom_amount(String from_amount) {
        this.from_amount = from_amount;
    }

    public String getTo_amount() {
        return to_amount;
    }

    public void setTo_amount(String to_amount) {
        this.to_amount = to_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_percentage() {
        return commission_percentage;
    }

    public void setCommission_percentage(String commission_percentage) {
        this.commission_percentage = commission_percentage;
    }

    public String getGst_charge() {
        return gst_charge;
    }

    public void setGst_charge(String gst_charge) {
        this.gst_charge = gst_charge;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getService_cat_name() {
        return service_cat_name;
    }

    public void setService_cat_name(String service_cat_name) {
        this.service_cat_name = service_cat_name;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getCustomer_charges_amount() {
        return customer_charges_amount;
    }

    public void setCustomer_charges_amount(String customer_charges_amount) {
        this.customer_charges_amount = customer_charges_amount;
    }

    public String getCustomer_charges_percentage() {
        return customer_charges_percentage;
    }

    public void setCustomer_charges_percentage(String customer_charges_percentage) {
        this.customer_charges_percentage = customer_charges_percentage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getService_cat_id() {
        return service_cat_id;
    }

    public void setService_cat_id(int service_cat_id) {
        this.service_cat_id = service_cat_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(int user_type_id) {
        this.user_type_id = user_type_id;
    }

    public int getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(int commission_type) {
        this.commission_type = commission_type;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(int transaction_type) {
        this.transaction_type = transaction_type;
    }

    /**
     * Returns the raw int, so a caller treating it as a flag must decide itself how values other
     * than 0 and 1 count.
     */
    public int getIs_flat() {
        return is_flat;
    }

    public void setIs_flat(int is_flat) {
        this.is_flat = is_flat;
    }

    public int getIs_chain() {
        return is_chain;
    }

    public void setIs_chain(int is_chain) {
        this.is_chain = is_chain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDel_status() {
        return del_status;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
    }
}
