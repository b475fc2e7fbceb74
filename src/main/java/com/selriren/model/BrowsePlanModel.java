/*
 * Holds one plan's amount, validity and description through plain getters and setters with no
 * checks, so a plan never filled in reads as amount 0 and null text.
 */
package com.selriren.model;

/**
 * One recharge plan of a category. Plain data holder, like CommissionModel.
 */
public class BrowsePlanModel {

    /**
     * A whole number, unlike the String amounts of the report models.
     */
    int amount;
    String validity;
    String description;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
