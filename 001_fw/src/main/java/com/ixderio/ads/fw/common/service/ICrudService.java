package com.ixderio.ads.fw.common.service;

import java.io.Serializable;

import org.springside.modules.orm.Page;

/**
 * 定义Crud Service接口.
 * 
 * @param <T>
 *            Domain类型
 * @param <ID>
 *            Domain主键类型
 */
public interface ICrudService<T, ID extends Serializable> {

	/**
	 * 按编号取得实体对象
	 * 
	 * @param id
	 * @return T
	 */
	public T get(ID id);

	/**
	 * 保存一个或多个实体
	 * 
	 * @param entities
	 */
	public void save(T... entities);

	/**
	 * 删除一个或多个实体
	 * 
	 * @param ids
	 */
	public void delete(ID... ids);

	/**
	 * 按分页条件列出所有实体
	 * 
	 * @param page
	 * @param example
	 * @return Page
	 */
	public Page<T> search(Page<T> page, T example);
}
