package com.selriren.interfaces;

/**
 * Callback that takes a picked plan's amount as a String, unlike GetData, which passes an int.
 */
public interface OnClickFrag {
    void ClickFrag(String amount);
}
