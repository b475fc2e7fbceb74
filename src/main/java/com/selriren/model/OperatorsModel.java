package com.selriren.model;

/**
 * A recharge operator as the server lists it. Plain data holder, like CommissionModel.
 */
public class OperatorsModel {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
