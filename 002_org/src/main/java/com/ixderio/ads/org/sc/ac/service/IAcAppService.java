/*
 * Declares the application operations published as a JAX-WS web service: reading, saving and
 * deleting AcApplicationForm records, with both save and delete also offered in a Cascade form,
 * plus list, map, paged and tree-shaped reads.
 */
package com.ixderio.ads.org.sc.ac.service;

import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IAcAppService {

	public AcApplicationForm getAppCascade(Long appId); // 仅仅级联模块

	public Long getAppIdByModlId(Long modlId);

	/**
	 * Varargs, so callers may pass one form, several forms, or a ready-made array.
	 */
	public void saveApp(AcApplicationForm... apps);

	public void deleteApp(Long... appIds);

	public void deleteAppCascade(Long... appIds);

	public void saveAppCascade(AcApplicationForm app);

	public Long[] getAllAppIds();

	public List<AcApplicationForm> getAllApps();

	public Map<Long, AcApplicationForm> getAllAppMap();

	/**
	 * The paging request travels inside the Page argument, and the results come back as a Page of
	 * forms rather than a bare list.
	 */
	public Page<AcApplicationForm> getAllApps(Page<AcApplicationForm> page);

	public Page<AcApplicationForm> getAllApps(Page<AcApplicationForm> page, AcApplicationForm app);

	/**
	 * 获取树形列表
	 *
	 * @param app
	 * @param isFilterEmptyItems 结果是否过滤掉空的节点
	 */
	public AcApplicationForm treegetApp(AcApplicationForm app, boolean isFilterEmptyItems);

	/**
	 * 变种的获取树形列表：将所有子去除，返回平铺的applications
	 *
	 * @param apps
	 * @param isFilterEmptyItems 结果是否过滤掉空的节点
	 */
	public List<AcApplicationForm> treegetApps(List<AcApplicationForm> apps, boolean isFilterEmptyItems);
}
