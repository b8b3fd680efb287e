// Stand-in for the AndroidPicker WheelPicker library (not served): told the option an OptionWheelLayout is turned to.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {

    void onOptionSelected(int position, Object item);
}
