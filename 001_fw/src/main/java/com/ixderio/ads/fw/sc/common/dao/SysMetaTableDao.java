/*
 * Data access for table metadata records, each carrying a name, owner, entity name, form name and
 * version. It converts entities to forms for edit pages, searches tables by owner and name
 * fragment, maps entity or table names to id arrays, picks the highest-version record for a form
 * name, and returns id, name and comments of all tables as maps.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysMetaTable;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaTableConvertor;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * 数据库表信息
 */
@Repository
public class SysMetaTableDao extends BaseDao<SysMetaTable, Long> {

    /**
     * Shared by getForLastestForm and getForAllForms; sorting by version descending puts the
     * newest version first, so index 0 is the latest.
     */
    private static final String GET_FORM_ORDERBY_VER = "from SysMetaTable t where t.formName=? order by t.version desc";

    /**
     * 获取编辑页的Form
     * 
     * @Method: getForm
     * @param id
     * @return SysMetaTableForm
     */
    public SysMetaTableForm getForm(Long id) {
        if (id != null) {
            SysMetaTable entity = get(id);

            return SysMetaTableConvertor.convertToForm(entity);
        }
        return null;
    }

    public void save(SysMetaTableForm form) {
        if (form != null) {
            SysMetaTable entity = null;
            // A non-null id loads the stored record for editing, otherwise a new one is created;
            // either way the saved id is copied back to the form.
            if (form.getId() != null) {
                // 编辑状态
                entity = get(form.getId());
            } else {
                entity = new SysMetaTable();
            }
            SysMetaTableConvertor.convertToEntity(form, entity);

            super.save(entity);

            form.setId(entity.getId());
        }
    }

    /**
     * 按数据库拥有者获取数据库表元素据
     * 
     * @Method: getByOwner
     * @param owner
     * @return List<SysMetaTableForm>
     */
    public List<SysMetaTableForm> getByOwner(String owner) {
        if (owner != null && owner.trim().length() > 0) {
            // Matches the owner argument against the schema property and returns converted forms.
            List<SysMetaTable> list = this.findBy("schema", owner);

            return SysMetaTableConvertor.convertEntityListToFormList(list);
        }
        return null;
    }

    /**
     * 按潜在拥有者获取数据库表元素据
     * 
     * @Method: getByOwnerAndTableNameSearchKey
     * @param owner
     * @param tableName
     * @return List<SysMetaTableForm>
     */
    public List<SysMetaTableForm> getByOwnerAndTableNameSearchKey(String owner, String tableName) {
        if (owner != null && owner.trim().length() > 0) {
            if (tableName == null) {
                // A null name becomes an empty fragment, so the pattern %% matches every table of
                // the owner.
                tableName = "";
            }
            String hql = "select ps " + " from  SysMetaTable ps where ps.owner=? and ps.name like ? ";

            // Wrapping the name in % makes this a substring match, e.g. "USER" matches
            // SYS_USER_ROLE; % or _ inside the argument act as LIKE wildcards.
            List<SysMetaTable> list = this.find(hql, owner, "%" + tableName + "%");

            return SysMetaTableConvertor.convertEntityListToFormList(list);
        }
        return null;
    }

    /**
     * 遍历所有的潜在数据库持有者
     * 
     * @Method: getAllOwner
     * @return List<String>
     */
    public List<String> getAllOwner() {
        // Each owner value appears once, across all table records.
        String hql = "select distinct ps.owner from SysMetaTable ps";
        return this.find(hql);
    }

    /**
     * 获取一定数量的数据表IDS
     * 
     * @Method: getIdsByEntityNames
     * @param entityNames
     * @return Long[]
     */
    public Long[] getIdsByEntityNames(String... entityNames) {
        if (entityNames != null && entityNames.length > 0) {
            // The always-false 1=2 lets every name be appended in the same way, so two names give
            // "where 1=2 or ps.entityName=? or ps.entityName=?".
            String hql = "select ps.id from SysMetaTable ps where 1=2";

            List<Object> values = new ArrayList<Object>();
            for (String entityName : entityNames) {
                hql = hql + " or ps.entityName=?";
                values.add(entityName);
            }

            // The values list holds one name per placeholder, in the same order as the
            // placeholders were appended.
            List<Long> ids = this.find(hql, values);

            // Returns null rather than an empty array when no names are given or none match.
            if (ids != null && ids.size() > 0) {
                return CollectionUtils.toLongArray(ids);
            }
        }

        return null;
    }

    /**
     * 获取一定数量的数据表IDS
     * 
     * @Method: getIdsByTableNames
     * @param tableNames
     * @return Long[]
     */
    public Long[] getIdsByTableNames(String... tableNames) {
        if (tableNames != null && tableNames.length > 0) {
            String hql = "select ps.id from SysMetaTable ps where";

            // No parameters are passed to find, so the names are carried inside the condition text
            // that HqlUtils builds.
            hql = hql + HqlUtils.buildOrCondition("ps", "name", tableNames);

            List<Long> ids = this.find(hql);

            if (ids != null && ids.size() > 0) {
                return CollectionUtils.toLongArray(ids);
            }
        }
        return null;
    }

    /**
     * 根据formName查找表单
     * 
     * @Method: getForLastestForm
     * @param formName
     * @return SysMetaTable
     */
    public SysMetaTable getForLastestForm(String formName) {
        if (formName != null && formName.trim().length() > 0) {
            // The name is upper-cased before matching, so "leave" looks up LEAVE; stored formName
            // values must be upper case to be found.
            List<SysMetaTable> list = this.find(GET_FORM_ORDERBY_VER, formName.toUpperCase());
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 根据formName查找所有版本的表单
     * 
     * @Method: getForAllForms
     * @param formName
     * @return List<SysMetaTable>
     */
    public List<SysMetaTable> getForAllForms(String formName) {

        // Unlike getForLastestForm, the name is passed as given, with no upper-casing or blank
        // check; the list comes back newest version first.
        List<SysMetaTable> list = this.find(GET_FORM_ORDERBY_VER, formName);

        return list;
    }

    /**
     * 按表名获取第一条表元数据
     * 
     * @Method: getForLastestFormByTableName
     * @param tableName
     * @return SysMetaTable
     */
    public SysMetaTable getForLastestFormByTableName(String tableName) {

        if (tableName != null && tableName.trim().length() > 0) {
            String hql = "from SysMetaTable t where t.name=? ";

            // The query has no order by, so when several records share the name, which one comes
            // first is left to the database.
            List<SysMetaTable> list = this.find(hql, tableName);

            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }

        return null;

    }

    /**
     * 通过表名称删除对应
     * 
     * @Method: deleteByTableName
     * @param tableName
     * @return void
     */
    public void deleteByTableName(String tableName) {

        // Removes every record with this name, all versions included;
        // SysMetaColumnDao.deleteByTableName joins on these rows, so it must run before this to
        // find the columns.
        List<SysMetaTable> list = this.findBy("name", tableName);
        if (list != null && list.size() > 0) {
            this.delete(list);
        }

    }

    /**
     * @Method: getAllParentTablesMap 获取所有表的id、名称和注释
     * @return List<Map>
     */
    public List<Map> getAllParentTablesMap() {

        String hql = "select id as id, name as name, comments as comments from SysMetaTable ";
        // Each row becomes a Map keyed by the aliases id, name and comments.
        return this.getSession().createQuery(hql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();

    }

    /**
     * @Method: getAllSmartForms 尚未实现，始终返回null
     * @return List<SysMetaTable>
     */
    public List<SysMetaTable> getAllSmartForms() {
        return null;
    }

    /**
     * @Method: getAllParentFormsMap 尚未实现，始终返回null
     * @return List<Map>
     */
    public List<Map> getAllParentFormsMap() {
        return null;
    }

}
