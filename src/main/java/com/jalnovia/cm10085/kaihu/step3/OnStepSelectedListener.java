/*
 * Callback contract for reporting which step index was selected.
 */
package com.jalnovia.cm10085.kaihu.step3;

public interface OnStepSelectedListener {
    void onStepSelected(int index);
}
