package com.selriren.interfaces;

/**
 * Single-method callback that hands one String back to the implementer.
 */
public interface OnClickPlan {
    void onClick(String d);
}
