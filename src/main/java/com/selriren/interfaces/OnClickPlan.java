package com.selriren.interfaces;

/**
 * Single-method callback that hands a picked plan's amount back as a String.
 */
public interface OnClickPlan {
    void onClick(String amount);
}
