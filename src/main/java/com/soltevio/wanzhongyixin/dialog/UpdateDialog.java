/*
 * Shows an update prompt and fetches and installs the new package. Callers set the URL, version
 * name, notes and force flag through the setters before showing the fragment, and onCreateView
 * restores them from saved state after recreation. The update button installs a finished download,
 * or starts one when none is running. The download runs on an OkHttp worker thread and streams
 * into the app's external downloads folder. Progress, completion and failure are posted back to
 * the main thread, and completion records the file and opens the installer. isDownloading and
 * apkFile together decide what each tap does.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * New-version dialog: shows the version and its notes, downloads the APK from apkUrl with a
 * progress bar and opens the installer. A forced update can't be dismissed and has no "later".
 * Installing on Android 7+ needs a FileProvider with authority "<package>.fileprovider"
 * (res/xml/uia_file_paths.xml).
 */
public class UpdateDialog extends DialogFragment {
    /**
     * Application context, used for file paths, the package name and starting the installer.
     * newInstance fills it, and onCreateView falls back to requireContext when the system
     * recreates the fragment without newInstance.
     */
    private Context mContext;
    private String apkUrl = "";
    private String newVersionName = "";
    private String updateContent = "";
    /**
     * Drives setCancelable and hides the "later" button in onCreateView.
     */
    private boolean isForceUpdate;
    /**
     * True from onStart until onComplete or onFailed, so repeated taps during a download start no
     * second request.
     */
    private boolean isDownloading;
    /**
     * Non-null only after a successful download, so later taps install instead of downloading
     * again. It is not saved in instance state, so after recreation the next tap downloads again.
     */
    private File apkFile;
    private ProgressBar progressBar;
    private TextView tvUpdate;

    /**
     * Stores only the application context; the setters must be called before the dialog is shown.
     */
    public static UpdateDialog newInstance(Activity activity) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.mContext = activity.getApplicationContext();
        return dialog;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setNewVernName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateForce(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After process or configuration recreation the no-arg constructor runs, leaving mContext
        // null.
        if (mContext == null) {
            mContext = requireContext().getApplicationContext();
        }
        // Keys match onSaveInstanceState; missing strings fall back to empty and the flag to
        // false.
        if (savedInstanceState != null) {
            apkUrl = savedInstanceState.getString("apkUrl", "");
            newVersionName = savedInstanceState.getString("newVersionName", "");
            updateContent = savedInstanceState.getString("updateContent", "");
            isForceUpdate = savedInstanceState.getBoolean("isForceUpdate");
        }
        // With a forced update, back presses and outside taps do not close the dialog.
        setCancelable(!isForceUpdate);
        // Clears the window's own background so only the inflated layout's background shows.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.uia_dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + newVersionName);
        ((TextView) view.findViewById(R.id.tv_content)).setText(updateContent);
        progressBar = view.findViewById(R.id.progress_bar);
        tvUpdate = view.findViewById(R.id.tv_update);
        View tvLater = view.findViewById(R.id.tv_later);
        // Without this button a forced dialog has no way to be closed.
        tvLater.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        tvLater.setOnClickListener(v -> dismiss());
        tvUpdate.setOnClickListener(v -> {
            if (apkFile != null) {
                install(apkFile);
            } else if (!isDownloading) {
                download();
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("apkUrl", apkUrl);
        outState.putString("newVersionName", newVersionName);
        outState.putString("updateContent", updateContent);
        outState.putBoolean("isForceUpdate", isForceUpdate);
    }

    private void download() {
        // A fixed name, so each download overwrites the previous file.
        final File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // OkHttp callbacks run off the main thread, and views may only be touched on it, so every
        // UI callback is posted through this handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ProgressCallback callback = new ProgressCallback() {
            @Override
            public void onStart() {
                isDownloading = true;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                tvUpdate.setText("下载中...");
            }

            @Override
            public void progress(long progress, long total, float percent) {
                progressBar.setProgress((int) percent);
                tvUpdate.setText("下载中 " + (int) percent + "%");
            }

            @Override
            public void onComplete() {
                isDownloading = false;
                apkFile = file;
                tvUpdate.setText("立即安装");
                install(file);
            }

            @Override
            public void onFailed(String message) {
                isDownloading = false;
                progressBar.setVisibility(View.GONE);
                tvUpdate.setText("重新下载");
                ToastUtils.showShort(message);
            }
        };
        // Runs synchronously before the request is built, so a bad URL briefly shows the progress
        // state and then onFailed hides it again.
        callback.onStart();
        Request request;
        try {
            // The builder throws IllegalArgumentException for a malformed or non-http(s) URL,
            // including the empty default.
            request = new Request.Builder().url(apkUrl).build();
        } catch (IllegalArgumentException e) {
            callback.onFailed("下载地址错误");
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailed("下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body. A non-2xx answer or a missing body
                // becomes an IOException, so it takes the same failure path as stream errors.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("code " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted and the bar stays at 0 until completion.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // A final copy is needed for the lambda, and it fixes each post to the
                            // byte count at that moment.
                            final long d = done;
                            if (total > 0) {
                                // One post per read of up to 8192 bytes; for example, with total
                                // 2,000,000 and d 500,000 the percent is 25.0, giving bar 25 and
                                // text "25%".
                                handler.post(() -> callback.progress(d, total, d * 100f / total));
                            }
                        }
                    }
                    // Posted after the inner try has closed the output stream, so the file is
                    // complete when install runs.
                    handler.post(callback::onComplete);
                } catch (IOException e) {
                    handler.post(() -> callback.onFailed("下载失败"));
                }
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showShort("安装失败");
        }
    }
}
