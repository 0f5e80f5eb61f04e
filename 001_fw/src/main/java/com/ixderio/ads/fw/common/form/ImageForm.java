/*
 * String-only bean describing one image: full name, shortened display name, URL and size category.
 * Each is set and read on its own, and none is derived from another.
 */
package com.ixderio.ads.fw.common.form;

/**
 * 图片信息(图片浏览器使用)
 */
public class ImageForm extends BaseForm {

	/* 文件名 */
	private String name;
	/* 缩略显示名 */
	private String shortName;
	/* 应用中的访问路径 */
	private String url;
	/* 图片尺寸类别 */
	private String size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
