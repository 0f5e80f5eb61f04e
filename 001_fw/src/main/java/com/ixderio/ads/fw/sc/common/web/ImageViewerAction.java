/*
 * Lists the icon files in one size folder under resources/images/icons of the deployed application
 * and turns each into an ImageForm whose URL sits under the request's context path. The list is
 * stored as an application attribute and rendered as Ext JSON. Each public getter picks a size
 * folder and an attribute key. Each returns null, so Struts runs no result view.
 */
package com.ixderio.ads.fw.sc.common.web;

import com.ixderio.ads.fw.common.form.ImageForm;
import com.ixderio.ads.fw.common.struts2.BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.utils.lang.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;

@Results({ @Result(name = "reload", location = "ac-menu.action", type = "redirect") })
public class ImageViewerAction extends Ext3BaseAction {

	//图标路径
	public final static String IMG_PATH = "resources/images/icons/";
	
	//每个图标文件夹
	public  final static String SMALL_IMG = "16_16";
	public  final static String MIDDLE_IMG = "32_32";
	public  final static String BIG_IMG = "48_48";
	
	//存入application中的图标
	public final static String APP_SMALL_IMAGES = "APP_SMALL_IMAGES";
	public final static String APP_MIDDLE_IMAGES = "APP_MIDDLE_IMAGES";
	public final static String APP_BIG_IMAGES = "APP_BIG_IMAGES";

	// The default action serves the 16x16 set.
	public String execute() throws Exception {
		return getSmallImages();
	}

	public String getSmallImages() throws Exception {
		List<ImageForm> fileList = loadImages(SMALL_IMG, APP_SMALL_IMAGES);
		this.extRenderListJson(fileList, true);
		return null;
	}
	
	public String getMiddleImages() throws Exception {
		List<ImageForm> fileList = this.loadImages(MIDDLE_IMG, APP_MIDDLE_IMAGES);
		this.extRenderListJson(fileList, true);
		return null;
	}
	
	public String getBigImages() throws Exception {
		List<ImageForm> fileList = this.loadImages(BIG_IMG, APP_BIG_IMAGES);
		this.extRenderListJson(fileList, true);
		return null;
	}
	
	/**
	 * 加载图片
	 */
	private List<ImageForm> loadImages(String imgSize, String servletContextName) {
		String realPath = BaseAction.getAbsolutePath();
		String relativePath = IMG_PATH + imgSize;		//相对路径
		String imgFolderPath = realPath + "/" + relativePath;		//图片文件夹路径
		String appName = this.getRequest().getContextPath(); 		//项目名
		String imgFolderInApp = appName + "/" + relativePath.replace("\\", "/") + "/"; 		//应用中的相对路径
		// The folder is read again on every call, and the application attribute is overwritten
		// with the fresh list.
		List<ImageForm> list = null;
		//从目录中加载图片并放入缓存中
		if (list == null || list.size() == 0) {
			File imgFolder = new File(imgFolderPath);
			if (imgFolder.exists()) {
				if (imgFolder.isDirectory()) {
					// Every directory entry is included with no filter by extension, in the order
					// listFiles gives, which is not guaranteed.
					File[] files = imgFolder.listFiles();
					if (files != null && files.length > 0) {
						list = new ArrayList<ImageForm>();
						for (File file : files) {
							ImageForm form = new ImageForm();
							form.setName(file.getName());
							form.setUrl(imgFolderInApp + form.getName()); //应用中该图片绝对路径
							form.setSize(imgSize);
							// Only the 32_32 and 48_48 sets get a short name, abbreviated to 6 and
							// 9 respectively; 16_16 entries leave it unset.
							if (imgSize.equals(MIDDLE_IMG)) {
								form.setShortName(StringUtils.abbreviate(
										form.getName(), 6));
							} else if (imgSize.equals(BIG_IMG)) {
								form
										.setShortName(StringUtils.abbreviate(
												form.getName(), 9));
							}
							list.add(form);
						}
					}
					// save into cache
					this.getApplication().setAttribute(servletContextName, list);
				}
			}
		}
		return list;
	}
	


}
