package com.selriren.interfaces;

/**
 * Callback that carries a tab position as an int; nothing here checks its range.
 */
public interface OnPlanSelect {
    void OnSelectPlan(int tabPosition);
}
