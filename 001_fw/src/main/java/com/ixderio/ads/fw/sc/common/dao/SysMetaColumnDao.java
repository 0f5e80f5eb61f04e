/*
 * Data access for column metadata, each column linked to a table record. It converts between
 * entities and forms for edit pages, loads and deletes columns by table id, by table name through
 * a join with SysMetaTable, or by fieldId, and returns selected column properties as maps for one
 * table name.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaColumnConvertor;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * 字段信息
 */
@Repository
public class SysMetaColumnDao extends BaseDao<SysMetaColumn, Long> {

    /**
     * 获取编辑页的Form
     * 
     * @Method: getForm
     * @param id
     * @return SysMetaColumnForm
     */
    public SysMetaColumnForm getForm(Long id) {
        if (id != null) {
            SysMetaColumn entity = get(id);

            return SysMetaColumnConvertor.convertToForm(entity);
        }
        return null;
    }

    public void save(SysMetaColumnForm form) {
        if (form != null) {
            SysMetaColumn entity = null;
            // A non-null id means edit: the stored entity is loaded and overwritten by the
            // converter, and the generated id is copied back after saving.
            if (form.getId() != null) {
                // 编辑状态
                entity = get(form.getId());
            } else {
                entity = new SysMetaColumn();
            }
            SysMetaColumnConvertor.convertToEntity(form, entity);
            super.save(entity);
            form.setId(entity.getId());
        }
    }

    /**
     * 获取所有字段数据
     * 
     * @Method: getByTableId
     * @param tableId
     * @return List<SysMetaColumnForm>
     */
    public List<SysMetaColumnForm> getByTableId(Long tableId) {
        if (tableId != null) {
            List<SysMetaColumn> list = findBy("sysMetaTableId", tableId);

            return SysMetaColumnConvertor.convertEntityListToFormList(list);
        }
        return null;
    }

    public void deleteByTableId(Long tableId) {
        if (tableId != null) {
            List<SysMetaColumn> list = findBy("tableId", tableId);
            if (list != null && list.size() > 0) {
                delete(list);
            }
        }
    }

    /**
     * 按字段主键删除字段元素据
     * 
     * @Method: deleteByFieldId
     * @param fieldId
     * @return void
     */
    public void deleteByFieldId(String fieldId) {
        SysMetaColumn entity = getByFieldId(fieldId);
        if (entity != null) {
            delete(entity);
        }

    }

    /**
     * 按表名删除字段元素据
     * 
     * @Method: deleteByTableName
     * @param tableName
     * @return void
     */
    public void deleteByTableName(String tableName) {

        if (tableName != null && tableName.trim().length() > 0) {

            // Joins table.id to column.tableId and selects only the column side, so the list holds
            // SysMetaColumn entities ready for the bulk delete; the table rows must still exist
            // for the join to find anything.
            String hql = "select column from SysMetaTable table, SysMetaColumn column where table.id=column.tableId and table.name=?";

            List<SysMetaColumn> list = this.find(hql, tableName);
            if (list != null && list.size() > 0) {
                this.delete(list);
            }
        }

    }

    /**
     * 获取改表对应字段的一些元数据属性
     */

    public List<Map> getFieldsByTableName(String tableName) {
        // Each alias becomes a key in the result maps, for example fieldId under id and dictionary
        // under dictionay; rows whose fieldId is null are left out.
        String hql = "select fieldId as id,"
                + "columnName as columnName,"
                + "columnComments as columnComments,"
                + "columnLength as columnLength,"
                + "sqlType as sqlType,"
                + "defaultValue as defaultValue,"
                + "columnPrecision as columnPrecision,"
                + "columnScale as columnScale,"
                + "dictionary as dictionay,"
                + "nullable as nullable,"
                + "isUnique as unique,"
                + "isIndex as index "
                + " from SysMetaColumn"
                + " where fieldId is not null and tableName=:tableName";
        Query query = this.getSession().createQuery(hql);
        // Binds the named parameter to the column's own tableName property; no join to
        // SysMetaTable is involved here.
        query.setString("tableName", tableName);
        // ALIAS_TO_ENTITY_MAP turns each row into a Map from alias to value, which is why the
        // method returns a raw List of Map.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return query.list();
    }

    /**
     * 按字段主键获取字段元素据
     * 
     * @Method: getByFieldId
     * @param fieldId
     * @return SysMetaColumn
     */
    public SysMetaColumn getByFieldId(String fieldId) {
        if (fieldId != null && fieldId.trim().length() > 0) {
            // A null or blank fieldId returns null without a query, so deleteByFieldId then does
            // nothing.
            return findUniqueBy("fieldId", fieldId);
        }
        return null;
    }

}
