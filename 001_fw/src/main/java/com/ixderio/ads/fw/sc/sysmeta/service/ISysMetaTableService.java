package com.ixderio.ads.fw.sc.sysmeta.service;

import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaTableNode;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * ClassName: ISysMetaTableService.java <br/>
 * Function: 数据库表元数据接口
 */
@WebService
public interface ISysMetaTableService {

	/**
	 * deleteSysMetaTables: 删除数据库表元数据
	 * 
	 * @param sysMetaTableIds
	 */
	public void deleteSysMetaTables(Long... sysMetaTableIds);

	/**
	 * getSysMetaTable: 根据数据库表元数据ID获取数据库表元数据
	 * 
	 * @param sysMetaTableId
	 * @return
	 */
	public SysMetaTableForm getSysMetaTable(Long sysMetaTableId);

	/**
	 * saveSysMetaTables: 保存数据库表元数据
	 * 
	 * @param forms
	 *            数据表元数据集合
	 * @return 是否保存成功
	 */
	public boolean saveSysMetaTables(SysMetaTableForm... forms);

	/**
	 * generateDataModelXml: 根据数据库表的元数据生成数据模型XML
	 * 
	 * @param sysMetaTableId
	 * @return 数据模型XML
	 * @throws Exception
	 */
	public String generateDataModelXml(Long sysMetaTableId) throws Exception;

	/**
	 * viewTree: 显示树结构
	 * 
	 * @param owner
	 * @param parentId
	 * @return
	 */
	public List<? extends BaseTreeNode> viewTree(String owner, String parentId);

	/**
	 * getAllOracleTableMetasByOwner: 根据用户名加载所有的Oracle表元数据
	 * 
	 * @param owner
	 * @return
	 */
	public Page<SysMetaTableForm> getAllOracleTableMetasByOwner(String owner, String tableNameSearchKey, Page<SysMetaTableForm> page);

	/**
	 * deleteSysMetaTableCascade: 级联删除Oracle表
	 * 
	 * @param sysMetaTableId
	 */
	public void deleteSysMetaTableCascade(Long sysMetaTableId);


	/**
	 * getAllSysMetaTablesByOwner: 根据用户名搜索表元数据
	 * 
	 * @param owner
	 * @param page
	 * @return
	 */
	public Page<SysMetaTableForm> getAllSysMetaTablesByOwner(String owner, Page<SysMetaTableForm> page);

	/**
	 * search: 根据条件搜索表元数据
	 * 
	 * @param form
	 * @param page
	 * @return
	 */
	public Page<SysMetaTableForm> search(SysMetaTableForm form, Page<SysMetaTableForm> page);

	/**
	 * getSysMetaTablesByOwnerAndTableNameSearchKey: 根据表名获取表元数据
	 * 
	 * @param owner
	 * @param tableNameSearchKey
	 * @return
	 */
	public List<ExtMetaTableNode> getSysMetaTablesByOwnerAndTableNameSearchKey(String owner, String tableNameSearchKey);

	/**
	 * importChangedOracleColumnMetasBySysMetaTableId: 导入Oracle字段元数据中做了更改的部分
	 * 
	 * @param sysMetaTableId
	 */
	public void importChangedOracleColumnMetasBySysMetaTableId(Long sysMetaTableId);

	/**
	 * importAllOracleColumnMetasBySysMetaTableId: 根据元数据表ID导入所有的字段元数据
	 * 
	 * @param sysMetaTableId
	 */
	public void importAllOracleColumnMetasBySysMetaTableId(Long sysMetaTableId);

	/**
	 * setColumnForeignKey: 设置字段的外键属性
	 * 
	 * @param refedCols
	 * @param columnList
	 */
	public void setColumnForeignKey(Object[] refedCols, List<SysMetaColumnForm> columnList);

	/**
	 * deleteSysMetaColumnsBySysMetaTableId: 根据数据库表元数据ID删除字段元数据
	 * 
	 * @param sysMetaTableId
	 */
	public void deleteSysMetaColumnsBySysMetaTableId(Long sysMetaTableId);

	/**
	 * getAllOracleOwners: 获取所有Oracle的用户
	 * 
	 * @return 所有Oracle的用户
	 */
	public List<String> getAllOracleOwners();

	/**
	 * getSysMetaTableOwners: 获取表元数据中所有的owner
	 * 
	 * @return
	 */
	public List<Object[]> getSysMetaTableOwners();

	/**
	 * importOracleTableMetasByOwnerAndTableNames: 根据用户名和表名导入Oracle的表元数据
	 * 
	 * @param owner
	 * @param tableNames
	 */
	public void importOracleTableMetasByOwnerAndTableNames(String owner, String... tableNames);

	/**
	 * getOracleTableRecord: 获取表的记录
	 * 
	 * @param tableName
	 * @param sysMetaTableId
	 * @return
	 */
	public Map<String, Object> getOracleTableRecord(String tableName, Long sysMetaTableId);


	/**
	 * getSysMetaTablesExceptCertainEntity: 除了特定表外获取所有的表元数据
	 * @param form
	 * @param entityName
	 * @return
	 */
	public List<SysMetaTableForm> getSysMetaTablesExceptCertainEntity(SysMetaTableForm form, String entityName);

	/**
	 * getSysMetaTablesByTableNames: 根据表名获取表元数据
	 * 
	 * @param tableNames
	 * @return 数据库表元数据集合
	 */
	public List<SysMetaTableForm> getSysMetaTablesByTableNames(String[] tableNames);

	/**
	 * getAllSysMetaTables: 获取所有数据库表元数据
	 * 
	 * @return 数据库表元数据
	 */
	public List<SysMetaTableForm> getAllSysMetaTables();
}
