/*
 * Helpers for files under the external storage root. Every path argument is resolved against
 * SDPATH, which is set once in the constructor. write2SDFromInput first creates the directory with
 * creatSDDir, then gets a file with creatSDFile, and copies the stream into it.
 */
package com.solnoro.user.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Ends with "/", so callers pass paths without a leading separator.
	 */
	private String SDPATH;

	public FileUtils() {
		// 得到当前外部存储设备的目录
		SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File creatSDFile(String path, String fileName) throws IOException {
		// 内存卡路径。
		File dir = new File(SDPATH + path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// An existing file is deleted and a missing one is created. Either way the same File is
		// returned, and a later FileOutputStream creates it when opened.
		File file = new File(SDPATH + path + "/" + fileName);
		try {
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;
	}

	/**
	 * 在SD卡上创建目录
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// mkdir creates only the last directory, unlike mkdirs in creatSDFile, so a nested dirName
		// whose parent is missing is not created here.
		dir.mkdir();
		return dir;
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean isFileExist(String fileName, String path) {
		File file = new File(SDPATH + path + "/" + fileName);
		return file.exists();
	}

	/**
	 * 判断文件是否存在并删除
	 */
	public boolean isFileExistdele(String fileName, String path) {
		File file = new File(SDPATH + "/" + path + "/" + fileName);
		if (file.exists()) {
			file.delete();
		}
		// Returns true only when the file is still there after the delete attempt.
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			// 创建文件目录
			creatSDDir(path);
			// 创建文件
			file = creatSDFile(path, fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4096];
			int temp;
			// Copies in 4096-byte chunks until read returns 0 or -1. The input stream is not
			// closed here.
			while ((temp = input.read(buffer)) > 0) {
				output.write(buffer, 0, temp);
			}

			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If the copy failed before output was opened, this close throws and is caught,
				// and file may still be returned.
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
