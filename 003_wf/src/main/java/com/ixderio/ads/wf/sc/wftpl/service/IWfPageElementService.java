package com.ixderio.ads.wf.sc.wftpl.service;

import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;

import java.util.List;
import java.util.Map;

import org.springside.modules.orm.Page;

/**
 * Manages page elements: public ones shared across templates and private ones owned by a single
 * template, plus the physical table columns behind them.
 */
public interface IWfPageElementService {
	
	WfPageElementForm getPageElement(Long id);
	
	/**
	 * Page element codes are meant to be unique; see existPageElementCode.
	 */
	WfPageElementForm getPageElementByPageElementCode(String pageElementCode);
	
	/**
	 * 根据页面元素编码列表查询页面元素
	 * 返回的List中只有查到的页面元素信息，不带事务支持，不包含关联对象信息
	 */
	List<WfPageElementForm> getPageElementsByPageElementCodes(List<String> pageElementCodes);
	
	WfPageElementForm getPageElementWithParentPageElementCode(Long id);
	
	/**
	 * Only removes records; use the cascade variants when physical columns and child elements must
	 * go too.
	 */
	void deletePageElements(Long... ids);
	
	/**
	 * 删除数据库中已经存在的公共页面元素，及所有关联对象定义，并删除物理表中对应字段
	 * 如果是组容器类别的页面元素，还会删除对应的所有子页面元素
	 */
	void deletePublicPageElementsCascade(Long... ids);
	
	/**
	 * 根据业务流程模板ID来删除其所有非公共的页面元素，并删除模板对应表的对应字段
	 * @param wfBusTemplateId 业务流程模板ID
	 */
	void deleteUnPublicPageElementsByWfBusTemplateId(Long wfBusTemplateId);
	
	/**
	 * Saves records only; savePageElementCascade also adds the physical column.
	 */
	void savePageElements(WfPageElementForm... wfPageElementForm);
	
	/**
	 * 保存页面元素至库中，并在对应的物理表中添加对应的字段
	 * @param wfPageElementForm 页面元素的页面表单封装对象
	 */
	void savePageElementCascade(WfPageElementForm wfPageElementForm);
	
	/**
	 * 分页列出所有的公共页面元素，可指定分页对象和底层数据库查询条件封装对象
	 * @param page 分页对象
	 * @param wfPageElementForm 底层数据库查询条件封装对象
	 */
	Page<WfPageElementForm> search(Page<WfPageElementForm> page, WfPageElementForm wfPageElementForm);
	
	/**
	 * 查询所有公共组容器类型的页面元素
	 *  1. 以级联方式查询出所有的公共组容器类型的页面元素
	 *  2. 附带支持分页和查询条件
	 */
	Page<WfPageElementForm> cascadeSearchBySql(Page<WfPageElementForm> page, WfPageElementForm wfPageElementForm);
	
	/**
	 * 获取某父组容器的直接子级页面元素列表，不返回子级的其它页面元素
	 * 子级页面元素列表按照sort_no字段排序
	 * @param parentPageElementCode 父组件页面元素编码
	 */
	List<WfPageElementForm> getChildPageElementsOrderBySortNo(String parentPageElementCode);
	
	/**
	 * 获取某父组容器的直接子级页面元素列表，不返回子级的其它页面元素
	 * 子级页面元素列表按照group_sort_no字段排序
	 * @param parentPageElementCode 父组件页面元素编码
	 */
	List<WfPageElementForm> getChildPageElementsOrderByGroupSortNo(String parentPageElementCode);
	
	/**
	 * 获取所有公共页面元素
	 */
	List<WfPageElementForm> getAllPublicPageElements();
	
	/**
	 * 分页查询所有公共页面元素
	 * @param page 分页对象
	 * @param wfPageElementForm 查询参数
	 */
	Page<WfPageElementForm> getAllPublicPageElements(Page<WfPageElementForm> page, WfPageElementForm wfPageElementForm);
	
	/**
	 * 分页查询出所有公共页面元素中的Tab组容器，
	 * 如果同时指定了所属业务流程模板，则在查询出的公共Tab组容器中排除指定业务流程模板下已使用的Tab组容器
	 */
	Page<WfPageElementForm> getPublicContainerPageElements(Page<WfPageElementForm> page, WfPageElementForm wfPageElementForm);

	/**
	 * 在忽略记录ID的情况下，指定的页面元素编码是否存在
	 * @param ignoredId 需要忽略的记录ID
	 */
	boolean existPageElementCode(String pageElementCode,
			Long ignoredId);
	
	/**
	 * 指定的页面元素编码是否存在
	 */
	boolean existPageElementCode(String pageElementCode);
	
	/**
	 * 获取某个流程模板下所有非公共页面元素
	 */
	List<WfPageElementForm> getUnPublicPageElementsByWfBusTemplateId(Long wfBusTemplateId);
	
	/**
	 * 分页查询出所有公共页面元素中，但是没有被该业务流程模板使用的公共页面元素，
	 * Tab组容器不存在嵌套（即传入的页面元素中，Tab组容器类别只在顶级出现），且不存在跨子表
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param page 分页对象
	 * @param wfPageElementForm 页面元素查询条件封装对象
	 */
	Page<WfPageElementForm> getPublicPageElementsNotInWfBusTemplate(Long wfBusTemplateId, Page<WfPageElementForm> page, WfPageElementForm wfPageElementForm);
	
	/**
	 * 根据业务流程模板的ID分页查询出对应的页面元素
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param page 分页对象
	 */
	Page<WfPageElementForm> getPageElementsByWfBusTemplateId(Long wfBusTemplateId, Page<WfPageElementForm> page);
	
	/**
	 * 根据业务流程模板ID获取其所有字段类型的页面元素编码列表
	 */
	List<String> getFieldPageElementCodesByWfBusTemplateId(Long wfBusTemplateId);
	
	/**
	 * 根据业务流程模板ID以及指定的页面元素类型获取其所有的页面元素
	 */
	List<WfPageElementForm> getPageElementsByWfBusTemplateIdAndPageElementType(
			Long wfBusTemplateId, String pageElementType);
	
	/**
	 * 根据业务流程模板Code以及指定的页面元素类型获取其所有的页面元素
	 */
	List<WfPageElementForm> getPageElementsByWfBusTemplateCodeAndPageElementType(
			String wfBusTemplateCode, String pageElementType);
	
	/**
	 * 根据页面元素类型以及指定的用户信息获取其拥有使用权限的所有页面元素
	 * @param pageElementType 页面元素类型
	 * @param userId 用户ID
	 * @param viewType 视图类型
	 * @param organId 组织机构ID
	 * @param roleId 角色ID
	 */
	List<WfPageElementForm> getPageElementsWithPrivilegeByPageElementType(
			String pageElementType, String userId, Integer viewType,
			String organId, String roleId);
	
	/**
	 * 根据与业务流程模板ID和页面元素ID批量从 从某个业务流程模板底表中物理删除某些字段
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param pageElementIds 要删除页面字段的元素ID列表
	 */
	void deletePageElementsFormWfBusTemplateByPageElementIds(
			Long wfBusTemplateId, Long... pageElementIds);
	
	/**
	 * 根据与业务流程模板ID和页面元素编码批量从 从某个业务流程模板底表中物理删除某些字段
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param pageElementCodes 要删除页面字段的元素编码列表
	 */
	void deletePageElementsFormWfBusTemplateByPageElementCodes(
			Long wfBusTemplateId, String... pageElementCodes);
	
	/**
	 * 根据父页面标签编码获取所有未隐藏的子级页面元素，并依据sort_no排序
	 * 如果parentPageElementCode == null的话，获取的是所有顶级页面元素
	 * @param parentPageElementCode 父页面元素编码，为空时，表示获取顶级页面元素
	 * @return 子级页面元素列表
	 */
	List<WfPageElementForm> getChildNotHiddenPageElements(
			String parentPageElementCode, Long wfBusTemplateId,
			Integer privType, String userId, String orgId);
	
	/**
	 * 根据父页面元素编码以及指定的用户信息获取其拥有查看权限的子页面元素
	 * @param parentPageElementCode 父页面元素编码
	 * @param userId 用户ID
	 * @param viewType 视图类型
	 * @param organId 组织机构ID
	 * @param roleId 角色ID
	 */
	List<WfPageElementForm> getChildElementsWithPrivilege(
			String parentPageElementCode, String userId, Integer viewType,
			String organId, String roleId);
	
	/**
	 * 从系统信息元表和字段中导入字段信息至页面元素（sys_meta_table_id == null && sys_meta_column_id == null）
	 * @param wfBusTemplateId 导入的含义是要向哪些业务流程模板中导入字段，同时主表也就是这些业务流程的主实体
	 * @param tableNames 系统信息元表英文名称列表
	 * @param samePageElementCodeColumns 具有相同页面元素编码时的冲突处理方式
	 */
	void importSysMetaColumnsAsPageElementsToWfBusTemplate(
			Long wfBusTemplateId, List<String> tableNames,
			Map<String, String> samePageElementCodeColumns);
	
	/**
	 * 比上面的ByPage好的是，这个多了个java层面的分页工作
	 * 根据业务流程模板的ID分页查询出对应的页面元素
	 * @param wfBusTemplateId 业务流程模板ID
	 * @param page 分页对象
	 */
	Page<WfPageElementForm> getPageElementsByWfBusTemplateId(
			Long wfBusTemplateId, Page<WfPageElementForm> page,
			WfPageElementForm form);

}
