package com.selriren.interfaces;

/**
 * Callback that takes its id as a String, unlike GetData, which passes an int.
 */
public interface OnClickFrag {
    void ClickFrag(String id);
}
