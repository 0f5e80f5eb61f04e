/*
 * Renders a list of workflow opinions as an HTML fragment inside a Struts 2 JSP tag. getBean
 * creates the WfOpinion component and, in the same call, builds the markup from the request
 * attribute named by WF_OPINIONS. populateParams then copies that markup into the component, which
 * writes it out in start. The output therefore depends on the request state when the tag starts
 * and on activities having been set by then.
 */
package com.ixderio.ads.wf.tag.opinion;

import com.ixderio.ads.fw.utils.DateUtils;
import com.ixderio.ads.wf.sc.common.form.TraceRecord;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 工作流申报意见的tag标签
 * 
 */
public class WfOpinionTag extends ComponentTagSupport {
	private static final long serialVersionUID = 77666L;

	private static final String ACTIVITY_SPEPARTOR = ",";

	public static final String WF_OPINIONS = "wfOpinions";

	/** 控件名称 */
	private String name;

	/** 过程活动列表,以逗号分隔 */
	private String activities;

	private String opinions;

	private String debug;

	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		WfOpinion wfOpinion = new WfOpinion(stack);
		buildOpinions(req);
		return wfOpinion;
	}

	/**
	 * 拼装活动申报意见字符串
	 * 
	 * @param req
	 */
	@SuppressWarnings("unchecked")
	public void buildOpinions(ServletRequest req) {

		// 获取WF_OPINIONS属性
		Map<String, List<TraceRecord>> map = (Map<String, List<TraceRecord>>) req
				.getAttribute(WF_OPINIONS);
		// Output follows the order of names in activities, then each activity's list order.
		// Activities missing from the map, empty lists and blank comments add nothing, and a null
		// map leaves opinions empty.
		StringBuilder opinionsStr = new StringBuilder("");
		// 判断属性是否为空，不为空则进行操作
		if (map != null) {
			// Names are split on commas exactly, without trimming, so "a, b" looks up "a" and "
			// b".
			String[] activityNames = this.activities.split(ACTIVITY_SPEPARTOR);
			if (activityNames != null && activityNames.length > 0) {
				// 循环所有过程活动
				for (int i = 0; i < activityNames.length; i++) {
					// 根据过程活动名称取该活动的所有申报意见
					List<TraceRecord> traceRecords = map
							.get(activityNames[i]);
					if (traceRecords != null && traceRecords.size() > 0) {
						// 循环该过程活动下的所有申报意见，拼接字符串
						for (TraceRecord traceRecord : traceRecords) {
							if (traceRecord.getHandleComments() != null
									&& traceRecord.getHandleComments().trim()
											.length() > 0) {
								// Each kept record becomes: the escaped comment, a <br>, two
								// non-breaking spaces, the escaped assignee, two more non-breaking
								// spaces, the comment time as yyyy-MM-dd HH:mm:ss, then a closing
								// <br>.
								opinionsStr.append(escapeHtml(traceRecord
										.getHandleComments()));
								opinionsStr.append("<br>");
								opinionsStr.append("&nbsp;&nbsp;");
								opinionsStr.append(escapeHtml(traceRecord.getAssignee()));
								opinionsStr.append("&nbsp;&nbsp;");
								opinionsStr.append(DateUtils.dateTimeToString(
										traceRecord.getHandleCommentsTime(),
										"yyyy-MM-dd HH:mm:ss"));
								opinionsStr.append("<br>");
							}

						}
					}

				}
			}
		}
		this.opinions = opinionsStr.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot; and it's becomes it&#39;s. A null input comes back as null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void populateParams() {

		super.populateParams();
		// The cast holds because getBean in this class creates only a WfOpinion.
		WfOpinion wfOpinion = (WfOpinion) component;
		wfOpinion.setOpinions(opinions);
	}

	public String getOpinions() {
		return opinions;
	}

	public void setOpinions(String opinions) {
		this.opinions = opinions;
	}

	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

}
