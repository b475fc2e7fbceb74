package com.selriren.interfaces;

/**
 * Callback that passes back an int id; the implementer decides what the id selects.
 */
public interface GetData {
    void OnGetData(int id);

}
