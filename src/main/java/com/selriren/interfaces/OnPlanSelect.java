package com.selriren.interfaces;

/**
 * Callback that carries a picked plan's amount as an int.
 */
public interface OnPlanSelect {
    void OnSelectPlan(int amount);
}
