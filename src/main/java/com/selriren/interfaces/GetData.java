package com.selriren.interfaces;

/**
 * Callback that passes back a picked plan's amount as an int.
 */
public interface GetData {
    void OnGetData(int amount);

}
