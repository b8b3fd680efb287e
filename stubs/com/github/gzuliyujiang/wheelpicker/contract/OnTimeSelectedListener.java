// Stand-in for the AndroidPicker WheelPicker library (not served): told the time a TimeWheelLayout is turned to.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimeSelectedListener {

    void onTimeSelected(int hour, int minute, int second);
}
