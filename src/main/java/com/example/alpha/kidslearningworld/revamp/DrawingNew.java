/*
 * Runs a full-screen drawing screen: a CanvasView from the DrawingBinding layout takes strokes,
 * while toolbar buttons switch between pen and circle tools, set colour or stroke width, undo,
 * redo and reset the screen. saveImage writes the current bitmap under a timestamped name into the
 * app's internal EarlyLearn/Images folder, which GalleryActivity lists. The two share buttons
 * instead overwrite one fixed image in the cache folder and hand it to other apps through a
 * FileProvider content URI. The selectedPaint field ties the colour swatches together, since
 * paintClicked moves the pressed look from it to the newly tapped swatch.
 */
package com.example.alpha.kidslearningworld.revamp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.graphics.CanvasView;
import com.example.alpha.kidslearningworld.databinding.DrawingBinding;
import com.example.alpha.kidslearningworld.utils.AppUtils;

import earlylearn.kidslearningworld.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DrawingNew extends AppCompatActivity {

    DrawingBinding binding;
    Context context;
    /**
     * Same view as binding.drawView; the listeners below use both names interchangeably.
     */
    private CanvasView canvasView = null;
    /**
     * Swatch currently drawn with the pressed image; it starts as the first child of the paint row
     * and only paintClicked moves it.
     */
    private ImageButton selectedPaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DrawingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // The application context serves the toasts, animations, file folders and the FileProvider
        // lookup below.
        context = getApplicationContext();
        LinearLayout paintLayout = binding.paintColors;
        canvasView = binding.drawView;

        //We are going to keep a reference to the first paint button in the layout
        //and since it is pressed at the start, we set its background to the pressed state paint button
        selectedPaint = (ImageButton) paintLayout.getChildAt(0);
        selectedPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));

        // Starting width and colour, in force until the seek bar moves or a swatch is tapped.
        canvasView.setPaintStrokeWidth(15);
        canvasView.setPaintStrokeColor(Color.parseColor("#9c27b0"));


        binding.btnClear.setOnClickListener(clearPage -> {
            AppUtils.playClickAnimation(context, clearPage);
            // Clearing replaces this activity with a fresh one instead of wiping the canvas in
            // place; CLEAR_TASK has no effect without NEW_TASK, so this one finishes itself.
            startActivity(new Intent(clearPage.getContext(), DrawingNew.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });


        binding.btnHome.setOnClickListener(goToHome -> {
            AppUtils.playClickAnimation(context, goToHome);
            // Goes through the overridden onBackPressed, so the home screen activity is also
            // started.
            onBackPressed();
        });

        binding.btnSave.setOnClickListener(save -> {
            saveImage(save);

        });

        binding.btnUndo.setOnClickListener(undo -> {
            AppUtils.playClickAnimation(context, undo);
            canvasView.undo();
        });

        binding.btnRedo.setOnClickListener(redo -> {
            AppUtils.playClickAnimation(context, redo);
            canvasView.redo();
        });

        binding.btnEraser.setOnClickListener(eraser -> {
            AppUtils.playClickAnimation(context, eraser);
            // The eraser is the pen drawing in white; pressing pen or circle afterwards keeps
            // white, since only a swatch tap sets a colour again.
            binding.drawView.setDrawer(CanvasView.Drawer.PEN);
            binding.drawView.setPaintStrokeColor(Color.parseColor("#ffffff"));
        });

        binding.btnCircle.setOnClickListener(circle -> {
            AppUtils.playClickAnimation(context, circle);
            binding.drawView.setDrawer(CanvasView.Drawer.CIRCLE);
        });

        binding.btnPen.setOnClickListener(pen -> {
            AppUtils.playClickAnimation(context, pen);
            binding.drawView.setDrawer(CanvasView.Drawer.PEN);
        });


        binding.btnPointerLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar's progress is used directly as the stroke width, so progress 0 sets
                // width 0.
                canvasView.setPaintStrokeWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        binding.btnShare.setOnClickListener(share -> {
            AppUtils.playClickAnimation(context, share);
            // True asks shareImage to aim the intent at one messaging package when it is
            // installed; the general button passes false.
            saveAndShare(canvasView.getBitmap(), true);
        });

        binding.btnShareGeneral.setOnClickListener(shareGeneral -> {
            AppUtils.playClickAnimation(context, shareGeneral);
            saveAndShare(canvasView.getBitmap(), false);
        });

        binding.btnGallery.setOnClickListener(showGallery -> {
            startActivity(new Intent(showGallery.getContext(), GalleryActivity.class));
        });

        // Immersive sticky mode hides the status and navigation bars; a swipe shows them briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }


    /**
     * Plays the click feedback, then writes the canvas bitmap to a new file in the internal
     * gallery folder, shows a toast for success or failure, and shakes the gallery button only on
     * success.
     */
    public void saveImage(View view) {
        AppUtils.playClickAnimation(context, view);
        boolean saved = false;
        Bitmap mainBitmap = canvasView.getBitmap();
        try {
            File file = new File(context.getFilesDir(),
                    "EarlyLearn" + File.separator + "Images");
            if (!file.exists()) {
                file.mkdirs();
            }

            // The listing is only logged; it does not affect the name chosen below.
            File[] files = file.listFiles();
            Log.d("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());
            }
            // Names resolve to the second, so two saves within the same second get the same name
            // and the later one replaces the earlier file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date currentTime = Calendar.getInstance().getTime();
            String timeStamp = timeStampFormat.format(currentTime);
            File fileImg = new File(file, "image" + timeStamp + ".jpeg");
            FileOutputStream outStream = new FileOutputStream(fileImg);
            mainBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            AppUtils.showToast(context, context.getString(R.string.photoSaved));
            saved = true;
        } catch (FileNotFoundException e) {
            Log.e("TAG", "Saving received message failed with", e);
            AppUtils.showToast(context, context.getString(R.string.photoNotSaved));
        } catch (IOException e) {
            Log.e("TAG", "Saving received message failed with", e);
            AppUtils.showToast(context, context.getString(R.string.photoNotSaved));
        }
        if (saved) {
            binding.btnGallery.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        }
    }


    /**
     * Writes the bitmap to the fixed path images/image.png in the cache folder, replacing the
     * previous share, and only after the stream is closed calls shareImage, which reads that same
     * path; a write failure prints the stack trace and skips sharing.
     */
    private void saveAndShare(Bitmap bitmap, boolean isWhatsappShare) {
        try {
            File file = new File(context.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            shareImage(isWhatsappShare);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will share
     * the image with extra
     * App Installation link
     * to all social platforms
     */
    private void shareImage(boolean isWhatsApp) {
        try {
            File imagePath = new File(context.getCacheDir(), "images");
            File newFile = new File(imagePath, "image.png");
            // The authority is the package name plus .provider; FileProvider throws if that is not
            // a declared provider or the file lies outside its configured paths, and the empty
            // catch below then ends the share silently.
            Uri fileLoc = FileProvider.getUriForFile(
                    context,
                    getPackageName() + ".provider",
                    newFile);
            if (fileLoc != null) {
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                if (isWhatsApp) {
                    PackageManager packageManager = context.getPackageManager();
                    boolean isWhatsappInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, which is how this check gets its answer.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }
                    // When the package is missing the intent keeps no target, so the chooser lists
                    // every app that accepts it.
                    if (isWhatsappInstalled) {
                        intentShareFile.setPackage("com.whatsapp");
                    }
                }
                // The text carries a store listing link built from this app's package name.
                intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // The read grant lets the receiving app open the content URI without file access
                // of its own.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.setDataAndType(fileLoc, getContentResolver().getType(fileLoc));
                intentShareFile.putExtra(Intent.EXTRA_STREAM, fileLoc);
                startActivity(Intent.createChooser(intentShareFile, "Choose an app"));
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, then the home screen is started.
        super.onBackPressed();
        startActivity(new Intent(context, HomescreenNew.class));
    }

    //This method is to change selected paint
    public void paintClicked(View view) {
        // Every tap sets the swatch's colour, so the selected swatch paints again after the
        // eraser; only another swatch changes which one is shown as selected.
        String color = view.getTag().toString();
        // The tag must be a colour string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        binding.drawView.setPaintStrokeColor(Color.parseColor(color));
        if (view != selectedPaint) {
            AppUtils.playClickAnimation(context, view);
            // Swatches are cast to ImageButton so their image can switch between the paint and
            // paint_pressed drawables.
            ImageButton imgView = (ImageButton) view;

            imgView.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
            selectedPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint));
            selectedPaint = imgView;
        }
    }


}
