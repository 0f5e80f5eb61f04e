/*
 * Stores and queries per-page-element hidden/locked privilege records, keyed by business template,
 * process version, view name and, for the "dzb" view only, activity name. Read methods build HQL
 * or native SQL with positional parameters and pass them to the privilege DAO, then convert the
 * entities to forms. The batch cascade save looks up each form's existing record and then creates,
 * updates or deletes it. The import methods copy rows of an earlier process version into new rows
 * tagged with the current version. The add methods read the template's workflow key, list every
 * jBPM process definition with that key, and save one record per definition version, or per
 * version and activity.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.common.dao.sql.SQLEntity;
import com.ixderio.ads.fw.common.dao.sql.SQLScalar;
import com.ixderio.ads.fw.common.dao.sql.SQLTransformer;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.ArrayUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.constant.WfConstant;
import com.ixderio.ads.wf.exception.CanNotAddPageElementPrivilegeException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.exception.IllegalPageElementTypeException;
import com.ixderio.ads.wf.sc.common.dao.WfActElemPrivDefDao;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateDao;
import com.ixderio.ads.wf.sc.common.entity.WfActElemPrivDef;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.execution.service.ITaskExecutionService;
import com.ixderio.ads.wf.sc.repository.service.IProcessRepositoryService;
import com.ixderio.ads.wf.sc.wftpl.convert.WfActElemPrivDefConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfActElemPrivDefService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessEngine;
import org.jbpm.api.RepositoryService;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
* 与工作流环节相关的元素权限定义
*/
@Service
@Transactional
public class WfActElemPrivDefServiceImpl implements IWfActElemPrivDefService {

    /**
     * Persists and queries the privilege entities; nearly every method goes through it.
     */
    @Autowired
    private WfActElemPrivDefDao wfActElemPrivDefDao;
    
    @Autowired
    private IWfBusTemplateService wfBusTemplateService;
    
    @Autowired
    private IProcessRepositoryService processDefinitionService;
    
    @Autowired
    private ITaskExecutionService taskService;
    
    /**
     * Used by the add methods to read a template's workflow definition key and version.
     */
    @Autowired
    private WfBusTemplateDao wfBusTemplateDao;
    
    /**
     * Source of the jBPM repository service that lists every deployed version of a template's
     * process.
     */
    @Autowired
    private ProcessEngine  processEngine;

    @Override
    @Transactional(readOnly = true)
    public WfActElemPrivDefForm getWfActElemPrivDef(Long id) {
        WfActElemPrivDef entity = this.wfActElemPrivDefDao.get(id);
        return WfActElemPrivDefConvertor.convertVoToForm(entity);
    }

    @Override
    @Transactional(readOnly = true)
    public List<WfActElemPrivDefForm> getAllWfActElemPrivDefsCascade() {
        // The where clause joins all three entities, so a record is dropped if its template or
        // page element no longer exists. The constructor expression builds each form with the
        // template code and element code, sorted by template and then by activity.
        String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm(def, bus.templateCode, elem.elementCode) from WfActElemPrivDef def," +
                " WfBusTemplate bus, WfPageElement elem where bus.id=def.templateId and def.elementId=elem.id " +
                " order by def.templateId, def.activityName";
        return this.wfActElemPrivDefDao.find(hql);
    }

    @Override
    public void deleteWfActElemPrivDefs(Long... ids) {
        this.wfActElemPrivDefDao.delete(ids);
    }

    @Override
    public void saveActElemPrivDefs(WfActElemPrivDefForm... forms) {
        // A null array saves nothing.
        if(forms != null)
            for (WfActElemPrivDefForm form : forms) {
                WfActElemPrivDef entity = null;
                // A form with an id updates the stored entity; a form without an id produces a new
                // entity.
                if(form != null && form.getId() != null) {
                    entity = this.wfActElemPrivDefDao.get(form.getId());
                } else
                    entity = new WfActElemPrivDef();
                // Copies the form's values onto the entity before it is saved.
                WfActElemPrivDefConvertor.convertFormToVo(form, entity);
                this.wfActElemPrivDefDao.save(entity);
                // Writes the id assigned on save back into the caller's form.
                form.setId(entity.getId());
            }
    }


	/**
	 * 批量保存或删除元素权限配置，有变更时返回true
	 * @param forms 元素权限配置列表
	 */
	@Override
	public boolean saveWfActElemPrivDefsCascade(List<WfActElemPrivDefForm> forms){
        // Becomes true once any record is saved or deleted, so one change in the list is enough to
        // report an update.
        boolean isUpdate =  false ;
		if(forms!=null && forms.size()>0){
			for(WfActElemPrivDefForm form : forms){
                // Uses the id-based lookup. It returns null when the query condition check fails
                // or no row matches, and null is then handled as "no stored record". Outside the
                // "dzb" view the activity name does not narrow the lookup.
                WfActElemPrivDefForm privForm = getWfActElemPrivDef(form.getTemplateId(),form.getVersion(),form.getViewName(),form.getActivityName(),form.getElementId());
				if(form.haveAlreadyConfigElemPriv()){//设置了元素权限（修改or新建）
				    // The new form has no id, so saveActElemPrivDefs creates a new entity for it.
				    if(privForm==null){//新建
				        privForm = new WfActElemPrivDefForm();
				        privForm.setTemplateId(form.getTemplateId());
				        privForm.setActivityName(form.getActivityName());
				        privForm.setElementId(form.getElementId());
				        privForm.setVersion(form.getVersion());
				        privForm.setViewName(form.getViewName());
				    }
				    //修改
				    privForm.setHidden(form.isHidden());
				    // An existing record has only its hidden and locked flags changed; its key
				    // fields stay as stored.
				    privForm.setLocked(form.isLocked());
                    saveActElemPrivDefs(privForm);
                    isUpdate = true;
				}else{//取消了元素权限配置
                    // An unconfigured form with no stored record changes nothing. For example,
                    // with one new configured form and one unconfigured form that has no record,
                    // the method returns true.
                    if(privForm!=null ){//有就删，没有就不用删
                        deleteWfActElemPrivDefs(privForm.getId());
                        isUpdate = true;
                    }
				}
			}
			return isUpdate;
		}
		// A null or empty list returns false.
		return isUpdate;
	}
	
    @Override
    @Transactional(readOnly = true)
    public Page<WfActElemPrivDefForm> search(Page<WfActElemPrivDefForm> page, WfActElemPrivDefForm form) {
        // The join keeps only records whose template still exists.
        StringBuffer hql = new StringBuffer("select ps from WfActElemPrivDef ps, WfBusTemplate bus where ps.templateId = bus.id");
        Map<String, Object> values = new HashMap<String, Object>();
        if(form != null) {
            if(form.getTemplateId() != null) {
                hql.append(" and ps.templateId=:templateId");
                values.put("templateId", form.getTemplateId());
            }
            if(StringUtils.isNotBlank(form.getActivityName())) {
                // Substring match: an activity name "审批" becomes the pattern "%审批%".
                hql.append(" and ps.activityName like:activityName");
                values.put("activityName", new StringBuilder("%").append(form.getActivityName()).append("%").toString());
            }
        }
        // Appends the sort order taken from the page settings, using the alias "ps".
        hql.append(HqlUtils.buildOrderBy(page, "ps"));
        Page<WfActElemPrivDef> pg = this.wfActElemPrivDefDao.findPage(page, hql.toString(), values);
        List<WfActElemPrivDefForm> list = WfActElemPrivDefConvertor.convertVoListToFormList(pg.getResult());
        // Copies the paging totals and the converted list into the caller's page, which is then
        // returned.
        PageUtils.copy(pg, list, page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<WfActElemPrivDefForm> getWfActElemPrivDefs(Long wfBusTemplateId, Integer version,
            String viewName,String activityName) {
    	// When the condition check fails, the method returns null, not an empty list.
    	if(WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateId,version,viewName,activityName)) {
    		// 只有dzb视图按环节名称区分权限
    		String activityNameClause = "";
    		// The activity clause goes before the other conditions, so with "dzb" the activity
    		// name must be the first parameter.
    		if(viewName.equals("dzb")) {
    			activityNameClause = " priv.activityName = ? and ";
    		}
    		String hql = new StringBuilder("from WfActElemPrivDef priv where ")
					.append(activityNameClause).append(" priv.viewName=? and priv.version=? and priv.templateId=?")
					.toString();
			List<WfActElemPrivDef> entities = null;
			if (viewName.equals("dzb")) {
				// There are four placeholders for "dzb" and three for any other view, and the
				// argument order must match the clause order.
				entities = wfActElemPrivDefDao.find(hql, activityName,viewName, version, wfBusTemplateId);
			} else {
				entities = wfActElemPrivDefDao.find(hql, viewName, version, wfBusTemplateId);
			}
            return WfActElemPrivDefConvertor.convertVoListToFormList(entities);
    	}
    	return null;
    	
    }

    @Override
    public WfActElemPrivDefForm getWfActElemPrivDef(String wfBusTemplateCode, Integer version,
            String viewName, String activityName,String pageElementCode) {
        // Same check as the id-based lookups. When it fails, the method returns null.
        if(WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateCode,version,viewName,activityName)) {
        	// Matches the template by code and the element by code through the joins, instead of
        	// by ids.
        	String hql = "select priv from WfActElemPrivDef priv, WfBusTemplate temp, WfPageElement elem where "
                    + "priv.templateId=temp.id and priv.elementId=elem.id and temp.templateCode=? and elem.elementCode=? and priv.version=? and priv.viewName=?";
            WfActElemPrivDef entity = null;
            if(viewName.equals("dzb")) {
                // The activity condition is appended last, so the activity name is the last
                // argument.
                hql += " and priv.activityName=?";
                entity = this.wfActElemPrivDefDao.findUnique(hql.toString(), wfBusTemplateCode,pageElementCode, version,viewName,activityName);
            } else {
            	entity = this.wfActElemPrivDefDao.findUnique(hql.toString(), wfBusTemplateCode,pageElementCode, version,viewName);
            }
            return WfActElemPrivDefConvertor.convertVoToForm(entity);
        } 
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public WfActElemPrivDefForm getWfActElemPrivDef(Long wfBusTemplateId,Integer version,
            String viewName,String activityName, Long pageElementId) {
        // Id-based variant with no joins. The element id binds first, then the template id,
        // version and view.
        if(WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateId,version,viewName,activityName)){
        	String hql = "from WfActElemPrivDef priv where priv.elementId=? and priv.templateId=? and priv.version=? and priv.viewName = ?";
            WfActElemPrivDef entity = null;
            if(viewName.equals("dzb")) {
                hql +=" and priv.activityName = ?";
                entity = this.wfActElemPrivDefDao.findUnique(hql.toString(), pageElementId, wfBusTemplateId,version,viewName,activityName);
            } else {
            	entity = this.wfActElemPrivDefDao.findUnique(hql.toString(), pageElementId, wfBusTemplateId,version,viewName);
            }
            return WfActElemPrivDefConvertor.convertVoToForm(entity);
        } 
        return null;
    }

    @Override
    public void deletePageElementPrivileges(Long wfBusTemplateId, Long pageElementId) {
        // Covers every version, view and activity of this template/element pair.
        String hql = "from WfActElemPrivDef def where def.templateId=? and def.elementId=?";
        List<WfActElemPrivDef> list = this.wfActElemPrivDefDao.find(hql, wfBusTemplateId,pageElementId);
        // Deletes only when something was found.
        if(list != null && list.size() > 0) {
            this.wfActElemPrivDefDao.delete(list);
        }
    }

    @Override
    public void importDZbViewPrivilegeFromPreVersion(Long wfBusTemplateId,
            ProcessDefinitionImpl newProcessDefinition,
            ProcessDefinitionImpl oldProcessDefinition) {
        // Any null argument makes the call a silent no-op.
        if(wfBusTemplateId == null || newProcessDefinition == null || oldProcessDefinition == null) {
            return;
        }
        //需找出与前一版本流程中名字相同的活动
        List<String> commonActivities = WfUtils.getCommonActivityNames(
                newProcessDefinition.getActivities(),
                oldProcessDefinition.getActivities());
        if(commonActivities != null && commonActivities.size() > 0) {
            // The rows read carry the old version; the copies get the new one.
            Integer curVersion = newProcessDefinition.getVersion();
            Integer preVersion = oldProcessDefinition.getVersion();
            String hql = "from WfActElemPrivDef def where def.templateId=? and def.version=? ";
            List<Object> values = new ArrayList<Object>();
            values.add(wfBusTemplateId);
            values.add(preVersion);
            if(commonActivities != null && commonActivities.size() > 0) {
                hql += " and ";
                // The helper adds one activityName placeholder per shared name, and the names are
                // appended in the same order so each one binds to its own placeholder. No view
                // filter is applied, so rows of any view whose activity name matches are copied.
                hql += HqlUtils.buildOrCondition("def", "activityName", commonActivities.size());
                values.addAll(commonActivities);
            }
            List<WfActElemPrivDef> entities = this.wfActElemPrivDefDao.find(hql, values);
            saveWfActElemPrivDefWithNewVersion(entities, curVersion);
        }
    }

    @Override
    public void importYbAndBjViewPrivilegeFromPreVersion(Long wfBusTemplateId, 
            Integer curVersion, Integer preVersion) {

        // Copies every "yb" and "bj" row of the earlier version, whatever its activity.
        StringBuilder hql = new StringBuilder("from WfActElemPrivDef def where def.templateId=? and def.version=? and (def.viewName=? or def.viewName=?)");
        List<Object> values = new ArrayList<Object>();
        
        values.add(wfBusTemplateId);
        values.add(preVersion);
        values.add("yb");
        values.add("bj");
        
        List<WfActElemPrivDef> entities = wfActElemPrivDefDao.find(hql.toString(), values);
        saveWfActElemPrivDefWithNewVersion(entities, curVersion);
    }

    /**
     * Each source row becomes a new entity with the new version and the same element, activity,
     * flags, template and view. No id is copied, so new rows are inserted and the source rows are
     * left unchanged. A null or empty list does nothing.
     */
    private void saveWfActElemPrivDefWithNewVersion(List<WfActElemPrivDef> list, Integer newVersion) {
        if(list != null && list.size() > 0) {
            for(WfActElemPrivDef entity : list) {
                WfActElemPrivDef priv = new WfActElemPrivDef();
                priv.setElementId(entity.getElementId());
                priv.setActivityName(entity.getActivityName());
                priv.setIsHidden(entity.getIsHidden());
                priv.setIsLock(entity.getIsLock());
                priv.setTemplateId(entity.getTemplateId());
                priv.setVersion(newVersion);
                priv.setViewName(entity.getViewName());
                wfActElemPrivDefDao.save(priv);
            }
        }
    }

	@Override
	public void addPageElementPrivilegeForYbOrBjView(Long pageElementId, 
	        Long wfBusTemplateId, String viewName, String hiddenValue, String lockValue) {
		
		// Hidden and lock values must each equal SwitchStr ZERO or ONE. Any other value, or any
		// null argument, returns silently without saving.
		if(pageElementId==null || wfBusTemplateId==null 
                || viewName==null || hiddenValue==null || lockValue==null
                || !(SwitchStr.ZERO.getValue().equals(hiddenValue) || SwitchStr.ONE.getValue().equals(hiddenValue))
                || !(SwitchStr.ZERO.getValue().equals(lockValue) || SwitchStr.ONE.getValue().equals(lockValue))) {
		    return ;
		}
		
		// An unknown template id throws instead of returning quietly.
		WfBusTemplate template = wfBusTemplateDao.get(wfBusTemplateId);
		if(template == null) {
		    throw new CanNotFoundWfBusTemplateException(wfBusTemplateId);
		}
		String wfDefKey = template.getWfDefKey();
		RepositoryService repositoryService = processEngine.getRepositoryService();
		// Lists every deployed version of the process with this key.
		List<ProcessDefinition> procDefList = repositoryService
		        .createProcessDefinitionQuery()
		        .processDefinitionKey(wfDefKey)
		        .list();
		if(CollectionUtils.isNotEmpty(procDefList)) {
		    for(ProcessDefinition processDefinition : procDefList) {
		        ProcessDefinitionImpl processDefinitionImpl = (ProcessDefinitionImpl)processDefinition;
		        Integer version = processDefinitionImpl.getVersion();
		        WfActElemPrivDef defaultPriv = new WfActElemPrivDef();
	            defaultPriv.setTemplateId(wfBusTemplateId);
	            // This check runs inside the loop. A template without a definition version throws
	            // before the first save, and when no definitions exist the method neither saves
	            // nor throws.
	            if(template.getWfDefVersion() != null) {
                    // The version comes from each process definition, not from the template, so
                    // every deployed version gets its own record.
                    defaultPriv.setVersion(version);
	            } else {
	                throw new CanNotAddPageElementPrivilegeException(wfBusTemplateId);
	            }
	            // No activity name is set, so the record applies to the view as a whole.
	            defaultPriv.setViewName(viewName);
	            defaultPriv.setElementId(pageElementId);
	            defaultPriv.setIsLock(lockValue);
	            defaultPriv.setIsHidden(hiddenValue);
	            wfActElemPrivDefDao.save(defaultPriv);
		    }
		}
	}

	@Override
	public Page<WfActElemPrivDefForm> getActElemPrivDefsByPageElementType(String pageElementType
	        ,Page<WfActElemPrivDefForm> page,WfActElemPrivDefForm form) {

        // Only types listed in either constant array are accepted; any other type throws.
        if(ArrayUtils.contains(WfConstant.PAGE_ELEMENT_TYPE_CONTAINERS, pageElementType)
                || ArrayUtils.contains(WfConstant.PAGE_ELEMENT_TYPE_NON_CONTAINERS, pageElementType)) {
            String loadElemByTypeSql = "";
            // "field" and "button" filter on their exact type, and "container" filters on all
            // container types. Any other accepted type adds no type filter.
            if(pageElementType.equals("field")) {
                loadElemByTypeSql =" and elem.element_type = 'field'";
            } else if(pageElementType.equals("button")) {
                loadElemByTypeSql = " and elem.element_type = 'button'";
            } else if(pageElementType.equals("container")) { 
                loadElemByTypeSql = 
                        new StringBuilder(" and ").append(HqlUtils.buildOrCondition("elem", "element_type", 
                                WfConstant.PAGE_ELEMENT_TYPE_CONTAINERS)).toString();
            }

            // Native SQL starting from the template's page elements. The type filter and search
            // filter are appended to the inner join's condition.
            String sql = "select priv.*, elem.id as elemId, elem.element_code as code, elem.element_name as name from wf_page_element elem "
                    + "inner join wf_template_element_ref ref on elem.id = ref.element_id and ref.template_id=? "
                    + loadElemByTypeSql
                    ;
            List<Object> values = new ArrayList<Object>();
            values.add(form.getTemplateId());
            
            if(form.getQueryWhere() != null && !"".equals(form.getQueryWhere())){
                // The same pattern is matched against both the element code and the element name.
                sql += " and  (elem.element_code like ? or elem.element_name like ?) ";
                values.add(new StringBuilder("%").append(form.getQueryWhere()).append("%").toString());
                values.add(new StringBuilder("%").append(form.getQueryWhere()).append("%").toString());
            }
            
            // The privilege conditions sit in the left join's ON clause. Elements that have no
            // matching privilege still come back, with null privilege columns.
            sql+= " left join wf_act_elem_priv_def priv on elem.id = priv.element_id "
            		+ " and priv.version =? and priv.view_name =? and priv.template_id=?";
            
            // Parameter order is: template id, the two optional search patterns, version, view,
            // template id, and the optional activity name.
            values.add(form.getVersion());
            values.add(form.getViewName());
            values.add(form.getTemplateId());
            //dzb视图时按环节过滤
            if(form.getViewName().equals("dzb")){
            	// For "dzb" the activity must also match inside the join, so records for other
            	// activities count as absent.
            	sql += " and priv.activity_name =? ";
            	values.add(form.getActivityName());
            }
            
            sql += " order by elem.element_code";
            
            // Each row maps to a privilege entity plus the element id, code and name as scalars.
            List<SQLTransformer> trans = new ArrayList<SQLTransformer>();
            trans.add(new SQLEntity(WfActElemPrivDef.class));
            trans.add(new SQLScalar("elemId"));
            trans.add(new SQLScalar("code"));
            trans.add(new SQLScalar("name"));
            
			Page pg = wfActElemPrivDefDao.findPageBySql(page, sql.toString(), trans, values);
			// The convertor receives the query form together with the raw rows to build each
			// result form.
			List<WfActElemPrivDefForm> list = WfActElemPrivDefConvertor.convertObjectsToFormList(pg.getResult(), form);
			PageUtils.copy(pg, list, page);
			
        } else {
            throw new IllegalPageElementTypeException(pageElementType);
        }
        
		return page;
	}

    @Override
    public void addPageElementPrivilegeForDbView(Long pageElementId,
            Long wfBusTemplateId, String viewName, String hiddenValue, String lockValue) {
        // Only blank checks are made here; the flag values are not limited to ZERO or ONE.
        if(pageElementId==null || wfBusTemplateId==null 
                || StringUtils.isBlank(viewName)
                || StringUtils.isBlank(hiddenValue) || StringUtils.isBlank(lockValue)) {
            return ;
        }
        // Reads the template to get the workflow definition key used in the process query.
        WfBusTemplate template = wfBusTemplateDao.get(wfBusTemplateId);
        String wfDefKey = template.getWfDefKey();
        RepositoryService repositoryService = processEngine.getRepositoryService();
        List<ProcessDefinition> procDefList = repositoryService
                .createProcessDefinitionQuery()
                .processDefinitionKey(wfDefKey)
                .list();
        if(CollectionUtils.isNotEmpty(procDefList)) {
            for(ProcessDefinition processDefinition : procDefList) {
                ProcessDefinitionImpl processDefinitionImpl = (ProcessDefinitionImpl)processDefinition;
                Integer version = processDefinitionImpl.getVersion();
                // Saves one record for each activity of each version. For example, two deployed
                // versions with three activities each give six records.
                List<ActivityImpl> actList =  (List<ActivityImpl>)
                        processDefinitionImpl.getActivities();
                if(CollectionUtils.isNotEmpty(actList)) {
                    for(ActivityImpl activityImpl : actList) {
                        String activityName = activityImpl.getName();
                        WfActElemPrivDef wfActElemPrivDef = new WfActElemPrivDef();
                        wfActElemPrivDef.setActivityName(activityName);
                        wfActElemPrivDef.setElementId(pageElementId);
                        wfActElemPrivDef.setTemplateId(wfBusTemplateId);
                        wfActElemPrivDef.setVersion(version);
                        wfActElemPrivDef.setViewName(viewName);
                        wfActElemPrivDef.setIsHidden(hiddenValue);
                        wfActElemPrivDef.setIsLock(lockValue);
                        wfActElemPrivDefDao.save(wfActElemPrivDef);
                    }
                }
            }
        }
        
        
    }
    
}
