package com.ixderio.ads.wf.app.document.utils;

/**
 * Bean pairing an id with a mainversion string; CategoryAction.versionList renders lists of it as
 * JSON.
 */
public class Version {
	private Long id;
	private String mainversion;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMainversion() {
		return mainversion;
	}

	public void setMainversion(String mainversion) {
		this.mainversion = mainversion;
	}


}
