/*
 * An image view that clips its own drawing to a rounded rectangle covering the whole view, with
 * the radius taken from the corner_size attribute.
 */
package com.talrolor.jndaysmatter.mycustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrolor.jndaysmatter.R;

/**
 * 圆角图片，圆角大小取 corner_size
 */
public class MyRoundView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerSize;

    public MyRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRoundView);
        // Defaults to 0, which leaves the corners square.
        cornerSize = ta.getDimension(R.styleable.MyRoundView_corner_size, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resize is picked up. save
        // and restore keep the clip from reaching later drawing on the canvas.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
