/*
 * Draws a row of circles as a page indicator, one of them in the selected colour. Size, colours
 * and spacing come from defaults, then from XML attributes in init, then from the setters;
 * dotCount and currentIndex come only from setters. Every setter calls invalidate, and onDraw
 * works out each dot's place from the current width.
 */
package com.dranovo.englishvietnamesedictionary.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranovo.englishvietnamesedictionary.R;

public class DotIndicatorView extends View {

    private int dotCount = 0;
    private int currentIndex = 0;
    private int dotSize = 20; // Bán kính chấm
    private int selectedColor = Color.BLACK; // Màu chấm được chọn
    private int unselectedColor = Color.GRAY; // Màu chấm không được chọn
    private int dotSpacing = 24; // Khoảng cách giữa các chấm

    private Paint paint = new Paint();

    public DotIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes missing from the XML keep the field defaults, which act as fallbacks;
            // recycle in finally frees the array even if a lookup throws.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotIndicatorView, 0, 0);
            try {
                dotSize = typedArray.getDimensionPixelSize(R.styleable.DotIndicatorView_dotSize, dotSize);
                selectedColor = typedArray.getColor(R.styleable.DotIndicatorView_selectedColor, selectedColor);
                unselectedColor = typedArray.getColor(R.styleable.DotIndicatorView_unselectedColor, unselectedColor);
                dotSpacing = typedArray.getDimensionPixelSize(R.styleable.DotIndicatorView_dotSpacing, dotSpacing);
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no dots, no width, or spacing that fills the whole width, nothing is drawn.
        if (dotCount <= 0) return;

        float totalWidth = getWidth();
        if(totalWidth <= 0) return;
        // Example: width 200, 5 dots and spacing 24 leave 200 - 4*24 = 104 px for dots, a 20.8 px
        // slot each; dotSize 20 needs a 40 px slot, so the radius drops to 10.
        float availableWidthForDots = totalWidth - (dotCount - 1) * dotSpacing;
        if(availableWidthForDots <= 0) return;
        float slotWidth = availableWidthForDots / dotCount;
        // Shrinks the dots for this draw only, so they grow back when the view gets wider.
        int radius = dotSize;
        if (slotWidth < dotSize * 2) {
            radius = (int) (slotWidth / 2.0f);
        }

        for (int i = 0; i < dotCount; i++) {
            // Dots are spread edge to edge and centred vertically: with the numbers above, centres
            // fall at 10.4, 55.2, 100 and so on, each one slot plus one spacing apart.
            float centerX = i * (slotWidth + dotSpacing) + slotWidth / 2.0f;
            float centerY = getHeight() / 2;
            // A currentIndex outside 0..dotCount-1 leaves every dot unselected.
            paint.setColor(i == currentIndex ? selectedColor : unselectedColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    // Phương thức để cập nhật số lượng dot
    public void setDotCount(int count) {
        this.dotCount = count;
        invalidate();
    }

    // Phương thức để cập nhật vị trí hiện tại
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        invalidate();
    }

    public void setDotSize(int size) {
        this.dotSize = size;
        invalidate();
    }
    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }
    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
        invalidate();
    }

    public void setDotSpacing(int spacing) {
        this.dotSpacing = spacing;
        invalidate();
    }
}
