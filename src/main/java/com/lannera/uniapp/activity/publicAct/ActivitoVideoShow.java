/*
 * Plays a video from the intent's "url" extra in a JZ player and, when the save button is pressed,
 * downloads that same URL into app-specific external storage and registers it with the gallery.
 * The click handler shows a non-cancelable progress dialog and calls downloadFile. Its success
 * callback copies the response body on a new thread, which posts messages to mHandler: 101 with a
 * percentage, 100 when done and -100 on failure. mHandler updates or dismisses the dialog on the
 * UI thread. The fields file, fileName and dialog are shared by the click handler, the worker
 * thread and the handler.
 */
package com.lannera.uniapp.activity.publicAct;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.dialog.HelpContentDialog;
import com.lannera.uniapp.common.utils.MediaStoreUtils;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public class ActivitoVideoShow extends ActivityBase {
    private Button down_btn;
    private File file;
    private String url, fileSizeStr;
    private HelpContentDialog dialog;
    private JZVideoPlayerStandard jzVideoPlayerStandard;
    private Context context;

    /**
     * context holds the activity itself so the lambdas and the anonymous callback below can pass
     * it on. tpsStr and fileName get these same values from their initializers first, because
     * field initializers run before the constructor body.
     */
    public ActivitoVideoShow() {
        this.url = "";
        this.fileSizeStr = "";
        this.context = this;
        this.tpsStr = "视频下载";
        this.fileName = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_show);
        down_btn = findViewById(R.id.down_btn);
        down_btn.setText("保存视频");
        url = getIntent().getStringExtra("url");
        // "videoSize" is shown as a number of megabytes; for example "12.5" makes the button read
        // 保存视频(12.5Mb).
        fileSizeStr = getIntent().getStringExtra("videoSize");
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        jzVideoPlayerStandard.setUp(url, 0, "");
        findViewById(R.id.back_linear).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.center_title)).setText(Utils.getLanguage("视频播放"));
        if (!TextUtils.isEmpty(fileSizeStr)) {
            down_btn.setText("保存视频" + "(" + fileSizeStr + "Mb" + ")");
        }
        // Each click builds a fresh dialog and starts a new download. The dialog can't be
        // cancelled by touch or back, so it stays up until mHandler dismisses it on 100 or -100.
        down_btn.setOnClickListener(view -> {
                    dialog = new HelpContentDialog(context);
                    dialog.setContentText("视频下载中,请稍后");
                    dialog.setViewVisible(R.id.iv_loding, View.VISIBLE);
                    dialog.setViewVisible(R.id.btn_ensure, View.GONE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    downloadFile();
                }
        );
    }

    private void downloadFile() {
        BaseService.getNetWorkUtil().downLoadFile(context, url, new ParSrviceObject() {
            @Override
            public void Error(Exception e) {
                super.Error(e);
                mHandler.sendEmptyMessage(-100);
            }

            @Override
            public void Success(Response result) {
                super.Success(result);
                InputStream inputStream = result.body().byteStream();
                // The content length is the denominator for the percentages posted in the copy
                // loop below.
                final long total = result.body().contentLength();
                if (inputStream != null && result.isSuccessful()) {
                    // The copy runs on its own thread, and results go back through mHandler so
                    // that the dialog is only touched on the UI thread.
                    Thread backgroundThread = new Thread(() -> {
                        try {
                            // The name is the last path segment of the URL, with .mov or .MOV
                            // swapped for .mp4; for example ".../clip.MOV" is saved as clip.mp4 in
                            // the "dowloadVideoTemp" directory.
                            fileName = url.substring(url.lastIndexOf("/") + 1);
                            file = new File(getExternalFilesDir("dowloadVideoTemp"), fileName.replace(".mov",".mp4").replace(".MOV", ".mp4"));
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            byte[] bytes = new byte[1024];
                            int len;
                            long sum = 0;
                            while ((len = inputStream.read(bytes)) != -1) {
                                fileOutputStream.write(bytes, 0, len);
                                sum += len;
                                // For example, 512000 bytes read of a total of 1024000 gives (0.5
                                // × 100) = 50, which is sent as the message object.
                                mHandler.sendMessage(mHandler.obtainMessage(101, ((int) ((sum * 1.0f / total) * 100))));
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            inputStream.close();
                            // Success is posted only after both streams are closed, so the file is
                            // complete when the handler passes it to the gallery.
                            mHandler.sendEmptyMessage(100);
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(-100);
                        }
                    });
                    backgroundThread.start();
                } else {
                    mHandler.sendEmptyMessage(-100);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player itself handled the key, for example by leaving
        // fullscreen; only otherwise does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players here stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates the activity, which is the UI thread, so every case below may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The success toast and the gallery save happen only while the download dialog
                    // is still showing; if it has already gone, the finished file is left where it
                    // is.
                    if (dialog != null && dialog.isShowing()){
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ToastUtil.showShortToast(baseContext, tpsStr + "成功");
                        // 通知图库更新
                        MediaStoreUtils.saveVideoToGallery(context, file);
                    }
                    break;
                // On failure the activity closes after the toast, whether or not the dialog was
                // showing.
                case -100:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showShortToast(baseContext, tpsStr + "失败");
                    finish();
                    break;
                case 101:// 更新进度
                    // msg.obj is the boxed int percentage from the copy loop.
                    dialog.setContentText(tpsStr + "中 " + msg.obj + "%");
                    break;
            }
        }
    };

    private String tpsStr = "视频下载";
    private String fileName = "";
}
