// Stand-in for the AndroidPicker WheelPicker library (not served): hour and minute wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;

import java.util.Calendar;
import java.util.Locale;

/** Starts at the current time; turning a wheel reports the time (second is always 0). */
public class TimeWheelLayout extends LinearLayout {

    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private OnTimeSelectedListener onTimeSelectedListener;

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        // Attributes reach only LinearLayout; the library's wheel layout also reads its own wheel
        // styling attributes from them, which this stub ignores.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        hourWheel = addWheel(23, now.get(Calendar.HOUR_OF_DAY), "时");
        minuteWheel = addWheel(59, now.get(Calendar.MINUTE), "分");
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.onTimeSelectedListener = listener;
    }

    private NumberPicker addWheel(int max, int value, String unit) {
        // Each wheel is a platform NumberPicker, not the library's own wheel view.
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        String[] names = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            names[i] = String.format(Locale.US, "%02d", i);
        }
        wheel.setDisplayedValues(names);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onTimeSelectedListener != null) {
                    onTimeSelectedListener.onTimeSelected(hourWheel.getValue(), minuteWheel.getValue(), 0);
                }
            }
        });
        addView(wheel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(getContext());
        label.setText(unit);
        label.setTextSize(15);
        label.setTextColor(0xFF333333);
        label.setPadding(8, 0, 24, 0);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }
}
