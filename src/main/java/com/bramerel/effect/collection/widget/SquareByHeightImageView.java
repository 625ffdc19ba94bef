/*
 * Image view that takes its height constraint for both dimensions, so it ends up square by height.
 */
package com.bramerel.effect.collection.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareByHeightImageView extends AppCompatImageView {
    public SquareByHeightImageView(Context context) {
        super(context);
    }

    public SquareByHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareByHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed as the width spec too. For example, an exact 120px height
        // measures as 120x120.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
