/*
 * Stores and validates workflow task view settings for a business template and compiles them into
 * a WfBusTemplateViewConfig used to show pending tasks. Reads join each config with its
 * WfBusTemplate, found by template id or by template code, so the returned form also carries the
 * template's master entity. validAndSaveWfViewConfig checks the required fields and runs the
 * ViewConfigCompiler conversions before it delegates to the shared save loop. loadViewConfig
 * throws typed exceptions when no config exists or when key and order properties cannot be
 * resolved. A native SQL lookup turns table and column name pairs into SysMetaColumn forms.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.common.exception.AdsFwException;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaColumnConvertor;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.wf.exception.CanNotFoundTaskViewConfigException;
import com.ixderio.ads.wf.exception.NoTaskViewKeyPropertyException;
import com.ixderio.ads.wf.exception.NoTaskViewOrderPropertyException;
import com.ixderio.ads.wf.sc.common.dao.WfViewConfigDao;
import com.ixderio.ads.wf.sc.common.entity.WfViewConfig;
import com.ixderio.ads.wf.sc.wftpl.convert.WfViewConfigConvertor;
import com.ixderio.ads.wf.sc.wftpl.form.TaskViewField;
import com.ixderio.ads.wf.sc.wftpl.form.WfBusTemplateViewConfig;
import com.ixderio.ads.wf.sc.wftpl.service.IWfViewConfigService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm;
import com.ixderio.ads.wf.utils.ViewConfigCompiler;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class WfViewConfigServiceImpl implements IWfViewConfigService {

	@Autowired
	private WfViewConfigDao wfViewConfigDao;

	@Override
	@Transactional(readOnly=true)
	public WfViewConfigForm getWfViewConfig(Long id){
		WfViewConfig wfViewConfig = this.wfViewConfigDao.get(id);
		return WfViewConfigConvertor.convertVoToForm(wfViewConfig);
	}
	
	@Override
	@Transactional(readOnly=true)
	public WfViewConfigForm getWfViewConfigCascadeByWfBusTemplateId(Long wfBusTemplateId){
		if(wfBusTemplateId != null){
			// The constructor expression builds each form directly from the view row and its
			// template's masterEntity, with the template id bound as the single positional
			// parameter.
			String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm(view, temp.masterEntity) " +
					"from WfViewConfig view, WfBusTemplate temp where view.templateId=temp.id and view.templateId=?";
			// findUnique expects at most one config per template.
			return this.wfViewConfigDao.findUnique(hql, wfBusTemplateId);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public WfViewConfigForm getWfViewConfigCascadeByWfBusTemplateCode(String templateCode){
		// A null or blank code returns null without running a query.
		if(templateCode != null && templateCode.trim().length() > 0){
			String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfViewConfigForm(view, temp.masterEntity) " +
					"from WfViewConfig view, WfBusTemplate temp where view.templateId=temp.id and temp.templateCode=?";
			return this.wfViewConfigDao.findUnique(hql, templateCode);
		}
		return null;
	}
	
	@Override
	public void deleteWfViewConfigs(Long ... ids){
		this.wfViewConfigDao.delete(ids);
	}

	@Override
	public void validAndSaveWfViewConfig(WfViewConfigForm wfViewConfig){
		// A null form does nothing; otherwise each check below throws AdsFwException with a
		// message, and the first failing check stops the save.
		if(wfViewConfig != null){
			if(wfViewConfig.getTemplateId() == null){
				throw new AdsFwException("流程业务模板编号不能为空！");
			}
			if(wfViewConfig.getSelectEntities() == null || wfViewConfig.getSelectEntities().trim().length() == 0){
				throw new AdsFwException("业务表名称不能为空！");
			}
			if(wfViewConfig.getEntitiesJoinClause() == null || wfViewConfig.getEntitiesJoinClause().trim().length() == 0){
				throw new AdsFwException("表连接子句不能为空！");
			}
			// Several tables are detected by a comma after position 0, and then the join clause
			// must contain the lowercase substring "and"; for example "a,b" with "a.id=b.aid" is
			// rejected.
			if(wfViewConfig.getSelectEntities().indexOf(",") > 0 && wfViewConfig.getEntitiesJoinClause().indexOf("and") < 0){
				throw new AdsFwException("业务表名称已设置多个业务表，但表连接子句没有设置业务表外键连接！");
			}
			if(wfViewConfig.getKeyProperty() == null || wfViewConfig.getKeyProperty().trim().length() == 0){
				throw new AdsFwException("主键设置不能为空！");
			}
			
			//处理查询属性
			ViewConfigCompiler.convertToQueryFieldList(
					wfViewConfig.getQueryProperties(), wfViewConfig.getQueryFieldComments(),
					wfViewConfig.getQueryFieldDbType(), wfViewConfig.getQueryFieldSysCode());
			
			//处理字段属性
			ViewConfigCompiler.convertToGridColumnList(wfViewConfig.getListProperties(),
					wfViewConfig.getGridColumnComments(), wfViewConfig.getGridColumnHidden(),
					wfViewConfig.getGridColumnWidth(), wfViewConfig.getGridColumnDbType(),
					wfViewConfig.getGridColumnRenderer(), wfViewConfig.getGridColumnSortable());
			
			// The compiler conversions above run before these checks, so anything they throw also
			// blocks the save; when query properties are set, a where clause is required.
			if(wfViewConfig.getQueryProperties() != null && wfViewConfig.getQueryProperties().trim().length() > 0 &&
					(wfViewConfig.getWhereClause() == null || wfViewConfig.getWhereClause().trim().length() == 0)){
				throw new AdsFwException("查询条件不能为空！");
			}
			// The order property and the sort direction are both required.
			if(wfViewConfig.getOrderProperty() == null || wfViewConfig.getOrderProperty().trim().length() == 0 ||
					wfViewConfig.getOrderby() == null || wfViewConfig.getOrderby().trim().length() == 0){
				throw new AdsFwException("默认排序设置不能为空！");
			}
			
			//校验全部通过后再保存
			saveWfViewConfigs(wfViewConfig);
		}
	}

	@Override
	public void saveWfViewConfigs(WfViewConfigForm ... wfViewConfigs){
		if(null != wfViewConfigs){
			// Each form with an id updates its stored row and any other form is inserted; the id
			// is then copied back into the form.
			for (WfViewConfigForm form : wfViewConfigs){
				WfViewConfig entity=null;
				if(form != null && form.getId() != null) {
					entity = this.wfViewConfigDao.get(form.getId());
				}
				else{
					entity = new WfViewConfig();
				}
				WfViewConfigConvertor.convertFormToVo(form, entity);
				this.wfViewConfigDao.save(entity);
				form.setId(entity.getId());
			}
		}
	}

	@Override
	@Transactional(readOnly=true)
	public Page<WfViewConfigForm> search(Page<WfViewConfigForm> page,WfViewConfigForm condition){
		// An entity page is created from the caller's settings and filled by the DAO, then its
		// converted results are copied into the caller's page.
		Page<WfViewConfig> pg = PageUtils.newPageInstance(page);
		final String prefix = "ps";
		StringBuffer hql = new StringBuffer("from WfViewConfig "+prefix+" where 1=1");
		List<Object> values = new ArrayList<Object>();
		hql.append(HqlUtils.buildOrderBy(page, prefix));
		this.wfViewConfigDao.findPage(pg, hql.toString(), values);
		List<WfViewConfigForm> list = WfViewConfigConvertor.convertVoListToFormList(pg.getResult());
		PageUtils.copy(pg, list, page);
		return page;
	}

	//=================================================获取待办任务配置内容=====================================================//

	/**   
	 * 获取待办任务相关配置项
	 * @param viewConfig
	 * @return      
	 */
	private WfBusTemplateViewConfig loadViewConfig(WfViewConfigForm viewConfig){
		
		WfBusTemplateViewConfig templateViewConfig = new WfBusTemplateViewConfig();
		
		//获取主键属性名称
		String keyPropertyName = ViewConfigCompiler.getOnlyPropertyName(viewConfig.getKeyProperty());
		// The key property must resolve to a single name; otherwise the template id is reported
		// through NoTaskViewKeyPropertyException.
		if(keyPropertyName == null){
			throw new NoTaskViewKeyPropertyException(viewConfig.getTemplateId());
		}
		templateViewConfig.setKeyPropertyName(keyPropertyName);
		
		//获取排序字段属性
		String orderPropertyName = ViewConfigCompiler.getOnlyPropertyName(viewConfig.getOrderProperty());
		// The order property has the same requirement and is reported through its own exception
		// type.
		if(orderPropertyName == null){
			throw new NoTaskViewOrderPropertyException(viewConfig.getTemplateId());
		}
		templateViewConfig.setOrderPropertyName(ViewConfigCompiler.getOnlyPropertyName(viewConfig.getOrderProperty()));
		
		//获取排序字段顺序(升,降序)
		String orderby = viewConfig.getOrderby();
		// Stored rows with a blank direction fall back to "DESC".
		templateViewConfig.setOrderby(orderby != null && orderby.trim().length() > 0 ? orderby : "DESC");
		
		//获取查询字段配置列表
		List<TaskViewField> queryFieldList = ViewConfigCompiler.convertToQueryFieldList(
				viewConfig.getQueryProperties(), viewConfig.getQueryFieldComments(),
				viewConfig.getQueryFieldDbType(), viewConfig.getQueryFieldSysCode());
		// Query fields are added only when the compiled list is non-empty.
		if(queryFieldList != null && queryFieldList.size() > 0){
			templateViewConfig.getQueryPropertyList().addAll(queryFieldList);
		}
		
		//获取Grid表格字段配置列表
		templateViewConfig.getGridPropertyList().addAll(
				ViewConfigCompiler.convertToGridColumnList(viewConfig.getListProperties(),
				viewConfig.getGridColumnComments(), viewConfig.getGridColumnHidden(),
				viewConfig.getGridColumnWidth(), viewConfig.getGridColumnDbType(),
				viewConfig.getGridColumnRenderer(), viewConfig.getGridColumnSortable()));
		
		//获取备注
		templateViewConfig.setMemo(viewConfig.getMemo());
		
		return templateViewConfig;
	}
	
	//根据流程业务模板id获取待办任务配置
	@Override
	public WfBusTemplateViewConfig loadViewConfig(Long wfBusTemplateId) {
		// getWfViewConfigCascadeByWfBusTemplateId returns null for a null id or when no row
		// matches, and both cases end in CanNotFoundTaskViewConfigException.
		WfViewConfigForm viewConfig = getWfViewConfigCascadeByWfBusTemplateId(wfBusTemplateId);
		if(viewConfig == null){
			throw new CanNotFoundTaskViewConfigException(wfBusTemplateId);
		}
		return loadViewConfig(viewConfig);
	}

	//根据流程业务模板编号获取待办任务配置
	@Override
	public WfBusTemplateViewConfig loadViewConfig(String wfBusTemplateCode) {
		// A blank code or no matching row leads to CanNotFoundTaskViewConfigException carrying the
		// code.
		WfViewConfigForm viewConfig = getWfViewConfigCascadeByWfBusTemplateCode(wfBusTemplateCode);
		if(viewConfig == null){
			throw new CanNotFoundTaskViewConfigException(wfBusTemplateCode);
		}
		return loadViewConfig(viewConfig);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<SysMetaColumnForm> getSysMetaColumnsByTablesAndColumns(WfViewConfigConvertor.TableColumnPair[] tableColumnPairs) {
		// Stays null for a null or empty array and when no rows match; the method never returns an
		// empty list.
		List<SysMetaColumnForm> result = null;
		if(tableColumnPairs != null && tableColumnPairs.length > 0){
			List<Object> values = new ArrayList<Object>();
			StringBuilder sql = new StringBuilder("select col.*, tab.entity_name as entityName, tab.name as tableName");
			sql.append(" from sys_meta_column col, sys_meta_table tab");
			sql.append(" where col.sys_meta_table_id=tab.id ");
			sql.append(" and (");
			// Adds one parenthesized condition per pair, joined by "or"; two pairs give
			// "((col.name=? and tab.name=?) or (col.name=? and tab.name=?))" with values column1,
			// table1, column2, table2.
			for(int i = 0 ; i < tableColumnPairs.length; i++){
				WfViewConfigConvertor.TableColumnPair pair = tableColumnPairs[i];
				sql.append("(col.name=? and tab.name=?)");
				if(i != tableColumnPairs.length - 1){
					sql.append(" or ");
				}
				values.add(pair.getColumnName());
				values.add(pair.getTableName());
			}
			sql.append(")");
			SQLQuery query = this.wfViewConfigDao.getSession().createSQLQuery(sql.toString());
			// Each row becomes Object[]{SysMetaColumn, entityName, tableName}, in the order the
			// entity and scalars are registered here.
			query.addEntity(SysMetaColumn.class).addScalar("entityName").addScalar("tableName");
			for(int i = 0; i < values.size(); i++){
				// Positional parameters are bound from index 0, following the order in which
				// values were collected.
				query.setParameter(i, values.get(i));
			}
			List<Object[]> objs = query.list();
			if(objs != null && objs.size() > 0){
				result = new ArrayList<SysMetaColumnForm>();
				for(int i = 0; i < objs.size(); i++){
					// Converts the mapped entity and then sets the two scalar columns read from
					// the table join.
					SysMetaColumnForm form = SysMetaColumnConvertor.convertToForm((SysMetaColumn)objs.get(i)[0]);
					form.setEntityName((String)objs.get(i)[1]);
					form.setTableName((String)objs.get(i)[2]);
					result.add(form);
				}
			}
		}
		return result;
	}
}
