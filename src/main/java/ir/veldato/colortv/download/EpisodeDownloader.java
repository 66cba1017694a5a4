/*
 * Lets a user fetch an episode in 480 or 720 quality into a colorTV folder on external storage, or
 * play it once it is present. The flow runs showEpisodeOptions, checkPermission, then
 * openOrDownloadEpisode. That method either hands an existing file to a video player or shows a
 * progress dialog, requests temp2 or temp3 through Retrofit and, on a successful reply, starts an
 * AsyncTask whose background step is writeResponseBodyToDisk. When the task ends or is cancelled,
 * it rebinds the row's image click; after success, showOpenDialog leads back into
 * openOrDownloadEpisode. One instance's fields carry the path, URL, task, target file, progress
 * and selected row between these steps.
 */
package ir.veldato.colortv.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.R;
import ir.veldato.colortv.view.adapter.EpisodesAdapter;
import ir.veldato.colortv.webservice.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import team.forceupdate.ForceUpdateInfo;

/**
 * The static methods take an instance as a parameter and read or write its fields. Those fields
 * hold one download at a time, so starting another replaces downloadTask, targetFile and progress.
 */
public class EpisodeDownloader {
    static final String TAG = "c";
    /**
     * Cast to Activity for Dexter and runOnUiThread, so it must be an Activity.
     */
    Context context;
    boolean permissionGranted;
    /**
     * Indexed by adapter position in the click listener, and by selectedIndex in the listeners
     * installed after a download ends.
     */
    public List<ForceUpdateInfo> episodes;
    String downloadUrl;
    String filePath;
    /**
     * Assigned from the value execute() returns, so the background writer may already be running
     * while this is still null; the writer loop's null check lets it carry on in that case.
     */
    AsyncTask downloadTask;
    /**
     * The last file the writer opened; onCancelled deletes it to drop a partial download.
     */
    File targetFile;

    public EpisodeDownloader(Context context, List<ForceUpdateInfo> mEpisodes) {
        this.context= context;
        this.episodes = mEpisodes;
    }

    /**
     * Runs on the AsyncTask's background thread and streams body into
     * colorTV/<colorSecondText>_<quality>.<ext>, posting progress to prg and txt on the UI thread.
     * It returns true only after reaching end of stream and flushing. It returns false when
     * cancelled, when the target resolves outside colorTV, or on any IOException. The task uses
     * that result to choose between onCancelled and onPostExecute.
     */
    boolean writeResponseBodyToDisk(final ForceUpdateInfo episode, String quality, ResponseBody body
            , final ProgressBar prg,final TextView txt) {
        try {
            File baseDir = Environment.getExternalStorageDirectory();
            File target = null;
            // Only "480" and "720" are matched. 480 takes its extension from the last three
            // characters of temp2, and 720 from temp3. For example, a temp2 ending in ".mp4" gives
            // "colorTV/<colorSecondText>_480.mp4".
            switch (quality) {
                case "480":
                    target = new File(baseDir.getAbsolutePath(), "colorTV/" +
                            episode.colorSecondText +
                            "_" + quality +
                            "." +
                            episode.temp2.substring(episode.temp2.length() - 3, episode.temp2.length()));
                    break;
                case "720":
                    target = new File(baseDir.getAbsolutePath(), "colorTV/" +
                            episode.colorSecondText +
                            "_" + quality +
                            "." +
                            episode.temp3.substring(episode.temp3.length() - 3, episode.temp3.length()));
                    break;
            }
            File buPath = new File(baseDir.getAbsolutePath(), "colorTV/");
            // mkdir creates only the single colorTV level and its result is ignored; a missing
            // folder then shows up as an IOException from FileOutputStream, which yields false.
            buPath.mkdir();
            // Canonical paths resolve "." and ".." and symbolic links, so both sides of the prefix
            // test below are in the same form.
            String basePath = buPath.getCanonicalPath() + File.separator;
            // The file name includes colorSecondText, so a colorSecondText containing ".." could
            // resolve outside colorTV. The base path carries a trailing separator so that a sibling
            // folder such as "colorTVx" cannot pass the prefix test.
            if (!target.getCanonicalPath().startsWith(basePath)) {
                Log.e(TAG , "writeResponseBodyToDisk: target is outside " + basePath);
                return false;
            }
            targetFile = target;
            if (targetFile.exists())
                targetFile.mkdirs();
            Log.e(TAG , "writeResponseBodyToDisk: buPath is "+targetFile.exists()+" "+ targetFile.canWrite());
            Log.e(TAG , "writeResponseBodyToDisk: "+ targetFile.getAbsolutePath());

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Each chunk of up to 4096 bytes is written and then followed by one UI post, so
                // the buffer size sets how often progress is refreshed.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                final String totalText = formatFileSize(fileSize);
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(targetFile);

                while (true) {
                    // A cancelled download stops here; onCancelled then deletes the partial file.
                    if (downloadTask != null && downloadTask.isCancelled())
                        return false;
                    // read returns -1 at end of stream; the break that follows is the only way to
                    // reach the true result.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {

                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    double downloaded = fileSizeDownloaded, total = fileSize;
                    // Example: after 2,500,000 of 10,000,000 bytes, 2500000.0 / 10000000.0 * 100 =
                    // 25.0, which rounds to 25. The doubles keep the division from truncating to 0
                    // as long integer division would.
                    progress = (int)Math.round((downloaded / total) * 100);
                    final String progressText = formatFileSize(fileSizeDownloaded);
                    ((Activity)context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                prg.setProgress(progress);
                                String s = "دانلود " + progressText + " مگابایت از " + totalText + "مگابایت";
                                txt.setText(s);
                            }
                    });


                    Log.e(TAG, "writeResponseBodyToDisk: percent = " + progress);
                    Log.e(TAG, "onProgressUpdate: " + progress);
                    Log.e(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                // Flushes before returning so every written byte reaches the file before the
                // streams close and the task reports success.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                Log.e(TAG , "writeResponseBodyToDisk: "+ e.getMessage() );
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG , "writeResponseBodyToDisk: "+ e.getMessage() );
            return false;
        }
    }

    /**
     * Written by the background loop and read by the posted Runnables; holds the last whole
     * percent.
     */
    private int progress=0;

    // Scales by powers of 1000 with one decimal; the unit suffix is not part of the result.
    private static String formatFileSize(long bytes) {
        if (bytes < 1000)
            return String.valueOf(bytes);
        double size = bytes;
        int exponent = (int)(Math.log(size) / Math.log(1000));
        String suffix = "kMGTPE".charAt(exponent - 1) + "";
        return String.format("%.1f ", size / Math.pow(1000, exponent), suffix);
    }

    /**
     * Sends one event, with a single string property, to both App Center Analytics and Crashlytics
     * Answers under the same name.
     */
    public static void trackEvent(String key, String paramKey, String paramValue) {
        Analytics.trackEvent(key, new EventProperties().set(paramKey, paramValue));
        Answers.getInstance().logCustom(new CustomEvent(key).putCustomAttribute(paramKey, paramValue));
    }

    /**
     * Set by EpisodeClickListener before the options dialog opens. The listeners installed after a
     * download ends read it when clicked, so they open the most recently chosen episode, which
     * need not be the one just downloaded.
     */
    int selectedIndex = 0;

    /**
     * Shows the quality picker for one episode. Each button logs an event, starts checkPermission
     * with its quality and dismisses the dialog; the permission result decides whether a download
     * or playback follows.
     */
    static void showEpisodeOptions(EpisodeDownloader downloader, ForceUpdateInfo episode, EpisodesAdapter.viewHolder viewHolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context, R.style.CustomAlertDialog);
        View layout = LayoutInflater.from(downloader.context).inflate(R.layout.dialog_show_episode, null, false);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        RelativeLayout btnDownloadEpisode480 = layout.findViewById(R.id.btnDownload480);
        RelativeLayout btnDownloadEpisode720 = layout.findViewById(R.id.btnDownload720);
        TextView txt480 = layout.findViewById(R.id.txt480);
        TextView txt720 =layout.findViewById(R.id.txt720);
        ImageView imgDownload480 = layout.findViewById(R.id.imgDownload480);
        ImageView imgDownload720 = layout.findViewById(R.id.imgDownload720);
        File baseDir = Environment.getExternalStorageDirectory();
        // These paths must match the ones built in writeResponseBodyToDisk and
        // openOrDownloadEpisode, or a finished download is not recognised and keeps its download
        // label. The extension is the last three characters of temp2 or temp3, so each must be at
        // least three characters long.
        String path480 = baseDir.getAbsolutePath() + "/colorTV/" +
                episode.colorSecondText + "_480" +
                "." +
                episode.temp2.substring(episode.temp2.length() - 3, episode.temp2.length());
        String path720 = baseDir.getAbsolutePath() + "/colorTV/" +
                episode.colorSecondText + "_720" +
                "." +
                episode.temp3.substring(episode.temp3.length() - 3, episode.temp3.length());
        File check480Episode = new File(path480);
        File check720Episode = new File(path720);
        // An existing file only switches the label and icon to a play state. The click still goes
        // through checkPermission, and openOrDownloadEpisode then plays the file instead of
        // downloading it.
        if (check480Episode.exists()) {

            txt480.setText("نمایش با کیفیت ۴۸۰");
            imgDownload480.setImageDrawable(downloader.context.getResources().getDrawable(R.drawable.play_fill_icon));
        }
        if (check720Episode.exists()) {

            txt720.setText("نمایش با کیفیت ۷۲۰");
            imgDownload720.setImageDrawable(downloader.context.getResources().getDrawable(R.drawable.play_fill_icon));
        }

        btnDownloadEpisode480.setOnClickListener(v -> {
            EpisodeDownloader.trackEvent("btnDownloadEpisodeClick", "episodeName", episode.colorSecondText+"_480");
            EpisodeDownloader.checkPermission(downloader, episode, viewHolder, "480");
            dialog.dismiss();
        });
        btnDownloadEpisode720.setOnClickListener(v -> {
            EpisodeDownloader.trackEvent("btnDownloadEpisodeClick", "episodeName", episode.colorSecondText+"_720");
            EpisodeDownloader.checkPermission(downloader, episode, viewHolder, "720");
            dialog.dismiss();
        });


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // The dialog takes 78% of each screen dimension. On a 1080 × 1920 display that is 842.4 ×
        // 1497.6, cast down to 842 × 1497 pixels.
        double width = downloader.context.getResources().getDisplayMetrics().widthPixels * 0.78;
        double height = downloader.context.getResources().getDisplayMetrics().heightPixels * 0.78;

        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.show();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter, using the context cast to Activity.
     * onSameThread delivers the callbacks on the calling thread, here the click's UI thread, so
     * openOrDownloadEpisode can build dialogs directly. Only a grant moves on; a denial ends the
     * flow with no message.
     */
    static void checkPermission(EpisodeDownloader downloader, ForceUpdateInfo episode, EpisodesAdapter.viewHolder viewHolder, String quality) {
        Log.e(TAG, "checkPermission: ");
        Dexter.withActivity(((Activity) downloader.context))
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(new PermissionListener() {

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    downloader.permissionGranted = true;
                    openOrDownloadEpisode(downloader, episode, quality, viewHolder);
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    Log.e(TAG, "onPermissionRationaleShouldBeShown: ");
                    // Goes straight on to the system request without showing an explanation first.
                    token.continuePermissionRequest();
                }
            }).onSameThread().check();
    }

    /**
     * Sets filePath from quality, then either launches a player for an existing file or starts a
     * download. A quality other than "480" or "720" would leave filePath as an earlier call set
     * it; every shown caller passes one of the two.
     */
    static void openOrDownloadEpisode(EpisodeDownloader downloader, ForceUpdateInfo episode, String quality, EpisodesAdapter.viewHolder viewHolder) {
        File baseDir = Environment.getExternalStorageDirectory();
        switch (quality) {
            case "480":
                downloader.filePath = baseDir.getAbsolutePath() +
                        "/colorTV/" +
                        episode.colorSecondText +
                        "_" + quality +
                        "." +
                        episode.temp2.substring(episode.temp2.length() - 3, episode.temp2.length());
                break;
            case "720":
                downloader.filePath = baseDir.getAbsolutePath() + "/colorTV/" +
                        episode.colorSecondText +
                        "_" + quality +
                        "." +
                        episode.temp3.substring(episode.temp3.length() - 3, episode.temp3.length());
                break;
        }
        File episodeFile = new File(downloader.filePath);
        if (!episodeFile.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context, R.style.CustomAlertDialog);
            View layout = LayoutInflater.from(downloader.context).inflate(R.layout.dialog_download, null, false);
            builder.setView(layout);
            AlertDialog dialog = builder.create();
            TextView txtDownloadState = layout.findViewById(R.id.txtDownloadState);
            ProgressBar downloadPrg = layout.findViewById(R.id.prgDownlaodEpisode);
            Button btnCancelDownload = layout.findViewById(R.id.btnCancelDownload);
            // cancel(true) marks the task cancelled and interrupts its thread. The writer loop
            // sees isCancelled before its next chunk, and onCancelled then deletes the partial
            // file. Exceptions are caught so the dialog is still dismissed.
            btnCancelDownload.setOnClickListener(v -> {
                try {
                    if (downloader.downloadTask != null)
                        downloader.downloadTask.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            double width = downloader.context.getResources().getDisplayMetrics().widthPixels * 0.78;
            double height = downloader.context.getResources().getDisplayMetrics().heightPixels * 0.78;
            // Together with setCanceledOnTouchOutside(false), this leaves the cancel button as the
            // user's only way to close the progress dialog; it also closes when the download ends
            // or fails.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout((int) width, (int) height);
            dialog.show();
            // Retrofit resolves temp2 or temp3 against date as the base URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(episode.date)
                    .build();

            DownloadService service = retrofit.create(DownloadService.class);
            // The URL source mirrors the extension source: temp2 for 480, temp3 for 720.
            switch (quality) {
                case "480":
                    downloader.downloadUrl = episode.temp2;
                    break;
                case "720":
                    downloader.downloadUrl = episode.temp3;

                    break;
            }
            // Retrofit's enqueue runs the request off the main thread and, on Android, delivers
            // these callbacks on the main thread, so the dialog and Toast calls here run on the UI
            // thread.
            service.download(downloader.downloadUrl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // isSuccessful holds for 2xx codes; any other code goes to the else branch
                    // without creating a file.
                    if (response.raw().isSuccessful()) {
                        Log.e(TAG, "server contacted and has file");

                        // After doInBackground returns, exactly one of onPostExecute or
                        // onCancelled runs on the UI thread. Both close the progress dialog and
                        // rebind the row image's click so it reopens the options dialog.
                        downloader.downloadTask = new AsyncTask() {
                            @Override
                            protected void onCancelled(Object o) {
                                super.onCancelled(o);
                                Log.e(TAG, "onCancelled: ");
                                dialog.dismiss();
                                viewHolder.imgBgEpisodeItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EpisodeDownloader.trackEvent("afterCancelEpisodeClick", "episodeName",episode.colorSecondText);
                                        EpisodeDownloader.showEpisodeOptions(downloader, downloader.episodes.get(downloader.selectedIndex), viewHolder);
                                    }
                                });

                                // Removing the partial file matters because showEpisodeOptions and
                                // openOrDownloadEpisode treat any existing file as a finished
                                // download.
                                if (downloader.targetFile != null && downloader.targetFile.exists())
                                    downloader.targetFile.delete();
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                dialog.dismiss();
                                viewHolder.imgBgEpisodeItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EpisodeDownloader.trackEvent("afterDownloadEpisodeClick", "episodeName",episode.colorSecondText);
                                        EpisodeDownloader.showEpisodeOptions(downloader, downloader.episodes.get(downloader.selectedIndex), viewHolder);
                                    }
                                });
                                // Offered only on success; choosing to open re-enters
                                // openOrDownloadEpisode, which now finds the file and starts
                                // playback.
                                EpisodeDownloader.showOpenDialog(downloader, episode, quality, viewHolder);
                                Log.e(TAG, "onPostExecute: ");
                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }


                            @Override
                            protected Object doInBackground(Object[] objects) {
                                // A failed write cancels the task, so onCancelled deletes the
                                // partial file instead of onPostExecute offering it for play.
                                boolean writtenToDisk = downloader.writeResponseBodyToDisk(episode, quality, response.body(), downloadPrg, txtDownloadState);
                                Log.e(TAG, "file download was a success? " + writtenToDisk);
                                // cancel(false) sets the cancelled flag without interrupting, and
                                // because doInBackground is about to return, completion is routed
                                // to onCancelled.
                                if (!writtenToDisk)
                                    cancel(false);
                                return null;
                            }
                        }.execute();


                    } else {
                        // Closes the progress dialog and shows a short Toast; nothing was written,
                        // so nothing needs cleaning up.
                        dialog.dismiss();
                        Toast.makeText(downloader.context, "مشکل در برقراری ارتباط با سرور، لطفا بعدا دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "server contact failed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "onFailure: ");
                    // Transport failures land here; as in the non-2xx branch, only the dialog is
                    // closed and a Toast shown.
                    dialog.dismiss();
                    Toast.makeText(downloader.context, "خطایی رخ داده، بعدا دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                }


            });
        } else {
            // A player is handed a content URI that it is allowed to read, not a bare path.
            Uri episodeUri = FileProvider.getUriForFile(downloader.context, downloader.context.getPackageName() + ".fileprovider", episodeFile);
            Intent intent = new Intent(Intent.ACTION_VIEW, episodeUri);
            intent.setDataAndType(episodeUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            downloader.context.startActivity(intent);
        }
    }




    /**
     * Confirms a finished download, naming the episode and quality. The open button dismisses the
     * dialog and calls openOrDownloadEpisode, which finds the file and sends it to a player.
     * Tapping outside closes the dialog with no further action.
     */
    static void showOpenDialog(EpisodeDownloader downloader, ForceUpdateInfo episode, String quality, EpisodesAdapter.viewHolder viewHolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(downloader.context, R.style.CustomAlertDialog);
        View layout = LayoutInflater.from(downloader.context).inflate(R.layout.dialog_open_episode, null, false);
        builder.setView(layout);
        AlertDialog dialog = builder.create();

        TextView txtIsDownloaded = layout.findViewById(R.id.txtIsDownloaded);
        txtIsDownloaded.setText("فایل " + episode.colorSecondText + " با کیفیت " + quality + " با موفقیت دانلود شد\nآیا مایل به مشاهده هستید؟");

        Button btnOpenEpisode = layout.findViewById(R.id.btnOpenEpisode);

        btnOpenEpisode.setOnClickListener(v -> {
            EpisodeDownloader.trackEvent("btnOpenDownloadedEpisodeClick", "episodeName", episode.colorSecondText);
            dialog.dismiss();
            openOrDownloadEpisode(downloader, episode, quality, viewHolder);
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        double width = downloader.context.getResources().getDisplayMetrics().widthPixels * 0.78;
        double height = downloader.context.getResources().getDisplayMetrics().heightPixels * 0.78;
        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.show();
    }
}
