/*
 * Declares module operations published as a JAX-WS web service: single and bulk reads, saves and
 * deletes of AcModuleForm, lookups linking modules to applications and functions, and parent and
 * child navigation of the module tree. The by-application and by-child queries each come in an
 * id-array, a list and a paged form.
 */
package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

import java.util.List;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IAcModlService {
	AcModuleForm getModl(Long modlId);
	void saveModls(AcModuleForm... modls);
	void deleteModls(Long... modlIds);

	/**
	 * Unlike getModlIdsByAppId below, this one is named to include child modules as well as root
	 * modules.
	 */
	Long[] getModlWithChildModlIdsByAppId(Long appId);

	List<AcModuleForm> getModlWithChildModlsByAppId(Long appId);
	Long[] getModlIdsByAppId(Long appId); // 仅获取根模块
	Page<AcModuleForm> getModlWithChildModlsByAppId(Long appId, Page<AcModuleForm> page);
	List<AcModuleForm> getModlsByAppId(Long appId); // 仅获取根模块
	Page<AcModuleForm> getModlsByAppId(Long appId, Page<AcModuleForm> page); // 仅获取根模块

	Long[] getAllChildModlIdsByModlId(Long modlId); // 真正获得所有子模块
	List<AcModuleForm> getAllChildModlsByModlId(Long modlId); // 真正获得所有子模块
	Page<AcModuleForm> getAllChildModlsByModlId(Long modlId, Page<AcModuleForm> page); // 真正获得所有下的子模块

	/**
	 * Id-array form of the direct-children lookup, the counterpart of getAllChildModlIdsByModlId
	 * above.
	 */
	Long[] getChildModlIdsByModlId(Long modlId);
	List<AcModuleForm> getChildModlsByModlId(Long modlId); // 直接下一级子模块
	Page<AcModuleForm> getChildModlsByModlId(Long modlId, Page<AcModuleForm> page); // 直接下一级子模块
	AcModuleForm getChildModl(Long modlId); // 提供懒加载机制，获取子模块无需根据模块父id去匹配

	Long getDirectParentModlId(Long modlId); // 获取直接的父模块ID
	AcModuleForm getDirectParentModl(Long modlId);

	void addModlCascade(AcModuleForm modl);
	void deleteModlsCascade(Long... modlIds); // 级联删除模块包含的子模块、包含功能：可能级联删除权限

	/**
	 * Goes from a function id to the module id holding it.
	 */
	Long getModlIdByFuncId(Long funcId);




}
