/*
 * Manages workflow page elements: storing, looking up and searching them, linking them to business
 * templates, and applying the per-view privilege definitions that decide which elements a template
 * shows and which are locked. Reads go through WfPageElementDao using HQL or native SQL built from
 * optional form filters. Entity results are turned into forms by WfPageElementConvertor, and paged
 * results are copied back into the caller's Page. Writes keep three tables in step: element rows,
 * template-element link rows and privilege definitions. Deletes remove privileges and links before
 * the element itself. Privilege queries first validate template, version, view and activity
 * through WfUtils, then combine element queries with privilege definitions and an optional filter
 * bean.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.common.dao.sql.SQLEntity;
import com.ixderio.ads.fw.common.dao.sql.SQLScalar;
import com.ixderio.ads.fw.common.dao.sql.SQLTransformer;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.constant.WfConstant;
import com.ixderio.ads.wf.exception.CanNotFoundPageElementException;
import com.ixderio.ads.wf.exception.CanNotFoundWfBusTemplateException;
import com.ixderio.ads.wf.exception.IllegalPageElementPrivilegeQueryConditionException;
import com.ixderio.ads.wf.sc.common.dao.WfActElemPrivDefDao;
import com.ixderio.ads.wf.sc.common.dao.WfPageElementDao;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateElementRefDao;
import com.ixderio.ads.wf.sc.common.entity.WfPageElement;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateElementRef;
import com.ixderio.ads.wf.sc.wftpl.convert.WfPageElementConvertor;
import com.ixderio.ads.wf.sc.wftpl.filter.IPageElementPrivFilter;
import com.ixderio.ads.wf.sc.wftpl.service.IWfPageElementService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfActElemPrivDefForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfPageElementForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;
import com.ixderio.ads.wf.utils.WfUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class WfPageElementServiceImpl implements IWfPageElementService {
	
  /**
   * Takes one bound value, the public flag, which callers pass as SwitchStr.ONE; the paged
   * variants append further "and" clauses after it.
   */
  private static final String GET_PUBLIC_PAGE_ELEMENT = "from WfPageElement ps where ps.isPublic=?";
  /**
   * Inner join written as a theta join, so only elements that have a link row to some template are
   * returned; the aliases ref and elem are relied on by the WHERE fragments below.
   */
  private static final String TEMPLATE_ELEMENT_JOIN_SELECT = "from WfTemplateElementRef ref, WfPageElement elem where ref.elementId=elem.id";
  private static final String WHERE_ELEMENT_TYPE = " and elem.elementType=?";
  private static final String WHERE_ELEMENT_ACTIVE = " and elem.isActive='1'";
  private static final String WHERE_TEMPLATE_ID = " and ref.templateId=?";
  
  /**
   * Parameter order is element type first, then template id, matching the order the fragments are
   * appended; callers must pass values in that order.
   */
  private static final String GET_ACTIVE_ELEMENTS_BY_TEMPLATE_AND_TYPE = "select elem " + TEMPLATE_ELEMENT_JOIN_SELECT + WHERE_ELEMENT_ACTIVE + WHERE_ELEMENT_TYPE + WHERE_TEMPLATE_ID;
  /**
   * Unlike the query above, this one has no active filter, so inactive field elements still
   * contribute their codes.
   */
  private static final String GET_ELEMENT_CODES_BY_TEMPLATE_AND_TYPE = "select elem.elementCode " + TEMPLATE_ELEMENT_JOIN_SELECT + WHERE_ELEMENT_TYPE + WHERE_TEMPLATE_ID;
  
  @Autowired
  private WfPageElementDao wfPageElementDao;
  
  @Autowired
  private WfTemplateElementRefDao wfTemplateElementRefDao;
  
  @Autowired
  private WfActElemPrivDefDao wfActElemPrivDefDao;
  
  /**
   * Optional bean: when none is defined this stays null, and
   * getPageElementsWithPrivilegeByPageElementType skips the extra filtering step.
   */
  @Autowired(required=false)
  private IPageElementPrivFilter pageElementPrivFilter;
  
  
  /**
   * A null id skips the DAO call and returns null instead of a lookup.
   */
  @Transactional(readOnly=true)
  @Override
  public WfPageElementForm getPageElement(Long pageElementId) {
    if (pageElementId != null) {
      WfPageElement entity = wfPageElementDao.get(pageElementId);
      return WfPageElementConvertor.convertVoToForm(entity);
    }
    return null;
  }

  /**
   * Looks the element up by its code through findUniqueBy; the existPageElementCode methods rely
   * on a null result meaning no element holds the code.
   */
  @Transactional(readOnly=true)
  @Override
  public WfPageElementForm getPageElementByPageElementCode(String pageElementCode) {
      WfPageElement entity = wfPageElementDao.findUniqueBy("elementCode", pageElementCode);
      return WfPageElementConvertor.convertVoToForm(entity);
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getPageElementsByPageElementCodes(List<String> pageElementCodes) {
      if (pageElementCodes != null && pageElementCodes.size() > 0) {
          // buildOrCondition is given only the count of codes, and the codes list itself is passed
          // as the positional values, so the list order must match the generated placeholders. A
          // null or empty list returns null rather than an empty list.
          String hql = new StringBuilder("from WfPageElement ps where ").append(HqlUtils.buildOrCondition("ps", "elementCode", pageElementCodes.size())).toString();
          List<WfPageElement> entities = wfPageElementDao.find(hql, pageElementCodes);
          return WfPageElementConvertor.convertVoListToFormList(entities);
      }
      return null;
  }

  /**
   * Fills the parent's code into the form with a second lookup by parent id; if that parent row is
   * missing the code stays null instead of failing.
   */
  @Transactional(readOnly=true)
  @Override
  public WfPageElementForm getPageElementWithParentPageElementCode(Long pageElementId) {
      // 查询页面元素
      WfPageElementForm form = getPageElement(pageElementId);
      if (form != null && form.getParentId() != null) {
          // 查询页面元素的父页面元素
          WfPageElement parentEntity = wfPageElementDao.get(form.getParentId());
          form.setParentElementCode(parentEntity != null ? parentEntity.getElementCode() : null);
      }
      return form;
  }
  
  @Override
  public void deletePageElements(Long... pageElementIds) {
      wfPageElementDao.delete(pageElementIds);
  }

  /**
   * Each id is handled in turn: privilege definitions first, then template links, then the
   * element. The element is removed last, so no privilege or link row is left pointing at an id
   * that no longer exists.
   */
  @Override
  public void deletePublicPageElementsCascade(Long... publicPageElementIds) {
      if (publicPageElementIds != null && publicPageElementIds.length > 0) {
          // 删除权限
          for (Long pageElementId : publicPageElementIds) {
            // 1. 删除页面元素权限定义
        	wfActElemPrivDefDao.deleteByPageElementId(pageElementId);
            // 2. 删除页面元素关系
        	wfTemplateElementRefDao.deleteByPageElementId(pageElementId);
            // 3. 删除页面元素
        	wfPageElementDao.delete(pageElementId);
          }
      }
  }

  /**
   * Removes the template's links, plus the private elements that belonged to it; public elements
   * it used stay in the table.
   */
  @Override
  public void deleteUnPublicPageElementsByWfBusTemplateId(Long wfBusTemplateId) {
      // 查询私有页面元素
      List<WfPageElement> list = getUnPublicPageElements(wfBusTemplateId);
      // 删除页面模板元素关系
      wfTemplateElementRefDao.deleteByWfBusTemplateId(wfBusTemplateId);
      // 删除属于自己的页面元素（私有）
      if (list != null && list.size() > 0) {
          wfPageElementDao.delete(list);
      }
  }

  /**
   * Each form either updates the stored entity with its id or creates a new one, and the generated
   * id is written back into the form. savePageElementCascade depends on that write-back to link a
   * just-created element.
   */
  @Override
  public void savePageElements(WfPageElementForm... forms) {
	  
      if (forms != null) {
          for (WfPageElementForm form : forms) {
              WfPageElement entity = null;
              if (form != null && form.getId() != null) {
            	// 通过form查询page元素
                entity = wfPageElementDao.get(form.getId());
              } else {
                entity = new WfPageElement();
              }
              // 转换表单为值对象
              WfPageElementConvertor.convertFormToVo(form, entity);
              // 保存页面元素信息
              wfPageElementDao.save(entity);
              form.setId(entity.getId());
          }
      }
  }

  @Override
  public void savePageElementCascade(WfPageElementForm form) {
	  
      // A form with a template id is treated as adding an element to that template; otherwise only
      // the element row is saved.
      if (form != null) {
          // 如果存在模板id，说明是添加页面元素到模板（模板页面元素管理）
          if (form.getTemplateId() != null) {
              // 形成页面元素与模板的关系记录
              if (form.getId() == null || "1".equals(form.getIsPublic())) {
                  if (form.getId() == null) {
                      // After this call form.getId() holds the new id, which the privilege calls
                      // and the link row below need.
                      savePageElements(form);
                  }
                  // 设置页面元素默认权限
                  AdsWfServiceHolder.getWfActElemPrivDefService().deletePageElementPrivileges(form.getTemplateId(), form.getId()); // 删除原有权限
                  // Adds default privileges for the "yb" and "bj" views through one service method
                  // and for the "dzb" view through another, each with its own flag values as
                  // given.
                  AdsWfServiceHolder.getWfActElemPrivDefService().addPageElementPrivilegeForYbOrBjView(form.getId(), form.getTemplateId(), "yb", "1", "1");
                  AdsWfServiceHolder.getWfActElemPrivDefService().addPageElementPrivilegeForYbOrBjView(form.getId(), form.getTemplateId(), "bj", "1", "1");
                  AdsWfServiceHolder.getWfActElemPrivDefService().addPageElementPrivilegeForDbView(form.getId(), form.getTemplateId(), "dzb", "1", "0");
              }
              WfTemplateElementRef entity = new WfTemplateElementRef();
              entity.setTemplateId(form.getTemplateId());
              entity.setElementId(form.getId());
              // A link row is saved only when none exists for this template and element, so
              // repeating the call does not duplicate the relation.
              WfTemplateElementRef exists = wfTemplateElementRefDao.getByWfBusTemplateIdAndPageElementId(entity.getTemplateId(), entity.getElementId());
              if (exists == null) {
                wfTemplateElementRefDao.save(entity);
              }
          } else {
              savePageElements(form); // 保存页面元素信息
          }
      }
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> search(Page<WfPageElementForm> page, WfPageElementForm form) {
      // "where 1 = 1" lets every optional filter start with " and " whether or not earlier filters
      // were added. Each appended clause pushes exactly one value, keeping placeholders and values
      // aligned.
      StringBuilder hql = new StringBuilder("from WfPageElement ps where 1 = 1");
      List<Object> values = new ArrayList<Object>();
      // 构造查询语句
      if (form != null) {
          if (StringUtils.isNotBlank(form.getElementCode())) {
              hql.append(" and ps.elementCode like ?");
              // Text filters are trimmed and wrapped for a contains match; for example an element
              // code of " abc " becomes "%abc%". Type, public and active flags are matched exactly
              // and are not trimmed.
              values.add(new StringBuilder("%").append(form.getElementCode().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementName())) {
              hql.append(" and ps.elementName like ?");
              values.add(new StringBuilder("%").append(form.getElementName().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementGroup())) {
              hql.append(" and ps.elementGroup like ?");
              values.add(new StringBuilder("%").append(form.getElementGroup().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementType())) {
              hql.append(" and ps.elementType = ?");
              values.add(form.getElementType());
          }
          if (StringUtils.isNotBlank(form.getIsPublic())) {
              hql.append(" and ps.isPublic = ?");
              values.add(form.getIsPublic());
          }
          if (StringUtils.isNotBlank(form.getIsActive())) {
              hql.append(" and ps.isActive = ?");
              values.add(form.getIsActive());
          }
      }
      // 格式化排序
      hql.append(HqlUtils.buildOrderBy(page, "ps")); 
      // 调用dao方法，返回查询结果
      Page<WfPageElement> pg = wfPageElementDao.findPage(page, hql.toString(), values);
      // 转换page元素，成为form
      List<WfPageElementForm> list = WfPageElementConvertor.convertVoListToFormList(pg.getResult()); 
      // 用结果对象拷贝对象
      PageUtils.copy(pg, list, page); 
      return page;
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> cascadeSearchBySql(Page<WfPageElementForm> page, WfPageElementForm form) {
      // The current login user is read from the web request context, so this method needs a
      // logged-in user.
      Long loginUserId = Struts2Utils.getLoginUser().getUserId();
      String loginName = Struts2Utils.getLoginUser().getLoginName();

      boolean isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(loginUserId);
      // Left joins keep elements with no template link, and an element linked to several templates
      // yields one row per template. The template-name and template-id filters, and the admin
      // filter below, test ref or tmp columns, so unlinked rows drop out whenever any of them
      // applies.
      String sql = "select elem.*, tmp.template_name from wf_page_element elem left join wf_template_element_ref ref on elem.id = ref.element_id left join wf_bus_template tmp on ref.template_id = tmp.id where 1=1";
      List<Object> values = new ArrayList<Object>();
      // 构造查询语句
      if (form != null) {

          if (StringUtils.isNotBlank(form.getElementCode())) {
              sql += " and elem.element_code like ?";
              values.add(new StringBuilder("%").append(form.getElementCode().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementName())) {
              sql += " and elem.element_name like ?";
              values.add(new StringBuilder("%").append(form.getElementName().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementGroup())) {
              sql += " and elem.element_group like ?";
              values.add(new StringBuilder("%").append(form.getElementGroup().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementType())) {
              sql += " and elem.element_type = ?";
              values.add(form.getElementType());
          }
          if (StringUtils.isNotBlank(form.getIsPublic())) {
              sql += " and elem.is_public = ?";
              values.add(form.getIsPublic());
          }
          if (StringUtils.isNotBlank(form.getIsActive())) {
              sql += " and elem.is_active = ?";
              values.add(form.getIsActive());
          }
          if (StringUtils.isNotBlank(form.getTemplateName())) {
              sql += " and tmp.template_name like ?";
              values.add(new StringBuilder("%").append(form.getTemplateName().trim()).append("%").toString());
          }
          if (form.getTemplateId() != null) {
              sql += " and tmp.id = ?";
              values.add(form.getTemplateId());
          }
      }
      // 非系统管理员，根据登录用户的管理业务过滤
      if (!isSystemAdmin) {
          // Non-admins only see rows whose template is listed in WF_TEMPLATE_MGMT_PRIV for their
          // login name; system admins see every row.
          sql += " and ref.template_id in ( select mgmtpriv.TEMPLATE_ID  from WF_TEMPLATE_MGMT_PRIV mgmtpriv where mgmtpriv.ADMIN_USER_KEY = ?) ";
          values.add(loginName);
      }
      // 格式化排序
      String orderBy = page.getOrderBy();
      // The sort property is written straight into the SQL, so it is used only when isSortProperty
      // accepts every character. Each camel-case capital becomes an underscore plus lower case;
      // for example "elementSortNo" becomes "element_sort_no".
      if (!StringUtils.isEmpty(orderBy) && isSortProperty(orderBy)) {
          String sqlOrder = "";
          char[] obchars = orderBy.toCharArray();
          for (int i = 0; i < obchars.length; i++) {
              sqlOrder += Character.isUpperCase(obchars[i]) ? "_" + Character.toLowerCase(obchars[i]) : obchars[i];
          }
          sql += " order by " + sqlOrder;
          String orderDir = page.getOrderDir();
          // The direction is added only when it is "asc" or "desc" in any case, trimmed; any other
          // value leaves the database's default order.
          if (orderDir != null && ("asc".equalsIgnoreCase(orderDir.trim()) || "desc".equalsIgnoreCase(orderDir.trim()))) {
              sql += " " + orderDir.trim();
          }
      }
      // 指定SQL语句查询的返回数据的处理方式
      List<SQLTransformer> trans = new ArrayList<SQLTransformer>();
      // Each result row is mapped to a WfPageElement entity plus the template_name scalar, in this
      // order, which convertMulEntityListToFormList expects.
      trans.add(new SQLEntity(WfPageElement.class));
      trans.add(new SQLScalar("template_name"));
      // 调用dao方法，返回查询结果
      Page pg = wfPageElementDao.findPageBySql(page, sql, trans, values);
      // 转换page元素，成为form
      List<WfPageElementForm> list = WfPageElementConvertor.convertMulEntityListToFormList(pg.getResult());
      // 用结果对象拷贝对象
      PageUtils.copy(pg, list, page);
      return page;
  }

  /**
   * Accepts only letters, digits, underscore and dot. For example "elem.elementCode" passes, while
   * "id desc" fails on the space; an empty string passes, but the caller has already ruled that
   * out.
   */
  private static boolean isSortProperty(String orderBy) {
      for (char c : orderBy.toCharArray()) {
          if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
              return false;
          }
      }
      return true;
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getChildPageElementsOrderBySortNo(String parentPageElementId) {
      return getChildPageElements(parentPageElementId, " order by ps.elementSortNo asc");
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getChildPageElementsOrderByGroupSortNo(String parentPageElementId) {
      return getChildPageElements(parentPageElementId, " order by ps.groupSortNo asc, ps.elementSortNo asc");
  }

  /**
   * A blank parent id gives null rather than an empty list. The id is trimmed and parsed with
   * Long.valueOf, so non-numeric text throws NumberFormatException. The orderBy text is appended
   * as given and must start with a space.
   */
  private List<WfPageElementForm> getChildPageElements(String parentPageElementId, String orderBy) {
      if (parentPageElementId != null && parentPageElementId.trim().length() > 0) {
          String hql = "from WfPageElement ps where ps.parentId=?";
          if (orderBy != null && orderBy.trim().length() > 0) {
              hql += orderBy;
          }
          List<WfPageElement> list = wfPageElementDao.find(hql, Long.valueOf(parentPageElementId.trim()));
          return WfPageElementConvertor.convertVoListToFormList(list);
      }
      return null;
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getAllPublicPageElements() {
      List<WfPageElement> entities = wfPageElementDao.find(GET_PUBLIC_PAGE_ELEMENT, SwitchStr.ONE.getValue());
      return WfPageElementConvertor.convertVoListToFormList(entities);
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> getAllPublicPageElements(Page<WfPageElementForm> page, WfPageElementForm form) {
      StringBuilder hql = new StringBuilder(GET_PUBLIC_PAGE_ELEMENT);
      List<Object> values = new ArrayList<Object>();
      values.add(SwitchStr.ONE.getValue());
      // 构造查询语句
      if (form != null) {
          if (StringUtils.isNotBlank(form.getElementCode())) {
              hql.append(" and ps.elementCode like ?");
              values.add(new StringBuilder("%").append(form.getElementCode().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementName())) {
              hql.append(" and ps.elementName like ?");
              values.add(new StringBuilder("%").append(form.getElementName().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementGroup())) {
              hql.append(" and ps.elementGroup like ?");
              values.add(new StringBuilder("%").append(form.getElementGroup().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementType())) {
              hql.append(" and ps.elementType = ?");
              values.add(form.getElementType());
          }
          if (StringUtils.isNotBlank(form.getIsActive())) {
              hql.append(" and ps.isActive = ?");
              values.add(form.getIsActive());
          }
      }
      // 格式化排序
      hql.append(HqlUtils.buildOrderBy(page, "ps"));
      Page<WfPageElement> pg = wfPageElementDao.findPage(page, hql.toString(), values);
      List<WfPageElementForm> list = WfPageElementConvertor.convertVoListToFormList(pg.getResult());
      PageUtils.copy(pg, list, page);
      return page;
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> getPublicContainerPageElements(Page<WfPageElementForm> page, WfPageElementForm form) {
      StringBuilder hql = new StringBuilder(GET_PUBLIC_PAGE_ELEMENT);
      List<Object> values = new ArrayList<Object>();
      values.add(SwitchStr.ONE.getValue());
      // 指定元素类型为容器类型
      hql.append(" and ");
      // The container-type condition adds no bound values here, so the value list holds only the
      // public flag ahead of the optional like patterns.
      hql.append(HqlUtils.buildOrCondition("ps", "elementType", WfConstant.PAGE_ELEMENT_TYPE_CONTAINERS));
      // 构造查询条件
      if (form != null) {
          if (StringUtils.isNotBlank(form.getElementCode())) {
              hql.append(" and ps.elementCode like ?");
              values.add(new StringBuilder("%").append(form.getElementCode().trim()).append("%").toString());
          }
          if (StringUtils.isNotBlank(form.getElementName())) {
              hql.append(" and ps.elementName like ?");
              values.add(new StringBuilder("%").append(form.getElementName().trim()).append("%").toString());
          }
      }
      // 格式化排序
      hql.append(HqlUtils.buildOrderBy(page, "ps"));
      Page<WfPageElement> pg = wfPageElementDao.findPage(page, hql.toString(), values);
      List<WfPageElementForm> list = WfPageElementConvertor.convertVoListToFormList(pg.getResult());
      PageUtils.copy(pg, list, page);
      return page;
  }

  @Transactional(readOnly=true)
  @Override
  public boolean existPageElementCode(String pageElementCode, Long pageElementId) {
      // Returns true only when the code belongs to an element whose id differs from the given one.
      // For example, if code "x" is held by id 5, passing id 5 gives false, while id 7 or null
      // gives true. A blank code always gives false.
      if (pageElementCode != null && pageElementCode.trim().length() > 0) { 
          WfPageElementForm element = getPageElementByPageElementCode(pageElementCode); 
          if (element != null && !element.getId().equals(pageElementId)) { 
              return true;
          } else {
              return false;
          }
      } else {
          return false;
      }
  }

  @Transactional(readOnly=true)
  @Override
  public boolean existPageElementCode(String pageElementCode) {
      // True when any element holds the code, whatever its template; blank or null codes give
      // false without querying.
      if (pageElementCode != null && pageElementCode.trim().length() > 0) {
          WfPageElementForm element = getPageElementByPageElementCode(pageElementCode);
          if (element == null) {
              return false;
          } else {
              return true;
          }
      } else {
          return false;
      }
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getUnPublicPageElementsByWfBusTemplateId(Long wfBusTemplateId) {
      // 查询页面元素
      List<WfPageElement> list = getUnPublicPageElements(wfBusTemplateId);
      // 转换
      return WfPageElementConvertor.convertVoListToFormList(list);
  }

  private List<WfPageElement> getUnPublicPageElements(Long wfBusTemplateId) {
      if (wfBusTemplateId != null) { 
          // Selects linked elements of this template whose public flag is not "1", which is how
          // private elements are told apart in this code.
          String hql = "select elem from WfTemplateElementRef ref, WfPageElement elem where ref.elementId=elem.id and elem.isPublic!=? and ref.templateId=?";
          return wfPageElementDao.find(hql, SwitchStr.ONE.getValue(), wfBusTemplateId);
      } else {
          return null; 
      }
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> getPublicPageElementsNotInWfBusTemplate(Long wfBusTemplateId, Page<WfPageElementForm> page, WfPageElementForm form) {
      // 查询未添加到该模板的公共页面元素
      String hql = "select ps from WfPageElement ps where ps.isPublic='1'";
      List<Object> values = new ArrayList<Object>();
      if (form != null) {
          if (form.getElementCode() != null && form.getElementCode().trim().length() > 0) {
              hql += " and ps.elementCode like ?";
              values.add(new StringBuilder("%").append(form.getElementCode()).append("%").toString());
          }
          if (form.getElementName() != null && form.getElementName().trim().length() > 0) {
              hql += " and ps.elementName like ?";
              values.add(new StringBuilder("%").append(form.getElementName()).append("%").toString());
          }
      }
      // The template id is added last because this subquery's placeholder comes after any like
      // clauses. Public elements already linked to the template are excluded.
      hql += " and ps.id not in (select elem.id from WfPageElement elem, WfTemplateElementRef ref where elem.id=ref.elementId and elem.isPublic='1' and ref.templateId=?)";
      values.add(wfBusTemplateId);
      Page<WfPageElement> pg = wfPageElementDao.findPage(page, hql, values);
      List<WfPageElementForm> list = WfPageElementConvertor.convertVoListToFormList(pg.getResult());
      PageUtils.copy(pg, list, page);
      return page;
  }

  @Transactional(readOnly=true)
  @Override
  public Page<WfPageElementForm> getPageElementsByWfBusTemplateId(Long wfBusTemplateId, Page<WfPageElementForm> page) {
      return getPageElementsByWfBusTemplateId(wfBusTemplateId, page, null);
  }

  @Transactional(readOnly=true)
  @Override
  public List<String> getFieldPageElementCodesByWfBusTemplateId(Long wfBusTemplateId) {
      if (wfBusTemplateId != null) {
          // Codes come from elements of type "field" linked to the template, with the type bound
          // before the template id.
          return wfPageElementDao.find(GET_ELEMENT_CODES_BY_TEMPLATE_AND_TYPE, "field", wfBusTemplateId);
      } else {
          return null;
      }
  }

  
  /**
   * 通过页面元素类型查询模板下启用的页元素
   */
  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getPageElementsByWfBusTemplateIdAndPageElementType(Long wfBusTemplateId, String pageElementType) {
	  
	  // The order clause from WfUtils is appended after the template condition, so only the two
	  // bound values are needed, type then template id.
	  String hql = GET_ACTIVE_ELEMENTS_BY_TEMPLATE_AND_TYPE + WfUtils.getPageElementsOrderClause("elem");
	  List<WfPageElement> list = wfPageElementDao.find(hql, pageElementType, wfBusTemplateId);
	  return WfPageElementConvertor.convertVoListToFormList(list);
  }

  
  /**
   * 根据模板code和元素类型查询页元素
   */
  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getPageElementsByWfBusTemplateCodeAndPageElementType(String wfBusTemplateCode, String pageElementType) {
      // The template is matched by its code through a three-way join, and there is no active
      // filter here, unlike the id-based query.
      String hql = "select elem from WfBusTemplate temp, WfTemplateElementRef ref, WfPageElement elem "
              + "where temp.id=ref.templateId and ref.elementId=elem.id and elem.elementType=? and temp.templateCode=?" 
              + WfUtils.getPageElementsOrderClause("elem");
      List<WfPageElement> entities = wfPageElementDao.find(hql, pageElementType, wfBusTemplateCode);
      return WfPageElementConvertor.convertVoListToFormList(entities);
  }

  
  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getPageElementsWithPrivilegeByPageElementType(String pageElementType, String wfBusTemplateCode, Integer version, String viewName, String activityName) {
	  
      // Flow: validate the query parameters, resolve the template by code, load its active
      // elements of the given type, apply privilege definitions, then run the optional filter
      // bean. Invalid parameters and an unknown template each throw their own exception.
      if (WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateCode, version, viewName, activityName)) {
          WfBusTemplateForm template = AdsWfServiceHolder.getWfBusTemplateService().getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);
          if (template == null) {
              throw new CanNotFoundWfBusTemplateException(wfBusTemplateCode);
          }
          List<WfPageElementForm> elements = getPageElementsByWfBusTemplateIdAndPageElementType(template.getId(), pageElementType);
          elements = setPageElementPrivilege(elements, template.getId(), version, viewName, activityName);
          if (pageElementPrivFilter != null) {
              elements = pageElementPrivFilter.filter(elements, template.getId(), version, viewName, activityName);
          }
          return elements;
      } else {
          throw new IllegalPageElementPrivilegeQueryConditionException(wfBusTemplateCode, version, viewName, activityName);
      }
  }

  /**
   * Drops elements whose definition marks them hidden and copies the hidden and locked flags from
   * the first matching definition. Elements with no definition are kept unchanged. If no
   * definitions exist at all, every element is returned as is. Null or empty input gives null.
   */
  private List<WfPageElementForm> setPageElementPrivilege(List<WfPageElementForm> pageElements, Long wfBusTemplateId, Integer version, String viewName, String activityName) {
      if (!WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateId, version, viewName, activityName)) {
          throw new IllegalPageElementPrivilegeQueryConditionException(wfBusTemplateId, version, viewName, activityName);
      }
      List<WfPageElementForm> result = null;
      if (pageElements != null && pageElements.size() > 0) {
          result = new ArrayList<WfPageElementForm>();
          // Definitions are fetched once for the template, version, view and activity and then
          // searched linearly for each element.
          List<WfActElemPrivDefForm> elemPrivDef = AdsWfServiceHolder.getWfActElemPrivDefService().getWfActElemPrivDefs(wfBusTemplateId, version, viewName, activityName);
          for (WfPageElementForm element : pageElements) {
              if (elemPrivDef != null && elemPrivDef.size() > 0) {
                  // When the loop ends without a break, i equals the list size, which marks "no
                  // definition for this element". For example, with 3 definitions and no match, i
                  // ends at 3.
                  int i = 0;
                  for ( ; i < elemPrivDef.size(); i++) {
                      if (element.getId().equals(elemPrivDef.get(i).getElementId())) {
                    	  //found!
                          break;
                      }
                  }
                  if (i < elemPrivDef.size()) { // 存在页面元素权限定义记录
                    //页面元素是否隐藏
                    if (!elemPrivDef.get(i).isHidden()) {
                        //未隐藏
                        element.setHidden(elemPrivDef.get(i).isHidden());
                        //页面元素是否锁定
                        element.setLocked(elemPrivDef.get(i).isLocked());
                        //结果集中添加
                        result.add(element);
                    }
                  } else {
                    // 若不存在页面元素权限定义记录,默认添加
                    result.add(element);
                  }
              } else {
                //页面元素权限定义记录为空，直接将指定视图中的页面元素全部加入
                result.addAll(pageElements);
                //不再进行迭代添加
                return result;
              }
          }
      }
      return result;
  }
  
  /**
   * Ids that match no element give a null entity, and the helper skips them.
   */
  @Override
  public void deletePageElementsFormWfBusTemplateByPageElementIds(Long wfBusTemplateId, Long... pageElementIds) {
      if (wfBusTemplateId != null && pageElementIds != null && pageElementIds.length > 0) {
          for (Long pageElementId : pageElementIds) {
              WfPageElement pageElement = wfPageElementDao.get(pageElementId);
              deletePageElementsFormWfBusTemplate(wfBusTemplateId, pageElement);
          }
      }
  }

  @Override
  public void deletePageElementsFormWfBusTemplateByPageElementCodes(Long wfBusTemplateId, String... pageElementCodes) {
      if (wfBusTemplateId != null && pageElementCodes != null && pageElementCodes.length > 0) {
          for (String pageElementCode : pageElementCodes) { 
              // Each code is resolved with findUniqueBy; unknown codes yield null and are skipped.
              WfPageElement pageElement = wfPageElementDao.findUniqueBy("elementCode", pageElementCode); 
              deletePageElementsFormWfBusTemplate(wfBusTemplateId, pageElement);
          }
      }
  }
  
  /**
   * Removes this template's privileges and its link to the element. The element row itself is
   * deleted only when it is private, meaning its public flag is null or "0"; public elements
   * remain.
   */
  private void deletePageElementsFormWfBusTemplate(Long wfBusTemplateId, WfPageElement pageElement) {
      if (pageElement != null) {
          // 删除权限
          AdsWfServiceHolder.getWfActElemPrivDefService().deletePageElementPrivileges(wfBusTemplateId, pageElement.getId());
          //删除模板-元素关系记录
          wfTemplateElementRefDao.deleteByWfBusTemplateIdAndPageElementId(wfBusTemplateId, pageElement.getId()); 
          //判断是否是私有
          if (pageElement.getIsPublic() == null || pageElement.getIsPublic().equals("0")) { 
              //删除私有页面元素
              wfPageElementDao.delete(pageElement.getId()); 
          }
      }
  }
  

  /**
   * 根据页元素code,取得下级页元素List
   */
  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getChildNotHiddenPageElements(String parentPageElementCode, Long wfBusTemplateId, Integer version, String viewName, String activityName) {
	      
	  //判断入参
      if (parentPageElementCode == null || parentPageElementCode.trim().length() == 0) {
          // A blank parent code fails before any query, with no code in the exception, while an
          // unknown code later fails with the code included.
          throw new CanNotFoundPageElementException();
      }
      // 检查页面元素权限定义查询条件是否合格
      if (!WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateId, version, viewName, activityName)) {
          throw new IllegalPageElementPrivilegeQueryConditionException(wfBusTemplateId, version, viewName, activityName);
      }
      
      //1.通过入参页元素code，查询页元素form对象
      WfPageElementForm pageElement = getPageElementByPageElementCode(parentPageElementCode);
      if (pageElement == null) {
          throw new CanNotFoundPageElementException(parentPageElementCode);
      }
      
      //组织HQL语句
      StringBuilder hql = new StringBuilder();
      String activityNameClause = "";
      List<Object> values = new ArrayList<Object>();
      
      //2.判断是否为dzb视图
      if (viewName.equals("dzb")) {  
    	  //dzb视图需要加入活动名称条件
          activityNameClause = " and priv.activityName = ? ";
      }
      
      //3.组织hql语句
      //从页元素表和模板-页元素关系表中
      hql.append("select elem from WfPageElement elem, WfTemplateElementRef ref"); 
      //要求，是活动状态，父id为输入页元素id，ref的模板id=输入模板id
      //并且页元素id不等于（not in）hidden的页元素id
      hql.append(" where elem.id=ref.elementId and elem.isActive='1' and elem.parentId = ? and ref.templateId = ? and elem.id not in (");
      //查询页元素权限定义表，
      hql.append(" select priv.elementId ");
      hql.append(" from WfActElemPrivDef priv ");
      //要求权限表的隐藏字段为1.
      hql.append(" where priv.isHidden = '1' ");
      hql.append(activityNameClause);
      hql.append(" and priv.viewName = ? ");
      hql.append(" and priv.version = ? ");
      hql.append(" and priv.templateId = ?");
      hql.append(") order by elem.elementSortNo asc");

      //4.补充hql中的参数
      values.add(pageElement.getId());
      values.add(wfBusTemplateId);
      if (viewName.equals("dzb")) {   
          values.add(activityName);
      }
      values.add(viewName);
      values.add(version);
      values.add(wfBusTemplateId);
      
      //5.执行查询，返回形式的页面元素
      List<WfPageElement> entities = wfPageElementDao.find(hql.toString(), values);
      return WfPageElementConvertor.convertVoListToFormList(entities);
  }

  @Transactional(readOnly=true)
  @Override
  public List<WfPageElementForm> getChildElementsWithPrivilege(String parentPageElementCode, String wfBusTemplateCode, Integer version, String viewName, String activityName) {
	  
	 //1.判断入参
     if (parentPageElementCode == null || parentPageElementCode.trim().length() == 0) {
           throw new CanNotFoundPageElementException();
     }
     if (!WfUtils.checkWfActElemPrivDefQueryCondition(wfBusTemplateCode, version, viewName, activityName)) {
           throw new IllegalPageElementPrivilegeQueryConditionException(wfBusTemplateCode, version, viewName, activityName);
     }
     
     //2.根据wfBustemplateCode，查询模板form对象
     WfBusTemplateForm wfBusTemplate = AdsWfServiceHolder.getWfBusTemplateService().getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);
     if (wfBusTemplate == null) {
         throw new CanNotFoundWfBusTemplateException(wfBusTemplateCode);
     }
     
     //3.获得子页元素
     List<WfPageElementForm> childElements = getChildNotHiddenPageElements(parentPageElementCode, wfBusTemplate.getId(), version, viewName, activityName);
     if (childElements != null && childElements.size() > 0) {
         //同时获取页元素权限定义表
         List<WfActElemPrivDefForm> elemsWithPriv = AdsWfServiceHolder.getWfActElemPrivDefService().getWfActElemPrivDefs(wfBusTemplate.getId(), version, viewName, activityName);
         if (elemsWithPriv != null && elemsWithPriv.size() > 0) {
             //双层for循环
        	 for (WfPageElementForm pageElem : childElements) {
                 // The inner loop does not stop at a match, so if several definitions share an
                 // element id, the last one's locked flag wins.
                 for (WfActElemPrivDefForm priv : elemsWithPriv) {
                     //判断
                     if (pageElem.getId().equals(priv.getElementId())) {
                    	 //将页元素权限定义对象中的locked,赋值给页元素对象
                         pageElem.setLocked(priv.isLocked());
                     }
                 }
             }
             return childElements;
         } else {
        	 //页元素权限表为空
             return childElements;
         }
     } else {
       //没有子页元素对象，返回null
       return null;
     }
  }
  
  /**
   * Creates one private "field" element per column whose code does not yet exist anywhere, naming
   * it from the column comment map. A column with no comment gets a null name. Existing codes are
   * skipped even if they belong to other templates.
   */
  @Override // 导入系统表的字段到模板
  public void importSysMetaColumnsAsPageElementsToWfBusTemplate(Long wfBusTemplateId, List<String> needImportedColumnNames, Map<String, String> columnComments) {
      if (wfBusTemplateId != null && needImportedColumnNames != null && needImportedColumnNames.size() > 0) {
          //遍历选中的表字段，
    	  for (String columnName : needImportedColumnNames) {
    		  	//如果没有在页面元素表中存在
          if (!existPageElementCode(columnName)) {
        	  //组织成form类型，方便数据更新，加入
              WfPageElementForm form = new WfPageElementForm();
              // Setting the template id sends savePageElementCascade down its template branch.
              // Since the id is null, it saves the element, resets default privileges and adds the
              // link row.
              form.setTemplateId(wfBusTemplateId);
              form.setElementCode(columnName);
              form.setElementType("field");
              form.setElementName(columnComments.get(columnName));
              form.setIsPublic("0");
              form.setIsActive(SwitchStr.ONE.getValue());
            //也在需要加入模板-页元素关系表中，保存级联
              savePageElementCascade(form);
            }
    	  }
    }
  }
  	// 根据模板ID，查询该模板下的页面元素
  @Override
  public Page<WfPageElementForm> getPageElementsByWfBusTemplateId(Long wfBusTemplateId, Page<WfPageElementForm> page, WfPageElementForm form) {
      
      if (wfBusTemplateId != null) { 
    	  
          // 拼接复杂的查询sql, 通过关键词"inner join"，表示要查询两个表，关键词'left join'表示使用左连接，即保留左表中的全部行。
          String sql = "select elem.*, parent.element_code as parentElementCode from wf_page_element elem inner join wf_template_element_ref ref on elem.id=ref.element_id and ref.template_id=? left join wf_page_element parent on elem.parent_id=parent.id ";
          
          // 准备语句对应的键值对
          List<Object> values = new ArrayList<Object>();
          values.add(wfBusTemplateId);
          
          if (form != null) {
              // The WHERE is added only when a form is given, and the memo text then acts as one
              // keyword matched against name, invoke or code. The same pattern is bound three
              // times for the three placeholders.
              sql += " where 1=1 ";
              if (form.getMemo() != null && form.getMemo().trim().length() > 0) {
                  String keyword = "%" + form.getMemo().trim() + "%";
                  sql += " and (elem.element_name like ?";
                  sql += " or elem.element_invoke like ?";
                  sql += " or elem.element_code like ?)";
                  values.add(keyword);
                  values.add(keyword);
                  values.add(keyword);
              }
          }
          // 增加对查询结果的排序限制
          sql += " order by elem.element_type asc, elem.element_group asc, elem.group_sort_no asc, elem.element_sort_no asc";
          
          // 指定SQL语句查询的返回数据的处理方式
          List<SQLTransformer> trans = new ArrayList<SQLTransformer>();
          // Each row maps to the element entity plus the parentElementCode scalar, in this order,
          // which convertObjectsToFormList reads.
          trans.add(new SQLEntity(WfPageElement.class));
          trans.add(new SQLScalar("parentElementCode"));
          
          // 调用dao方法，返回查询结果
          Page pg = wfPageElementDao.findPageBySql(page, sql, trans, values);
          // 转换page元素，成为form
          List<WfPageElementForm> list = WfPageElementConvertor.convertObjectsToFormList(pg.getResult());
          // 用结果对象拷贝对象
          PageUtils.copy(pg, list, page);
          return page;
          
      } else {
          // A null template id returns null instead of an empty page.
          return null;
      }
  }
  
}
