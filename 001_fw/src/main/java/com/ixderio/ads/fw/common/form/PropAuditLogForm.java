/*
 * Abstract form base that holds a property audit-log list for one entity record. The list is
 * filled from a service passed in to one of two load methods, each of which asks the service for a
 * different sort order.
 */
package com.ixderio.ads.fw.common.form;

import com.ixderio.ads.fw.sc.syslog.service.ISysPropAuditLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;

import java.util.List;

/**
 * 支持审计日志的表单
 *
 */
public abstract class PropAuditLogForm extends BaseForm {

    /* 属性审计日志列表 */
    private List<SysPropAuditLogForm> propAuditLogList;


    /**
     * Fetches the logs in the service's updater-then-time order and replaces any list already
     * held, including one loaded by the other method.
     */
    public void loadOrderByUpdatorAndTime(String entity, String entityId, ISysPropAuditLogService sysPropAuditLogService) {
        List<SysPropAuditLogForm> list = sysPropAuditLogService.getLogListOrderByUpdatorAndTime(entity, entityId);
        setPropAuditLogList(list);
    }

    /**
     * Fetches the logs sorted by property comment and then time, and replaces the current list.
     * Callers pick the method that matches the view they need.
     */
    public void loadOrderByPropertyAndTime(String entity, String entityId, ISysPropAuditLogService sysPropAuditLogService) {
        List<SysPropAuditLogForm> list = sysPropAuditLogService.getLogListOrderByPropertyCommentAndTime(entity, entityId);
        setPropAuditLogList(list);
    }

    /*********************************** GET/SET方法 ***********************************/

    public List<SysPropAuditLogForm> getPropAuditLogList() {
        return propAuditLogList;
    }

    public void setPropAuditLogList(List<SysPropAuditLogForm> propAuditLogList) {
        this.propAuditLogList = propAuditLogList;
    }
}
