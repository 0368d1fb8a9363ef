/*
 * showDownloadDialog shows a non-cancelable dialog with a progress bar from 0 to 100 and a percent
 * label, then starts a thread that runs download(). download() streams the url into update.apk in
 * the app's external files folder. When the server gives a length, it posts the percentage to the
 * UI thread. On success, installApk dismisses the dialog and opens the file with an ACTION_VIEW
 * intent. Every exception instead dismisses the dialog and shows a Toast. Views are created before
 * the thread starts and are touched afterwards only through runOnUiThread.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk on a background thread behind a progress dialog, then hands the file to the
 * package installer. A failed download closes the dialog and shows a Toast.
 */
public class DownloadApk {

	private Activity _activity;
	private String _url;
	private AlertDialog _dialog;
	private ProgressBar _progressBar;
	private TextView _progressText;

	public DownloadApk(Activity activity, String url) {
		this._activity = activity;
		this._url = url;
	}

	public void showDownloadDialog() {

		LinearLayout layout = new LinearLayout(_activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 20, 40, 20);

		// The horizontal style gives a bar that fills to a set value instead of a spinner.
		_progressBar = new ProgressBar(_activity, null, android.R.attr.progressBarStyleHorizontal);
		_progressBar.setMax(100);
		layout.addView(_progressBar);

		_progressText = new TextView(_activity);
		_progressText.setText("0%");
		layout.addView(_progressText);

		_dialog = new AlertDialog.Builder(_activity)
				.setTitle("正在下载")
				.setView(layout)
				.setCancelable(false)
				.create();
		_dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {

		try {

			// The file goes to the app's external files folder, which the installer can read.
			File apkFile = new File(_activity.getExternalFilesDir(null), "update.apk");
			// An error status makes getInputStream throw, which ends in the failure Toast below.
			HttpURLConnection conn = (HttpURLConnection) new URL(_url).openConnection();
			// This is -1 when the server sends no length; progress then stays at 0% until the
			// install step closes the dialog.
			int length = conn.getContentLength();

			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[8192];
			int count = 0;
			int numread;
			while ((numread = is.read(buf)) != -1) {
				fos.write(buf, 0, numread);
				count += numread;
				if (length > 0) {
					// The product is taken as a long so it does not overflow int on files over
					// about 21 MB. Example: 5,000,000 of 20,000,000 bytes gives 25.
					showProgress((int) (count * 100L / length));
				}
			}
			fos.close();
			is.close();
			conn.disconnect();

			installApk(apkFile);

		} catch (Exception e) {
			Log.e("DownloadApk", "download failed: " + e);
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_dialog.dismiss();
					Toast.makeText(_activity, "下载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void showProgress(final int progress) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_progressBar.setProgress(progress);
				_progressText.setText(progress + "%");
			}
		});
	}

	private void installApk(final File apkFile) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_activity.startActivity(intent);
			}
		});
	}
}
