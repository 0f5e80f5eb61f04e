/*
 * Implements the column-metadata web service as a transactional Spring bean, reading and writing
 * SysMetaColumn rows through SysMetaColumnDao and using SysMetaTableDao to resolve table names and
 * IDs. Paged lookups build an HQL string, run it into a working page, convert entities to forms,
 * fill each form's table and entity names through loadTableName, then copy the results into the
 * caller's page with PageUtils.copy and return that same object. Lookups by table name first turn
 * the names into table IDs, then go through getSysMetaColumnsBySysMetaTableIds with an extra HQL
 * condition that selects primary keys, non-primary keys or nothing extra.
 */
package com.ixderio.ads.fw.sc.sysmeta.service.impl;

import com.ixderio.ads.fw.sc.common.dao.SysMetaColumnDao;
import com.ixderio.ads.fw.sc.common.dao.SysMetaTableDao;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.common.entity.SysMetaTable;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaColumnConvertor;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * ClassName: SysMetaColumnServiceImpl.java <br/>
 * Function: 数据库字段元数据实现类
 */
@WebService(endpointInterface = "com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService")
@Service
@Transactional
public class SysMetaColumnServiceImpl implements ISysMetaColumnService {
	@Autowired
	private SysMetaColumnDao sysMetaColumnDao;
	@Autowired
	private SysMetaTableDao sysMetaTableDao;

	@Override
	public void deleteSysMetaColumns(Long... sysMetaColumnIds) {
		// A null varargs array skips the DAO call; an empty array is still passed on to delete.
		if (sysMetaColumnIds != null) {
			sysMetaColumnDao.delete(sysMetaColumnIds);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public SysMetaColumnForm getSysMetaColumn(Long sysMetaColumnId) {
		SysMetaColumnForm form = sysMetaColumnDao.getForm(sysMetaColumnId);
		SysMetaTable sysMetaTable = sysMetaTableDao.get(form.getSysMetaTableId());
		// The table name is set only when the owning table is found, and the referenced table's
		// name only when a reference ID is present.
		if (sysMetaTable != null) {
			form.setTableName(sysMetaTable.getName());
		}
		if (form.getRefTableId() != null) {
			SysMetaTable sysMetaTable1 = sysMetaTableDao.get(form.getRefTableId());
			form.setRefTableName(sysMetaTable1.getName());
		}
		return form;
	}

	@Override
	public boolean saveSysMetaColumns(SysMetaColumnForm... forms) {
		// Stays true unless some form clashes; clashing forms are skipped while the rest are still
		// saved, so false can mean a partial save.
		boolean flag = true;
		if (forms != null) {
			for (SysMetaColumnForm form : forms) {

				// 判断同一字段名是否已存在
				String hql = "from SysMetaColumn ps where ps.name=? and ps.sysMetaTableId=?";
				List<SysMetaColumn> list = this.sysMetaColumnDao.find(hql, form.getName(), form.getSysMetaTableId());
				boolean exists = false;
				// A row with the same name in the same table counts as a clash only when its ID
				// differs from the form's. Example: editing column 7 named CODE finds only row 7,
				// so no clash; a new form has a null ID, so any match clashes.
				for (SysMetaColumn column : list) {
					if (!column.getId().equals(form.getId()))
						exists = true;
				}
				if (exists) {
					flag = false;
					continue;
				}
				sysMetaColumnDao.save(form);
			}
		}
		return flag;
	}

	@Override
	@Transactional(readOnly = true)
	public Page<SysMetaColumnForm> getSyeMetaColumnsBySysMetaTableId(Long sysMetaTableId, Page<SysMetaColumnForm> page) {
		Page pg = PageUtils.newPageInstance(page);
		if (sysMetaTableId != null && page != null) {
			String hql = "from SysMetaColumn ps where ps.sysMetaTableId=?";
			// The page size is forced to 15 whatever the caller asked for; with a null table ID or
			// page, the page comes back unchanged.
			page.setPageSize(15);
			pg = sysMetaColumnDao.findPage(page, hql, sysMetaTableId);
			List<SysMetaColumnForm> forms = SysMetaColumnConvertor.convertEntityListToFormLists(pg.getResult());
			loadTableName(forms);
			PageUtils.copy(pg, forms, page);
		}
		return page;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableId(Long tableId){
		return sysMetaColumnDao.getByTableId(tableId);
	}
	
	@Override
	@Transactional(readOnly = true)
	public Page<SysMetaColumnForm> search(Page<SysMetaColumnForm> page, SysMetaColumnForm form) {
		if (form != null && page != null) {
			Page<SysMetaColumn> pg = PageUtils.newPageInstance(page);
			// The only filter is 1=1, so the form just decides whether the search runs; the
			// order-by clause comes from HqlUtils.buildOrderBy on pg with alias ps.
			StringBuffer sb = new StringBuffer("from SysMetaColumn ps where 1=1");
			sb.append(HqlUtils.buildOrderBy(pg, "ps"));
			String hql = sb.toString();
			pg = sysMetaColumnDao.findPage(pg, hql);
			List<SysMetaColumnForm> forms = SysMetaColumnConvertor.convertEntityListToFormLists(pg.getResult());
			loadTableName(forms);
			PageUtils.copy(pg, forms, page);
		}
		return page;
	}

	/**
	 * Does one table lookup per form to copy that table's name and entity name onto it.
	 */
	private void loadTableName(List<SysMetaColumnForm> forms) {
		if (forms != null && forms.size() > 0) {
			for (SysMetaColumnForm form : forms) {
				SysMetaTable sysMetaTable = sysMetaTableDao.get(form.getSysMetaTableId());
				form.setTableName(sysMetaTable.getName());
				form.setEntityName(sysMetaTable.getEntityName());
			}
		}
	}

	@Override
	public Page<SysMetaColumnForm> getPrimaryKeys(Page<SysMetaColumnForm> page, String[] tableNames) {
		if (tableNames != null && tableNames.length > 0) {
			Long[] tableIds = sysMetaTableDao.getIdsByTableNames(tableNames);
			// An isIndex value of P marks primary-key columns; getColumnsExceptIdsByTableNames
			// selects the other columns.
			return getSysMetaColumnsBySysMetaTableIds(page, null, tableIds, " and ps.isIndex='P'");
		}
		return page;
	}

	@Override
	public Page<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableNames(Page<SysMetaColumnForm> page,
			SysMetaColumnForm form, String[] tableNames) {
		if (tableNames != null && tableNames.length > 0) {
			Long[] tableIds = sysMetaTableDao.getIdsByTableNames(tableNames);
			return getSysMetaColumnsBySysMetaTableIds(page, form, tableIds, null);
		}
		return page;
	}

	/**
	 * 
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
	@Override
	public Page<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableNamesAndColumnNames(Page<SysMetaColumnForm> page, String[] tableNames, String[] columnNames) {
		// Returns null rather than the page when either array is null; empty arrays produce 1=0
		// and so match nothing.
		if (tableNames != null && columnNames != null) {
			String hql = "select new com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm(sysMetaColumn, sysMetaTable) from SysMetaColumn sysMetaColumn, SysMetaTable sysMetaTable where sysMetaColumn.sysMetaTableId=sysMetaTable.id ";
			List<Object> params = new ArrayList<Object>();
			hql += " and ";
			hql += buildParameterizedOrCondition("sysMetaTable", "name", tableNames, params);
			hql += " and ";
			hql += buildParameterizedOrCondition("sysMetaColumn", "name", columnNames, params);
			// Table-name placeholders are appended before column-name ones, so the params list is
			// in the same order as the question marks.
			Page pg = sysMetaColumnDao.findPage(page, hql, params.toArray());
			// The select-new constructor already yields forms with their table, so results are
			// copied without conversion or loadTableName.
			PageUtils.copy(pg, pg.getResult(), page);
			return page;
		}
		return null;
	}

	/**
	 * Builds a bracketed OR of equality tests and adds each value to params in placeholder order.
	 * Example: alias sysMetaTable, property name, values A and B give (sysMetaTable.name=? or
	 * sysMetaTable.name=?) with params A, B.
	 */
	private static String buildParameterizedOrCondition(String alias, String property, String[] values, List<Object> params) {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(" or ");
			}
			sb.append(alias).append('.').append(property).append("=?");
			params.add(values[i]);
		}
		if (values.length == 0) {
			sb.append("1=0");
		}
		sb.append(")");
		return sb.toString();
	}

	private Page<SysMetaColumnForm> getSysMetaColumnsBySysMetaTableIds(Page<SysMetaColumnForm> page,
			SysMetaColumnForm form, Long[] tableIds, String condition) {
		// When no table IDs come back for the given names, the page is returned untouched.
		if (page != null && tableIds != null && tableIds.length > 0) {
			String hql = new StringBuilder("from SysMetaColumn ps where").append(
					HqlUtils.buildOrCondition("ps", "sysMetaTableId", tableIds)).toString();
			// 模糊查询的参数值
			List<Object> values = new ArrayList<Object>();
			// The condition goes straight after the OR clause, so it must start with " and ".
			if (condition != null && condition.trim().length() > 0) {
				hql += condition;
			}
			if (form != null) {
				// Name and comments are matched as substrings by wrapping them in %, and the
				// values list follows the order of the placeholders.
				if (form.getName() != null && form.getName().trim().length() > 0) {
					hql += " and ps.name like ?";
					values.add("%" + form.getName() + "%");
				}
				if (form.getComments() != null && form.getComments().trim().length() > 0) {
					hql += " and ps.comments like ?";
					values.add("%" + form.getComments() + "%");
				}
			}
			// Ordering by table ID keeps each table's columns together across pages.
			hql += " order by ps.sysMetaTableId";
			Page<SysMetaColumn> pg = sysMetaColumnDao.findPage(page, hql, values.toArray());
			List<SysMetaColumnForm> forms = SysMetaColumnConvertor.convertEntityListToFormList(pg.getResult());
			loadTableName(forms);
			PageUtils.copy(pg, forms, page);
		}
		return page;
	}

	@Override
	public Page<SysMetaColumnForm> getColumnsExceptIdsByTableNames(Page<SysMetaColumnForm> page,
			SysMetaColumnForm form, String[] tableNames) {
		if (tableNames != null && tableNames.length > 0) {
			Long[] tableIds = sysMetaTableDao.getIdsByTableNames(tableNames);
			// Null isIndex values are kept, so columns with no index flag count as
			// non-primary-key.
			String condition = " and (ps.isIndex is null or ps.isIndex !='P')";
			return getSysMetaColumnsBySysMetaTableIds(page, form, tableIds, condition);
		}
		return page;
	}
}
