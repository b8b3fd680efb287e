/*
 * A toggle drawn entirely in onDraw: a pill-shaped track in the on or off colour, and a white
 * circular thumb that rests at the right end when checked and the left end when not. While the
 * view is enabled it consumes touches, and lifting the finger calls performClick, which flips the
 * state through setChecked. setChecked redraws and notifies the single listener, if any.
 */
package com.talrolor.jndaysmatter.mycustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrolor.jndaysmatter.R;

/**
 * 开关：圆角轨道 + 圆形滑块，打开为 btColor，关闭为灰色，点击切换
 */
public class MySwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int btColor;
    private final int offColor = Color.parseColor("#DDDDDD");
    private boolean isChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MySwitch);
        // The on colour comes from the btColor attribute, with a fixed fallback.
        btColor = ta.getColor(R.styleable.MySwitch_btColor, Color.parseColor("#3C85FF"));
        ta.recycle();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44×24 dp, honoured as far as the parent's spec allows; at density 2,
        // for example, that is 88×48 px.
        int w = resolveSize((int) (44 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        // 轨道
        paint.setColor(isChecked ? btColor : offColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块
        float gap = h / 10;
        float cx = isChecked ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - gap, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Returning true for every event while enabled keeps the gesture stream coming, so
        // ACTION_UP arrives and acts as the click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so a click listener already sees the new
        // value.
        setChecked(!isChecked);
        return super.performClick();
    }

    /**
     * 设置开关状态并通知监听
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
        if (mOnCheckedChangeListener != null) {
            // The listener is called on every setChecked, whether it comes from a click or from
            // code, and even when the value is unchanged.
            mOnCheckedChangeListener.OnCheckedChanged(checked);
        }
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }
}
