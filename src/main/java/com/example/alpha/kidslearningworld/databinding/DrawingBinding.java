/*
 * Inflates the drawing screen layout and holds direct, final references to its fourteen required
 * child views plus the LinearLayout root, so callers read fields instead of repeating
 * findViewById. The only way to build one is the static inflate method. It looks up every child,
 * checks that none is missing, and then passes them to the private constructor in one fixed order.
 * No field changes after construction, and the instance keeps no other state.
 */
package com.example.alpha.kidslearningworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.graphics.CanvasView;

import earlylearn.kidslearningworld.R;

/**
 * View binding for activity_drawing_new.xml.
 */
public final class DrawingBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView btnCircle;
    @NonNull
    public final ImageView btnClear;
    @NonNull
    public final ImageView btnEraser;
    @NonNull
    public final ImageView btnGallery;
    @NonNull
    public final ImageView btnHome;
    @NonNull
    public final ImageView btnPen;
    @NonNull
    public final android.widget.SeekBar btnPointerLength;
    @NonNull
    public final ImageView btnRedo;
    @NonNull
    public final ImageView btnSave;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnShareGeneral;
    @NonNull
    public final ImageView btnUndo;
    @NonNull
    public final CanvasView drawView;
    @NonNull
    public final LinearLayout paintColors;

    /**
     * Only inflate calls this, and only after its null check, so every argument is non-null. The
     * argument order must match the call in inflate exactly, because most parameters share the
     * ImageView type and a swap would compile silently.
     */
    private DrawingBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView btnCircle,
            @NonNull ImageView btnClear,
            @NonNull ImageView btnEraser,
            @NonNull ImageView btnGallery,
            @NonNull ImageView btnHome,
            @NonNull ImageView btnPen,
            @NonNull android.widget.SeekBar btnPointerLength,
            @NonNull ImageView btnRedo,
            @NonNull ImageView btnSave,
            @NonNull ImageView btnShare,
            @NonNull ImageView btnShareGeneral,
            @NonNull ImageView btnUndo,
            @NonNull CanvasView drawView,
            @NonNull LinearLayout paintColors) {
        this.root = root;
        this.btnCircle = btnCircle;
        this.btnClear = btnClear;
        this.btnEraser = btnEraser;
        this.btnGallery = btnGallery;
        this.btnHome = btnHome;
        this.btnPen = btnPen;
        this.btnPointerLength = btnPointerLength;
        this.btnRedo = btnRedo;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.btnShareGeneral = btnShareGeneral;
        this.btnUndo = btnUndo;
        this.drawView = drawView;
        this.paintColors = paintColors;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DrawingBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_drawing_new, null, false);
        // findViewById searches the root and its descendants, and its generic result is cast on
        // assignment. A view found under the right ID but of a different class throws
        // ClassCastException here, before the null check runs.
        ImageView btnCircle = view.findViewById(R.id.btn_circle);
        ImageView btnClear = view.findViewById(R.id.btn_clear);
        ImageView btnEraser = view.findViewById(R.id.btn_eraser);
        ImageView btnGallery = view.findViewById(R.id.btn_gallery);
        ImageView btnHome = view.findViewById(R.id.btn_home);
        ImageView btnPen = view.findViewById(R.id.btn_pen);
        android.widget.SeekBar btnPointerLength = view.findViewById(R.id.btn_pointer_length);
        ImageView btnRedo = view.findViewById(R.id.btn_redo);
        ImageView btnSave = view.findViewById(R.id.btn_save);
        ImageView btnShare = view.findViewById(R.id.btn_share);
        ImageView btnShareGeneral = view.findViewById(R.id.btn_share_general);
        ImageView btnUndo = view.findViewById(R.id.btn_undo);
        CanvasView drawView = view.findViewById(R.id.drawView);
        LinearLayout paintColors = view.findViewById(R.id.paintColors);

        // Any single missing view fails the whole bind, so a binding never holds a partly filled
        // set of references.
        if (btnCircle == null || btnClear == null || btnEraser == null || btnGallery == null
                || btnHome == null || btnPen == null || btnPointerLength == null || btnRedo == null
                || btnSave == null || btnShare == null || btnShareGeneral == null || btnUndo == null
                || drawView == null || paintColors == null) {
            // The chained ternary names only the first missing view in the order tested. For
            // example, if both btnPen and drawView are absent, the message names btn_pen.
            // paintColors is the fall-through case, reached only when every earlier view is
            // present.
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(
                    btnCircle == null ? R.id.btn_circle :
                    btnClear == null ? R.id.btn_clear :
                    btnEraser == null ? R.id.btn_eraser :
                    btnGallery == null ? R.id.btn_gallery :
                    btnHome == null ? R.id.btn_home :
                    btnPen == null ? R.id.btn_pen :
                    btnPointerLength == null ? R.id.btn_pointer_length :
                    btnRedo == null ? R.id.btn_redo :
                    btnSave == null ? R.id.btn_save :
                    btnShare == null ? R.id.btn_share :
                    btnShareGeneral == null ? R.id.btn_share_general :
                    btnUndo == null ? R.id.btn_undo :
                    drawView == null ? R.id.drawView : R.id.paintColors));
        }

        // The root cast happens only now, after all lookups succeeded, so a layout whose root is
        // not a LinearLayout fails with ClassCastException here rather than at a missing child.
        return new DrawingBinding((LinearLayout) view, btnCircle, btnClear, btnEraser, btnGallery,
                btnHome, btnPen, btnPointerLength, btnRedo, btnSave, btnShare, btnShareGeneral,
                btnUndo, drawView, paintColors);
    }
}
