/*
 * Single callback that receives the chosen symptom level as a plain int.
 */
package com.soltevio.wanzhongyixin.dialog.listener;

public interface ChooseSymptomLevelListener {
    void onSelect(int level);
}
