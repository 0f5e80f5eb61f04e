package com.ixderio.ads.fw.common.struts2;

import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.Preparable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExtJS CRUD基类,封装了CRUD方法.
 * 
 * 
 * @param <T>
 *            CRUD对象类
 */
public abstract class Ext3CrudActionSupport<T> extends Ext3BaseAction implements ModelDriven<T>, Preparable {

	/**
	 * 伪常量
	 */
	public static final String RELOAD = "reload"; // 返回到list,并重新查询

	/**
	 * 日志
	 */
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Does no work; list, save and delete carry the behaviour.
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
		// Subclasses must create the model in prepareModel, since getModel hands it to the
		// framework.
		prepareModel();
	}

	/**
	 * 准备Model,在prepare中调用.
	 */
	protected abstract void prepareModel() throws Exception;

}
