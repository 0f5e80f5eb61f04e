/*
 * File-system and path helpers. formatPath normalises every path to single forward slashes, and
 * buildWholePath roots relative paths at a web-root directory before renameFile and openFile build
 * their File objects. The stream copy closes both of its streams itself; the string reader and the
 * file copy rely on this, so callers must not reuse streams they pass in. The file copy never
 * overwrites an existing target and picks a numbered name instead.
 */
package com.ixderio.ads.fw.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

/**
 * 文件及路径操作
 */
public class FileUtils {

	/**
	 * Byte buffer size for the stream copy and for the buffered file streams in the file copy.
	 */
	private static final int BUFFER_SIZE = 2048;

	/**
	 * 文件名中不允许出现的字符
	 */
	private static final String INVALID_FILE_NAME_CHARS = "\\/:*?\"<>|";

	/**
	 * 文件名不为空且不含\/:*?"<>|等字符时合法
	 */
	public static boolean isFileNameValid(String fileName) {
		if (fileName == null || fileName.trim().length() == 0) {
			return false;
		}
		for (int i = 0; i < fileName.length(); i++) {
			// Any of the nine characters backslash, slash, colon, star, question mark, double
			// quote, the two angle brackets and pipe rejects the name; blank names were already
			// rejected above.
			if (INVALID_FILE_NAME_CHARS.indexOf(fileName.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 路径标准化："\"换成"/"，连续的"/"合并为一个
	 */
	public static String formatPath(String path) {
		if (path == null) {
			return null;
		}
		// Backslashes are converted before the runs of slashes are collapsed, so a path like
		// a\\b//c (two backslashes) becomes a/b/c.
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	/**
	 * 比较两个"路径+文件名"是否指向同一文件
	 *
	 * @param ignoreCase
	 *            是否忽略大小写
	 */
	public static boolean isTwoPathSame(String filePath, String fileName, String otherFilePath, String otherFileName,
			boolean ignoreCase) {
		// Joining with "/" and then normalising makes a directory written as dir/ or dir compare
		// equal for the same file name.
		String path1 = formatPath(filePath + "/" + fileName);
		String path2 = formatPath(otherFilePath + "/" + otherFileName);
		return ignoreCase ? path1.equalsIgnoreCase(path2) : path1.equals(path2);
	}

	/**
	 * 重命名或移动文件
	 *
	 * @param isAbsolutePath
	 *            路径是否为绝对路径，false时路径相对于directoryPath(网站根目录)
	 * @param autoBuildDir
	 *            目标文件夹不存在时是否自动建立
	 * @param canCover
	 *            目标文件存在时是否可覆盖
	 * @return 是否成功
	 */
	public static boolean renameFile(String filePath, String fileName, String newFilePath, String newFileName,
			boolean isAbsolutePath, String directoryPath, boolean autoBuildDir, boolean canCover) {
		File source = new File(buildWholePath(filePath, fileName, isAbsolutePath, directoryPath));
		File target = new File(buildWholePath(newFilePath, newFileName, isAbsolutePath, directoryPath));
		// The checks run in order. A missing source, a missing target folder that may not or
		// cannot be created, and an existing target that may not or cannot be deleted each return
		// false before the rename is tried.
		if (!source.exists()) {
			return false;
		}
		File targetDir = target.getParentFile();
		if (targetDir != null && !targetDir.exists()) {
			if (!autoBuildDir || !targetDir.mkdirs()) {
				return false;
			}
		}
		if (target.exists()) {
			if (!canCover || !target.delete()) {
				return false;
			}
		}
		return source.renameTo(target);
	}

	/**
	 * 打开服务器上的文件
	 *
	 * @param isAbsolutePath
	 *            路径是否为绝对路径，false时路径相对于directoryPath(网站根目录)
	 * @param autoBuildDir
	 *            文件夹不存在时是否自动建立
	 * @param autoCreateFile
	 *            文件不存在时是否建立空文件
	 */
	public static File openFile(String filePath, String fileName, boolean isAbsolutePath, String directoryPath,
			boolean autoBuildDir, boolean autoCreateFile) throws IOException {
		File file = new File(buildWholePath(filePath, fileName, isAbsolutePath, directoryPath));
		File dir = file.getParentFile();
		// With both flags false, the File is returned whether or not it exists on disk.
		if (autoBuildDir && dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		if (autoCreateFile && !file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 根据文件名获取文件格式(扩展名，不含".")，无扩展名时返回""
	 */
	public static String getFileFormat(String fileName) {
		if (fileName == null) {
			return null;
		}
		// The last dot decides, so archive.tar.gz gives gz and a name with no dot gives the empty
		// string.
		int index = fileName.lastIndexOf('.');
		return index >= 0 ? fileName.substring(index + 1) : "";
	}

	/**
	 * 按UTF-8读取输入流为字符串，读完后关闭
	 */
	public static String convertInputStreamToString(InputStream in) throws IOException {
		return convertInputStreamToString(in, "UTF-8");
	}

	/**
	 * 按指定编码读取输入流为字符串，读完后关闭
	 */
	public static String convertInputStreamToString(InputStream in, String encoding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// copy closes the given input stream, so the caller's stream is fully consumed and closed
		// on return.
		copy(in, out);
		return out.toString(encoding);
	}

	/**
	 * 下载时文件名编码：IE用URL编码，其它浏览器按UTF-8字节以ISO-8859-1传送
	 */
	public static String reEncodeChineseFileName(String fileName, HttpServletRequest request)
			throws UnsupportedEncodingException {
		String userAgent = request.getHeader("User-Agent");
		// IE is recognised by MSIE or Trident in the User-Agent. URLEncoder turns spaces into +,
		// and these are replaced with %20 so the downloaded name keeps its spaces.
		if (userAgent != null && (userAgent.indexOf("MSIE") >= 0 || userAgent.indexOf("Trident") >= 0)) {
			return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
		}
		// Other browsers get the raw UTF-8 bytes, carried one byte per char through ISO-8859-1 for
		// use in a header value.
		return new String(fileName.getBytes("UTF-8"), "ISO-8859-1");
	}

	/**
	 * 复制输入流到输出流，完成后关闭两个流
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buff = new byte[BUFFER_SIZE];
			int len;
			// read returns -1 at end of stream; the loop also stops if a read returns 0.
			while ((len = in.read(buff)) > 0) {
				out.write(buff, 0, len);
			}
			out.flush();
		} finally {
			// The nested finally still closes out when closing in throws.
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}

	/**
	 * 复制文件；目标文件已存在时在扩展名前加"（n）"另存
	 *
	 * @param autoBuildDir
	 *            目标文件夹不存在时是否自动建立
	 * @return 实际写入的文件路径("/"分隔)
	 */
	public static String copy(String srcFilePath, String destFilePath, boolean autoBuildDir) throws IOException {
		File dest = new File(formatPath(destFilePath));
		File dir = dest.getParentFile();
		if (autoBuildDir && dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// On a name clash with report.txt, the names report（1）.txt, report（2）.txt and so on are
		// tried until one is free; the parentheses are full-width.
		if (dest.exists()) {
			String name = dest.getName();
			int index = name.lastIndexOf('.');
			String base = index >= 0 ? name.substring(0, index) : name;
			String ext = index >= 0 ? name.substring(index) : "";
			int n = 1;
			do {
				dest = new File(dir, base + "（" + n + "）" + ext);
				n++;
			} while (dest.exists());
		}
		InputStream in = new BufferedInputStream(new FileInputStream(formatPath(srcFilePath)), BUFFER_SIZE);
		OutputStream out;
		// If the output cannot be opened, the input is closed before the rethrow, because copy,
		// which would close it, is never reached.
		try {
			out = new BufferedOutputStream(new FileOutputStream(dest), BUFFER_SIZE);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		copy(in, out);
		return formatPath(dest.getPath());
	}

	/**
	 * 拼出文件完整路径：相对路径时放在directoryPath之下
	 */
	private static String buildWholePath(String filePath, String fileName, boolean isAbsolutePath,
			String directoryPath) {
		// Relative paths are rooted at directoryPath, so /www, upload and a.png give
		// /www/upload/a.png.
		String dirPath = isAbsolutePath ? filePath : directoryPath + "/" + filePath;
		return formatPath(dirPath + "/" + fileName);
	}
}
