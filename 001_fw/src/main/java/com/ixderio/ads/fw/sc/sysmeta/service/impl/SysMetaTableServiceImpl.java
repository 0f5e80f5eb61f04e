/*
 * Keeps a catalogue of database table descriptions and their column descriptions, filling it from
 * Oracle data dictionary views and serving it back as pages, tree nodes, plain lists and a
 * dataModel XML document. Importing writes the table row first and then its columns:
 * importOracleTableMetasByOwnerAndTableNames saves a SysMetaTable and calls
 * importAllOracleColumnMetasBySysMetaTableId. That method clears the stored columns, reads
 * all_tab_columns joined with all_col_comments and converts each row to a column form.
 * setForeignKey and setColumnPrimaryKey then mark references and constraint types on those forms,
 * and saveForms writes them. The incremental import follows the same path but compares against the
 * stored columns instead of clearing them.
 */
package com.ixderio.ads.fw.sc.sysmeta.service.impl;

import com.ixderio.ads.fw.common.dao.sql.SQLScalar;
import com.ixderio.ads.fw.common.dao.sql.SQLTransformer;
import com.ixderio.ads.fw.common.extmodel.base.BaseTreeNode;
import com.ixderio.ads.fw.sc.common.dao.SysMetaColumnDao;
import com.ixderio.ads.fw.sc.common.dao.SysMetaTableDao;
import com.ixderio.ads.fw.sc.common.entity.SysMetaColumn;
import com.ixderio.ads.fw.sc.common.entity.SysMetaTable;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaColumnConvertor;
import com.ixderio.ads.fw.sc.sysmeta.convert.SysMetaTableConvertor;
import com.ixderio.ads.fw.sc.sysmeta.extmodel.ExtMetaTableNode;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaColumnService;
import com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaColumnForm;
import com.ixderio.ads.fw.sc.sysmeta.web.form.SysMetaTableForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
@WebService(endpointInterface = "com.ixderio.ads.fw.sc.sysmeta.service.ISysMetaTableService")
public class SysMetaTableServiceImpl implements ISysMetaTableService {
    /**
     * 查询表的外键
     */
    private static final String FOREIGINKEY_SQL = "select r.CONSTRAINT_NAME,r.TABLE_NAME,r.R_CONSTRAINT_NAME, "
            + " rc.COLUMN_NAME, pc.COLUMN_NAME as PK_COLUMN_NAME, pc.TABLE_NAME as PK_TABLE_NAME "
            + "from USER_CONSTRAINTS r, USER_CONS_COLUMNS rc,  "
            + "USER_CONSTRAINTS p, USER_CONS_COLUMNS pc "
            + "where r.CONSTRAINT_TYPE = 'R' "
            + "and r.CONSTRAINT_NAME = rc.CONSTRAINT_NAME "
            + "and pc.CONSTRAINT_NAME = p.CONSTRAINT_NAME "
            + "and p.CONSTRAINT_TYPE = 'P' "
            + " and r.R_CONSTRAINT_NAME = p.CONSTRAINT_NAME ";

    private static final String COLUMN_HQL = "select ps from SysMetaColumn ps where";

    private static final String TABLE_HQL = "select ps from SysMetaTable ps where";

    /**
     * 表字段的注释和属性
     */
    private static final String COMMENT_HQL = "select T.COLUMN_NAME, c.COMMENTS,t.DATA_TYPE,DATA_LENGTH,T.DATA_PRECISION,T.DATA_SCALE,T.NULLABLE "
            + "from all_tab_columns t, all_col_comments c "
            + "where t.table_name = c.table_name "
            + " and t.column_name = c.column_name "
            + " and t.OWNER=c.owner  "
            + " ";

    /**
     * Each row pairs a constraint column with its constraint type letter, such as P for primary
     * key or R for foreign key.
     */
    private static final String CHECK_PK = "select a.constraint_name, " + " a.column_name,b.constraint_type "
            + "from user_cons_columns a, user_constraints b "
            + "where a.constraint_name = b.constraint_name ";

    @Autowired
    private SysMetaTableDao sysMetaTableDao;

    @Autowired
    private SysMetaColumnDao sysMetaColumnDao;

    /**
     * Reads and deletes a table's columns for the cascade delete and reads columns when building
     * XML, while the imports go through sysMetaColumnDao directly.
     */
    @Autowired
    private ISysMetaColumnService sysMetaColumnService;

    @Override
    public void deleteSysMetaTables(Long... sysMetaTableIds) {
        // A null varargs array is ignored; column rows of the deleted tables are not touched here,
        // unlike in deleteSysMetaTableCascade.
        if (sysMetaTableIds != null) {
            sysMetaTableDao.delete(sysMetaTableIds);
        }
    }

    @Override
    public void deleteSysMetaTableCascade(Long sysMetaTableId) {
        // Columns are deleted before the table row and inside the same transaction, so no stored
        // column is left pointing at a removed table id; a null id does nothing.
        if (sysMetaTableId != null) {
            List<SysMetaColumnForm> columns = sysMetaColumnService
                    .getSysMetaColumnsBySysMetaTableId(sysMetaTableId);
            if (columns != null && columns.size() > 0) {
                List<Long> columnIds = SysMetaColumnConvertor.convertFormsToIds(columns);
                sysMetaColumnService
                        .deleteSysMetaColumns(CollectionUtils.toLongArray(columnIds));
            }
            sysMetaTableDao.delete(sysMetaTableId);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public SysMetaTableForm getSysMetaTable(Long sysMetaTableIds) {
        return sysMetaTableDao.getForm(sysMetaTableIds);
    }

    @Override
    public boolean saveSysMetaTables(SysMetaTableForm... forms) {
        // Returns false only for a null array; an empty array still returns true.
        boolean flag = false;
        if (forms != null) {
            SysMetaTableForm[] formArray = forms;
            int length = forms.length;
            for (int i = 0; i < length; i++) {
                SysMetaTableForm form = formArray[i];
                // The duplicate check runs for every form. For a new form any existing row with the
                // same name and owner, and for a form with an id more than one such row, aborts
                // the whole save with a RuntimeException. Forms saved earlier in the loop share
                // the transaction, so they roll back with it.
                String hql = "select ps from SysMetaTable ps where ps.name=? and ps.owner=?";
                List<SysMetaTable> list = sysMetaTableDao.find(hql,
                        new Object[]{form.getName(), form.getOwner()});
                // Worked case: an edited form with id 7 whose name and owner match only its own
                // row gives size 1, and 1 > 1 is false, so it saves; a new form matching that same
                // row gives 1 > 0 and throws.
                if (list.size() > (form.getId() == null ? 0 : 1)) {
                    throw new RuntimeException("保存失败！该用户下已存在这个表");
                }
                sysMetaTableDao.save(form);
            }
            flag = true;
            return flag;
        }
        return flag;
    }

    @Override
    public String generateDataModelXml(Long sysMetaTableId) throws Exception {
        // Output shape, e.g. for columns A, B and C where B references table T2 with fields X and
        // Y: dataModel{field A, field B, dataModel{X, Y}, field C}. Only one level is followed,
        // since T2's fields are written without checking their own refTableId.
        Document doc = DocumentHelper.createDocument();
        SysMetaTableForm form = this.getSysMetaTable(sysMetaTableId);
        Element element = doc.addElement("dataModel");
        // Concatenating with "" turns a null value into the text "null" in the attribute.
        element.addAttribute("name", form.getEntityName() + "");
        element.addAttribute("cname", form.getName() + "");
        element.addAttribute("version", "1");
        List<SysMetaColumnForm> list = sysMetaColumnService
                .getSysMetaColumnsBySysMetaTableId(sysMetaTableId);
        // Fields appear in the XML in the order the column service returns the columns.
        for (SysMetaColumnForm forms : list) {
            this.createXmlElement(forms, element);
            if (forms.getRefTableId() != null) {
                SysMetaTableForm formT = this.getSysMetaTable(forms.getRefTableId());
                // The referenced table's fields go under a nested dataModel node. Later fields of
                // the parent table stay under the parent node.
                Element refElement = element.addElement("dataModel");
                refElement.addAttribute("name", formT.getEntityName() + "");
                refElement.addAttribute("cname", formT.getName() + "");
                refElement.addAttribute("version", "1");
                List<SysMetaColumnForm> childList = sysMetaColumnService
                        .getSysMetaColumnsBySysMetaTableId(forms.getRefTableId());
                for (SysMetaColumnForm childForm : childList) {
                    this.createXmlElement(childForm, refElement);
                }
            }
        }
        return doc.asXML();
    }

    private void createXmlElement(SysMetaColumnForm form, Element element) {
        Element childElement = element.addElement("field");
        childElement.addAttribute("id", form.getId() + "");
        // isNotNull inverts the dictionary NULLABLE flag: only "N" yields "Y"; "Y", null or any
        // other value yields "N".
        childElement.addAttribute("isNotNull", "N".equals(form.getNullable()) ? "Y" : "N");

        childElement.addAttribute("maxlength", form.getDbLength() + "");
        childElement.addAttribute("defaultValue", form.getDefaultValue() + "");
        // isSummary, isUnique and isIndex are fixed values independent of the form, so the isIndex
        // that the import sets from constraint types does not reach the XML.
        childElement.addAttribute("isSummary", "N");
        childElement.addAttribute("isUnique", "N");

        childElement.addAttribute("name", form.getPropertyName() + "");
        childElement.addAttribute("isIndex", "Y");

        childElement.addAttribute("sqlType", form.getDbType() + "");
        childElement.addAttribute("cnName", form.getName() + "");
    }

    @Override
    @Transactional(readOnly = true)
    public List<? extends BaseTreeNode> viewTree(String owner, String tableName) {
        // Returns the same nodes as getSysMetaTablesByOwnerAndTableNameSearchKey, under a
        // read-only transaction.
        return getSysMetaTablesByOwnerAndTableNameSearchKey(owner, tableName);
    }

    @Override
    public Page<SysMetaTableForm> getAllOracleTableMetasByOwner(String owner, String tableName,
                                                                Page<SysMetaTableForm> page) {
        // Names containing $ are left out; the owner is bound as an exact-match parameter.
        String sql = "select t1.table_name, t1.comments, t1.owner from all_tab_comments t1 where t1.owner=? and t1.table_name not like '%$%'";
        List<Object> values = new ArrayList<>();
        values.add(owner);
        // An empty tableName adds no filter; otherwise "EMP" binds "%EMP%" and matches any table
        // name containing it, in the case stored by the dictionary.
        if (!(tableName.equals(""))) {
            sql += " and t1.table_name like ?";
            values.add("%" + tableName + "%");
        }
        List<SQLTransformer> trans = new ArrayList<>();
        trans.add(new SQLScalar("table_name"));
        trans.add(new SQLScalar("comments"));
        trans.add(new SQLScalar("owner"));
        Page pg = sysMetaTableDao.findPageBySql(page, sql, trans, values.toArray());
        // Each row holds table_name, comments and owner, in the order of the scalars above; the
        // owner column is not read, and the owner argument is used instead.
        List<Object[]> list = pg.getResult();
        List<SysMetaTable> sysTableList = new ArrayList<>();
        if ((list != null) && (list.size() > 0)) {
            for (Object[] obj : list) {
                SysMetaTable sysmetaTable = new SysMetaTable();
                sysmetaTable.setName((obj[0] == null) ? "" : obj[0].toString());
                sysmetaTable.setComments((obj[1] == null) ? "" : obj[1].toString());
                sysmetaTable.setOwner(owner);
                sysTableList.add(sysmetaTable);
            }
        }
        // The DAO page's raw rows are replaced by unsaved entities. Those are turned into forms
        // and handed with both pages to PageUtils.copy, and the caller's page object is what is
        // returned.
        pg.setResult(sysTableList);
        List<SysMetaTableForm> forms = SysMetaTableConvertor.convertEntityListToFormList(pg
                .getResult());
        PageUtils.copy(pg, forms, page);
        return page;
    }

    @Override
    public Page<SysMetaTableForm> getAllSysMetaTablesByOwner(String owner,
                                                             Page<SysMetaTableForm> page) {
        // The owner must match exactly, case included, unlike search, which compares lower-cased
        // owners.
        String hql = "select ps from SysMetaTable ps where ps.owner=?";
        Page<SysMetaTable> pg = sysMetaTableDao.findPage(page, hql, new Object[]{owner});
        List<SysMetaTableForm> forms = SysMetaTableConvertor.convertEntityListToFormList(pg
                .getResult());
        PageUtils.copy(pg, forms, page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<SysMetaTableForm> search(SysMetaTableForm form, Page<SysMetaTableForm> page) {
        // With a null form or page the page is returned unchanged, so the caller can get null
        // back.
        if (form == null || page == null) {
            return page;
        }
        // "where 1=1" lets every optional condition below start with " and ".
        StringBuffer sb = new StringBuffer("from SysMetaTable ps where 1=1");
        return search(form, page, sb);
    }

    private Page<SysMetaTableForm> search(SysMetaTableForm form, Page<SysMetaTableForm> page,
                                          StringBuffer sb) {
        List<Object> values = new ArrayList<>();
        if (form == null || page == null || sb == null) {
            return page;
        }
        if (StringUtils.isNotBlank(form.getOwner())) {
            // Owner and name are compared lower-cased on both sides; e.g. owner " Scott " binds
            // "scott", and name "Emp" binds "%emp%".
            sb.append(" and LOWER(ps.owner) = ?");
            values.add(form.getOwner().toLowerCase().trim());
        }
        if ((form.getName() != null) && (form.getName().trim().length() > 0)) {
            sb.append(" and LOWER(ps.name) like ?");
            values.add("%" + form.getName().toLowerCase().trim() + "%");
        }
        if ((form.getComments() != null) && (form.getComments().trim().length() > 0)) {
            // Comments are matched case-sensitively and only trimmed, e.g. " sales " binds
            // "%sales%".
            sb.append(" and ps.comments like ?");
            values.add("%" + form.getComments().trim() + "%");
        }
        // The ordering taken from the page is appended after all conditions, because HQL needs
        // order by at the end.
        sb.append(HqlUtils.buildOrderBy(page, "ps"));
        Page<SysMetaTable> pg = sysMetaTableDao.findPage(page, sb.toString(), values);
        List<SysMetaTableForm> forms = SysMetaTableConvertor.convertEntityListToFormList(pg.getResult());
        PageUtils.copy(pg, forms, page);
        return page;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ExtMetaTableNode> getSysMetaTablesByOwnerAndTableNameSearchKey(String owner,
                                                                               String tableNameSearchKey) {
        // The DAO returns forms directly, and these become ExtMetaTableNode objects for the tree.
        List<SysMetaTableForm> forms = sysMetaTableDao.getByOwnerAndTableNameSearchKey(owner, tableNameSearchKey);
        return SysMetaTableConvertor.convertToExtNodeList(forms);
    }

    @Override
    public void importChangedOracleColumnMetasBySysMetaTableId(Long sysMetaTableId) {
        // Session.load returns a proxy; a missing id surfaces as a Hibernate exception when
        // getOwner first touches it.
        SysMetaTable sysMetaTable = (SysMetaTable) sysMetaTableDao.getSession().load(
                SysMetaTable.class, sysMetaTableId);
        String owner = sysMetaTable.getOwner();
        String entityName = sysMetaTable.getEntityName();
        // Each row holds COLUMN_NAME, COMMENTS, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE
        // and NULLABLE in that order, which is the row shape handed to the converter.
        String sql = "select T.COLUMN_NAME, c.COMMENTS,t.DATA_TYPE,DATA_LENGTH,T.DATA_PRECISION,T.DATA_SCALE,T.NULLABLE from all_tab_columns t, all_col_comments c "
                + "where t.table_name = c.table_name "
                + " and t.column_name = c.column_name "
                + " and t.OWNER=c.owner    "
                + "and t.table_name =?" + " and t.owner=?";
        List<Object[]> list = sysMetaTableDao.createSQLQuery(sql,
                new Object[]{sysMetaTable.getName(), owner}).list();
        // When the dictionary returns no rows nothing changes: stored columns are neither added
        // nor removed, since getChangedColumns runs only inside this branch.
        if ((list != null) && (list.size() > 0)) {
            List<SysMetaColumnForm> forms = new ArrayList<>();
            forms = getChangedColumns(list, sysMetaTableId, entityName);
            // Foreign keys and constraint types are set on the forms before saving, so they are
            // stored with the rows in saveForms.
            setForeignKey(sysMetaTable.getName(), forms);
            setColumnPrimaryKey(sysMetaTable.getName(), forms);
            saveForms(forms);
        }
    }

    @Override
    public void importAllOracleColumnMetasBySysMetaTableId(Long sysMetaTableId) {
        // Stored columns are removed before the dictionary is read, so a table for which the
        // dictionary returns no rows ends with no column rows.
        deleteSysMetaColumnsBySysMetaTableId(sysMetaTableId);
        SysMetaTable sysMetaTable = (SysMetaTable) sysMetaTableDao.getSession().load(
                SysMetaTable.class, sysMetaTableId);
        String owner = sysMetaTable.getOwner();
        String entityName = sysMetaTable.getEntityName();
        String sql = "select T.COLUMN_NAME, c.COMMENTS,t.DATA_TYPE,DATA_LENGTH,T.DATA_PRECISION,T.DATA_SCALE,T.NULLABLE from all_tab_columns t, all_col_comments c "
                + "where t.table_name = c.table_name "
                + " and t.column_name = c.column_name "
                + " and t.OWNER=c.owner    "
                + "and t.table_name =?" + " and t.owner=?";
        List<Object[]> list = sysMetaTableDao.createSQLQuery(sql,
                new Object[]{sysMetaTable.getName(), owner}).list();
        if ((list != null) && (list.size() > 0)) {
            List<SysMetaColumnForm> forms = new ArrayList<>();
            forms = SysMetaColumnConvertor.convertObjectListToFormList(list, sysMetaTableId,
                    entityName);
            setForeignKey(sysMetaTable.getName(), forms);
            setColumnPrimaryKey(sysMetaTable.getName(), forms);
            saveForms(forms);
        }
    }

    private List<SysMetaColumnForm> getChangedColumns(List<Object[]> list, Long tableId,
                                                      String entityName) {
        List<SysMetaColumnForm> forms = new ArrayList<>();

        String hql = "select ps from SysMetaColumn ps where ps.sysMetaTableId=?";
        // Stored columns are read once and used both to build the forms and to pick the rows to
        // delete; deleteColumn runs after the forms are built, so the converter sees the columns
        // before any are removed.
        List<SysMetaColumn> ls = sysMetaColumnDao
                .find(hql, new Object[]{tableId});
        forms = new ArrayList<>();

        forms = addColumn(ls, list, tableId, entityName);

        deleteColumn(ls, list, tableId);
        return forms;
    }

    private void setForeignKey(String tableName, List<SysMetaColumnForm> forms) {
        // Row positions: 0 constraint name, 1 child table, 2 referenced constraint, 3 child
        // column, 4 parent column, 5 parent table. The USER_ views cover only the connected
        // schema's constraints, and the stored owner is not part of the filter.
        String fkSql = "select r.CONSTRAINT_NAME,r.TABLE_NAME,r.R_CONSTRAINT_NAME, "
                + " rc.COLUMN_NAME, pc.COLUMN_NAME as PK_COLUMN_NAME, pc.TABLE_NAME as PK_TABLE_NAME "
                + "from USER_CONSTRAINTS r, USER_CONS_COLUMNS rc,  "
                + "USER_CONSTRAINTS p, USER_CONS_COLUMNS pc "
                + "where r.CONSTRAINT_TYPE = 'R' "
                + "and r.CONSTRAINT_NAME = rc.CONSTRAINT_NAME "
                + "and pc.CONSTRAINT_NAME = p.CONSTRAINT_NAME "
                + "and p.CONSTRAINT_TYPE = 'P' "
                + " and r.R_CONSTRAINT_NAME = p.CONSTRAINT_NAME "
                + "and r.TABLE_NAME =?";
        List<Object[]> fkList = sysMetaTableDao.createSQLQuery(fkSql,
                new Object[]{tableName}).list();
        // Nothing is done when the table has no foreign keys or there are no forms to mark.
        if ((fkList == null) || (fkList.size() <= 0) || (forms.size() <= 0)) {
            return;
        }
        // A form can be matched by several rows; each later match overwrites the reference set by
        // an earlier one.
        for (Object[] objs : fkList) {
            setColumnForeignKey(objs, forms);
        }
    }

    private void setColumnPrimaryKey(String tableName, List<SysMetaColumnForm> forms) {
        // Rows cover every constraint type on the table, not only primary keys, with the column
        // name at position 1 and the type at position 2.
        String fkSql = "select a.constraint_name, " + " a.column_name,b.constraint_type "
                + "from user_cons_columns a, user_constraints b "
                + "where a.constraint_name = b.constraint_name " + "and A.table_name =?";
        List<Object[]> fkList = sysMetaTableDao.createSQLQuery(fkSql,
                new Object[]{tableName}).list();
        if ((fkList == null) || (fkList.size() <= 0) || (forms.size() <= 0)) {
            return;
        }
        // A column in several constraints ends with the type of the last matching row, in the
        // order the query returns them.
        for (Object[] objs : fkList) {
            setColumnPrimaryKey(objs, forms);
        }
    }

    private void saveForms(List<SysMetaColumnForm> forms) {
        if (forms.size() <= 0) {
            return;
        }
        for (SysMetaColumnForm columnForm : forms) {
            // A new entity is built for each form and passed to save; its property name is printed
            // to standard output first.
            SysMetaColumn entity = new SysMetaColumn();
            SysMetaColumnConvertor.convertToEntity(columnForm, entity);
            System.out.println(entity.getPropertyName());
            this.sysMetaColumnDao.save(entity);
        }
    }

    private List<SysMetaColumnForm> addColumn(List<SysMetaColumn> ls, List<Object[]> list,
                                              Long tableId, String entityName) {
        return SysMetaColumnConvertor.convertObjectListToFormLists(ls, list, tableId, entityName);
    }

    /**
     * columnId carries the table id passed in from getChangedColumns.
     */
    private void deleteColumn(List<SysMetaColumn> ls, List<Object[]> list, Long columnId) {
        for (SysMetaColumn sysMetaColumn : ls) {
            // Only stored columns for which checkExists returns true against the dictionary rows
            // are deleted.
            boolean flag = SysMetaTableConvertor.checkExists(sysMetaColumn, list);
            if (flag) {
                String hql = "select ps from SysMetaColumn ps where ps.name=? and ps.sysMetaTableId=?";
                List<SysMetaColumn> sysList = sysMetaColumnDao.find(hql, new Object[]{
                        sysMetaColumn.getName(), columnId});
                if ((sysList == null) || (sysList.size() <= 0)) {
                    continue;
                }
                // Only the first stored column with that name and table is deleted; other rows
                // with the same name remain.
                SysMetaColumn matchedColumn = sysList.get(0);
                sysMetaColumnDao.getSession().delete(matchedColumn);
            }
        }
    }

    @Override
    public void setColumnForeignKey(Object[] objs, List<SysMetaColumnForm> forms) {
        SysMetaTable sysMetaTable;
        for (SysMetaColumnForm form : forms) {
            // objs[3] is the child column; equals against the form name is exact, so the case must
            // match.
            if (!objs[3].equals(form.getName())) {
                continue;
            }

            // The referenced table is looked up by name only, so when the same name exists under
            // several owners the first returned row is used.
            String hql = "select ps from SysMetaTable ps where ps.name=?";
            List<SysMetaTable> list = sysMetaColumnDao.find(hql,new Object[]{objs[5].toString()});

            // With no stored row for the referenced table the form keeps no reference, so the
            // referenced table must already be imported for refTableId to be set.
            if (list == null || list.size() <= 0) {
                continue;
            }
            sysMetaTable = list.get(0);
            form.setRefTableName((objs[5] == null) ? "" : objs[5].toString());
            form.setRefColumnName((objs[4] == null) ? "" : objs[4].toString());
            form.setRefTableId(sysMetaTable.getId());
        }
    }

    public void setColumnPrimaryKey(Object[] objs, List<SysMetaColumnForm> forms) {
        for (SysMetaColumnForm form : forms)
            if (objs[1].equals(form.getName())) {
                // E.g. the row ("PK_EMP", "ID", "P") sets isIndex to "P" on the form named ID; a
                // null type sets "".
                form.setIsIndex((objs[2] == null) ? "" : objs[2].toString());
            }
    }

    @Override
    public void deleteSysMetaColumnsBySysMetaTableId(Long sysMetaTableId) {
        // Columns are loaded and then deleted one at a time through the DAO, not by a bulk
        // statement.
        String hql = "select ps from SysMetaColumn ps where ps.sysMetaTableId=?";
        List<SysMetaColumn> list = sysMetaColumnDao.find(hql,
                new Object[]{sysMetaTableId});
        for (SysMetaColumn sysMetaColumn : list)
            sysMetaColumnDao.delete(sysMetaColumn);
    }

    @Override
    @Transactional(readOnly = true)
    public List<String> getAllOracleOwners() {
        // Lists the owners of tables and views visible to the connected user in all_tab_comments;
        // each element is one owner name.
        String sql = "select distinct(owner) from all_tab_comments group by owner";
        SQLQuery query = sysMetaTableDao.getSession().createSQLQuery(sql);
        return query.list();
    }

    @Override
    @Transactional(readOnly = true)
    public List<Object[]> getSysMetaTableOwners() {
        // Each row is [owner, number of stored tables for that owner].
        String hql = "select owner , count(owner) from SysMetaTable ps group by owner ";
        return sysMetaTableDao.find(hql, new Object[0]);
    }

    @Override
    public void importOracleTableMetasByOwnerAndTableNames(String owner, String... tableNames) {
        String existSql = "select ps from SysMetaTable ps where ps.owner=?";
        // The owner's stored tables are read once before the loop, so tables saved during this
        // call are not in the list checkExist sees.
        List<SysMetaTable> list = sysMetaTableDao.find(existSql,
                new Object[]{owner});
        for (String tableName : tableNames) {
            Boolean flag = SysMetaTableConvertor.checkExist(tableName, list);
            if (flag) {
                // Positions 1 and 3 of the all_tab_comments row are read as table name and
                // comments; only the first row is used.
                String sql = "select * from all_tab_comments where owner =? AND table_name=?";
                SQLQuery query = this.sysMetaTableDao.createSQLQuery(sql, owner, tableName);

                List<Object[]> commentList = query.list();
                if (commentList != null && commentList.size() > 0) {
                    Object[] obj = commentList.get(0);
                    SysMetaTable sysMetaTable = new SysMetaTable();
                    sysMetaTable.setComments((obj[3] == null ? "" : obj[3].toString()));
                    sysMetaTable.setName((obj[1] == null ? "" : obj[1].toString()));
                    sysMetaTable.setCreateTime(new Date());
                    String tName = obj[1].toString();
                    sysMetaTable.setOwner(owner);
                    String t = SysMetaTableConvertor.convertTableNameToEntityName(tName);
                    sysMetaTable.setEntityName(t);

                    // The column import reads the table back by the id that save assigns, within
                    // the same transaction.
                    sysMetaTableDao.save(sysMetaTable);
                    this.importAllOracleColumnMetasBySysMetaTableId(sysMetaTable.getId());
                }
            }
        }
    }

    @Override
    public Map<String, Object> getOracleTableRecord(String tableName, Long tableId) {
        if ((tableName == null) || (tableName.trim().length() <= 0) || (tableId == null)) {
            return null;
        }
        // the table name is concatenated into the SQL, so only plain (optionally owner-qualified) identifiers are accepted
        if (!tableName.trim().matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?")) {
            return null;
        }
        // E.g. "HR.EMP" and "EMP" pass the check, while "EMP X" fails on the space. The target
        // table needs an id column for the query to run.
        String sql = "select * from " + tableName + " where id=:id";
        // ALIAS_TO_ENTITY_MAP gives one map from column name to value; uniqueResult returns null
        // when no row matches and throws when more than one does.
        Map map = (Map) sysMetaTableDao
                .getSession()
                .createSQLQuery(sql)
                .setLong("id", tableId)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP)
                .uniqueResult();

        return map;
    }

    @Override
    public List<SysMetaTableForm> getSysMetaTablesExceptCertainEntity(SysMetaTableForm form,
                                                                      String tableName) {
        // A null or blank table name returns null instead of a list.
        if ((tableName == null) || (tableName.trim().length() <= 0)) {
            return null;
        }
        // The named table is excluded by exact name, while the optional filters match substrings
        // case-sensitively.
        StringBuilder hql = new StringBuilder("from SysMetaTable ps where ps.name!=?");
        List<Object> values = new ArrayList<>();
        values.add(tableName);
        // The blank check uses trimmed text but the pattern keeps the text as given, e.g. " emp"
        // binds "% emp%".
        if ((form.getName() != null) && (form.getName().trim().length() > 0)) {
            hql.append(" and ps.name like ?");
            values.add("%" + form.getName() + "%");
        }
        if ((form.getComments() != null) && (form.getComments().trim().length() > 0)) {
            hql.append(" and ps.comments like ?");
            values.add("%" + form.getComments() + "%");
        }
        List<SysMetaTable> entities = sysMetaTableDao.find(hql.toString(), values);
        return SysMetaTableConvertor.convertEntityListToFormList(entities);
    }

    @Override
    public List<SysMetaTableForm> getSysMetaTablesByTableNames(String[] tableNames) {
        if ((tableNames == null) || (tableNames.length <= 0)) {
            return null;
        }
        StringBuilder hql = new StringBuilder("from SysMetaTable ps where ");
        List<Object> values = new ArrayList<>();
        // E.g. ["A", "B"] builds "from SysMetaTable ps where ps.name=? or ps.name=?" with values A
        // and B; a null or empty array returns null instead of an empty list.
        for (int i = 0; i < tableNames.length; i++) {
            if (i > 0) {
                hql.append(" or ");
            }
            hql.append("ps.name=?");
            values.add(tableNames[i]);
        }
        List<SysMetaTable> list = sysMetaTableDao.find(hql.toString(), values.toArray());
        return SysMetaTableConvertor.convertEntityListToFormList(list);
    }

    @Override
    public List<SysMetaTableForm> getAllSysMetaTables() {
        // Loads every stored table, with no paging or filter.
        List<SysMetaTable> entities = sysMetaTableDao.getAll();
        return SysMetaTableConvertor.convertEntityListToFormList(entities);
    }
}
