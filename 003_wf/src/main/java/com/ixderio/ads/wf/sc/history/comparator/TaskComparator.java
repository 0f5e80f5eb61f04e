/*
 * Orders jBPM history tasks by creation time, earliest first, and is used to sort sub-tasks by
 * when they were created.
 */
package com.ixderio.ads.wf.sc.history.comparator;

import java.util.Comparator;

import org.jbpm.api.history.HistoryTask;

public class TaskComparator implements Comparator<HistoryTask> {
	@Override
	public int compare(HistoryTask h1, HistoryTask h2) {
		return h1.getCreateTime().compareTo(h2.getCreateTime());
	}
}
