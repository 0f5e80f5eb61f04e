/*
 * Data access for code items of the system code tables, each item tied to its type by a typeCode
 * string rather than a foreign key. Queries return items by typeCode, with or without a status
 * filter. The write methods keep items in step with type changes: batchAdd seeds numbered items,
 * changeTypeCode moves items to a new code, and the delete methods remove items by id or by code.
 * SysCodeTypeDao calls these from its own save and cascade deletes.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchNum;
import com.ixderio.ads.fw.sc.common.entity.SysCodeItem;
import com.ixderio.ads.fw.sc.syscode.convert.SysCodeConverter;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * Hibernate Dao
 **/
@Repository
public class SysCodeItemDao extends BaseDao<SysCodeItem, Long> {

    /**
     * 按TypeCode获取有效的SysCodeItem
     * 
     * @Method: getActiveByTypeCode
     * @param typeCode
     * @return List<SysCodeItem>
     */
    public List<SysCodeItem> getActiveByTypeCode(String typeCode) {
        if (typeCode != null && typeCode.trim().length() > 0) {

            // Positional parameters bind in order, status to SwitchNum.ONE's value 1 and then
            // typeCode, and results come back in ascending sortno.
            String hql = "from SysCodeItem item where item.status=? and item.typeCode=? order by item.sortno asc";

            return find(hql, SwitchNum.ONE.getValue(), typeCode);

        }
        // A null or blank typeCode returns null, not an empty list, so callers must check for
        // null; getByTypeCode behaves the same way.
        return null;
    }

    /**
     * 获取当前所有数据字典的类型列表
     * 
     * @Method: getSysCode
     * @return List<String>
     */
    public List<String> getSysCode() {
        // Only type codes that have at least one item appear, each once; a type with no items is
        // missing from this list.
        String hql = "select distinct ps.typeCode from SysCodeItem ps ";
        return this.find(hql);
    }

    /**
     * 按TypeCode获取SysCodeItem
     * 
     * @Method: getByTypeCode
     * @param typeCode
     * @return List<SysCodeItem>
     */
    public List<SysCodeItem> getByTypeCode(String typeCode) {
        if (typeCode != null && typeCode.trim().length() > 0) {
            return findBy("typeCode", typeCode);
        }
        return null;
    }

    /**
     * 级联删除ID数组，会子ID记录所在的TYPECODE
     * 
     * @Method: deleteForTypeCode
     * @param ids
     * @return List<String> 作用于的向上层的TypeCode
     */
    public List<String> deleteForTypeCode(Long... ids) {
        if (ids != null) {
            // The Set collapses duplicate type codes, so deleting three items of one type reports
            // that type once; the order of the returned list follows the set.
            Set<String> set = new HashSet<String>();
            for (Long id : ids) {
                SysCodeItem entity = get(id);
                // The typeCode is read before the delete, so it is still available for the result
                // after the entity is removed.
                set.add(entity.getTypeCode());
                delete(entity);
            }
            return CollectionUtils.toStringList(set);
        }
        return null;
    }

    /**
     * 按typeCode级联删除子项
     * 
     * @param typeCode
     */
    public void deleteByTypeCode(String typeCode) {
        // Blank or null codes skip the query, and an empty result skips the bulk delete.
        if (typeCode != null && typeCode.trim().length() > 0) {
            List<SysCodeItem> list = getByTypeCode(typeCode);
            if (list != null && list.size() > 0) {
                delete(list);
            }
        }
    }

    /**
     * 批量生成子项
     * 
     * @param typeCode
     *            码表类型(代码)
     * @param itemCount
     *            子项数量
     */
    public void batchAdd(String typeCode, int itemCount) {
        if (typeCode != null && typeCode.trim().length() > 0 && itemCount > 0) {
            // Example: itemCount 2 creates items with codes "1" and "2", names 子项1 and 子项2, status
            // 1 and sortno 0 and 1.
            for (int i = 1; i <= itemCount; i++) {
                SysCodeItem child = new SysCodeItem();
                child.setTypeCode(typeCode);
                child.setCode(i + "");
                child.setName("子项" + i);
                child.setStatus(SwitchNum.ONE.getValue());
                child.setSortno(i - 1);
                save(child);
            }
        }
    }

    /**
     * 变更码表类型的typeCode
     * 
     * @Method: changeTypeCode
     * @param oldTypeCode
     * @param newTypeCode
     * @return void
     */
    public void changeTypeCode(String oldTypeCode, String newTypeCode) {
        // Equal codes or a null argument leave the items untouched.
        if (oldTypeCode != null && newTypeCode != null && !oldTypeCode.equals(newTypeCode)) {
            // All items are renamed, whatever their status.
            List<SysCodeItem> list = getByTypeCode(oldTypeCode);
            if (list != null && list.size() > 0) {
                for (SysCodeItem entity : list) {
                    entity.setTypeCode(newTypeCode);
                    save(entity);
                }
            }
        }
    }

    /**
     * 按照Form的格式插入数据或更新数据
     * 
     * @Method: save
     * @param form
     * @return void
     */
    public void save(SysCodeForm form) {
        if (form != null) {
            SysCodeItem entity = null;
            // An itemId of null or 0 means a new item; any other id loads the stored row, which
            // the converter then overwrites from the form.
            if (form != null && form.getItemId() != null && form.getItemId() != 0l) {
                // 编辑状态
                entity = get(form.getItemId());
            } else {
                entity = new SysCodeItem();
            }
            SysCodeConverter.convert(form, entity);

            super.save(entity);

            // Copies the generated id back to the form, so a caller that inserted a new item can
            // read its id afterwards.
            form.setItemId(entity.getId());
        }
    }
}
