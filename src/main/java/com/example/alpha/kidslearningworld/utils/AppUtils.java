/*
 * Static helpers shared by the screens: handing a file to other apps through a FileProvider
 * content URI, playing raw sounds and the click feedback, deleting files, picking random button
 * drawables and colours, setting pager arrow visibility, toasts, a network check and reading a
 * JSON asset as text. The click helper is the only one using shared state, the SoundManager
 * singleton's click player.
 */
package com.example.alpha.kidslearningworld.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.example.alpha.kidslearningworld.sound.SoundManager;

import earlylearn.kidslearningworld.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class AppUtils {

    /**
     * Used to share file
     */
    public static void shareFile(Context context, String filePath, boolean whatsapp) {
        // Any failure, including a path outside the provider's configured folders, ends in the
        // failed-share toast instead of a chooser.
        try {
            File file = new File(filePath);
            Uri fileLoc = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    file);

            if (fileLoc != null) {
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                // With whatsapp true the intent targets that one package only if it is installed;
                // otherwise the chooser shows every app that accepts the intent.
                if (whatsapp) {
                    boolean isWhatsappInstalled = whatsappInstalledOrNot(context);
                    if (isWhatsappInstalled) {
                        intentShareFile.setPackage("com.whatsapp");
                    }
                }

                intentShareFile.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.setDataAndType(fileLoc, context.getContentResolver().getType(fileLoc));
                intentShareFile.putExtra(Intent.EXTRA_STREAM, fileLoc);
                context.startActivity(Intent.createChooser(intentShareFile, "Choose an app"));
            }
        } catch (Exception e) {
            showToast(context, context.getString(R.string.failed_share));
        }
    }

    public static void playRawSound(Context context, String url) {
        try {
            // The raw resource is looked up by name, so url is a resource name without extension;
            // an unknown name or any playback error is swallowed and nothing plays.
            int soundId = context.getResources().getIdentifier(url, "raw", context.getPackageName());
            // Each call makes a new player, released once its sound has played.
            MediaPlayer mp = MediaPlayer.create(context, soundId);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception e) {
        }
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        // True only for a non-null list with at least one element.
        return list != null && list.size() > 0;
    }

    public static void playClickAnimation(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
        // Every view shares the one click player from SoundManager.
        SoundManager.getInstance(context).clickSound.start();
    }

    public static boolean deleteFile(Context context, String path) {
        // Returns false both when nothing exists at path and when the delete fails.
        boolean deleted = false;
        File file = new File(path);
        if (file.exists()) {
            deleted = file.delete();
        }
        return deleted;
    }

    public static Integer randomButtonDrawable() {
        List<Integer> drawablesList = Arrays.asList(R.drawable.btn_green, R.drawable.btn_orange, R.drawable.btn_red, R.drawable.btn_blue, R.drawable.btn_orange_one,
                R.drawable.btn_yellow_one, R.drawable.btn_indigo, R.drawable.btn_skyblue, R.drawable.btn_red, R.drawable.btn_purple);
        // btn_red is listed twice, so it comes up with chance 2 in 10 and each other drawable with
        // 1 in 10.
        return drawablesList.get(new Random().nextInt(drawablesList.size()));
    }

    public static Integer randomColor(Context context) {
        List<Integer> colorResList = Arrays.asList(R.color.material1, R.color.material2, R.color.material3, R.color.material4, R.color.material5, R.color.material6, R.color.material7,
                R.color.material8, R.color.material9, R.color.material10, R.color.material13, R.color.material14, R.color.material15, R.color.material16, R.color.material17);
        // Picks one of fifteen colour resources uniformly and resolves it to a colour int through
        // the context.
        return context.getColor(colorResList.get(new Random().nextInt(colorResList.size())));
    }

    /**
     * Hides the arrows where the pager can't move: both with one page or none, left on the first
     * page, right on the last.
     */
    public static void updateArrows(ViewPager2 pager, View leftArrow, View rightArrow) {
        // With three pages last is 2, so page 0 hides only left and page 2 only right; an empty
        // adapter gives -1 and a missing one 0, so page 0 hides both.
        int last = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount() - 1;
        leftArrow.setVisibility(pager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(pager.getCurrentItem() < last ? View.VISIBLE : View.GONE);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
     */
    private static boolean whatsappInstalledOrNot(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static String readAssetText(Context context, String fileName) {
        String json = null;
        try {
            // fileName is given without extension; .json is appended before opening the asset.
            InputStream is = context.getAssets().open(fileName + ".json");
            // The whole asset is read in one call into a buffer sized from available(), then
            // decoded as UTF-8; an IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
