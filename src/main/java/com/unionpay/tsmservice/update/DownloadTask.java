/*
 * Downloads one URL to a file on an AsyncTask background thread and hands a status code back on
 * the main thread. doInBackground reads the URL, destination path and optional digest from its
 * string parameters. When the existing file already matches the digest, it skips the network.
 * Otherwise it saves the body through saveTextStream or saveStreamWithProgress, and both of those
 * start by recreating the file with prepareFile. The outcome travels as a resp string inside a
 * Bundle to onPostExecute, which turns 10000 into onSuccess and every other code into onFailure.
 */
package com.unionpay.tsmservice.update;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.tsmservice.service.RequestId;
import com.unionpay.tsmservice.utils.UPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DownloadTask extends AsyncTask {
    public final RequestId serviceResult;
    /**
     * True saves the body as UTF-8 text without progress; false copies the raw bytes and reports
     * progress.
     */
    public final boolean textMode;
    /**
     * Called from onPostExecute with no null check, unlike progressCallback, which may be null.
     */
    public final ResultCallback resultCallback;
    public final ProgressCallback progressCallback;

    public interface ResultCallback {

        void onSuccess(RequestId requestId, String message);

        void onFailure(RequestId requestId, String errorCode, String errorDesc);
    }

    public interface ProgressCallback {

        void onProgressChanged(RequestId requestId, int progress);
    }

    /**
     * prepareFile runs before the length check, so a zero totalLength still empties the file
     * before returning false. An early false return leaves inputStream open; once copying starts,
     * the finally block closes both streams whatever the outcome.
     */
    public boolean saveStreamWithProgress(InputStream inputStream, File file, int totalLength) {
        if (!prepareFile(file) || totalLength == 0) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int downloaded = 0;
            int sinceLastReport = 0;
            int read;
            while (-1 != (read = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, read);
                downloaded += read;
                sinceLastReport += read;
                // report progress about once per percent of the total length
                if (totalLength != 0 && sinceLastReport * 100 >= totalLength) {
                    if (this.progressCallback != null) {
                        // Example: with totalLength 204800 a report fires each time 2048 bytes
                        // accumulate; after the first two 1024-byte reads downloaded is 2048, and
                        // 2048 / 204800 * 100 gives 1.
                        this.progressCallback.onProgressChanged(this.serviceResult,
                                (int) ((float) downloaded / totalLength * 100.0F));
                    }
                    sinceLastReport = 0;
                }
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns a Bundle whose resp starts as 10000 and is replaced by the first failure code; an
     * existing file that matches a non-empty digest succeeds with no network traffic at all.
     */
    @Override
    public Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        Bundle bundle = new Bundle();
        bundle.putString("resp", "10000");
        String digest = args[2];
        if (!TextUtils.isEmpty(digest)) {
            File file = new File(args[1]);
            if (file.exists() && digest.equalsIgnoreCase(UPUtils.getFileSHA1(file))) {
                return bundle;
            }
        }
        try {
            URL url = new URL(args[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("GET");
            conn.addRequestProperty("Accept", "*/*");
            conn.connect();
            // getContentLength is -1 when the server sends no length, so such a response always
            // passes the free-space test below.
            int contentLength = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();
            // 10003 is chosen when the announced length is not below
            // UPUtils.getStorageFreeSize(0); nothing is read or written in that case.
            if (((long) contentLength) >= UPUtils.getStorageFreeSize(0)) {
                bundle.putString("resp", "10003");
            } else if (this.textMode) {
                if (!saveTextStream(inputStream, new File(args[1]))) {
                    bundle.putString("resp", "10004");
                }
            } else if (!saveStreamWithProgress(inputStream, new File(args[1]), contentLength)) {
                bundle.putString("resp", "10004");
            }
            // After a successful write the digest is checked again; a mismatch deletes the new
            // file and reports 10004.
            if ("10000".equals(bundle.getString("resp")) && !TextUtils.isEmpty(digest)) {
                File downloaded = new File(args[1]);
                if (!digest.equalsIgnoreCase(UPUtils.getFileSHA1(downloaded))) {
                    downloaded.delete();
                    bundle.putString("resp", "10004");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            bundle.putString("resp", "10004");
        }
        return bundle;
    }

    /**
     * Only 10000 counts as success; the message and description are always passed as null.
     */
    @Override
    public void onPostExecute(Object obj) {
        String string = ((Bundle) obj).getString("resp");
        if ("10000".equals(string)) {
            this.resultCallback.onSuccess(this.serviceResult, null);
        } else {
            this.resultCallback.onFailure(this.serviceResult, string, null);
        }
    }

    public DownloadTask(RequestId serviceResult, boolean textMode, ResultCallback resultCallback, ProgressCallback progressCallback) {
        this.serviceResult = serviceResult;
        this.textMode = textMode;
        this.resultCallback = resultCallback;
        this.progressCallback = progressCallback;
    }

    /**
     * Returns false if the parent directory cannot be made, the old file cannot be deleted, or the
     * new empty file cannot be created.
     */
    public final boolean prepareFile(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes and re-encodes as UTF-8, so the reader replaces malformed input bytes. Closing the
     * writer and reader in finally also closes the file stream and the caller's input stream.
     */
    public boolean saveTextStream(InputStream inputStream, File file) {
        if (!prepareFile(file)) {
            return false;
        }
        OutputStreamWriter writer = null;
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            char[] buffer = new char[1024];
            int read;
            while (-1 != (read = reader.read(buffer))) {
                writer.write(buffer, 0, read);
            }
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
