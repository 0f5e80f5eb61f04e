/*
 * Manages the tree of workflow template types and builds the type-and-template tree shown to the
 * logged-in user. Each type keeps a seq path of ids from the root down to itself.
 * saveWfBusTemplateTypes writes that path once the new row has its id, and getAdminTemplateTypes
 * later splits those paths to recover every type above the ones a user may administer.
 * buildTemplateTree loads either all types and templates or the privilege-filtered ones, and hands
 * them to loadChildren, which recursively hangs templates and sub-types under each node.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.Struts2Utils;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.wf.sc.common.dao.WfBusTemplateTypeDao;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplateType;
import com.ixderio.ads.wf.sc.common.extmodel.BusTemplateNode;
import com.ixderio.ads.wf.sc.wftpl.convert.BusTemplateNodeConvertor;
import com.ixderio.ads.wf.sc.wftpl.convert.WfBusTemplateTypeConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateTypeService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateTypeForm;
import com.ixderio.ads.wf.utils.AdsWfServiceHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 *  流程模板所属类型管理
 */
@Service
@Transactional
public class WfBusTemplateTypeServiceImpl implements IWfBusTemplateTypeService {

    /**
     * 获取对应的HQL语句
     */
    private static final String GET_ALL_TYPES     = "from WfBusTemplateType ps order by ps.sortNo asc";

    @Autowired
    private WfBusTemplateTypeDao wfBusTemplateTypeDao;

    @Override
    @Transactional(readOnly = true)
    public WfBusTemplateTypeForm getWfBusTemplateType(Long wfBusTemplateTypeId) {
        WfBusTemplateType entity = wfBusTemplateTypeDao.get(wfBusTemplateTypeId);
        return WfBusTemplateTypeConvertor.convertVoToForm(entity);
    }

    @Override
    public boolean deleteWfBusTemplateType(Long wfBusTemplateTypeId) {

        //判断是否有子类型
        List<WfBusTemplateType> subWfBusTemplateTypes = wfBusTemplateTypeDao.findBy("parentId", wfBusTemplateTypeId);
        // Any type whose parentId points here blocks the delete; the method returns false and
        // leaves the row in place.
        if (subWfBusTemplateTypes != null && subWfBusTemplateTypes.size() > 0) {
            return false;
        }

        wfBusTemplateTypeDao.delete(wfBusTemplateTypeId);
        return true;
    }

    @Override
    public void saveWfBusTemplateTypes(WfBusTemplateTypeForm... forms) {
        if (forms != null) {
            for (WfBusTemplateTypeForm form : forms) {

                WfBusTemplateType entity = null;

                // An existing id loads and updates the stored type. Otherwise a new type gets a
                // one-space placeholder seq, because its real seq needs the id that only the save
                // assigns.
                if (form != null && form.getId() != null) {
                    entity = wfBusTemplateTypeDao.get(form.getId());
                    WfBusTemplateTypeConvertor.convertFormToVo(form, entity);
                } else {
                    entity = new WfBusTemplateType();
                    WfBusTemplateTypeConvertor.convertFormToVo(form, entity);

                    entity.setSeq(" ");
                }

                // saveOrUpdate followed by flush makes the database assign the id of a new type
                // before the seq is computed below.
                Session session = wfBusTemplateTypeDao.getSession();
                session.saveOrUpdate(entity);
                session.flush();

                // For a new type, the seq is the parent's seq plus the new id and a dot; when no
                // parent is found, the prefix is a single dot. For example, parent seq ".3." and
                // new id 7 give ".3.7.", and a root type with id 7 gets ".7.". The entity is
                // already in the session, so this change is written at commit.
                if (form != null && form.getId() == null) {
                    WfBusTemplateType wfBusTemplateType = (WfBusTemplateType) wfBusTemplateTypeDao.findUniqueBy("id", form.getParentId());
                    String parentTemplateSeq = wfBusTemplateType == null ? "." : wfBusTemplateType.getSeq();
                    entity.setSeq(parentTemplateSeq + entity.getId() + ".");
                }

                form.setId(entity.getId());
            }
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Page<WfBusTemplateTypeForm> search(Page<WfBusTemplateTypeForm> page, WfBusTemplateTypeForm form) {

        String hql = "from WfBusTemplateType ps where 1=1";
        List<Object> values = new ArrayList<Object>();

        hql += HqlUtils.buildOrderBy(page, "ps");
        Page<WfBusTemplateType> pg = wfBusTemplateTypeDao.findPage(page, hql, values);
        List<WfBusTemplateTypeForm> list = WfBusTemplateTypeConvertor.convertVoListToFormList(pg.getResult());
        PageUtils.copy(pg, list, page);

        return page;
    }

    @Override
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public List<WfBusTemplateTypeForm> getAllWfBusTemplateTypes() {
        List<WfBusTemplateType> list = wfBusTemplateTypeDao.find(GET_ALL_TYPES);
        return WfBusTemplateTypeConvertor.convertVoListToFormList(list);
    }

    @Override
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public List<BasicCombo> getAllWfBusTemplateTypesForCombo() {
        List<BasicCombo> result = new ArrayList<BasicCombo>();
        // The blank item always comes first, so the combo has one entry even when no types exist.
        result.add(BasicCombo.getBlankItem());

        List<WfBusTemplateType> list = wfBusTemplateTypeDao.find(GET_ALL_TYPES);

        if (list != null && list.size() > 0) {
            BasicCombo basicCombo = null;
            // One entry is added per type, in sortNo order, labelled with the type name and valued
            // with its id as text.
            for (WfBusTemplateType entity : list) {
                basicCombo = new BasicCombo();

                basicCombo.setLabel(entity.getTemplateTypeName());
                basicCombo.setValue(entity.getId().toString());

                result.add(basicCombo);
            }

            return result;
        }

        return result;
    }

    @Override
    public void changeWfBusTemplateTypeName(Long wfBusTemplateTypeId, String newTypeName) {
        // A null id or blank name is ignored. The loaded entity is managed by the session, so
        // setting the name is enough for it to be written at commit; an unknown id changes
        // nothing.
        if (wfBusTemplateTypeId != null && newTypeName != null && newTypeName.trim().length() > 0) {
            WfBusTemplateType entity = wfBusTemplateTypeDao.get(wfBusTemplateTypeId);
            if (entity != null) {
                entity.setTemplateTypeName(newTypeName);
            }
        }
    }

    /**
     * 获取流程模版类型树
     * @return
     */
    @Override
    public WfBusTemplateTypeForm buildTemplateTree(Long templateTypeId) {

        Long loginUserId = Struts2Utils.getLoginUser().getUserId();
        String loginName= Struts2Utils.getLoginUser().getLoginName();
        // The returned form is a synthetic root node that carries only the requested type id;
        // loadChildren fills in its children.
        WfBusTemplateTypeForm form=new WfBusTemplateTypeForm();
        form.setId(templateTypeId);

        List<WfBusTemplateTypeForm> typeList = null;
        List<WfBusTemplateForm> templateList = null;

        boolean isSystemAdmin = false;
        // 判断是否是系统管理员
        isSystemAdmin = AdsOrgServiceHolder.getOmUserService().isSystemAdmin(loginUserId);
        // System administrators get every type and every template. Other users get only the types
        // on the paths of templates they hold a management privilege for, plus the templates
        // getAdminTemplates returns for their login name.
        if(isSystemAdmin){
            typeList= WfBusTemplateTypeConvertor.convertVoListToFormList(wfBusTemplateTypeDao.getAll());
            templateList=AdsWfServiceHolder.getWfBusTemplateService().getAllWfBusTemplatesCascade();
            loadChildren(typeList, templateList,form);
        }else{
            // 获得当前登录人的有权访问流程
            // 1:获得类型类型列表
            typeList=getAdminTemplateTypes(loginName);
            // 2:获得流程列表
            templateList = AdsWfServiceHolder.getWfBusTemplateService().getAdminTemplates(loginName);
            loadChildren(typeList, templateList,form);
        }

        return form;
    }

    /**
     * 获得当前登录人有权访问的流程类型
     * @param loginName
     * @return
     */
    public List<WfBusTemplateTypeForm> getAdminTemplateTypes(String loginName) {
        // 获得当前登录人有权访问的流程
        String temphql = "select  type.seq from WfBusTemplate temp,WfTemplateMgmtPriv priv,WfBusTemplateType type " +
                "where priv.adminUserKey=? and priv.templateId=temp.id and type.id = temp.templateTypeId";
        // Collects the seq of the type of each template the user has a WfTemplateMgmtPriv record
        // for. Splitting these paths yields every type up to the root, so parent types also appear
        // in the tree.
        List<String> seqList = wfBusTemplateTypeDao.find(temphql, loginName);
        Set set = splitSeq(seqList);
        // 拼装流程类型的Hql语句

        String hqlStr = buildHql(set);
        // The condition 1=2 matches nothing, and each id adds an " or type.id=N" clause. With no
        // privileged templates, no clause is added and the result is empty. For ids 3 and 7, the
        // query ends "where 1=2 or type.id=3 or type.id=7".
        String hql = "select type from WfBusTemplateType type where 1=2 ";
        if (hqlStr != null && hqlStr.trim().length() > 0) {
            hql += hqlStr;
        }

        List<WfBusTemplateType> entityList = wfBusTemplateTypeDao.find(hql);
        List<WfBusTemplateTypeForm> result = WfBusTemplateTypeConvertor.convertVoListToFormList(entityList);
        return result;
    }

    /**
     * 加载数据
     * @param list
     */
    public void loadChildren(List<WfBusTemplateTypeForm> list,List<WfBusTemplateForm> templateList,WfBusTemplateTypeForm parent) {
        // Each form whose parentId equals the current node's id is first filled with its own
        // children, then collected into typeList. On every pass, the parent's children are reset
        // to the templates of the parent's type, and the sub-types collected so far are appended
        // after them as nodes. After the last pass, the parent holds its templates followed by all
        // its sub-types. An empty list or a null parent leaves the node untouched.
        if(list!=null&&list.size()>0&&parent!=null){
            List<WfBusTemplateTypeForm> typeList = new ArrayList<WfBusTemplateTypeForm>();
            for(WfBusTemplateTypeForm form:list){
                List<WfBusTemplateForm> childTemplateList = getChildTemplateListByTemplateTypeId(templateList,parent.getId());

                if(childTemplateList!=null&&childTemplateList.size()>0){
                    parent.setChildren(BusTemplateNodeConvertor.convertTemplatesToList(childTemplateList));
                }else{
                    parent.setChildren(new ArrayList<BusTemplateNode>());
                }
                // The ids are compared by longValue so that equal Long values match even when they
                // are different objects.
                if(form.getParentId().longValue()==parent.getId().longValue()){
                    loadChildren(list,templateList,form);
                    typeList.add(form);
                }

                if(typeList!=null&&typeList.size()>0){
                    List<BusTemplateNode> typeNodeList = BusTemplateNodeConvertor.convertCodesToList(typeList);
                    parent.getChildren().addAll(typeNodeList);
                }
            }
        }
    }

    /**
     * 按流程类型Id获取其下的流程列表
     * @param templateList
     * @param wfTemplateTypeId
     * @return
     */
    private List<WfBusTemplateForm> getChildTemplateListByTemplateTypeId(List<WfBusTemplateForm> templateList, Long wfTemplateTypeId) {
        // Returns null when there are no templates or no type id; otherwise it returns the
        // templates of exactly that type, which may be an empty list. loadChildren treats both
        // cases as having no templates.
        List<WfBusTemplateForm>  result = null;
        if(templateList!=null&&templateList.size()>0&&wfTemplateTypeId!=null){
            result = new ArrayList<WfBusTemplateForm> ();
            for(WfBusTemplateForm form:templateList){
                if(form.getTemplateTypeId().longValue()==wfTemplateTypeId.longValue()){
                    result.add(form);
                }
            }
        }
        return result;
    }

    /**
     * 分隔seq,获取类型Id集合
     * @param seqList
     * @return
     */
    private Set splitSeq(List<String> seqList) {
        if (seqList != null && seqList.size() > 0) {
            Set set = new HashSet();
            for (String seq : seqList) {
                // A seq looks like ".3.7.". Dropping the leading dot and splitting on dots gives
                // "3" and "7", because split discards the trailing empty piece. The set merges ids
                // shared by several paths, such as a common root.
                String[] ids = seq.substring(1).split("\\.");
                for (String idStr : ids) {
                    set.add(Long.parseLong(idStr));


                }
            }
            return set;
        }
        // A null or empty list yields null, which buildHql turns into no extra clause.
        return null;
    }

    /**
     * 拼装流程类型的Hql语句
     * @param idSet
     * @return
     */
    private String buildHql(Set idSet) {
        if (idSet != null && idSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Object obj : idSet) {
                Long id = (Long) obj;
                sb.append(" or type.id=" + id);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 验证是否已存在相同名称的类型
     *
     * @param form
     * @return
     */
    @Override
    public boolean existDir(WfBusTemplateTypeForm form) {
        boolean ret = false;
        String hql = "from WfBusTemplateType where templateTypeName=?";
        List<Object> values = new ArrayList<Object>();
        values.add(form.getTemplateTypeName());
        // When editing, the type's own row is excluded so that keeping its current name is not a
        // clash. The stored parentId is also copied onto the form. Names are compared across all
        // types, not only among siblings.
        if (form.getId() != null) {
            form.setParentId(wfBusTemplateTypeDao.get(form.getId()).getParentId());

            hql += " and id<>?";
            values.add(form.getId());
        }
        List list = wfBusTemplateTypeDao.find(hql, values);
        if (list.size() > 0) {
            ret = true;
        }

        return ret;
    }
}
