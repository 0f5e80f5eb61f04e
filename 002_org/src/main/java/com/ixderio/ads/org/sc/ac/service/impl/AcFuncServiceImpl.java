/*
 * Manages function records for access control. It reads them as forms, optionally adding the
 * module path, application name and menu names. It saves and deletes them along with their module,
 * role, user and menu links, and it works out which function ids a user may use. A user's usable
 * ids are those reached through the user's roles plus those permitted to the user, minus those
 * forbidden to the user. Per-user grants are AcUserFunc rows whose auth type is the SwitchStr ONE
 * value (permit) or ZERO value (forbid). Paged queries use the HQL alias func and go through
 * executeQueryHql; other services are reached through AdsOrgServiceHolder.
 */
package com.ixderio.ads.org.sc.ac.service.impl;

import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.ac.convert.AcFunctionConverter;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcMenuForm;
import com.ixderio.ads.org.sc.ac.web.form.AcUserFuncForm;
import com.ixderio.ads.org.sc.common.dao.AcFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcMenuDao;
import com.ixderio.ads.org.sc.common.dao.AcModlDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleFuncDao;
import com.ixderio.ads.org.sc.common.dao.AcUserFuncDao;
import com.ixderio.ads.org.sc.common.entity.AcFunction;
import com.ixderio.ads.org.sc.common.entity.AcModule;
import com.ixderio.ads.org.sc.common.entity.AcUserFunc;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;

import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 * 管理控制实现
 *
 */
@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.org.sc.ac.service.IAcFuncService")
public class AcFuncServiceImpl implements IAcFuncService {

	@Autowired
	private AcFuncDao acFuncDao;// 功能作用
	@Autowired
	private AcModlDao acModlDao;// 模块作用
	@Autowired
	private AcRoleFuncDao acRoleFuncDao;//角色功能,针对的是授权的功能
	@Autowired
	private AcUserFuncDao acUserFuncDao;//用户功能,针对的是授权和禁止的功能
	/**
	 * Used to read menu names for functions, to unlink menus from a deleted function and to fetch
	 * the menus of many functions at once.
	 */
	@Autowired
	private AcMenuDao acMenuDao;



	@Override
	@Transactional(readOnly = true)
	public Long[] getAllFuncIdsByUserId(Long userId){
		if(userId == null)
			return null;

		//得到用户的所有角色id集合
		Long[] allRoleIds = AdsOrgServiceHolder.getAcRoleService().getAllRoleIdsByUserId(userId);

		// The role ids are looked up here so that callers who already hold them can use the
		// two-argument overload and skip this lookup.
		return getAllFuncIdsByUserId(userId, allRoleIds);
	}
	

	@Override
	@Transactional(readOnly = true)
	public Long[] getAllFuncIdsByUserId(Long userId,Long[] allRoleIds) {
		if(userId == null)
			return null;
		
		Set<Long> funcIdsSet = new HashSet<Long>();// 最终的功能id集合
		
		// With no role ids, the role query is skipped and only the user's own permitted functions
		// are added.
		if(allRoleIds != null && allRoleIds.length > 0){
			//通过角色id集合得到功能id数组
			Long[] funIdsByRoles = getFuncIdsByRoleIds(allRoleIds);
			if(funIdsByRoles != null && funIdsByRoles.length>0)
				CollectionUtils.addAll(funcIdsSet, funIdsByRoles);// 把角色能访问的功能id添加到最终的功能id集合中
		}	

		// 得到用户被允许的功能id集合
		Long[] permittedFuncIds = getPermittedFuncIdsByUserId(userId);
		if(permittedFuncIds != null && permittedFuncIds.length > 0)
			CollectionUtils.addAll(funcIdsSet, permittedFuncIds);// 合并用户被允许用的功能id

		// 把用户被禁用的功能id删除
		Long[] forbiddenFuncIds = getForbidenFuncIdsByUserId(userId);
		// Forbidden ids are removed last, so a forbidden id wins over both a role grant and an
		// explicit permit.
		if (forbiddenFuncIds != null && forbiddenFuncIds.length > 0) {
			Set<Long> tmpSet = new HashSet<Long>();
			CollectionUtils.addAll(tmpSet, forbiddenFuncIds);
			if (tmpSet != null)
				funcIdsSet.removeAll(tmpSet);
		}
		return CollectionUtils.toLongArray(funcIdsSet);
	}

	@Transactional(readOnly = true)
	private Long[] getFuncIdsByRoleIds(Long[] roleIds) {
		return CollectionUtils.toLongArray(acRoleFuncDao.getFuncIdsByRoleIds(roleIds));
	}
	
	@Override
	@Transactional(readOnly = true)
	public Long[] getFuncIdsByRoleId(Long roleId){		
		return CollectionUtils.toLongArray(acRoleFuncDao.getFuncIdsByRoleId(roleId));
	}
	
	@Override
	@Transactional(readOnly = true)
	public AcFunctionForm getFunc(Long funcId) {
		AcFunctionForm form = null;
		if(funcId != null){
			AcFunction entity = acFuncDao.get(funcId);
			form = AcFunctionConverter.convertToForm(entity);
		}
		return form;
	}
	


	@Override
	@Transactional(readOnly = true)
	public AcFunctionForm getFuncCascade(Long funcId,boolean loadAppAndParentModl,boolean loadMenus) {
		
		AcFunctionForm form = getFunc(funcId);
		if(loadAppAndParentModl)
			loadAppAndParentModl(form);
		if(loadMenus)
			loadMenuNames(form);		
		return form;
	}
	
	/**
	 * <pre>
	 * 	装载功能的上级模块和所属应用
	 * </pre>
	 * @param form
	 */
	private void loadAppAndParentModl(AcFunctionForm form){
		// The module name is set to the slash path from getModlPath. The app name is looked up in
		// the application map by the module's appId; it becomes "" if that app is absent and is
		// left untouched if the map is empty.
		if (form != null && form.getModuleId() != null) {			
			AcModule module = acModlDao.get(form.getModuleId());
			form.setModuleName(getModlPath(module));
			
			Map<Long, AcApplicationForm> appMapBuffer = AdsOrgServiceHolder.getAcAppService().getAllAppMap();
			if (appMapBuffer != null && appMapBuffer.size() > 0) {
				AcApplicationForm app = appMapBuffer.get(module.getAppId());
				form.setAppName(app!=null?app.getAppName():"");
			}
		}
	}
	

	private void loadAppAndModlPath(List<AcFunctionForm> forms) {
		if (forms != null && forms.size() > 0){
			for (AcFunctionForm form : forms) {
				loadAppAndParentModl(form);
			}
		}
	}
	
	
	private void loadMenuNames(AcFunctionForm form){
		// Makes one DAO call per form, so list callers issue one menu query for each function.
		String menuNames = acMenuDao.getMenuNamesByFuncId(form.getFuncId());
		form.setMenuNames(menuNames);
	}//end method
	
	private void loadMenuNames(List<AcFunctionForm> forms) {
		if (forms != null && forms.size() > 0){
			for (AcFunctionForm form : forms) {
				loadMenuNames(form);
			}
		}
	}//end method


	@Override
	public List<AcFunctionForm> getFuncs(Long[] funcIds) {
		if (funcIds != null && funcIds.length > 0) {
			List<AcFunctionForm> list = new ArrayList<AcFunctionForm>();		
			for (Long funcId : funcIds) {
				list.add(getFunc(funcId));
			}		
			return list;
		} else {
			return null;
		}
	}	

	@Override
	public List<AcFunctionForm> getFuncsCascade(Long[] funcIds) {
		if (funcIds != null && funcIds.length > 0) {
			List<AcFunctionForm> list = new ArrayList<AcFunctionForm>();		
			for (Long funcId : funcIds) {
				list.add(getFuncCascade(funcId,true,true));
			}		
			return list;
		} else {
			return null;
		}
	}//end method

	@Override
	public void saveFuncs(AcFunctionForm... forms) {
		if(forms != null){
			for (AcFunctionForm form : forms) {
				acFuncDao.saveFunc(form);
			}
		}

	}

	@Override
	public void deleteFuncs(Long... funcIds) {
		if(funcIds != null){
			acFuncDao.delete(funcIds);
		}

	}

	@Override
	public void deleteFuncsCascade(Long... funcIds) {
		if (funcIds != null) {
			for (Long funcId : funcIds) {
				AcFunction func = acFuncDao.get(funcId);				
				Long moduleId = func.getModuleId();
				acModlDao.updateModlAfterRemoveChildModl(moduleId);
					
				//删除功能相关信息
				acRoleFuncDao.deleteRoleFuncsByFuncId(funcId);
				acUserFuncDao.deleteUserFuncByFuncId(funcId);
				acMenuDao.disassociateMenuByFuncId(funcId);
				
				acFuncDao.delete(funcId);				
			}
		}

	}



	@Override
	public void addFuncCascade(AcFunctionForm form) {
		
		if(form != null){			
			Long moduleId = form.getModuleId();
			// The module is updated before the function is saved. The menu block below reads
			// form.getFuncId(), so it relies on the id the form carries after saveFuncs.
			acModlDao.updateModlAfterAddChildModl(moduleId);
			saveFuncs(form);
			
			if("1".equals(form.getIsMenu())){
				//判断有没有已经添加过菜单
				if("".equals(acMenuDao.getMenuNamesByFuncId(form.getFuncId()))){
					Long appId = AdsOrgServiceHolder.getAcModlService().getModl(form.getModuleId()).getAppId();
					String menuUrl =null;
					// When the URL type equals the ZERO value, the app URL is prefixed: appUrl
					// "/app" with funcUrl "/x.do" gives "/app/x.do", and a null appUrl counts as
					// "". Other types use funcUrl unchanged.
					if(form.getUrlType().equals(SwitchStr.ZERO.getValue())){
						String appUrl = AdsOrgServiceHolder.getAcAppService().getAppCascade(appId).getAppUrl();
						menuUrl=((appUrl == null) ? "" : appUrl)+form.getFuncUrl();
					}else{
						menuUrl=form.getFuncUrl();
					}
					AcMenuForm menuForm = new AcMenuForm();
					menuForm.setFuncId(form.getFuncId());
					menuForm.setFuncNo(OrgUtils.getFuncNo(AcFunction.class.getSimpleName(), appId, form.getFuncId()));					
					menuForm.setFuncName(form.getFuncName());
					// The menu code is "ME_" plus the function code with every "F_" removed:
					// "F_USER" gives "ME_USER".
					menuForm.setMenuCode(new StringBuilder("ME_").append(form.getFuncCode().replace("F_", "")).toString());
					menuForm.setMenuName(form.getFuncName().replace("F_", ""));
					menuForm.setIsLeaf("1");					
					menuForm.setBigImgPath("/resources/images/icons/48_48/125.png");
					menuForm.setSmallImgPath("/resources/images/icons/16_16/application_edit.png");
					menuForm.setSortNo(0);
					menuForm.setIsActive("1");
					menuForm.setMenuUrl(menuUrl);
					
					AdsOrgServiceHolder.getAcMenuService().saveMenuCascade(menuForm);
				}				

			}			
		}				
	}

	
	@Override
	@Transactional(readOnly = true)
	public List<AcFunctionForm> getFuncsByModlId(Long modlId) {		
		List<AcFunction> list = acFuncDao.getFuncEntitiesByModlId(modlId);
		return AcFunctionConverter.convertToFormList(list);
	}

	
	@Override
	@Transactional(readOnly = true)
	public Page<AcFunctionForm> getFuncsByModlId(Long moduleId, Page<AcFunctionForm> page) {
		// The alias func must match the alias that executeQueryHql passes to
		// HqlUtils.buildOrderBy.
		String hql = "from AcFunction func where func.moduleId=:moduleId";
		Map<String,Object> values = new HashMap<String, Object>();
		values.put("moduleId", moduleId);		
		return executeQueryHql(hql, values, page);
	}

	
	@Override
	@Transactional(readOnly = true)
	public Page<AcFunctionForm> getFuncs(Page<AcFunctionForm> page,AcFunctionForm form) {
		// "1=1" lets each optional filter be appended as " and ..." whether or not an earlier
		// filter was added.
		String hql = "from AcFunction func where 1=1";
		Map<String,Object> values = new HashMap<String, Object>();
		
		if(form != null){
			// Filters that are blank or only whitespace are skipped; others are wrapped as
			// "%value%", so "ab" matches any code containing ab.
			if(form.getFuncCode() != null && form.getFuncCode().trim().length() > 0){
				hql += " and func.funcCode like:funcCode";
				values.put("funcCode", "%"+form.getFuncCode()+"%");
			}
			
			if(form.getFuncName() != null && form.getFuncName().trim().length() > 0){
				hql += " and func.funcName like:funcName";
				values.put("funcName", "%"+form.getFuncName()+"%");
			}					
		}
		
		return executeQueryHql(hql, values, page);	
	}

	
	/**
	 * Appends the page's ordering, runs the paged query, converts the entities using the
	 * AOS_FUNCTION_TYPE code items, then fills in the app/module paths and menu names one form at
	 * a time. The forms are put into the page the caller passed in via PageUtils.copy, and that
	 * same page object is returned.
	 */
	private Page<AcFunctionForm> executeQueryHql(String hql,Map<String,Object> values,Page<AcFunctionForm> page){		
		hql = hql + HqlUtils.buildOrderBy(page, "func");
		Page<AcFunction> pg = acFuncDao.findPage(page, hql, values);
		ISysCodeService sysCodeService = AdsOrgServiceHolder.getSysCodeService();
		List<AcFunction> entitys = pg.getResult();
		List<AcFunctionForm> list = AcFunctionConverter.convertToFormList(entitys, sysCodeService.getItems("AOS_FUNCTION_TYPE"));
		
		//装载所属应用和上级模块路径
		loadAppAndModlPath(list);
		loadMenuNames(list);
		
		PageUtils.copy(pg, list, page);
		return page;
	}
		
	
	
	@Override
	public List<Long> getFuncIdsByModlId(Long modlId) {		

		return acFuncDao.getFuncIdsByModlId(modlId);
	}

	
	@Override
	public List<AcFunctionForm> getFuncsByModlIds(Long[] modlIds) {
		List<AcFunction> list = acFuncDao.getFuncEntitiesByModlIds(modlIds);
		return AcFunctionConverter.convertToFormList(list);
	}

	@Override
	public List<AcFunctionForm> getPermittedFuncsByUserId(Long userId) {
		Long[] funcIds = acUserFuncDao.getPermittedFuncIdsByUserId(userId);
		return getFuncsCascade(funcIds);
	}
	
	private Long[] getPermittedFuncIdsByUserId(Long userId){
		return  acUserFuncDao.getPermittedFuncIdsByUserId(userId);		
	}

	@Override
	public List<AcFunctionForm> getForbidenFuncsByUserId(Long userId) {
		Long[] funcIds = acUserFuncDao.getForbidenFuncIdsByUserId(userId);		
		return getFuncsCascade(funcIds);
	}

	@Override
	public Long[] getForbidenFuncIdsByUserId(Long userId) {
		return acUserFuncDao.getForbidenFuncIdsByUserId(userId);
	}

	

	@Override
	public void moveFuncToModl(Long funcId, Long destinationModlId) {
		if(funcId != null && destinationModlId != null){
			AcFunction entity = acFuncDao.get(funcId);
			Long oldModuleId = entity.getModuleId();
			
			entity.setModuleId(destinationModlId);
			acFuncDao.save(entity);
			
			acModlDao.updateModlAfterAddChildModl(destinationModlId);
			acModlDao.updateModlAfterRemoveChildModl(oldModuleId);
		}
		
	}



	@Override
	public void setForbiddenFuncsToUser(Long[] funcIds, Long userId) {		
		// The Long[] is passed as the whole varargs array, so a one-element array holding null
		// clears all of the user's forbidden rows.
		setFuncsToUser(userId, SwitchStr.ZERO.getValue(), funcIds);
	}

	@Override
	public void setForbiddenFuncToUsers(Long[] userIds, Long funcId) {
		if(userIds != null && userIds.length > 0){
			for(Long userId : userIds)
				setFuncToUser(userId, SwitchStr.ZERO.getValue(), funcId);
		}
		
	}
	
	/**
	 * 将一个功能项授权给用户，不动用户的其它功能项；funcId为null时清空该授权类型的功能
	 */
	private void setFuncToUser(Long userId, String authType, Long funcId){
		// A null funcId reaches setFuncsToUser as a one-element array holding null, which clears
		// every row of this auth type for the user.
		if(funcId == null){
			setFuncsToUser(userId, authType, funcId);
		}else{
			// All of the user's rows for this function are deleted whatever their auth type, so
			// after the add the function is held under this one auth type.
			deleteRepeatUserFunc(funcId, userId);
			addUserFunc(funcId, userId, authType);
		}
	}
	
	
	/**
	 * <pre>
	 * 	将功能项批量授权给用户,长度为一且元素为null时清空授权功能
	 * </pre>
	 * @param userId
	 * @param authType 授权类型：1授权(允许)0禁止
	 * @param funcIds
	 */
	private void setFuncsToUser(Long userId,String authType,Long... funcIds){

		// A single null element means "clear this auth type" and stops here; any other null
		// elements are passed on as they are.
		if(funcIds.length ==1 && funcIds[0]==null){
			clearUserFunc(userId, authType);
			return;
		}
		
		// Every row the user has for each requested function is removed first, whatever its auth
		// type.
		for(Long funId : funcIds){
			deleteRepeatUserFunc( funId,userId);
		}		
		//判断用户的 指定授权类型 的已有的功能集合
		List<AcUserFunc> existFuncsList = acUserFuncDao.getUserFuncList(userId, authType);
		Long[] existFuncIds = new Long[existFuncsList.size()];	
		// When existing rows are found, only their ids are collected here. When none are found,
		// every requested id is added at once; the empty existFuncIds then makes both loops below
		// do nothing, because checkExist returns false on an empty array.
		if(existFuncsList.size() > 0){
			int i=0;
			for(AcUserFunc acUserFunc: existFuncsList){
				existFuncIds[i] = acUserFunc.getFuncId();			
				i++;
			}
		}else{
			//如果已有的功能集合 为 空，就只添加功能，而不删除功能
			for(Long funId:funcIds){			
				addUserFunc(funId,userId,authType);			
			}		
		}
				
		// Existing ids that are not requested are deleted: with existing {1,2} and requested
		// {2,3}, id 1 is removed.
		for (Long existId : existFuncIds) {
			if (checkExist(existId, funcIds)){
				deleteUserFunc(existId,userId,authType);
			}
		}//end for existFuncIds
					
		// Requested ids that are not in the existing ids are added: in the same example, id 3 is
		// added.
		for(Long funId:funcIds){			
			if(checkExist(funId,existFuncIds)){
				addUserFunc(funId,userId,authType);
			}				
		}//end for funcIds
	}

	
	private void clearUserFunc(Long userId,String authType){
		// Removes every row for this user and auth type in one bulk HQL delete. A
		// HibernateException is printed and not rethrown, so the caller continues.
		if(userId != null && authType!= null){
			String hql = "delete from AcUserFunc ac where ac.userId=? and ac.authType=?";
			try {
				acUserFuncDao.batchExecute(hql, new Object[]{userId,authType});
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 判断id是否不在ids中,ids为空时返回false
	 * @param id
	 * @param ids
	 * @return
	 */
	private boolean checkExist(Long id, Long[] ids) {
		// Returns false on the first match. flag becomes true only after at least one element has
		// been checked, so an empty array also yields false.
		boolean flag = false;
		for (long currentId : ids) {
			if (currentId == id)
				return false;
			flag = true;
		}		
		return flag;
	}
	
	/**
	 * Loads the function and then its module so that the new row also records the moduleId and the
	 * module's appId; all three arguments must be non-null or nothing is saved.
	 */
	private void addUserFunc(Long funcId,Long userId,String authType){		
		if(funcId != null && userId != null && authType != null){
			//得到功能
			AcFunctionForm funcForm = getFunc(funcId);
			Long moduleId = funcForm.getModuleId();
			AcModule module = acModlDao.get(moduleId);
			Long appId = module.getAppId();
			AcUserFuncForm form = new AcUserFuncForm();
			form.setFuncId(funcId);
			form.setAuthType(authType);
			form.setUserId(userId);
			form.setAppId(appId);
						
			form.setModuleId(moduleId);
			
			acUserFuncDao.saveUserFunc(form);			
		}		
	}	
	
	private void deleteUserFunc(Long funcId, Long userId,String authType) {
		// Deletes only the first matching row for this user, function and auth type, through the
		// DAO's Hibernate session.
		if(funcId != null && userId != null && authType != null){
			String hql = "select  ac from AcUserFunc ac where ac.userId=? and ac.funcId=? and ac.authType=?";
			List<AcUserFunc> acUserFuncList = acUserFuncDao.find(hql, new Object[] { userId, funcId,authType});
			
			if(acUserFuncList != null && acUserFuncList.size()>0){
				AcUserFunc acUserFunc = acUserFuncList.get(0);
				try {
					acUserFuncDao.getSession().delete(acUserFunc);
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	private void deleteRepeatUserFunc(Long funcId, Long userId) {
		// Unlike deleteUserFunc, this ignores the auth type and deletes every row for the user and
		// function; a failure on one row is printed and the loop goes on to the next.
		if(funcId != null && userId != null){
			String hql = "select  ac from AcUserFunc ac where ac.userId=? and ac.funcId=?";
			List<AcUserFunc> acUserFuncList = acUserFuncDao.find(hql, new Object[] { userId, funcId});
			
			if(acUserFuncList != null && acUserFuncList.size()>0){
				for(AcUserFunc acUserFunc :acUserFuncList){
					try {
						acUserFuncDao.getSession().delete(acUserFunc);
					} catch (HibernateException e) {
						e.printStackTrace();
					}
				}
				
			}
		}		
	}



	@Override
	public void setPermittedFuncsToUser(Long[] funcIds, Long userId) {		
		// Same path as the forbidden variant, but with the ONE value, so the requested ids replace
		// the user's permitted rows.
		setFuncsToUser(userId, SwitchStr.ONE.getValue(), funcIds);
	}

	@Override
	public void setPermittedFunToUsers(Long[] userIds, Long funcId) {
		if(userIds != null && userIds.length > 0){
			for(Long userId : userIds){
				setFuncToUser(userId, SwitchStr.ONE.getValue(), funcId);
			}
		}
	}	

	@Override
	public void loadMenuNamesOfFuncs(List<AcFunctionForm> funcs) {
		// Fetches the menus of all the given functions in one query, then appends each function's
		// menu-name string to its funcName, changing the forms in place.
		if(funcs != null && funcs.size() > 0){
			List<AcMenuForm> menus = acMenuDao.getMenusByFuncIds(OrgUtils.getFuncIds(funcs));
			for(AcFunctionForm func : funcs){
				List<String> menuNameList = OrgUtils.getMenuNamesByFuncId(func.getFuncId(), menus);
				func.setFuncName(func.getFuncName()+OrgUtils.convertToMenuNamesStr(menuNameList));				
			}
		}
	}

	/**
	 * <pre>
	 * 	得到模块名称路径
	 * </pre>
	 * @param acModl
	 * @return
	 */
	private String getModlPath(AcModule acModl) {
		// Looks up each id from the module's sequence and adds "/" plus its name: ids for modules
		// named A and B give "/A/B". An empty sequence gives "".
		String result = "";
		
		// 装配上级模块名称路径
		String[] moduleIds = OrgUtils.splitSeqToArray(acModl.getModuleSeq());		
		if (moduleIds != null && moduleIds.length > 0) {
			for (String id : moduleIds) {
				result += "/" + acModlDao.get(Long.valueOf(id)).getModuleName();
			}//end for
		}//end if
		
		return result;
	}
		
	@Override
	public List<AcFunctionForm> getAllFuncs(){
		List<AcFunction> list = acFuncDao.getAll();
		return AcFunctionConverter.convertToFormList(list);		
	}

	@Override
	public AcFunctionForm matchFuncByRequestUrl(String requestUrl) {
		// Matches funcUrl exactly and converts only the first hit. It returns null for a null URL
		// or when nothing matches.
		if(requestUrl != null){
			String hql = "from AcFunction af where af.funcUrl = ?";
			List<AcFunction> list = acFuncDao.find(hql, requestUrl);
			if(list != null && list.size() > 0){
				return AcFunctionConverter.convertToForm(list.get(0));
			}
		}
		return null;
	}

    
}
