/*
 * Copies a file's bytes to another file in 4096-byte chunks; the nested finally blocks close both
 * streams even when opening, reading or writing fails.
 */
package com.ixderio.ads.wf.app.document.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * 把上传的文件 src 复制到 dest，dest 已存在时覆盖。
	 */
	public static void copy(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					// Writes only len bytes, so a 10000-byte file goes out as 4096, 4096 and 1808
					// bytes with no padding.
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
