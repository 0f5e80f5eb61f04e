package com.ixderio.ads.fw.sc.sysmeta.service;

import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * ClassName: ISysMetaColumnService.java <br/>
 * Function: 数据库字段元数据接口
 */
@WebService
public interface ISysMetaColumnService {
	/**
	 * Key for the nullable-column code set. It is a public constant on the web service interface,
	 * so changing its value also changes what clients see.
	 */
	public static final String SYS_CODE_NULLABLE = "AOS_COLUMN_NULLABLE";
	/**
	 * Key for the primary-key-column code set. It is kept on the interface for the same reason as
	 * the nullable key.
	 */
	public static final String SYS_CODE_ISPRIMARYKEY = "AOS_COLUMN_ISPK";

	/**
	 * deleteSysMetaColumns: 删除数据库字段元数据
	 * 
	 * @param sysMetaColumnIds
	 */
	public void deleteSysMetaColumns(Long... sysMetaColumnIds);

	/**
	 * getSysMetaColumn: 根据字段元数据ID获取
	 * 
	 * @param sysMetaColumnId
	 * @return 数据库字段元数据
	 */
	public SysMetaColumnForm getSysMetaColumn(Long sysMetaColumnId);

	/**
	 * saveSysMetaColumns: 保存字段元数据
	 * 
	 * @param forms
	 *            字段元数据
	 * @return 是否保存成功
	 */
	public boolean saveSysMetaColumns(SysMetaColumnForm... forms);

	/**
	 * getSyeMetaColumnsBySysMetaTableId: 根据表元数据ID,获取列元数据分页对象
	 * 
	 * @param sysMetaTableId
	 *            表元数据ID
	 * @param page
	 *            分页对象
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> getSyeMetaColumnsBySysMetaTableId(Long sysMetaTableId, Page<SysMetaColumnForm> page);

	/**
	 * getSysMetaColumnsBySysMetaTableId: 根据表元数据ID获取列元数据
	 * @param tableId 
	 * 			表元数据ID
	 * @return 列元数据
	 */
	public List<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableId(Long tableId);
	/**
	 * search: 搜索列元数据
	 * 
	 * @param page
	 *            分页对象
	 * @param form
	 *            搜索条件
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> search(Page<SysMetaColumnForm> page, SysMetaColumnForm form);

	/**
	 * getPrimaryKeys: 根据表名获取主键列
	 * 
	 * @param page
	 *            分页对象
	 * @param tableNames
	 *            表名
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> getPrimaryKeys(Page<SysMetaColumnForm> page, String[] tableNames);

	/**
	 * getSysMetaColumnsBySysMetaTableNames: 根据表名获取列
	 * 
	 * @param page
	 *            分页对象
	 * @param form
	 *            form形式的Column
	 * @param tableNames
	 *            表名
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableNames(Page<SysMetaColumnForm> page, SysMetaColumnForm form,
			String[] tableNames);

	/**
	 * getSysMetaColumnsBySysMetaTableNamesAndColumnNames:根据表名和列名获取列
	 * 
	 * @param page
	 *            分页对象
	 * @param tableNames
	 *            表名
	 * @param columnNames
	 *            列名
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableNamesAndColumnNames(Page<SysMetaColumnForm> page, String[] tableNames,
			String[] columnNames);

	/**
	 * getColumnsExceptIdsByTableNames: 根据表名获取除ID字段外的其他列
	 * @param page
	 *            分页对象
	 * @param form
	 * 		                用于字段查询的条件
	 * @param tableNames
	 * 		                            表名
	 * @return 列元数据分页对象
	 */
	public Page<SysMetaColumnForm> getColumnsExceptIdsByTableNames(Page<SysMetaColumnForm> page, SysMetaColumnForm form, String[] tableNames);
}
