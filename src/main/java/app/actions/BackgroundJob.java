/*
 * Runnable that does one of five jobs for the main activity, chosen by mode, each driven by the
 * single url string. Modes 0 and 1 open the category or collection detail view. Mode 2 downloads
 * artwork and posts it to the artwork view. Mode 3 shows the string as an error. Any other mode
 * records it as recent in the account store; PlayHistoryHelper submits this as mode 4 on the
 * account executor.
 */
package app.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.montysounds.radio.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BackgroundJob implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String url;

    public BackgroundJob(MainActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;

        switch (mode) {
    case 0:
        // Each detail mode passes a ListProvider built with the same mode number, so the detail
        // view searches by category (0) or by collection (1).
        mainActivity.showCollectionDetail("Categories", this.url, mainActivity.categoryNames(), new app.actions.ListProvider(mainActivity, 0), new app.actions.ActivityTaskRunnable(mainActivity, 6), 20);
        return;

    case 1:
        mainActivity.showCollectionDetail("Collections", this.url, mainActivity.collectionNames(), new app.actions.ListProvider(mainActivity, 1), new app.actions.ActivityTaskRunnable(mainActivity, 5), 20);
        return;

    case 2:
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 8 seconds. A timeout throws into the Exception
            // branch, which disconnects and drops the failure.
            httpURLConnection.setConnectTimeout(8000);
            httpURLConnection.setReadTimeout(8000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            // A status other than 200, or bytes BitmapFactory cannot decode (null), leaves the
            // artwork unchanged.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = httpURLConnection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        // Posting to the artwork view moves the UI update onto its thread.
                        // TaskRunnable mode 0 gets the url along with the bitmap.
                        mainActivity.soundsArtwork.post(new app.actions.TaskRunnable(mainActivity, url, bitmap, 0));
                    }
                }
            }
            httpURLConnection.disconnect();
        } catch (Exception unused) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Throwable th) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        return;

    case 3:
        mainActivity.showError(url);
        return;
            default:
        try {
            mainActivity.accountStore.recordRecent(url);
        } catch (PairingException pairingException) {
            mainActivity.runOnUiThread(new ErrorToastTask(mainActivity, pairingException, 1));
        } catch (Exception unused4) {
        }
        return;
        }
    }
}
