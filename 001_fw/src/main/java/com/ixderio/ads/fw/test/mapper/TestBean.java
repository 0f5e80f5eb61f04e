/*
 * Plain JavaBean with a name and two Date fields, start and endTime, exposed through getters and
 * setters for JSON mapping tests.
 */
package com.ixderio.ads.fw.test.mapper;

import java.util.Date;

/**
 * JsonMapperTest用的简单Bean
 */
public class TestBean {

	private String name;

	private Date start;

	private Date endTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
