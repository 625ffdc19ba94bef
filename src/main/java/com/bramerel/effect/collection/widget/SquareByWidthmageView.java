/*
 * Image view that takes its width constraint for both dimensions, so it ends up square by width.
 */
package com.bramerel.effect.collection.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareByWidthmageView extends AppCompatImageView {
    public SquareByWidthmageView(Context context) {
        super(context);
    }

    public SquareByWidthmageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareByWidthmageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too. For example, an exact 200px width
        // measures as 200x200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
