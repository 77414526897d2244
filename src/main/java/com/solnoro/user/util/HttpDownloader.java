/*
 * Downloads a URL into a file under external storage using the shared FileUtils. downfile first
 * deletes any earlier copy through isFileExistdele. It returns 1 only when that delete leaves the
 * file in place, and otherwise starts the download. getInputStream runs the fetch on a new thread
 * and returns at once. The thread reads the whole body into memory and then writes it out in one
 * go through creatSDDir and creatSDFile.
 */
package com.solnoro.user.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class HttpDownloader {

	/**
	 * Static and assigned inside each download thread, so concurrent downloads share this one
	 * field.
	 */
	private static URL url = null;

	static FileUtils fileUtils = new FileUtils();

	static InputStream is = null;

	/**
	 * 下载图片
	 */
	public static int downfile(final String urlStr, String path,
			final String fileName) {
		// 文件删除后仍然存在时返回1
		if (fileUtils.isFileExistdele(fileName, path)) {
			// The download is not started when the old file could not be removed.
			return 1;
		} else {
			try {
				getInputStream(urlStr, path, fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 0 means a download thread was started, not that the file was written.
		return 0;
	}

	public static InputStream getInputStream(final String urlStr,
			final String path, final String fileName) throws IOException {
		new Thread() {

			@Override
			public void run() {
				try {
					url = new URL(urlStr);
					HttpURLConnection urlConn = (HttpURLConnection) url
							.openConnection();
					// Ten-second limits for connecting and for each read.
					urlConn.setConnectTimeout(10000);
					urlConn.setReadTimeout(10000);
					Log.d("FileDownloader", "download begining");
					Log.d("FileDownloader", "download url:" + url);
					Log.d("FileDownloader", "downloaded file name:" + urlStr);

					URLConnection ucon = url.openConnection();
					InputStream is = ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);

					ByteArrayBuffer baf = new ByteArrayBuffer(1024);
					/**
					 * 读取全部数据
					 */
					int current = 0;
					// Reads one byte at a time from the buffered stream into a ByteArrayBuffer
					// that starts at 1024 bytes and grows as needed.
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
					/**
					 * 写入文件
					 */
					fileUtils.creatSDDir(path);
					// creatSDFile deletes any file of the same name, and the FileOutputStream then
					// writes the downloaded bytes in a single call.
					File file = fileUtils.creatSDFile(path, fileName);
					FileOutputStream fout = new FileOutputStream(file);
					// 将bytearray写入文件
					fout.write(baf.toByteArray());
					// 关闭流
					fout.close();

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		return is;
	}
}
