package com.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a drawing view library that no registry here serves, written from DrawingNew's
 * calls: touch draws a free path (PEN) or a circle (CIRCLE) on white, in the chosen colour and
 * width, with undo, redo and the drawing as a Bitmap.
 */
public class CanvasView extends View {

    /** The drawer a touch uses. */
    public enum Drawer { PEN, CIRCLE }

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private final List<Path> undonePaths = new ArrayList<>();
    private final List<Paint> undonePaints = new ArrayList<>();
    private Drawer drawer = Drawer.PEN;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 3F;
    private float startX;
    private float startY;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Picks the drawer. */
    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    /** Sets the stroke colour. */
    public void setPaintStrokeColor(int color) {
        strokeColor = color;
    }

    /** Sets the stroke width. */
    public void setPaintStrokeWidth(float width) {
        strokeWidth = width;
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (paths.isEmpty()) {
            return;
        }
        undonePaths.add(paths.remove(paths.size() - 1));
        undonePaints.add(paints.remove(paints.size() - 1));
        invalidate();
    }

    /** Puts back the last stroke taken back. */
    public void redo() {
        if (undonePaths.isEmpty()) {
            return;
        }
        paths.add(undonePaths.remove(undonePaths.size() - 1));
        paints.add(undonePaints.remove(undonePaints.size() - 1));
        invalidate();
    }

    /** The drawing as a Bitmap of the view's size. */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(strokeColor);
                paint.setStrokeWidth(strokeWidth);
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                paints.add(paint);
                undonePaths.clear();
                undonePaints.clear();
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (paths.isEmpty()) {
                    return false;
                }
                Path current = paths.get(paths.size() - 1);
                if (drawer == Drawer.CIRCLE) {
                    current.reset();
                    current.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY),
                            Path.Direction.CW);
                } else {
                    current.lineTo(x, y);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
