/*
 * Carries one money-transfer report row as five ints (four ids and status) and Strings for money,
 * references, dates and bank details. Only total amount, reference number, transaction status,
 * added date and account number have getters, so every other field is write-only from outside the
 * package. Nothing here ties amount, charges and total amount together, so whatever calls the
 * setters decides what the total holds.
 */
package com.selriren.model;

/**
 * One row of the money-transfer report. Plain data holder, like CommissionModel.
 */
public class MoneyTransferModel {

    int id;
    int user_id;
    int dmt_user_id;
    int bank_id;
    String amount;
    String charges;
    String total_amount;
    String ref_no;
    String bank_ref_no;
    /**
     * Two statuses exist: this text txn_status and the int status below. Each has its own setter,
     * and only txn_status can be read back.
     */
    String txn_status;
    String txn_mode;
    String journal_no;
    String error_code;
    String added_date;
    String ip_address;
    /**
     * Unset, this int reads 0, which can't be told apart from a status of 0 that was set.
     */
    int status;
    String hash;
    String bank_name;
    String account_no;
    String ifsc;

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDmt_user_id(int dmt_user_id) {
        this.dmt_user_id = dmt_user_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getRef_no() {
        return ref_no;
    }

    public void setRef_no(String ref_no) {
        this.ref_no = ref_no;
    }

    public void setBank_ref_no(String bank_ref_no) {
        this.bank_ref_no = bank_ref_no;
    }

    public String getTxn_status() {
        return txn_status;
    }

    public void setTxn_status(String txn_status) {
        this.txn_status = txn_status;
    }

    public void setTxn_mode(String txn_mode) {
        this.txn_mode = txn_mode;
    }

    public void setJournal_no(String journal_no) {
        this.journal_no = journal_no;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
