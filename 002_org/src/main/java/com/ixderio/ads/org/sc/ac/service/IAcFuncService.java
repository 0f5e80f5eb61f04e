package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IAcFuncService {

	Long[] getAllFuncIdsByUserId(Long userId);
	/**
	 * funcIdsRestriction narrows the result to the given function ids.
	 */
	Long[] getAllFuncIdsByUserId(Long userId, Long[] funcIdsRestriction);
	Long[] getFuncIdsByRoleId(Long roleId);
	AcFunctionForm getFunc(Long funcId);
	AcFunctionForm getFuncCascade(Long funcId, boolean isIncludeAll, boolean isWithParent);
	List<AcFunctionForm> getFuncs(Long[] funcIds);
	List<AcFunctionForm> getFuncsCascade(Long[] funcIds);
	void saveFuncs(AcFunctionForm... funcs);
	void deleteFuncs(Long... funcIds);
	/**
	 * Unlike deleteFuncs, this cascades to the roles and users linked to the functions.
	 */
	void deleteFuncsCascade(Long... funcIds); // 级联删除与功能相关的role、用户等
	void addFuncCascade(AcFunctionForm func);

	List<AcFunctionForm> getFuncsByModlId(Long modlId);
	Page<AcFunctionForm> getFuncsByModlId(Long modlId, Page<AcFunctionForm> page);

	Page<AcFunctionForm> getFuncs(Page<AcFunctionForm> page, AcFunctionForm func);

	// func & modl relative
	List<Long> getFuncIdsByModlId(Long modlId);
	List<AcFunctionForm> getFuncsByModlIds(Long[] modlIds);

	/**
	 * Permitted and forbidden sets are kept per user; setPermittedFuncsToUser and
	 * setForbiddenFuncsToUser write the same relation from opposite sides.
	 */
	List<AcFunctionForm> getPermittedFuncsByUserId(Long userId);
	List<AcFunctionForm> getForbidenFuncsByUserId(Long userId);
	Long[] getForbidenFuncIdsByUserId(Long userId);

	/**
	 * 变更功能所在的模块
	 * @param funcId
	 * @param modlId
	 */
	void moveFuncToModl(Long funcId, Long modlId);


	/**
	 * 设置用户没有权限的功能
	 * @param funcIds 要设置的禁止的功能
	 * @param userId 要设置的用户的id
	 */
	void setForbiddenFuncsToUser(Long[] funcIds, Long userId);


	/**
	 * 根据用户id,设置设置用户可有的功能
	 * @param permittedFuncIds
	 * @param userId
	 */
	void setPermittedFuncsToUser(Long[] permittedFuncIds, Long userId);


	/**
	 * 加载功能对应的菜单名称
	 * @param functions
	 */
	void loadMenuNamesOfFuncs(List<AcFunctionForm> functions);

	/**
	 * matchFuncByRequestUrl returns null when no function pattern matches the URL, so callers must
	 * handle the null.
	 */
	public List<AcFunctionForm> getAllFuncs();

	/**
	 * 匹配功能：<br>
	 * 由于一个功能请求路径不固定，因此需要采用匹配的方式，就是将请求的路径匹配到所有的功能路径正则中
	 * <br>若都匹配不到则返回null，否则返回到的。<br>
	 * 只返回可以配置权限的功能
	 * @param requestUrl
	 */
	public AcFunctionForm matchFuncByRequestUrl(String requestUrl);







	/**
	 * 设置禁止用户所属的组织、岗位、角色的此功能
	 * @param funcId 要禁止的功能
	 * @param userId 要设置的用户的id
	 */
	void setForbiddenFuncToUsers(Long[] funcId, Long userId);

	/**
	 * 设置用户所属的组织、岗位、角色的此功能
	 * 	@param funcIds 要设置的功能
	 *  @param userId 要设置的用户的id
	 */
	void setPermittedFunToUsers(Long[] funcIds, Long userId);
}
