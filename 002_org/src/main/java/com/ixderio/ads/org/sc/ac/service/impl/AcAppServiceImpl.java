/*
 * Manages access-control application records: it saves and deletes them through the DAOs, builds
 * an application's module and function tree, and returns paged, filtered application lists. Every
 * write method clears all entries of the "ads_org_app" cache, which getAllAppMap fills, so the
 * next call to that map rebuilds it from the database. Cascading deletes, server lookups and tree
 * building go to the other services through AdsOrgServiceHolder instead of injected fields. The
 * class-level @Transactional covers the writes, and each reader is marked readOnly.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.org.sc.ac.convert.AcApplicationConverter;
import com.ixderio.ads.org.sc.ac.convert.AcServerConverter;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcServerForm;
import com.ixderio.ads.org.sc.common.dao.AcAppDao;
import com.ixderio.ads.org.sc.common.dao.AcModlDao;
import com.ixderio.ads.org.sc.common.dao.AcServerDao;
import com.ixderio.ads.org.sc.common.entity.AcApplication;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.sc.common.entity.AcServer;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.OrgUtils;
import com.ixderio.ads.org.util.TreeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 *<p>Title:AcAppServiceImpl<／p>
 *<p>Description: 系统应用Service实现<／p>
 */
@Service
@Transactional
@WebService(endpointInterface="com.ixderio.ads.org.sc.ac.service.IAcAppService")
public class AcAppServiceImpl implements IAcAppService{
	
	@Autowired
	private AcAppDao acAppDao;
	
	@Autowired
	private AcServerDao acServerDao;
	
	@Autowired
	private AcModlDao acModlDao;
			
	@Override
	@Transactional(readOnly=true)
	public AcApplicationForm getAppCascade(Long appId){				
		// Server details are copied into the form only when the application has a positive server
		// id; a null or zero id leaves the form with only its application fields.
		AcApplicationForm form = acAppDao.getApp(appId);		
		if(form.getServId()!=null && form.getServId().intValue()>0)
		{
			//求当前的应用对应的当前服务器信息
			AcServer serv = acServerDao.get(form.getServId());
			//把服务器信息拷贝到应用form中
			OrgUtils.setAcServerInfoToApp(form, serv);
		}		
		return form;
	}
	
	
	@Override
	@Transactional(readOnly=true)
	public Long getAppIdByModlId(Long modlId)
	{
		// Returns null both for a null id and for an id that matches no module.
		if(modlId!=null){
			AcModule entity = acModlDao.get(modlId);
			if(entity!=null){
				return entity.getAppId();
			}
		}
		return null;
	}
	
	@Override
	@CacheEvict(value="ads_org_app",allEntries=true)
	public void saveApp(AcApplicationForm... forms) {
		if(forms!=null){
			for(AcApplicationForm form : forms)
				acAppDao.saveApp(form);
		}

	}

	@Override
	@CacheEvict(value="ads_org_app",allEntries=true)
	public void deleteApp(Long... appIds) {
		if(appIds!=null)
		    acAppDao.delete(appIds);

	}
	
	@Override
	@CacheEvict(value="ads_org_app",allEntries=true)
	public void deleteAppCascade(Long... appIds) {
		// Each application is finished before the next one starts: its module ids are looked up,
		// those modules and their functions are deleted, and then the application row is deleted.
		if(appIds!=null){	
			for(Long appId : appIds)
			{
				//删除应用对应的模块以及模块对应的功能
				IAcModlService acModlService = AdsOrgServiceHolder.getAcModlService();
				Long[] moduleIds = acModlService.getModlIdsByAppId(appId);
				acModlService.deleteModlsCascade(moduleIds);
				
				//删除应用
				acAppDao.delete(appId);
			}
		}		

	}
	@Override
	@CacheEvict(value="ads_org_app",allEntries=true)
	public void saveAppCascade(AcApplicationForm form) {
		acAppDao.saveAppCascade(form);

	}

	@Override
	@Transactional(readOnly=true)
	public Long[] getAllAppIds(){				
		return acAppDao.getAllAppIds();
	}

	
	@Override
	@Transactional(readOnly=true)
	public List<AcApplicationForm> getAllApps(){				
		List<AcApplication> list = acAppDao.getAll();
		return AcApplicationConverter.convertToFormList(list);				
	}

	@Override
	@Transactional(readOnly=true)
	@Cacheable(value="ads_org_app")
	public Map<Long,AcApplicationForm> getAllAppMap() {
		//所有应用
		List<AcApplication> appEntities = acAppDao.getAll();
		// When there are no applications the result is null, not an empty map, so callers of the
		// cached map must check for null.
		if(appEntities!=null && appEntities.size()>0){
			//转化为Form列表
			List<AcApplicationForm> appForms = AcApplicationConverter.convertToFormList(appEntities);
			//所有服务器
			List<AcServerForm> servers = AdsOrgServiceHolder.getAcServerService().getAllServers();
			//转换为map
			return OrgUtils.converToAppMap(appForms, servers);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public Page<AcApplicationForm> getAllApps(Page<AcApplicationForm> page){				
		return this.getAllApps(page,null);
	}
	
	@Override
	@Transactional(readOnly=true)
	public Page<AcApplicationForm> getAllApps(Page<AcApplicationForm> page,AcApplicationForm form){				
		// The constant "1=1" lets each optional filter start with "and" whichever one comes first.
		// The blank check trims the text, but the value is wrapped untrimmed: an appName of " ab"
		// becomes the pattern "% ab%".
		StringBuffer hql = new StringBuffer("from AcApplication app where 1=1 ");		
		Map<String,Object> values = new HashMap<String,Object>();
		if(form != null)
		{
			if(form.getAppName()!=null && form.getAppName().trim().length()>0){
				hql.append(" and app.appName like:appName");
				values.put("appName", "%"+form.getAppName()+"%");
			}			
			if(form.getAppCode()!=null && form.getAppCode().trim().length()>0){
				hql.append(" and app.appCode like:appCode");
				values.put("appCode", "%"+form.getAppCode()+"%");
			}
		}
		
		//排序
		hql.append(HqlUtils.buildOrderBy(page,"app"));
		// The ordering clause comes from the page's own sort settings and is applied to the alias
		// "app".
		Page<AcApplication> pg = acAppDao.findPage(page, hql.toString(), values);
		
		//获取应用类型编码
		ISysCodeService syscodeServcie =  AdsOrgServiceHolder.getSysCodeService();
		// The application type codes and the full server list are loaded on every call, whatever
		// the page size, so the converter can fill in type and server details for each row on the
		// page.
		List<SysCodeForm> appTypeList = syscodeServcie.getItems("AOS_APP_TYPE");
		
		List<AcServerForm> acServerList=AcServerConverter.convertToFormList(acServerDao.getAll());		
		List<AcApplicationForm> list = AcApplicationConverter.convertToFormList(pg.getResult(),acServerList, appTypeList);		
		// The caller's page object is filled with the converted rows and then returned, so the
		// argument and the return value are the same instance.
		PageUtils.copy(pg,list, page);
		return page;
	}

	/**
	 * Attaches each function to every module whose id has the same int value; ids are compared
	 * through intValue. The module's function list is created on first use. If either list is
	 * null, nothing is attached.
	 */
	private void associateFuncToModl(List<AcModuleForm> modlsList,List<AcFunctionForm> funcsList)
    {
    	if(modlsList==null || funcsList==null) return;
    	
    	for(AcFunctionForm funcForm : funcsList)
    	{
    		for(AcModuleForm moduleForm:modlsList)
    		{
    			if(funcForm.getModuleId().intValue()==moduleForm.getModuleId().intValue())
    			{
    				if(moduleForm.getFunctions()==null)
    				{
    					moduleForm.setFunctions(new ArrayList<AcFunctionForm>());
    				}
    				moduleForm.getFunctions().add(funcForm);
    			}
    		}
    	}
    }

	@Override
	@Transactional(readOnly=true)
	public AcApplicationForm treegetApp(AcApplicationForm form,boolean isSetMenuName)
	{
		//获取该应用下的所有模块
		IAcModlService acModlService = AdsOrgServiceHolder.getAcModlService();
		// The form passed in is changed in place and returned; its children are replaced by the
		// built tree.
		List<AcModuleForm> children = acModlService.getModlWithChildModlsByAppId(form.getAppId());
		
		IAcFuncService acFuncService = AdsOrgServiceHolder.getAcFuncService();
		List<AcFunctionForm> funcs = acFuncService.getFuncsByModlIds(OrgUtils.getModuleIds(children));
		
		// Menu names are loaded before the functions are attached, so the functions in the tree
		// already carry them.
		if(isSetMenuName)
			acFuncService.loadMenuNamesOfFuncs(funcs);
		
		associateFuncToModl(children,funcs);
		
		// The flat module list, now holding its functions, is nested into a parent/child tree by
		// TreeUtils.
		List<AcModuleForm> list = TreeUtils.constructModuleTree(children);
		form.setChildren(list);
		
		return form;
	}

	@Override
	@Transactional(readOnly=true)
	public List<AcApplicationForm> treegetApps(List<AcApplicationForm> forms,boolean isSetMenuName)
	{
		// A null or empty input gives null, not an empty list. Each application runs its own
		// module and function queries through treegetApp.
		if(forms!=null && forms.size()>0)
		{
			List<AcApplicationForm> result = new ArrayList<AcApplicationForm>();
			for(AcApplicationForm app : forms)
			{
				result.add(treegetApp(app,isSetMenuName));
			}
			return result;
		}
		return null;
	}

	
}
