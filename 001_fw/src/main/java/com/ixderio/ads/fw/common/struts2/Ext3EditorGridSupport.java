/*
 * Abstract base for actions behind an editable grid, whose subclasses supply list, create, update
 * and delete. Its model is an Ext3EditorGridResult held in the result field: prepare calls
 * prepareModel, which makes a fresh one, and getModel returns it, so the model exists only after
 * prepare has run.
 */
package com.ixderio.ads.fw.common.struts2;

import com.ixderio.ads.fw.common.extmodel.Ext3EditorGridResult;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ext EditorGrid(可编辑表格) Action支持类.
 * 
 * 
 * @param <T>
 *            实体类
 */
public abstract class Ext3EditorGridSupport<T> extends Ext3BaseAction implements ModelDriven<Ext3EditorGridResult<T>>, Preparable {

	/**
	 * 伪常量
	 */
	public static final String RELOAD = "reload";

	/**
	 * 日志
	 */
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * 返回的结果以及状态
	 */
	protected Ext3EditorGridResult<T> result;

	/**
	 * The default action does nothing and returns "success".
	 */
	public String execute() throws Exception {
		return "success";
	}

	/**
	 * 列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String list() throws Exception;

	/**
	 * 创建
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String create() throws Exception;

	/**
	 * 修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String update() throws Exception;

	/**
	 * 删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String delete() throws Exception;

	@Override
	public Ext3EditorGridResult<T> getModel() {
		// Returns null until prepare has run.
		return result;
	}

	/**
	 * 准备Model,在prepare中调用.
	 */
	protected void prepareModel() throws Exception {
		// A new instance on each call, which discards any earlier result.
		result = new Ext3EditorGridResult<T>();
	}

	public void prepare() throws Exception {
		prepareModel();
	}

}
