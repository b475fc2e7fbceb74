/*
 * Holds one wallet transaction as six Strings, each with a getter and setter, so a row can show
 * id, remarks, time, amount, status and type exactly as they were set, with null for any field
 * never set.
 */
package com.selriren.model;

/**
 * One wallet transaction of the wallet tab. Plain data holder, like CommissionModel.
 */
public class WalletTransactionModel {

    String transaction_id;
    String remarks;
    String transaction_time;
    /**
     * Amount is text; it keeps any formatting it was set with and must be parsed before any
     * arithmetic.
     */
    String amount;
    String transaction_status;
    String type;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
