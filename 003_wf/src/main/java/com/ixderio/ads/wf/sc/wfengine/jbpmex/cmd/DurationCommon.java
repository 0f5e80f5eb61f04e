/*
 * Computes a due date by applying a duration expression to a start date through jBPM's Duration
 * calculator, wrapped as a command so it runs inside a jBPM environment.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.util.Date;

import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cal.Duration;
import org.jbpm.pvm.internal.cmd.AbstractCommand;

/**
 * 
 * 计算时间
 *
 */
@SuppressWarnings("serial")
public class DurationCommon extends AbstractCommand<Date> {

	private static final long serialVersionUID = 1L;
	private Date startDate;
	private String durationExpression;
	
	public DurationCommon(Date startDate, String durationExpression) {
		this.startDate = startDate;
		this.durationExpression = durationExpression;
	}

	public Date execute(Environment environment) throws Exception {
		// The environment argument is unused; the result rests only on the two constructor values.
		Date endDate = Duration.calculateDueDate(startDate, durationExpression);
		return endDate;
	}
}
