package com.ixderio.ads.fw.common.struts2;

import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

/**
 * CRUD Action基类(返回JSP页面的增删改查)，封装了CRUD方法.
 * 
 * @param <T>
 *            CRUD对象类
 */
public abstract class CrudActionSupport<T> extends Ext3BaseAction implements ModelDriven<T>, Preparable {

	/**
	 * 默认方法即为列表
	 */
	public String execute() throws Exception {
		// An action call without a method name runs list().
		return list();
	}

	/**
	 * 列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String list() throws Exception;

	/**
	 * 保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String save() throws Exception;

	/**
	 * 删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract String delete() throws Exception;

	/**
	 * 类型转换前拦截方法
	 */
	public void prepare() throws Exception {
		// Runs before form values are bound to the model, so prepareModel must already have
		// created or loaded the object that getModel returns.
		prepareModel();
	}

	/**
	 * 准备Model,在prepare中调用.
	 */
	protected abstract void prepareModel() throws Exception;

}
