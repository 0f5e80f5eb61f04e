/*
 * Struts 2 tag component that writes the string held in loginCode to the page when the tag starts,
 * then returns the base Component's start result unchanged.
 */
package com.ixderio.ads.wf.tag.loginuser;

import com.opensymphony.xwork2.util.ValueStack;

import de.odysseus.el.tree.Tree;

import java.io.Writer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts2.components.Component;

/**
 * @Description 判断当前登录用户是否在指定登录名列表中的标签组件，输出 "true" 或 "false"
 */
public class WfLoginUser extends Component {

	private String loginCode;// 字符boolean类型，当前登录用户是否在列表中

	public WfLoginUser(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		boolean result = super.start(writer);
		try {
			// Written verbatim; a null loginCode makes write throw NullPointerException, which the
			// catch below logs at WARN instead of failing the page.
			writer.write(loginCode);
		} catch (Exception e) {
			Logger.getLogger(Tree.class.getName()).log(Level.WARN, null, e);
		}
		return result;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

}
