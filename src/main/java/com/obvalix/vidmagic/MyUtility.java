/*
 * Static helpers for a media app's screens. They set up billing and read a purchase flag from a
 * private preferences file, list and sort media files in a folder by extension, and create
 * external storage folders and a logo image. They also show toasts and fixed-layout dialogs, open
 * mail and store links, load a banner ad only when no purchase flag is stored, and format
 * durations and relative times. The shared state is the "sp" preferences file (keys "sp_purchase"
 * and "sp_sort") plus the static billing and network fields, which stay null until initBilling and
 * isNetworkConnected assign them.
 */
package com.obvalix.vidmagic;

import common.MessagingClient;
import common.ObjectAdapter;

import builders.RequestBuilder;

import V5.ResultCode;

import N.OutlierAnalyzer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.ui.DialogActionListener;
import app.ui.PurchaseCallback;
import app.ui.PurchaseUpdateRequest;
import app.ui.VideoItem;
import app.ui.DialogButtonListener;
import app.ui.LogFileFilter;
import app.ui.AppShareClickListener;
import app.ui.ProjectItemFieldFunction;

import com.android.billingclient.api.BillingClient;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import callbacks.IndexedCallback;

/**
 * Extends BaseActivity only to carry onCreate; every other member is static and is called with an
 * explicit Context or Activity.
 */
public class MyUtility extends BaseActivity {

    /**
     * Holds the network info from the most recent isNetworkConnected call, so it changes each time
     * that method runs.
     */
    public static NetworkInfo activeNetworkInfo;
    /**
     * Set by initBilling and null before it; one client is shared by the whole process.
     */
    public static BillingClient billingClient;
    /**
     * Raw list that initBilling replaces with an empty one on every call, dropping whatever was
     * collected before.
     */
    public static ArrayList purchaseList;

    /**
     * Builds and connects a billing client, then refreshes the main screen's title with the
     * purchase status. The client's listeners are fixed objects built from ResultCode(18) and
     * IndexedCallback(23). Connection results go to an ObjectAdapter wrapping the activity.
     */
    public static void initBilling(Activity activity){
        // Reset before the client is built, so callbacks from the new connection start from an
        // empty list.
        purchaseList = new ArrayList<>();
        BillingClient.Builder builder = new BillingClient.Builder(activity);
        builder.listener = new ResultCode(18);
        builder.a = new IndexedCallback(23);
        billingClient = builder.build();
        billingClient.connect(new ObjectAdapter(activity, 24));
        // Comparing the simple class name means only an activity whose class is literally named
        // MainActivity gets its title updated; any other caller only sets up billing.
        String className = activity.getClass().getSimpleName();
        if(className.equals("MainActivity")) {
            // The title is set on the object held by MainActivity.instance, not on the activity
            // argument, so that holder must be populated when this runs.
            final MainActivity mainActivity = MainActivity.instance.get();
            mainActivity.toolbarTitle.setText(getPurchaseStatusText(mainActivity));
        }
    }
    /**
     * Sorts the list in place twice: first by the OutlierAnalyzer(1) comparator, then, for
     * "Newest" or "Oldest", by the key from ProjectItemFieldFunction. Because List.sort is stable,
     * items with equal keys keep the order of the first sort. Any other sortStr, including the
     * empty default from preferences, leaves only the first ordering.
     */
    public static void sortFiles(String sortStr, ArrayList list){
        list.sort(new OutlierAnalyzer(1));
        switch (sortStr) {
            case "Newest":
                list.sort(Comparator.comparing(new ProjectItemFieldFunction()));
                // "Newest" is the ascending order reversed, so ties come out in the reverse of
                // their first-sort order.
                Collections.reverse(list);
                break;
            case "Oldest":
                list.sort(Comparator.comparing(new ProjectItemFieldFunction()));
                break;
        }
    }
    /**
     * Wraps a file in a VideoItem with its absolute path, name and last-modified time, and appends
     * it to the list. Directories, missing files and names starting with "." are skipped. Any
     * exception is logged and the list is left unchanged.
     */
    public static void addFileIfValid(File file, ArrayList list) {
        VideoItem videoItem = new VideoItem();
        try {
            String filePath = file.getAbsolutePath();
            if (file.exists() && file.isFile() && !file.getName().startsWith(".")) {
                videoItem.path = filePath;
                videoItem.title = file.getName();
                videoItem.lastModified = file.lastModified();

                list.add(videoItem);
            }
        }
        catch(Exception e){
            Log.e("MyUtility", "An error occurred.", e);
        }
    }
    /**
     * Returns the media files directly inside filePath whose extensions match the category, sorted
     * by the "sp_sort" preference. A path that is not a directory, or a fileType not in the
     * switch, yields an empty list that is still passed through sortFiles. The context is used
     * only to read that preference.
     */
    public static ArrayList listMediaFiles(Context context, String filePath, String fileType){

        ArrayList list = new ArrayList<>();
        final File folderPath = new File(filePath);

        if (folderPath.isDirectory()) {
            // LogFileFilter(4) narrows the listing first; listFiles returns null on an I/O error,
            // hence the check below.
            File[] files = folderPath.listFiles(new LogFileFilter(4));

            if (files != null) {
                for (File file : files) {

                    // The twelve editing-result categories share one video extension list, and
                    // "GIFs" shares the image list with "Images".
                    switch (fileType) {
                        case "Joined":
                        case "Splitted":
                        case "Slowed":
                        case "Cropped":
                        case "Rotated":
                        case "Reversed":
                        case "Fast":
                        case "Mixed":
                        case "Muted":
                        case "Trimmed":
                        case "Compressed":
                        case "Converted":
                            // Matching is case-sensitive against exact lowercase or uppercase
                            // suffixes: "clip.mp4" and "CLIP.MP4" are kept, but "clip.Mp4" is
                            // skipped.
                            if (file.getName().endsWith(".3gp")
                                || file.getName().endsWith(".mp4")
                                || file.getName().endsWith(".avi")
                                || file.getName().endsWith(".mkv")
                                || file.getName().endsWith(".mov")
                                || file.getName().endsWith(".flv")
                                || file.getName().endsWith(".3GP")
                                || file.getName().endsWith(".MP4")
                                || file.getName().endsWith(".AVI")
                                || file.getName().endsWith(".MKV")
                                || file.getName().endsWith(".MOV")
                                || file.getName().endsWith(".FLV")
                            ) {
                                addFileIfValid(file, list);
                            }
                            break;

                        case "GIFs":
                        case "Images":
                            if (file.getName().endsWith(".jpg")
                                || file.getName().endsWith(".jpeg")
                                || file.getName().endsWith(".png")
                                || file.getName().endsWith(".gif")
                                || file.getName().endsWith(".bmp")
                                || file.getName().endsWith(".JPG")
                                || file.getName().endsWith(".JPEG")
                                || file.getName().endsWith(".PNG")
                                || file.getName().endsWith(".GIF")
                                || file.getName().endsWith(".BMP")
                            ) {
                                addFileIfValid(file, list);
                            }
                            break;

                        case "Audios":
                            if (file.getName().endsWith(".mp3")
                                || file.getName().endsWith(".aac")
                                || file.getName().endsWith(".amr")
                                || file.getName().endsWith(".flac")
                                || file.getName().endsWith(".mid")
                                || file.getName().endsWith(".ogg")
                                || file.getName().endsWith(".wav")
                                || file.getName().endsWith(".m4a")
                                || file.getName().endsWith(".imy")
                                || file.getName().endsWith(".MP3")
                                || file.getName().endsWith(".AAC")
                                || file.getName().endsWith(".AMR")
                                || file.getName().endsWith(".FLAC")
                                || file.getName().endsWith(".MID")
                                || file.getName().endsWith(".OGG")
                                || file.getName().endsWith(".WAV")
                                || file.getName().endsWith(".M4A")
                                || file.getName().endsWith(".IMY")
                            ) {
                                addFileIfValid(file, list);
                            }
                            break;
                    }
                }
            }
        }

        // A missing "sp_sort" key gives "", which sortFiles treats as neither "Newest" nor
        // "Oldest".
        String sortStr = getPreferences(context).getString("sp_sort", "");
        sortFiles(sortStr, list);

        return list;
    }

    /**
     * Chooses between two string resources on whether "sp_purchase" holds exactly "1"; a missing
     * key reads as "" and picks the second one.
     */
    public static String getPurchaseStatusText(Activity activity){
        SharedPreferences sharedPreferences = getPreferences(activity);
        String status = sharedPreferences.getString("sp_purchase", "").equals("1") ?
                activity.getString(2131951666) : activity.getString(2131951665);

        return status;
    }

    /**
     * The flag is the string "1", not a boolean preference; any other stored value, or none,
     * counts as not purchased.
     */
    public static Boolean isPurchased(Activity activity){
        SharedPreferences sharedPreferences = getPreferences(activity);
        return sharedPreferences.getString("sp_purchase", "").equals("1") ? true : false;
    }

    /**
     * Builds a folder under external storage and returns it whether or not it could be created.
     * From API 30 (R) the base is the public Movies directory; earlier it is the storage root. For
     * example, a path of "VidMagic/.vm" becomes ".../Movies/VidMagic/.vm" on newer devices.
     */
    public static File getAppDirectory(String path) {
        StringBuilder builder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String dir = Environment.DIRECTORY_MOVIES;
            builder.append(Environment.getExternalStoragePublicDirectory(dir));
        }
        else {
            builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        String separator = File.separator;
        // Adds a separator only when the base lacks one, so the joined path never has a doubled
        // slash.
        if (!builder.toString().endsWith(separator)) {
            builder.append(separator);
        }
        builder.append(path);

        File file = new File(builder.toString());
        // mkdirs runs only when the folder is absent; a failed mkdirs is silent, so callers must
        // check exists() themselves, as getLogoPath does.
        if (!file.exists() && file.mkdirs()) {
            Log.i("Result", "Success");
        }

        return file;
    }

    /**
     * Reports whether the active network is connected; the result is also kept in the static
     * activeNetworkInfo field for other code to read.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Every preference in this class lives in the one private file named "sp", so keys such as
     * "sp_purchase" and "sp_sort" must stay unique within it.
     */
    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /**
     * Returns null instead of throwing when the app's own package cannot be found, so callers
     * dereferencing packageName depend on that lookup succeeding.
     */
    public static PackageInfo getPackageInfoSafe(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MyUtility", "An error occurred.", e);
        }
        return packageInfo;
    }

    /**
     * Starts the home launcher as a new task before killing the process, so the user lands on the
     * home screen rather than on a blank window. Nothing after killProcess runs.
     */
    public static void exitApp(Context context) {
        final Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
        Process.killProcess(Process.myPid());
    }

    /**
     * Uses getApplicationInfo only as an existence probe: success means installed and
     * NameNotFoundException means not.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens an external action chosen by key. "feedback" and "email" send mail to an address from
     * a string resource through a chooser. "site" opens a web page. "backupit", "rate" and "more"
     * open the store app and fall back to a web page. Unknown keys do nothing.
     */
    public static void openContactLink(Context context, String key) {
        Intent intent;
        // The mailto intent is built up front for every key, though only the two mail cases use
        // it.
        Intent intent2 = new Intent("android.intent.action.SENDTO",
                Uri.parse("mailto:" + context.getString(2131951763)));
        switch (key) {
            case "feedback":
                intent2.putExtra("android.intent.extra.SUBJECT", context.getString(2131951868));
                intent2.putExtra("android.intent.extra.TEXT", "");
                context.startActivity(
                    Intent.createChooser(intent2, context.getString(2131952073)));
                return;
            case "email":
                intent2.putExtra("android.intent.extra.SUBJECT", "");
                intent2.putExtra("android.intent.extra.TEXT", "");
                context.startActivity(
                    Intent.createChooser(intent2, "Send mail using..."));
                return;
            case "backupit":
                // The market: scheme needs a store app; when none handles it,
                // ActivityNotFoundException triggers the same listing opened in a browser.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.backupit")));
                } catch (ActivityNotFoundException e) {
                    intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.backupit"));
                    context.startActivity(intent);
                }
                return;
            case "site":
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("http://" + context.getString(2131952132)));
                context.startActivity(intent);
                return;
            case "rate":
                try {
                    // The listing id is this app's own package name, read through
                    // getPackageInfoSafe.
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" +
                                    getPackageInfoSafe(context).packageName)));
                } catch (ActivityNotFoundException e) {
                    intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    getPackageInfoSafe(context).packageName));
                    context.startActivity(intent);
                }
                return;
            case "more":
                try {
                    // Spaces in the publisher name are encoded as %20 by hand because it is joined
                    // into the URI string before parsing.
                    context.startActivity(
                        new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:" + context.getString(2131951664)
                                .replace(" ", "%20"))));
                    return;
                } catch (ActivityNotFoundException e) {
                    context.startActivity(
                        new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id="
                                + context.getString(2131951664)
                                .replace(" ", "%20"))));
                    return;
                }
        }
    }

    public static void showToast(Context context, String message)
    {
        // A long toast centred on screen instead of at the default bottom position.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Shows a non-cancelable dialog with an image and a message; back presses do not close it, so
     * the OK button listener is the way out. setContentView must come before the findViewById
     * calls, which is why the views are bound after show.
     */
    public static void showIconDialog(Context context, Integer imageRes, String message){
        Dialog dialog = new Dialog(context, 2132017522);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(2131558463);
        dialog.show();

        ((Button) dialog.findViewById(R.id.buttonOK)).setOnClickListener(new DialogActionListener(dialog, context, 0));
        ((ImageView) dialog.findViewById(R.id.imageView)).setImageResource(imageRes);
        ((TextView) dialog.findViewById(R.id.textViewMessage)).setText(message);
    }

    /**
     * Same non-cancelable dialog frame with Yes/No buttons; the key is handed to the Yes listener,
     * and No gets a DialogActionListener built from context and dialog.
     */
    public static void showConfirmDialog(Context context, String message, String key){
        Dialog dialog = new Dialog(context, 2132017522);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(2131558461);
        dialog.show();
        ((Button) dialog.findViewById(R.id.buttonNo)).setOnClickListener(new DialogActionListener(context, dialog));
        ((Button) dialog.findViewById(R.id.buttonYes)).setOnClickListener(new AppShareClickListener(key,
                context, dialog));
        ((TextView) dialog.findViewById(R.id.textViewMessage)).setText(message);
    }

    /**
     * Shows a changelog dialog built from the first VideoItem in listChangelog, whose version and
     * ';'-separated description are read. When the list is non-null it must have at least one
     * element. When it is null, the text views and the checkbox visibility are left as the layout
     * sets them.
     */
    public static void showChangelogDialog(Context context, String purchaseStatus,
                                           ArrayList listChangelog
    ){
        Dialog dialog = new Dialog(context, 2132017522);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(2131558467);
        dialog.show();

        ((Button) dialog.findViewById(2131361931)).setOnClickListener(new DialogActionListener(dialog,
            context, 5));
        ((Button) dialog.findViewById(2131361941)).setOnClickListener(new DialogActionListener(dialog,
            context, 6));

        CheckBox checkBox = dialog.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(
            new DialogButtonListener(checkBox, context, 3));

        if(listChangelog != null){
            VideoItem v = (VideoItem)listChangelog.get(0);
            ((TextView)dialog.findViewById(R.id.textViewVersion)).setText("(v".concat(v.version.concat(")")));

            StringBuffer buffer = new StringBuffer();
            String delimiter = ";";
            // Each ';'-separated entry becomes a bullet, a tab and a newline: "Fix A;Add B" yields
            // two bulleted lines, with a trailing newline after the last.
            for(String c : v.description.split(delimiter))
                buffer.append("\u25CF".concat("\t").concat(c).concat("\n"));
            ((TextView)dialog.findViewById(R.id.textViewChanges)).setText(buffer);

            // The checkbox appears only when purchaseStatus is exactly "1", the same value the
            // "sp_purchase" preference uses.
            if(purchaseStatus.equals("1"))
                checkBox.setVisibility(View.VISIBLE);
            else
                checkBox.setVisibility(View.GONE);
        }
    }
    /**
     * Wraps the purchase, its history record and the activity in a PurchaseUpdateRequest and
     * queues it on the shared MessagingClient. The response goes to a PurchaseCallback and a
     * ResultCode(19) object; this method returns before the request completes.
     */
    public static void handlePurchase(Purchase purchase, PurchaseHistoryRecord record, Activity activity){
        PurchaseCallback listener = new PurchaseCallback(activity);
        ResultCode resultCode = new ResultCode(19);
        PurchaseUpdateRequest request = new PurchaseUpdateRequest(listener,resultCode, purchase,
            activity, record);

        MessagingClient client = MessagingClient.getInstance(activity);
        client.addRequest(request);
    }

    /**
     * Reads the video's duration metadata in milliseconds and returns whole seconds, truncated:
     * 90,500 ms gives 90. Any failure, including missing metadata that makes parseLong throw, is
     * logged and returns 0.
     */
    public static long getVideoDurationSeconds(Activity activity, Uri videoUri){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try{
            retriever.setDataSource(activity, videoUri);
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration / 1000;
        }
        catch(Exception e){
            Log.e("MyUtility", "An error occurred.", e);
        }
        finally{
            try{
                // Released in finally so the retriever is freed on both the success and the
                // failure path; release can throw IOException here, which is only logged.
                retriever.release();
            }
            catch(IOException e){
                Log.e("MyUtility", "An error occurred.", e);
            }
        }
        return 0L;
    }

    /**
     * Ensures a 192x192 PNG copy of a drawable exists and returns its path. It works only when the
     * "VidMagic/.vm" folder exists after getAppDirectory has tried to create it. From API 30 the
     * target is "vm_logo.png" in public DCIM; earlier it is "logo.png" inside that folder.
     */
    public static String getLogoPath(Activity activity){
        File mediaStorageDir = getAppDirectory("VidMagic/.vm");
        File file = null;
        if(mediaStorageDir.exists()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsolutePath().concat(File.separator)
                    .concat("vm_logo".concat(".png")));
            }
            else{
                file = new File(mediaStorageDir.getAbsolutePath().concat(File.separator).
                    concat("logo".concat(".png")));
            }

            // The bitmap is decoded and scaled on every call that reaches this point, even when
            // the file already exists and nothing is written.
            Bitmap bitmapOrg = BitmapFactory.decodeResource(activity.getResources(), 2131231172);
            int newWidth = 192;
            int newHeight = 192;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrg, newWidth, newHeight, false);

            // An existing file is never rewritten, so a changed drawable does not replace an
            // earlier logo.
            if(!file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver resolver = activity.getContentResolver();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "vm_logo.png");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DCIM);
                    // IS_PENDING 1 hides the new MediaStore entry from other apps while it is
                    // written; it is reset to 0 after the stream closes so the image becomes
                    // visible.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    try {
                        if (imageUri != null) {
                            OutputStream fos = resolver.openOutputStream(imageUri);
                            if (fos != null) {
                                // The quality value 100 has no effect for PNG, which is lossless.
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            }
                            contentValues.clear();
                            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            resolver.update(imageUri, contentValues, null, null);
                        }
                    }
                    catch(IOException e){
                        showToast(activity, e.getMessage());
                        Log.e("MyUtility", "An error occurred.", e);
                    }
                }
                else {
                    try{
                        FileOutputStream fos = new FileOutputStream(file);
                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    }
                    catch(IOException e){
                        Log.e("MyUtility", "An error occurred.", e);
                    }
                }
            }
        }

        // The path is returned whether or not the write succeeded, and null when the VidMagic/.vm
        // directory can't be made.
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Adds an adaptive banner to the container and starts loading it, unless the purchase flag is
     * set, in which case it returns null and leaves the container untouched. Width in dp is the
     * container width, or the screen width when the container has not been laid out, divided by
     * density. For example, 1080 px at density 3.0 gives 360.
     */
    public static AdView loadBannerAd(Activity activity, FrameLayout adContainerView, String str) {
        AdView adView;
        AdSize adSize;
        if (!MyUtility.isPurchased(activity)) {
            adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(2131951653));
            // Old views are removed first so repeated calls do not stack banners.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            float densityDPI = outMetrics.density;
            float width = adContainerView.getWidth();
            // A container width of 0 means it has not been measured yet, so the full screen width
            // stands in.
            int adWidth = ((int) (((width == 0.0f) ? (float) outMetrics.widthPixels : width) / densityDPI));
            switch (str) {
                case "Medium":
                    // A return of -1 from this call makes the size AdSize.INVALID; otherwise the
                    // value is copied onto the size object.
                    int orientation = K3.e_2.e(activity);
                    if (orientation == -1) {
                        adSize = AdSize.INVALID;
                    } else {
                        adSize = new AdSize(adWidth, 0);
                        adSize.f = orientation;
                        adSize.e = true;
                    }
                    break;
                case "TopBottom":
                case "Small":
                    AdSize adSize2;

                    int orientation2 = K3.e_2.e(activity);
                    if (orientation2 == -1) {
                        adSize2 = AdSize.INVALID;
                    } else {

                        // The height is capped at 90 and at 15% of orientation2. For width 360 the
                        // adaptive height is round(360/320*50)=56, and for width 700 it is
                        // round(700/728*90)=87. The final height is at least 50, so 360 with a cap
                        // of 90 gives 56.
                        int height = Math.min(90, Math.round(((float) orientation2) * 0.15f));
                        int adaptiveHeight;
                        if (adWidth > 655) {
                            adaptiveHeight = Math.round((((float) adWidth) / 728.0f) * 90.0f);
                        } else if (adWidth > 632) {
                            adaptiveHeight = 81;
                        } else if (adWidth > 526) {

                            adaptiveHeight = Math.round((((float) adWidth) / 468.0f) * 60.0f);
                        } else if (adWidth > 432) {
                            adaptiveHeight = 68;
                        } else {
                            adaptiveHeight = Math.round((((float) adWidth) / 320.0f) * 50.0f);
                        }
                        int height2 = Math.max(Math.min(adaptiveHeight, height), 50);
                        adSize2 = new AdSize(adWidth, height2);
                    }
                    // Set on both branches, including the INVALID size object.
                    adSize2.d = true;
                    adSize = adSize2;
                    break;
                default:
                    // Any unrecognised str falls through to a width-only size with 110 stored in
                    // its f field.
                    adSize = new AdSize(adWidth, 0);
                    adSize.f = 110;
                    adSize.e = true;
                    break;
            }
            adView.setAdSize(adSize);
            RequestBuilder listener = new RequestBuilder(1);
            adView.loadAd(new AdRequest(listener));

        } else {
            adView = null;
        }
        return adView;
    }

    /**
     * Formats how long ago timeInMillis was, using resource strings for units and fixed phrases.
     * The difference is made absolute, so a future time is formatted like a past one. An optional
     * prefix and suffix wrap the phrase, and trim removes edge spaces.
     */
    public static String getRelativeTime(Activity activity, long timeInMillis) {
        String padding;
        Date now = new Date();
        long diffInMillis = now.getTime() - timeInMillis;

        Resources resources = activity.getResources();

        String pastPrefix = resources.getString(2131952106);
        String pastSuffix = resources.getString(2131952108);

        double absDiffInMillis = (double) (Math.abs((double) diffInMillis));
        double diffSeconds = absDiffInMillis / (double) 1000;
        double diffMinutes = diffSeconds / (double) 60;

        double diffHours = diffMinutes / (double) 60;
        double diffDays = diffHours / (double) 24;

        double diffYears = diffDays / (double) 365;

        // The bands are checked in order: under 45 s, 90 s, 45 min, 90 min, 24 h, 42 h, 30 days,
        // 45 days, 365 days and 1.5 years. Counted bands round to the nearest unit: 100 minutes is
        // 1.67 hours, shown as "2" plus the hour unit.
        if(diffSeconds < 45.0d){
            padding = resources.getString(2131952107);

        }
        else if(diffSeconds < 90.0d){
            padding = resources.getString(2131952102);

        }
        else if(diffMinutes < 45.0d){
            padding = "".concat(java.lang.String.valueOf(Math.round(diffMinutes)) + " " +
                    resources.getString(2131952103));

        }
        else if(diffMinutes < 90.0d){
            padding = resources.getString(2131952100);

        }
        else if(diffHours < 24.0d){
            padding = "".concat(java.lang.String.valueOf(Math.round(diffHours)) + " " +
                    resources.getString(2131952101));

        }
        else if(diffHours < 42.0d){
            padding = resources.getString(2131952098);

        }
        else if(diffDays < 30.0d){
            padding = "".concat(java.lang.String.valueOf(Math.round(diffDays)) + " " +
                    resources.getString(2131952099));

        }
        else if(diffDays < 45.0d){
            padding = resources.getString(2131952104);

        }
        else if(diffDays < 365.0d){
            // Months are days divided by 30, rounded: 200 days gives round(6.67)=7.
            String roundedMonths = java.lang.String.valueOf(Math.round(diffDays / 30));
            padding = roundedMonths + " " + resources.getString(2131952105);

        }
        else if(diffYears < 1.5d){
          padding = resources.getString(2131952109);

        }
        else{
            padding = "".concat(java.lang.String.valueOf((Math.round(diffYears)) + " " +
                resources.getString(2131952110)));
        }

        StringBuilder resultBuilder = new StringBuilder();
        // Each of the prefix and suffix is added with a joining space only when non-empty.
        if(!pastPrefix.isEmpty()){
            resultBuilder.append(pastPrefix);
            resultBuilder.append(" ");
        }
        resultBuilder.append(padding);
        if(!pastSuffix.isEmpty()){
            resultBuilder.append(" ");
            resultBuilder.append(pastSuffix);
        }

        return resultBuilder.toString().trim();
    }

    /**
     * Formats milliseconds as [h:]m:ss with minutes unpadded and hours only when non-zero. For
     * example, 3,725,000 ms gives "1:2:05" and 125,000 ms gives "2:05".
     */
    public static String formatDurationMillis(long durationMillis) {
        String dur = "";

        // The int casts assume durations under about 596,000 hours; the minute and second parts
        // come from remainders, so they stay within 0–59.
        int hours = (int) (durationMillis / (1000 * 60 * 60));
        int minutes = (int) ((durationMillis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((durationMillis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            dur += hours + ":";
        }

        dur += minutes + ":";
        dur += (seconds < 10 ? "0" : "") + seconds;

        return dur;
    }

    /**
     * From API 33 both READ_MEDIA_IMAGES and READ_MEDIA_AUDIO must be granted; on older versions
     * only WRITE_EXTERNAL_STORAGE is checked.
     */
    public static boolean hasStoragePermission(Activity activity){
        boolean status = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (permissions.PermissionCheck.check(activity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                || (permissions.PermissionCheck.check(activity, "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED)) {
                status = false;
            }
        }
        else if(permissions.PermissionCheck.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            status = false;
        }

        return status;
    }

    /**
     * Always returns hh:mm:ss with each part zero-padded to at least two digits: 3725 gives
     * "01:02:05" and 59 gives "00:00:59"; hours of 100 or more print in full.
     */
    public static String formatDurationClock(long durationSeconds){
        long hours = durationSeconds / 3600;
        long minutes = (durationSeconds - (3600 * hours)) / 60;
        long seconds = durationSeconds - ((3600 * hours) + (60 * minutes));

        String hoursFormatted = (hours < 10 ? "0" : "") + hours + ":";

        String minutesFormatted = (minutes < 10 ? hoursFormatted + "0" : hoursFormatted)
                + minutes + ":";

        return (seconds < 10 ? minutesFormatted + "0" : minutesFormatted) + seconds;
    }

    /**
     * Like formatDurationClock but without the hours part when hours are zero: 3725 gives
     * "01:02:05" and 125 gives "02:05".
     */
    public static String formatDurationShort(long durationSeconds){
        String formatted;
        long hours = durationSeconds / 3600;
        long minutes = (durationSeconds - (hours * 3600)) / 60;
        long seconds = durationSeconds - ((hours * 3600) + (minutes * 60));
        formatted = "";
        // Hours are shown only when non-zero
        if (hours < 10 && hours != 0) {
            formatted += "0";
        }
        if(hours != 0)
            formatted += hours + ":";

        if(minutes < 10)
            formatted += "0";
        formatted += minutes + ":";

        if(seconds < 10)
            formatted += "0";
        formatted += seconds;

        return formatted;
    }

    /**
     * Computes how many columns of columnWidth dp fit across the screen, rounding down. For
     * example, 1080 px at density 2.75 is about 392.7 dp, so a width of 120 gives 3. A columnWidth
     * of 0 makes the float division infinite, which the cast turns into Integer.MAX_VALUE.
     */
    public static int getGridColumns(Context context, int columnWidth)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidth / columnWidth);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
