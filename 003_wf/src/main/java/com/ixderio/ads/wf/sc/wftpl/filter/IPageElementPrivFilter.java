package com.ixderio.ads.wf.sc.wftpl.filter;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import java.util.List;

/**
 * Implementations must drop every descendant of a removed parent element themselves, at any depth;
 * callers rely on the result never holding an orphaned child.
 */
public interface IPageElementPrivFilter {
	
	/**
	 * @param list 过滤前的页面元素列表
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param privType 权限类别
	 * @param currentUserId 当前登录用户ID
	 * @param currentOrganId 当前登录用户所在组织机构ID
	 * @return 过滤后的页面元素列表
	 * 
	 * <p>
	 * 需要注意的是，在调用该函数对页面元素进行过滤时，需要遵守一条规则：<br>
	 * 父页面元素被过滤掉后，其对应的所有子页面元素（无论是几级子页面元素）都需要被过滤掉
	 * <p>
	 * 在实现该接口，需要自己控制是否符合该条规则
	 */
	List<WfPageElementForm> filter(List<WfPageElementForm> list,
			Long wfBusTemplateId, Integer privType, String currentUserId,
			String currentOrganId);

}
