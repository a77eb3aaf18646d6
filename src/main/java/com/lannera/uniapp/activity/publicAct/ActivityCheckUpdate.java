/*
 * Checks whether the version in StaticData.androidVersion is newer than the installed version
 * name. If it is not, the activity finishes at once; if it is, an upgrade screen with update and
 * cancel buttons is shown. Each launch also clears the APK cache directory on a background thread.
 * The update button goes through PermissionsUtils to passPermissions and then checkAppUpdate,
 * which repeats the version test, makes sure storage access is granted, shows a progress dialog
 * and downloads StaticData.UPDATE_URL. The download thread posts 101/100/-100 messages to
 * mHandler: 100 leads to installAPK, which checks the package name and signatures before launching
 * the installer, and -100 turns the dialog into a retry button that calls checkAppUpdate again.
 */
package com.lannera.uniapp.activity.publicAct;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lannera.uniapp.R;
import com.lannera.uniapp.base.ActivityBase;
import com.lannera.uniapp.common.dialog.HelpContentDialog;
import com.lannera.uniapp.common.utils.APKUtil;
import com.lannera.uniapp.common.utils.AppManager;
import com.lannera.uniapp.common.utils.FileCachePathManager;
import com.lannera.uniapp.common.utils.LogerHelp;
import com.lannera.uniapp.common.utils.PermissionsUtils;
import com.lannera.uniapp.common.utils.StaticData;
import com.lannera.uniapp.common.utils.ToastUtil;
import com.lannera.uniapp.common.utils.Utils;
import com.lannera.uniapp.common.utils.http.service.BaseService;
import com.lannera.uniapp.common.utils.http.service.ParSrviceObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import okhttp3.Response;

public class ActivityCheckUpdate extends ActivityBase {
	private TextView show_title_tv, tv_version_code;
	private Button delete_button, cancel_button;
	private Context context = this;
	/**
	 * fileName is set by the download thread and read by mHandler on message 100 to find the APK
	 * to install.
	 */
	private String fileName = "";
	private HelpContentDialog dialog;
	/**
	 * Only the cache-clearing thread is kept here, so that onDestroy can interrupt it; the
	 * download thread is not stored.
	 */
	private Thread backgroundThread;
	/**
	 * PermissionsUtils calls back here: granted leads to checkAppUpdate, refused shows a toast,
	 * and disablePermissions does nothing.
	 */
	PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
		@Override
		public void passPermissions() {
			checkAppUpdate();
		}

		@Override
		public void forbidPermissions() {
			ToastUtil.showShortToast(context, "授权失败");
		}

		@Override
		public void disablePermissions() {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundThread != null && backgroundThread.isAlive()) {
			backgroundThread.interrupt();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// 版本检测
		boolean isShowDlg = false;
		try {
			if (!TextUtils.isEmpty(StaticData.androidVersion)
					&& StaticData.androidVersion.length() > 0) {
				// Dotted versions are compared here part by part; undotted versions go to
				// Utils.compareVersion instead. For example, local 1.2.3 against remote 1.3.0
				// matches the second clause (1 == 1 and 3 > 2), so the dialog is shown.
				if (StaticData.androidVersion.contains(".")) {
					LogerHelp.i("新版本逻辑");
					String[] localVersion = Pattern.compile("\\.").split(APKUtil.getVersionName(baseContext));
					String[] remoteVersion = Pattern.compile("\\.").split(StaticData.androidVersion);
					// A later part counts only when the parts before it are equal, so remote 1.5.0
					// against local 2.0.0 is older. Non-numeric parts or a local name with fewer
					// parts throw, and the catch then treats the app as current.
					if ((remoteVersion.length > 0 && (Integer.parseInt(remoteVersion[0]) > Integer.parseInt(localVersion[0]) && StaticData.androidVersion.contains("."))) ||
							(remoteVersion.length > 1 && (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(remoteVersion[1]) > Integer.parseInt(localVersion[1]) && StaticData.androidVersion.contains("."))) ||
							(remoteVersion.length > 2 && (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(remoteVersion[1]) == Integer.parseInt(localVersion[1]) && Integer.parseInt(remoteVersion[2]) > Integer.parseInt(localVersion[2]) && StaticData.androidVersion.contains(".")))
					) {
						isShowDlg = true;
					} else {
						isShowDlg = false;
					}
				} else {
					LogerHelp.i("老版本逻辑");
					if (Utils.compareVersion(baseContext, StaticData.androidVersion)) {
						isShowDlg = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isShowDlg = false;
		}

		// The cache is cleared on every launch, whether or not an update is found. Only the
		// directory's direct entries are deleted, and File.delete returns false and leaves in
		// place any subdirectory that still has contents.
		try {
			backgroundThread = new Thread(
					new Runnable() {
						public void run() {
							//清空所有的缓存
							File file = new File(FileCachePathManager.FILE_APK_PATH);
							if (file.exists() && file.isDirectory()) {
								File[] files = file.listFiles();
								if (files != null && files.length != 0) {
									LogerHelp.i("开始删除文件");
									//循环删除每个文件
									for (int i = 0; i < files.length; i++) {
										LogerHelp.i("====childFiles=" + files[i].getName());
										files[i].delete();
										LogerHelp.i("文件删除成功");
									}
								}
							}

						}
					});
			backgroundThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The layout is inflated only when an update exists; otherwise the activity finishes
		// without ever showing a view.
		if (isShowDlg) {// 需要更新时
			LogerHelp.i("有新版本");
			setContentView(R.layout.activity_check_update);
			delete_button = findViewById(R.id.delete_button);
			cancel_button = findViewById(R.id.cancel_button);
			cancel_button.setText("取消");
			show_title_tv = findViewById(R.id.show_title_tv);
			tv_version_code = findViewById(R.id.tv_version_code);
			tv_version_code.setText("新版本升级！" + " (V." + StaticData.androidVersion + ")");
			show_title_tv.setText(TextUtils.isEmpty(StaticData.uniandroidRemark) ? "优化了一些性能问题，提升用户体验" : StaticData.uniandroidRemark);
			// On API 33 and up an empty permission list is passed.
			delete_button.setOnClickListener(view -> getPermis(Build.VERSION.SDK_INT >= 33 ? new String[0] : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}));
			cancel_button.setOnClickListener(view -> {
				// A forced upgrade ends the whole process instead of just closing this screen.
				if (StaticData.paramForceUp == 1) {// 强制升级
					System.exit(0);
				} else {
					finish();
				}
			});
			LogerHelp.i("StaticData.paramForceUp======" + StaticData.paramForceUp);
			// 强制升级
			if (StaticData.paramForceUp == 1) {
				// With a forced upgrade the cancel button is hidden, and the back key is swallowed
				// in onKeyDown, so the screen can only be left by updating.
				cancel_button.setVisibility(View.GONE);
			} else {
				cancel_button.setVisibility(View.VISIBLE);
			}
		} else {
			LogerHelp.i("已经是最新版本=" + StaticData.androidVersion);
			finish();
		}
	}

	private void getPermis(String[] permis) {
		PermissionsUtils.getInstance().checkPermissions(this, permis,
				permissionsResult);
	}

	/**
	 * Results are forwarded to PermissionsUtils, which dispatches them to permissionsResult.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * The version test is repeated here because this method is also the retry callback from the
	 * -100 case. It returns silently when there is no newer version, when no version is set, or
	 * when parsing throws.
	 */
	private void checkAppUpdate() {
		// 版本检测
		try {
			if (!TextUtils.isEmpty(StaticData.androidVersion)
					&& StaticData.androidVersion.length() > 0) {
				if (StaticData.androidVersion.contains(".")) {
					LogerHelp.i("新版本逻辑");
					String[] localVersion = Pattern.compile("\\.").split(APKUtil.getVersionName(baseContext));
					String[] remoteVersion = Pattern.compile("\\.").split(StaticData.androidVersion);
					if ((remoteVersion.length > 0 && (Integer.parseInt(remoteVersion[0]) > Integer.parseInt(localVersion[0]) && StaticData.androidVersion.contains("."))) ||
							(remoteVersion.length > 1 && (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(remoteVersion[1]) > Integer.parseInt(localVersion[1]) && StaticData.androidVersion.contains("."))) ||
							(remoteVersion.length > 2 && (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0]) && Integer.parseInt(remoteVersion[1]) == Integer.parseInt(localVersion[1]) && Integer.parseInt(remoteVersion[2]) > Integer.parseInt(localVersion[2]) && StaticData.androidVersion.contains(".")))
					) {
					} else {
						return;
					}
				} else {
					LogerHelp.i("老版本逻辑");
					if (!Utils.compareVersion(baseContext, StaticData.androidVersion)) {
						return;
					}
				}
			} else {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Below API 33 both storage permissions must be granted before anything is written to
		// FILE_APK_PATH.
		if (Build.VERSION.SDK_INT < 33 && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			// Request code 4 goes to onRequestPermissionsResult, which forwards to
			// PermissionsUtils. The download itself starts only from the passPermissions callback.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
			return;
		}
		// A missing download URL leaves the upgrade screen in place with a toast and no dialog.
		if (!TextUtils.isEmpty(StaticData.UPDATE_URL) && StaticData.UPDATE_URL.length() > 0) {
			dialog = new HelpContentDialog(context);
			dialog.setContentText("新版本下载中,请稍后");
			dialog.setViewVisible(R.id.iv_loding, View.VISIBLE);
			dialog.setViewVisible(R.id.btn_ensure, View.GONE);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			downloadFile(context, dialog);
		} else {
			ToastUtil.showShortToast(context, "请维护应用下载地址");
		}
	}

	/**
	 * 安装app
	 */
	protected void installAPK(String apkDir, String apkName) {
		// A missing file, an empty file and a signature mismatch each end with the same toast, and
		// no install is attempted.
		File apkfile = new File(apkDir, apkName);
		if (!apkfile.exists()) {
			ToastUtil.showShortToast(context, "安装包不存在或下载失败，请重试");
			return;
		}
		if (apkfile.length() <= 0) {
			ToastUtil.showShortToast(context, "安装包不存在或下载失败，请重试");
			return;
		}
		// A mismatched archive is deleted, so a retry starts from a fresh download rather than the
		// rejected file.
		if (!isSignedAsThisApp(apkfile)) {
			apkfile.delete();
			ToastUtil.showShortToast(context, "安装包不存在或下载失败，请重试");
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		// 7.0以上不能用这种方式访问
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= 24) {
			// The authority must match a FileProvider declared by the app under the package name
			// plus ".fileprovider", or getUriForFile throws.
			uri = FileProvider.getUriForFile(
					context, getPackageName() + ".fileprovider", apkfile);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			i.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
		} else {
			uri = Uri.fromFile(apkfile);
		}
		//退出软件清除pid
		Utils.clearUniappPid();
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(i);
		} catch (Exception e) {
			ToastUtil.showShortToast(context, "安装启动失败，请检查安装权限");
			e.printStackTrace();
			return;
		}
		// The activity finishes only after the installer has actually been started; if the launch
		// fails, the screen stays open with a toast.
		finish();
	}

	/**
	 * Returns true only when the archive parses, declares this app's package name, and its
	 * signatures equal the installed app's. The signatures are compared as sets, so their order
	 * does not matter. Missing signature data or any exception gives false.
	 */
	private boolean isSignedAsThisApp(File apkfile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			if (!getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 执行下载
	 *
	 * @param dialog
	 */
	private void downloadFile(Context context, HelpContentDialog dialog) {
		if (TextUtils.isEmpty(StaticData.UPDATE_URL)) {
			ToastUtil.showShortToast(context, "链接不能为空。");
			return;
		}
		BaseService.getNetWorkUtil().downLoadFile(context, StaticData.UPDATE_URL, new ParSrviceObject() {
			@Override
			public void Error(Exception e) {
				super.Error(e);
				// 下载失败
				mHandler.sendMessage(mHandler.obtainMessage(-100, "Error-" + e.getMessage()));
			}

			@Override
			public void Success(Response result) {
				super.Success(result);
				InputStream inputStream = result.body().byteStream();
				final long total = result.body().contentLength();
				// Unlike the video download, this path does not check result.isSuccessful, only
				// that a body stream exists.
				if (inputStream != null) {
					new Thread(() -> {
						try {
							File destFileDir = new File(FileCachePathManager.FILE_APK_PATH);
							if (!destFileDir.exists()) {
								destFileDir.mkdirs();
							}
							// The name is the URL's last path segment with any query removed. For
							// example, ".../app-release.apk?v=2" becomes app-release.apk, while
							// ".../download?id=7" becomes "download", which lacks .apk and falls
							// back to update.apk.
							fileName = StaticData.UPDATE_URL.substring(StaticData.UPDATE_URL.lastIndexOf("/") + 1);
							int index = fileName.indexOf("?");
							if (index >= 0) {
								fileName = fileName.substring(0, index);
							}
							if (!fileName.toLowerCase().endsWith(".apk")) {
								fileName =  "update.apk";
							}
							File destFile = new File(destFileDir, fileName);
							FileOutputStream fileOutputStream = new FileOutputStream(destFile);
							byte[] bytes = new byte[1024];
							int len = 0;
							long sum = 0;
							while ((len = inputStream.read(bytes)) != -1) {
								fileOutputStream.write(bytes, 0, len);
								sum += len;
								// The percentage is sum/total × 100, cut to an int; for example, 3
								// MB of 12 MB posts 25.
								mHandler.sendMessage(mHandler.obtainMessage(101, ((int) ((sum * 1.0f / total) * 100))));
							}
							fileOutputStream.flush();
							fileOutputStream.close();
							inputStream.close();
							// Message 100 is sent after the streams are closed, so installAPK
							// reads a complete file.
							mHandler.sendEmptyMessage(100);
						} catch (Exception e) {
							// 下载失败，交给主线程处理
							mHandler.sendMessage(mHandler.obtainMessage(-100, "Error-" + e.getMessage()));
						}
					}).start();
					// This blanks the dialog text; the next 101 message writes the percentage into
					// it.
					dialog.setContentText("");
				} else {
					// 下载失败
					mHandler.handleMessage(mHandler.obtainMessage(-100, "Error-inputStream不能为空"));
				}
			}
		});
	}

	/**
	 * The back key is swallowed here, so the user can leave only through the cancel button or by
	 * installing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created with the no-argument constructor on the UI thread, so the dialog updates below run
	 * there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:
					// The install starts only if the progress dialog is still showing when the
					// download finishes.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						// 安装
						installAPK(FileCachePathManager.FILE_APK_PATH, fileName);
					}
					break;
				case -100:
					if (dialog != null) {
						if (dialog.isShowing()) {
							// The -100 error keeps the dialog open, shows the error text, and
							// shows the button as a retry that downloads again.
							String error = (String) msg.obj;
							dialog.setViewVisible(R.id.iv_loding, View.GONE);
							dialog.setContentText("下载失败" + error);
							dialog.setButtonText("点击重新下载");
							dialog.setViewVisible(R.id.btn_ensure, View.VISIBLE);
							dialog.setOptionContentCallback(() -> checkAppUpdate());
						}
					}

					break;
				case 101:// 更新进度
					// msg.obj is the boxed int percentage posted by the download loop.
					dialog.setContentText("新版本下载中 " + msg.obj + "%");
					break;
			}
		}
	};
}
