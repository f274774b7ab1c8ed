package com.galtevik.okhttputil.callback;

import com.galtevik.okhttputil.request.RequestCall;
import com.galtevik.okhttputil.utils.Platform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the body as destFileDir/destFileName (the directory is created if missing, an existing
 * file is overwritten) and returns that file.
 */
public abstract class FileCallBack extends Callback<File> {
	private String destFileDir;
	private String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	/**
	 * On the main thread after each chunk; progress is the share written so far (0..1), total the
	 * body length in bytes (-1 when the server does not send it).
	 */
	public abstract void inProgress(float progress, long total, RequestCall requestCall);

	@Override
	public File parseNetworkResponse(Response response, final RequestCall call) throws Exception {
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, destFileName);
		final long total = response.body().contentLength();
		byte[] buf = new byte[2048];
		long sum = 0;
		int len;
		InputStream is = response.body().byteStream();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				final long finalSum = sum;
				Platform.get().execute(new Runnable() {
					@Override
					public void run() {
						inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, call);
					}
				});
			}
			fos.flush();
		} finally {
			fos.close();
			is.close();
		}
		return file;
	}
}
