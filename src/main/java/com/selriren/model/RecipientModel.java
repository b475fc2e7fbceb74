/*
 * Describes one saved recipient account. Id, dmt_user_id, name, bank name, account number, IFSC
 * and mobile number can be read back. Added user, added date, the two status ints and IP address
 * are set only. Nothing in this class checks the IFSC or the account number.
 */
package com.selriren.model;

/**
 * A sender's recipient bank account. Plain data holder, like CommissionModel.
 */
public class RecipientModel {

    int id;
    int dmt_user_id;
    int added_user_id;
    String name;
    String bank_name;
    String account_no;
    String ifsc;
    String mobile_no;
    String added_date;
    /**
     * status and del_status are separate ints, both 0 until set; no code here relates one to the
     * other.
     */
    int status;
    int del_status;
    String ip_address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDmt_user_id() {
        return dmt_user_id;
    }

    public void setDmt_user_id(int dmt_user_id) {
        this.dmt_user_id = dmt_user_id;
    }

    public void setAdded_user_id(int added_user_id) {
        this.added_user_id = added_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_name() {
        return bank_name;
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

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }
}
