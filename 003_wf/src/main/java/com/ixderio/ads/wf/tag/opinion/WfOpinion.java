/*
 * Writes the opinion markup held in its opinions field when the tag starts; WfOpinionTag fills
 * that field in populateParams, before start runs.
 */
package com.ixderio.ads.wf.tag.opinion;

import com.opensymphony.xwork2.util.ValueStack;

import de.odysseus.el.tree.Tree;

import java.io.Writer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts2.components.Component;

/**
 * 活动意见tag的基类.
 * 
 * 
 */
public class WfOpinion extends Component {

	private String opinions;

	/**
	 * 活动意见tag的基类.
	 * 
	 * @param stack
	 */
	public WfOpinion(ValueStack stack) {
		super(stack);
	}

	public boolean start(Writer writer) {
		boolean result = super.start(writer);
		try {
			StringBuilder builder = new StringBuilder();
			// A null opinions value writes an empty string. A failed write is logged as a warning
			// rather than thrown, so page rendering goes on.
			if (opinions != null) {
				builder.append(opinions);
			}
			writer.write(builder.toString());
		} catch (Exception e) {
			Logger.getLogger(Tree.class.getName())
					.log(Level.WARN, null, e);
		}
		return result;
	}

	public String getOpinions() {
		return opinions;
	}

	public void setOpinions(String opinions) {
		this.opinions = opinions;
	}

}
