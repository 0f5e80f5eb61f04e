/*
 * Renders one HTML input element from its string attributes, adjusted by the privilege flags
 * inherited from WfPageElemWithPrivImpl. When the element is hidden by privilege it writes
 * nothing; otherwise it builds the tag one attribute at a time and skips any that are null.
 * Disabling by privilege overrides the page's own setting: a button gets disabled and loses its
 * class, and any other type becomes readonly. Output errors are logged rather than thrown.
 */
package com.ixderio.ads.wf.tag.input;

import com.ixderio.ads.wf.tag.base.WfPageElemWithPrivImpl;
import com.opensymphony.xwork2.util.ValueStack;

import de.odysseus.el.tree.Tree;

import java.io.Writer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class WfInput extends WfPageElemWithPrivImpl {
	private String name;

	private String type;// type 标签定义 input 元素的类型。
	private String value;

	private String readOnly;// input 元素是否只读

	private String cssClass;// 样式类

	private String disabled;// 当 disabled 属性被设置时，input 元素会被禁用。

	private String hidden;// 不可用字段

	private String debug;

	private String onblur;
	private String onfocus;
	private String onclick;
	private String onmousemove;
	private String onmouseover;
	private String width;
	private String align;
	private String style;
	private String size;
	private String height;

	public WfInput(ValueStack stack) {
		super(stack);
	}

	@Override
	public boolean start(Writer writer) {
		// The superclass start runs first, and its return value is passed back unchanged whatever
		// happens while writing.
		boolean result = super.start(writer);
		try {
			StringBuilder html = new StringBuilder();
			// When the element is hidden by privilege the builder stays empty, so an empty string
			// is written and the element is absent from the page.
			if(!this.isHiddenByPriv()){
			html.append("<input ");
			if (name != null) {
				html.append(new StringBuilder(" name=\"").append(name).append(
						"\"").toString());
			}
			if (type != null) {
				html.append(new StringBuilder(" type=\"").append(type).append(
						"\"").toString());
			}
			if (this.getId() != null) {
				html.append(new StringBuilder("id=\"").append(this.getId())
						.append("\"").toString());
			}
			// Only type button takes the disabled branch; any other type, including a null type,
			// takes the readonly branch.
			if("button".equals(type)){
				if (!this.isDisabledByPriv()) {
					// The page's disabled value is copied as given, so disabled="false" still
					// appears in the markup.
					if (disabled != null) {
						html.append(new StringBuilder(" disabled=\"").append(
								disabled).append("\"").toString());
					}
				} else {
	                  // Nulling cssClass changes the stored field itself, not just this one
	                  // output.
	                  html.append(" disabled=\"true\"");
					// disabled状态时不加class样式
					cssClass = null;
				}
			}else{
				if (!this.isDisabledByPriv()) {
					if (readOnly != null) {
						html.append(new StringBuilder(" readonly=\"")
								.append(readOnly).append("\"").toString());
					}
				} else {
					// Disabling by privilege writes a bare readonly and ignores the page's
					// readOnly value; for example, type text with readOnly "false" and the flag
					// set renders readonly.
					html.append(" readonly");
				}
			}
			// Comes after the privilege branch, so a button disabled by privilege, whose cssClass
			// was just cleared, gets no class attribute.
			if (cssClass != null) {
				html.append(new StringBuilder(" class=\"").append(cssClass)
						.append("\"").toString());
			}
			if (value != null) {
				html.append(new StringBuilder(" value=\"").append(value).append(
						"\"").toString());
			}
			// Each remaining attribute follows the same pattern: it is appended with a leading
			// space only when it is non-null.
			if (height != null) {
				html.append(new StringBuilder(" height=\"").append(height)
						.append("\"").toString());
			}
			if (onblur != null) {
				html.append(new StringBuilder(" onblur=\"").append(onblur)
						.append("\"").toString());
			}
			if (width != null) {
				html.append(new StringBuilder(" width=\"").append(width)
						.append("\"").toString());
			}
			if (align != null) {
				html.append(new StringBuilder(" align=\"").append(align)
						.append("\"").toString());
			}
			if (style != null) {
				html.append(new StringBuilder(" style=\"").append(style)
						.append("\"").toString());
			}
			if (size != null) {
				html.append(new StringBuilder(" size=\"").append(size)
						.append("\"").toString());
			}
			if (onfocus != null) {
				html.append(new StringBuilder(" onfocus=\"").append(onfocus)
						.append("\"").toString());
			}
			if (onclick != null) {
				html.append(new StringBuilder(" onclick=\"").append(onclick)
						.append("\"").toString());
			}
			if (onmouseover != null) {
				html.append(new StringBuilder(" onmouseover=\"")
						.append(onmouseover).append("\"").toString());
			}
			if (onmousemove != null) {
				html.append(new StringBuilder(" onmousemove=\"")
						.append(onmousemove).append("\"").toString());
			}
			// The self-closing end is reached only when the element is not hidden.
			html.append("/>");
			}
			writer.write(html.toString());
		} catch (Exception e) {
			// Any exception, including one from the writer, is logged at WARN and swallowed, so
			// the rest of the page keeps rendering.
			Logger.getLogger(Tree.class.getName()).log(Level.WARN, null, e);
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getOnblur() {
		return onblur;
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getOnfocus() {
		return onfocus;
	}

	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOnmousemove() {
		return onmousemove;
	}

	public void setOnmousemove(String onmousemove) {
		this.onmousemove = onmousemove;
	}

	public String getOnmouseover() {
		return onmouseover;
	}

	public void setOnmouseover(String onmouseover) {
		this.onmouseover = onmouseover;
	}
}
