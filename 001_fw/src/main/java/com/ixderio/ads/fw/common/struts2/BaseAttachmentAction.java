/*
 * Handles file attachments for an action: it receives uploaded files as three parallel arrays,
 * copies each one to disk, and keeps a SysFile record for it through sysFileService. An upload
 * first builds a SysFileForm with buildNewSysFileForm, then writes the file with uploadFile under
 * the name from getStoredFileName, and saves the record only if the write succeeded. A delete goes
 * the other way: the disk file is removed first, and the record only after that. Every upload,
 * delete and save re-reads the IS_UPLOAD_ABSOLUTE_PATH config, which decides whether a path is
 * used as given or appended to the web root from getAbsolutePath. getStoredFileName and
 * buildNewSysFileForm also overwrite static fields on SysFileUtils, so those settings are shared
 * by every instance.
 */
package com.ixderio.ads.fw.common.struts2;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.sc.common.utils.SysFileUtils;
import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.fw.utils.FileUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseAttachmentAction extends BaseAction {

	/**
	 * Used both as the size of the copy loop's byte array and as the buffer size of its streams.
	 */
	protected final static int BUFFER_SIZE = 2048;

	/**
	 * 系统文件操作Service
	 */
	@Autowired
	protected ISysFileService sysFileService;

	@Autowired
	protected ISysConfigService sysConfigService;

	/**
	 * The three arrays are parallel: the same index describes one uploaded file, its content type
	 * and its original name.
	 */
	protected File[] attachment;
	protected String[] attachmentContentType;
	protected String[] attachmentFileName;

	/**
	 * Pairs the three arrays by index into one Attachment per file, so the type and name arrays
	 * must be at least as long as attachment. Returns null, not an empty list, when there are no
	 * files.
	 */
	public List<Attachment> getAttachmentList() {
		if (attachment != null && attachment.length > 0) {
			List<Attachment> list = new ArrayList<Attachment>();
			for (int i = 0; i < attachment.length; i++) {
				Attachment form = new Attachment();
				form.setFile(attachment[i]);
				form.setFileContentType(attachmentContentType[i]);
				form.setFileFileName(attachmentFileName[i]);
				list.add(form);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 上传附件到网站webapp的一个目录
	 *
	 * @param entity
	 * @param entityId
	 * @param filePath
	 * @param fileCode
	 * @param fileName
	 * @param fileType
	 * @param attachment
	 * @return 是否上传成功
	 */
	public boolean upload(String entity, String entityId, String filePath, String fileCode, String fileName,
			String fileType, Attachment attachment) {
		// Blank code, name or path arguments are filled with defaults by buildNewSysFileForm
		// before the form is handed to the upload overload below.
		SysFileForm form = buildNewSysFileForm(entity, entityId, filePath, fileCode, fileName, fileType, attachment);
		return upload(form, attachment);
	}

	/**
	 * 其实就是上传和保存文件，
	 *
	 * @param form
	 * @param attachment
	 * @return
	 */
	public boolean upload(SysFileForm form, Attachment attachment) {
		// 上传是否成功
		boolean result = false;

		// A null form returns false without reading config or touching the disk.
		if (form != null) {
			// 是否上传到绝对路径
			String uploadAbsolutePath = sysConfigService.getConfigValue("IS_UPLOAD_ABSOLUTE_PATH");
			// Any non-null value other than "0" (case-insensitive) selects absolute mode, for
			// example "1" or "true". A null value or "0" means the path is relative to the web
			// root.
			boolean isAbsolutePath = (uploadAbsolutePath != null) && (!uploadAbsolutePath.equalsIgnoreCase("0"));

			// 上传附件
			boolean success = uploadFile(form.getFilePath(), getStoredFileName(form), attachment, isAbsolutePath, true, true);
			// The file size and the database record are set only after a successful write, so a
			// failed write leaves no record behind.
			if (success) {
				// 给文件大小赋值
				form.setFileSize(attachment.getFile().length());
				// 更新文件变更情况
				updateChangeStatus(form);
				// 保存文件记录
				sysFileService.saveSysFile(form, getLoginUser().getUserName());
				result = true;
			}
		}
		return result;
	}

	/**
	 * 上传附件到网站webapp的一个目录
	 *
	 * @param entity
	 * @param entityId
	 * @param filePath
	 * @param fileCodes
	 * @param fileNames
	 * @param fileTypes
	 * @param attachments
	 * @return
	 */
	public boolean upload(String entity, String entityId, String filePath, List<String> fileCodes, List<String> fileNames, List<String> fileTypes,
			List<Attachment> attachments) {
		boolean result = false;
		// Needs a non-blank entity, a non-null entityId (which may be empty), a non-blank filePath
		// and at least one attachment. Otherwise it returns false and nothing is uploaded.
		if (entity != null && entity.trim().length() > 0 && (entityId != null) && (filePath != null) && filePath.trim().length() > 0 && attachments != null
				&& attachments.size() > 0) {
			// The optional lists are read by attachment index when present, so a non-empty list
			// must have at least as many entries as there are attachments.
			boolean existFileCodes = fileCodes != null && fileCodes.size() > 0;
			boolean existFileNames = fileNames != null && fileNames.size() > 0;
			boolean existFileTypes = fileTypes != null && fileTypes.size() > 0;
			// The &= lets the loop keep going after a failure, so every attachment is attempted.
			// With three attachments where the second fails, the first and third are saved and the
			// method returns false.
			boolean allUploaded = true;
			for (int i = 0; i < attachments.size(); i++) {
				// 新增一条SysFile记录，用于记录上传附件的信息
				SysFileForm form = buildNewSysFileForm(entity, entityId, filePath, existFileCodes ? fileCodes.get(i) : null,
						existFileNames ? fileNames.get(i) : null, existFileTypes ? fileTypes.get(i) : null, attachments.get(i));
				// 上传并保存文件记录
				allUploaded &= upload(form, attachments.get(i));
			}
			result = allUploaded;
		}
		return result;
	}

	public boolean delete(Long sysFileId) {
		// If no record is found for the id, the null form makes delete(form) return false.
		SysFileForm form = sysFileService.getSysFile(sysFileId);
		return delete(form);
	}

	/**
	 *
	 * @param entity
	 * @param entityId
	 * @descr 删除与entityId，entity相对应的文件。但是文件夹不删除。
	 */
	public void delete(String entity, String entityId) {
		// Each record is deleted on its own, and the per-record results are discarded, so this
		// method does not report failures.
		List<SysFileForm> list = sysFileService.getSysFilesByEntityAndEntityId(entity, entityId);
		if (list != null && list.size() > 0) {
			for (SysFileForm form : list) {
				delete(form);
			}
		}
	}

	public boolean delete(SysFileForm form) {
		// 删除是否成功
		boolean result = false;
		if (form != null) {
			// 是否上传到绝对路径
			String uploadAbsolutePath = sysConfigService.getConfigValue("IS_UPLOAD_ABSOLUTE_PATH");
			boolean isAbsolutePath = (uploadAbsolutePath != null) && (!uploadAbsolutePath.equalsIgnoreCase("0"));

			// The record is removed only when the disk file was deleted or was already missing.
			boolean success = deleteFile(form.getFilePath(), getStoredFileName(form), isAbsolutePath);
			if (success) {
				sysFileService.deleteCascade(form);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 同时保存form和上传附件
	 *
	 * @param form
	 * @param attachment
	 * @return
	 * @throws Exception
	 */
	public ResultForm saveFormAndAttachment(SysFileForm form, Attachment attachment) throws Exception {
		// Starts out as a success, and each failing step below replaces that with a failure
		// message and returns at once.
		ResultForm result = new ResultForm<SysFileForm>(true);
		String label = "";

		// 是否上传到绝对路径
		String uploadAbsolutePath = sysConfigService.getConfigValue("IS_UPLOAD_ABSOLUTE_PATH");
		boolean isAbsolutePath = (uploadAbsolutePath != null) && (!uploadAbsolutePath.equalsIgnoreCase("0"));

		// 附件文件内容被改变时
		if (form.getIsAttachmentContentChange()) {
			// 将附件存在原文件中
			boolean success = uploadFile(form.getFilePath(), getStoredFileName(form), attachment, isAbsolutePath, true, true);
			if (!success) {
				result.failure("上传附件内容失败！");
				return result;

			}
			// 给文件大小赋值
			form.setFileSize(attachment.getFile().length());
		}

		// 判断文件名是否合法
		if (!FileUtils.isFileNameValid(form.getNewFileName())) {
			result.failure("文件名不合法！文件名中包含\\/<> * ？等非法字符");
			return result;
		}

		// 为防止路径中出现"\"等，进行路径标准化处理
		form.setFilePath(FileUtils.formatPath(form.getFilePath()));
		form.setNewFilePath(FileUtils.formatPath(form.getNewFilePath()));

		// 文件名、路径有改变时
		if (!FileUtils.isTwoPathSame(form.getFilePath(), form.getFileName(), form.getNewFilePath(), form.getNewFileName(), false)) {

			// 直接修改文件名或者移动文件
			String directoryPath = BaseAction.getAbsolutePath();
			// The web root is passed along so that the rename can resolve relative paths when
			// absolute mode is off.
			boolean success = FileUtils.renameFile(form.getFilePath(), form.getFileName(), form.getNewFilePath(), form.getNewFileName(), isAbsolutePath,
					directoryPath, true, true);
			if (!success) {
				result.failure("修改文件名或者移动文件失败");
				return result;
			}
		}
		// 更新文件变更情况
		updateChangeStatus(form);
		// 保存附件
		sysFileService.saveSysFile(form);

		// 保存成功提示信息
		label = "已成功保存附件！";
		result.setMessage(label);
		return result;
	}

	/**
	 * 上传文件到webapp
	 *
	 * @param filePath
	 * @param fileName
	 * @param attachment
	 * @param isAbsoluteFilePath
	 *            路径是否为绝对路径, true:可以上传到磁盘目录等绝对路径, false:只能上传到相对路径
	 * @param autoBuildDir
	 *            是否自动建立当前文件夹
	 * @param canCover
	 *            若文件存在,是否可覆盖
	 * @return
	 */
	public boolean uploadFile(String filePath, String fileName, Attachment attachment, boolean isAbsoluteFilePath, boolean autoBuildDir, boolean canCover) {
		boolean result = false;
		// Needs an attachment with a non-empty file and a non-blank filePath. fileName is not
		// checked here.
		if (attachment == null || attachment.getFile() == null || attachment.getFile().length() == 0 || filePath == null
				|| filePath.trim().length() == 0) {
			return result;
		}
		InputStream in = null;
		OutputStream out = null;
		try {

			// Backslashes become forward slashes, so the "/" joins below give one kind of
			// separator.
			filePath = filePath.replace("\\", "/");
			// In relative mode the web root and filePath are joined as plain strings. For example,
			// a root of "/srv/app/" and "upload/doc" give "/srv/app/upload/doc", and then
			// "/srv/app/upload/doc/F1.pdf" as the full path.
			String directoryPath = isAbsoluteFilePath ? filePath : getAbsolutePath() + filePath;
			String wholeFilePath = directoryPath + "/" + fileName;
			// Checked before any directory is made. A fileName such as "../x.txt" resolves outside
			// directoryPath and returns false.
			if (!isPathAllowed(directoryPath, wholeFilePath, isAbsoluteFilePath)) {
				return result;
			}

			// 自动建立文件夹
			if (autoBuildDir) {
				// The result of mkdirs is not checked. If the directory is missing, opening the
				// output stream throws, and the catch below returns false.
				File dir = new File(directoryPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
			// 复制文件
			File outputFile = new File(wholeFilePath);
			boolean isFileExist = outputFile.exists();
			// An existing file is replaced only when canCover is set. It is deleted first, and if
			// that delete fails nothing is written and the result stays false.
			if (!isFileExist || (isFileExist && canCover)) {

				boolean canUpload = true;
				if (isFileExist) {
					canUpload = outputFile.delete();
				}
				if (canUpload) {

					int temp = 0;
					in = new BufferedInputStream(new FileInputStream(attachment.getFile()), BUFFER_SIZE);
					out = new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE);
					byte[] buff = new byte[BUFFER_SIZE];

					while (true) {
						temp = in.read(buff);
						// read returns -1 at end of stream, and the loop stops at the first count
						// that is not positive.
						if (temp <= 0) {
							break;
						}
						// read never returns more than the buffer length, so both branches write
						// exactly the bytes that were read.
						if (temp < BUFFER_SIZE) {
							out.write(buff, 0, temp);
						} else {
							out.write(buff, 0, BUFFER_SIZE);
						}
					}// end write
					result = true;
				}
			}
		} catch (Exception e) {
			// Any exception leaves the result false, but an output file that was already opened
			// stays on disk.
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				// Closing the buffered output stream flushes the bytes that were not yet written.
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 删除文件
	 *
	 * @param filePath
	 * @param fileName
	 * @param isAbsoluteFilePath
	 *            路径是否为绝对路径, true:可以上传到磁盘目录等绝对路径, false:只能上传到相对路径
	 * @return
	 */
	public boolean deleteFile(String filePath, String fileName, boolean isAbsoluteFilePath) {
		boolean result = false;
		InputStream in = null;
		OutputStream output = null;
		try {
			// A blank path or name returns false without an exception.
			if (filePath != null && filePath.trim().length() > 0 && fileName != null && fileName.trim().length() > 0) {
				filePath = filePath.replace('\\', '/');
				String directoryPath = isAbsoluteFilePath ? filePath : getAbsolutePath() + filePath;
				String wholeFilePath = directoryPath + "/" + fileName;
				if (!isPathAllowed(directoryPath, wholeFilePath, isAbsoluteFilePath)) {
					return result;
				}
				File file = new File(wholeFilePath);
				// 若文件存在，则删除；不存在视为删除成功
				if (file.exists()) {
					result = file.delete();
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 判断文件是否位于目录之内，相对路径时目录须位于网站根目录之内
	 */
	private static boolean isPathAllowed(String directoryPath, String wholeFilePath, boolean isAbsoluteFilePath) throws IOException {
		// The file must resolve inside its own directory. In relative mode the directory must also
		// resolve inside the web root, while absolute mode skips that second check.
		if (!isWithin(new File(directoryPath), new File(wholeFilePath))) {
			return false;
		}
		return isAbsoluteFilePath || isWithin(new File(getAbsolutePath()), new File(directoryPath));
	}

	/** The stored file's name: code_name, as the system config ATTACH_UPLOAD_TYPE may set, or code. */
	protected String getStoredFileName(SysFileForm form) {
		// The config is read on every call. A non-blank value overwrites the static
		// SysFileUtils.ATTACH_UPLOAD_TYPE, so it stays in force for later calls and other
		// instances even if the config is blanked afterwards.
		String attachmentType = sysConfigService.getConfigValue("ATTACH_UPLOAD_TYPE");
		if (StringUtils.isNotBlank(attachmentType)) {
			SysFileUtils.ATTACH_UPLOAD_TYPE = attachmentType.trim();
		}
		// With code "F001", name "report" and format "pdf", mode "code_name" gives
		// "F001_report.pdf", and any other mode gives "F001.pdf".
		if (SysFileUtils.ATTACH_UPLOAD_TYPE.equals("code_name")) {
			return form.getFileCode() + "_" + form.getFileName() + "." + form.getFileFormat();
		}
		return form.getFileCode() + "." + form.getFileFormat();
	}

	private static boolean isWithin(File base, File target) throws IOException {
		// Canonical paths resolve "." and ".." segments before the prefix comparison.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops "/a/bc" from counting as inside "/a/b", and a path equal to
		// the base also counts as within.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * 新增一条附件信息记录form
	 *
	 * @param entity
	 * @param entityId
	 * @param filePath
	 * @param fileCode
	 * @param fileName
	 * @param fileType
	 * @param attachment
	 * @return
	 */
	private SysFileForm buildNewSysFileForm(String entity, String entityId, String filePath, String fileCode, String fileName, String fileType,
			Attachment attachment) {

		// 获取附件初始存放路劲
		String attachmentPath = sysConfigService.getConfigValue("WEB_UPLOAD_PATH");
		// A non-blank WEB_UPLOAD_PATH overwrites the static default path for all later callers.
		if (StringUtils.isNotBlank(attachmentPath)) {
			SysFileUtils.DEFAULT_ATTACHMENT_FILEPATH = attachmentPath.trim();
		}

		// 新增一条SysFile记录，用于记录上传附件的信息
		SysFileForm form = new SysFileForm();
		form.setEntity(entity);
		form.setEntityId(entityId);
		// 保存文件名
		form.setFileCode((fileCode != null && fileCode.trim().length() > 0) ? fileCode : SysFileUtils.nextFileCode());

		// A blank name falls back to the uploaded file's own name, and the file format below is
		// derived from whichever name was chosen.
		form.setFileName((fileName != null && fileName.trim().length() > 0) ? fileName : attachment.getFileFileName());
		form.setFilePath((filePath != null && filePath.trim().length() > 0) ? filePath : SysFileUtils.DEFAULT_ATTACHMENT_FILEPATH);
		form.setFileType(fileType);
		form.setFileSize(attachment.getFile().length());

		// 根据文件名获取文件格式(扩展名)
		form.setFileFormat(com.ixderio.ads.fw.utils.FileUtils.getFileFormat(form.getFileName()));

		return form;
	}

	/**
	 * 更新为功上传附件后的SysFile，是的这条实体记录代表这次修改，它包含最新的文件名，路径，等其他信息
	 *
	 * @param form
	 */
	public void updateChangeStatus(SysFileForm form) {
		// Only forms that already have a SysFile id get stamped, so brand-new upload records keep
		// the path and name they were built with.
		if (form != null && form.getSysFileId() != null) {
			// Eemp gets the logged-in user's name and Edt gets the current time.
			form.setEemp(getLoginUser().getUserName());
			form.setEdt(new Date());
			// 修改文件路径和名称
			form.setFilePath(form.getNewFilePath() != null ? form.getNewFilePath() : form.getFilePath());
			form.setFileName(form.getNewFileName() != null ? form.getNewFileName() : form.getFileName());
		}
	}

	public File[] getAttachment() {
		return attachment;
	}

	public void setAttachment(File[] attachment) {
		this.attachment = attachment;
	}

	public String[] getAttachmentContentType() {
		return attachmentContentType;
	}

	public void setAttachmentContentType(String[] attachmentContentType) {
		this.attachmentContentType = attachmentContentType;
	}

	public String[] getAttachmentFileName() {
		return attachmentFileName;
	}

	public void setAttachmentFileName(String[] attachmentFileName) {
		this.attachmentFileName = attachmentFileName;
	}

}
