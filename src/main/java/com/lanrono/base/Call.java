/*
 * Callback contract that receives the numeric id of a triggered button.
 */
package com.lanrono.base;

public interface Call {
    void onBtnTrigger(int id);
}
