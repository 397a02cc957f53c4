/*
 * Draws a single grey 4-pixel stroke through the middle of the view; PopupDialog adds one over the
 * top of its one-button row as a separator.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class DividerView extends View {
    private Paint paint = null;
    // 0 draws a horizontal line, 1 a vertical one
    private int orientation = 0;

    public DividerView(Context context) {
        super(context);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
        this.paint.setColor(0xffd9d9d9);
        this.paint.setPathEffect(null);
        this.orientation = 0;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation 0 draws a line across at half height: for a view 5 px tall, 5 >> 1 gives y =
        // 2, so the stroke centres on row 2 and spans the full width.
        if (orientation == 0) {
            int y = getHeight() >> 1;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else if (1 == orientation) {
            int x = getWidth() >> 1;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
