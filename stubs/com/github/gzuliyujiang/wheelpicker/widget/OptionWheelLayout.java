// Stand-in for the AndroidPicker WheelPicker library (not served): one wheel of options.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

import java.util.ArrayList;
import java.util.List;

/** Shows each item's toString; turning the wheel reports the position and the item. */
public class OptionWheelLayout extends LinearLayout {

    private final NumberPicker optionWheel;
    private List<?> data = new ArrayList<>();
    private OnOptionSelectedListener onOptionSelectedListener;

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        // Attributes reach only LinearLayout; the library's wheel layout also reads its own wheel
        // styling attributes from them, which this stub ignores.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        optionWheel = new NumberPicker(context);
        optionWheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        optionWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onOptionSelectedListener != null) {
                    onOptionSelectedListener.onOptionSelected(newVal, data.get(newVal));
                }
            }
        });
        addView(optionWheel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(data.get(i));
        }
        // The old names must go before the range shrinks below their count.
        optionWheel.setDisplayedValues(null);
        optionWheel.setMinValue(0);
        optionWheel.setMaxValue(names.length - 1);
        optionWheel.setDisplayedValues(names);
        optionWheel.setWrapSelectorWheel(false);
    }

    public void setDefaultPosition(int position) {
        optionWheel.setValue(position);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.onOptionSelectedListener = listener;
    }
}
