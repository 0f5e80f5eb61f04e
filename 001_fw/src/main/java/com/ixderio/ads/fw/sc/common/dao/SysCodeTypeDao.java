/*
 * Data access for code types that keeps the linked items in SysCodeItemDao consistent with each
 * type's code. Saving a new type seeds two items, editing a type renames the code on its items,
 * and cascade deletes remove a type's items before the type itself.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysCodeType;
import com.ixderio.ads.fw.sc.syscode.convert.SysCodeConverter;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SysCodeTypeDao extends BaseDao<SysCodeType, Long> {

    @Autowired
    private SysCodeItemDao sysCodeItemDao;

    /**
     * 按类型编号获取类型实体
     * 
     * @Method: getByTypeCode
     * @param typeCode
     * @return SysCodeType
     */
    public SysCodeType getByTypeCode(String typeCode) {
        if (typeCode != null && typeCode.trim().length() > 0) {
            // Looks up by the code property, which holds the same string that items store as
            // typeCode.
            return findUniqueBy("code", typeCode);
        }
        return null;
    }

    public String getTypeName(String typeCode) {
        // Returns an empty string, not null, when the code is blank or matches no type, so callers
        // can display the result directly.
        String result = "";

        SysCodeType entity = getByTypeCode(typeCode);
        if (entity != null) {
            result = entity.getName();
        }

        return result;
    }

    /**
     * 级联删除当前SysCodeType以及下面的类型
     * 
     * @Method: deleteCascade
     * @param ids
     * @return List<String> 被删除类型的typeCode
     */
    public List<String> deleteCascade(Long... ids) {
        if (ids != null) {
            List<String> list = new ArrayList<String>();
            for (Long id : ids) {
                SysCodeType entity = get(id);
                String typeCode = entity.getCode();
                list.add(typeCode);
                // Items are removed by the type's code before the type itself, and each code is
                // collected so callers learn which types were deleted.
                sysCodeItemDao.deleteByTypeCode(typeCode);
                delete(entity);
            }
            return list;
        }
        return null;
    }

    /**
     * 级联删除当前SysCodeType以及下面的类型
     * 
     * @Method: deleteCascadeByTypeCode
     * @param typeCode
     * @return void
     */
    public void deleteCascadeByTypeCode(String typeCode) {
        // Runs before the type lookup and regardless of its result, so items of a code that has no
        // type row are removed too.
        sysCodeItemDao.deleteByTypeCode(typeCode);

        SysCodeType entity = getByTypeCode(typeCode);
        if (entity != null) {
            delete(entity);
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
            SysCodeType entity = null;
            if (form != null && form.getTypeId() != null && form.getTypeId() != 0l) {
                // 编辑状态
                entity = get(form.getTypeId());
                // 修改子项当中的类型标识
                sysCodeItemDao.changeTypeCode(entity.getCode(), form.getTypeCode());
            } else {
                // 保存状态
                entity = new SysCodeType();
                // 自动生成子项，默认生成两个子项
                sysCodeItemDao.batchAdd(form.getTypeCode(), 2);
            }
            SysCodeConverter.convert(form, entity);

            // The argument is a SysCodeType, so this resolves to the inherited entity save, not to
            // this form overload.
            this.save(entity);

            form.setTypeId(entity.getId());
        }
    }
}
