/*
 * Data access for system configuration rows that adds a form-based save to the base DAO: a form
 * with an id updates that row, otherwise a new row is created, the converter copies the form
 * fields in, and the saved id is written back to the form.
 */
package com.ixderio.ads.fw.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.sc.common.entity.SysConfig;
import com.ixderio.ads.fw.sc.sysconfig.convert.SysConfigConvertor;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;

import org.springframework.stereotype.Repository;

/**
 * Hibernate Dao
 **/
@Repository
public class SysConfigDao extends BaseDao<SysConfig, Long> {

    public void save(SysConfigForm form) {
        if (form != null) {
            SysConfig entity = null;

            if (form != null && form.getId() != null) {
                // 编辑状态
                entity = get(form.getId());
            } else {
                entity = new SysConfig();
            }

            SysConfigConvertor.convertFormToVo(form, entity);// 将表单当中的数据转换到实体当中

            save(entity);

            form.setId(entity.getId());
        }
    }

}
