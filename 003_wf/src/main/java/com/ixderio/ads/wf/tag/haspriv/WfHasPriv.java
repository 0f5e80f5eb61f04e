/*
 * Writes its string flag, as set by WfHasPrivTag, straight into the page when the tag starts. A
 * write failure is logged at WARN level and does not change the value returned by the superclass
 * start.
 */
package com.ixderio.ads.wf.tag.haspriv;

import com.opensymphony.xwork2.util.ValueStack;

import de.odysseus.el.tree.Tree;

import java.io.Writer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts2.components.Component;

/**
 * @Description 判断该资源是否有权限
 */
public class WfHasPriv extends Component {
	
    private String hasPiv;//字符boolean类型，判断该资源有没有权限



	public WfHasPriv(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		boolean result = super.start(writer);
		try {
			writer.write(hasPiv);
		} catch (Exception e) {
			Logger.getLogger(Tree.class.getName()).log(Level.WARN, null, e);
		}

		return result;
	}

	public String getHasPiv() {
		return hasPiv;
	}

	public void setHasPiv(String hasPiv) {
		this.hasPiv = hasPiv;
	}

}
