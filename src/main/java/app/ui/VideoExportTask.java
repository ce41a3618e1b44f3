/*
 * Runs an FFmpeg command on FFmpegKit's async executor and exposes public fields for the export
 * views and state. run posts a UiRunnable to the UI thread, then parses inputPath into FFmpeg
 * arguments. It submits a session built with two ExportResultListener instances bound to this task
 * and a CompletionCallback. loadAd requests an interstitial for users who have not purchased, and
 * AdLoadCallback writes the result into interstitialAd. shareVideo sends the exported files to
 * another app.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import sheet.PermissionDialog;
import builders.RequestBuilder;
import callbacks.CompletionCallback;

import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.AsyncFFmpegExecuteTask;

import session.CommandSession;
import runnables.UiRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class VideoExportTask
  extends Thread
{
  public final Activity activity;
  public PermissionDialog dialog;
  public final long duration;
  public FrameLayout container;
  public boolean cancelled;
  public InterstitialAd interstitialAd = null;
  public LinearLayout layout;
  public final String inputPath;
  public final File outputFile;
  public ProgressBar progressBar;
  public TextView percentText;
  public TextView statusText;
  public Button shareButton;
  
  public VideoExportTask(Activity activity, String inputPath, long duration, File outputFile)
  {
    this.activity = activity;
    this.inputPath = inputPath;
    this.duration = duration;
    this.outputFile = outputFile;
  }
  
  /**
   * Deletes depth-first: children go before their directory, because File.delete fails on a
   * non-empty directory. A missing file returns at once. A null listFiles result skips the
   * children, and the directory's own delete then fails silently. Nothing is logged unless a
   * delete succeeds.
   */
  public static void deleteRecursively(File file)
  {
    if (!file.exists())
    {
      return;
    }
    if (file.isDirectory())
    {
      File[] files = file.listFiles();
      if (files != null)
      {
        for (File f : files) {
          deleteRecursively(f);
        }
      }
    }
    if (file.delete())
    {
      android.util.Log.e("", "File Deleted");
    }
  }
  
  public final void shareVideo(File outputFile, String destPackageName)
  {
    try
    {
      // The share text is the app name, a space, and a store listing address built from this app's
      // package name.
      String string = this.activity.getString(R.string.app_name);
      String storeLink = "https://play.google.com/store/apps/details?id=" + MyUtility.getPackageInfoSafe(this.activity).packageName;
      String shareText = string.concat(" ").concat(storeLink);
      ArrayList fileUris = new ArrayList<Uri>();
      // Shares each file the export wrote through the FileProvider authority, so the receiving app
      // gets content Uris instead of raw paths. A name pattern (Split's parts, Image's frames) stands
      // for every file whose name has a number in place of its %2d.
      String names = Pattern.quote(outputFile.getName()).replace("%2d", "\\E\\d+\\Q");
      File[] files = outputFile.getParentFile().listFiles((dir, name) -> name.matches(names));
      // Sorting hands the receiving app the files in file-name order. If the folder cannot be
      // listed, the resulting exception is caught below and nothing is shared.
      Arrays.sort(files);
      for (File file : files) {
        fileUris.add(FileProvider.getUriForFile(this.activity, this.activity.getString(R.string.file_providers_authorities), file));
      }
      Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      intent.setFlags(1);
      intent.setType("*/*");
      intent.putExtra("mimeType", "*/*");
      intent.putExtra(Intent.EXTRA_TEXT, shareText);
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
      // "Others" opens the system chooser. Any other value is used as a package name and sent
      // straight to that app; if no activity there accepts it, startActivity throws and the error
      // is only logged.
      if (destPackageName.equals("Others")) {
        intent = Intent.createChooser(intent, "Share Video");
      } else {
        intent.setPackage(destPackageName);
      }
      this.activity.startActivity(intent);
    }
    catch (Exception e)
    {
      Log.e("MyExportVideoTask", "An error occurred.", e);
    }
  }
  
  public final void loadAd()
  {
    // Purchased users never load an ad, so interstitialAd stays null for them.
    if (!MyUtility.isPurchased(this.activity))
    {
        RequestBuilder builder = new RequestBuilder(1);
        AdRequest request = new AdRequest(builder);
        InterstitialAd.load(this.activity, this.activity.getString(2131951655), request, new AdLoadCallback(this));
    }
  }
  
  @Override
  public final void run()
  {
    super.run();
    activity.runOnUiThread(new UiRunnable(this, 23));
    try
    {
      String trimmedFilePath = this.inputPath;
        ExportResultListener exportCallback = new ExportResultListener(this);
        CompletionCallback completeCallback = new CompletionCallback();
        ExportResultListener cancelCallback = new ExportResultListener(this);
        // inputPath holds a whole FFmpeg command line, not a file path; parseArguments splits it
        // into the argument array.
        String[] arguments = FFmpegKitConfig.parseArguments(trimmedFilePath);
        CommandSession exportRequest = new CommandSession(arguments, exportCallback, completeCallback, cancelCallback, FFmpegKitConfig.globalLogRedirectionStrategy);
        AsyncFFmpegExecuteTask executionTask = new AsyncFFmpegExecuteTask(exportRequest);
        // run only submits the work. The command runs on FFmpegKit's executor thread, so this
        // thread can end before the export finishes.
        FFmpegKitConfig.asyncExecutorService.submit(executionTask);
    }
    catch (Exception e)
    {
      // Failures while parsing or submitting are only logged.
      Log.e("MyExportVideoTask", "An error occurred.", e);
    }
  }
}
