/*
 * Abstract form base that holds both a property audit-log list and an attachment list for one
 * entity record. Its load methods fetch data from the service passed in, keyed by entity name and
 * entity id, and store the result through the setters. The form keeps no service reference between
 * calls.
 */
package com.ixderio.ads.fw.common.form;

import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;
import com.ixderio.ads.fw.sc.syslog.service.ISysPropAuditLogService;
import com.ixderio.ads.fw.sc.syslog.web.form.SysPropAuditLogForm;

import java.util.List;

/**
 * 支持审计日志和附件列表的表单
 *
 */
public abstract class AttachmentAndPropAuditLogForm extends BaseForm {

    /* 属性审计日志列表 */
    private List<SysPropAuditLogForm> propAuditLogList;

    /* 附件列表 */
    private List<SysFileForm> attachmentList;

    /**
     * Fills the audit-log list in the service's updater-then-time order. It shares the field with
     * loadOrderByPropertyAndTime, so whichever runs last decides the list that is kept.
     */
    public void loadOrderByUpdatorAndTime(String entity, String entityId, ISysPropAuditLogService sysPropAuditLogService) {
        List<SysPropAuditLogForm> list = sysPropAuditLogService.getLogListOrderByUpdatorAndTime(entity, entityId);
        setPropAuditLogList(list);
    }

    /**
     * Fills the same audit-log field, sorted by property comment and then time. It overwrites any
     * list loaded by loadOrderByUpdatorAndTime.
     */
    public void loadOrderByPropertyAndTime(String entity, String entityId, ISysPropAuditLogService sysPropAuditLogService) {
        List<SysPropAuditLogForm> list = sysPropAuditLogService.getLogListOrderByPropertyCommentAndTime(entity, entityId);
        setPropAuditLogList(list);
    }

    /**
     * Replaces the attachment list with the files the service finds for this entity and id. The
     * audit-log list is not touched.
     */
    public void loadAttachmentList(String entity, String entityId, ISysFileService sysFileService) {
        List<SysFileForm> list = sysFileService.getSysFilesByEntityAndEntityId(entity, entityId);
        setAttachmentList(list);
    }

    /*********************************** GET/SET方法 ***********************************/

    public List<SysPropAuditLogForm> getPropAuditLogList() {
        return propAuditLogList;
    }

    public void setPropAuditLogList(List<SysPropAuditLogForm> propAuditLogList) {
        this.propAuditLogList = propAuditLogList;
    }

    public List<SysFileForm> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<SysFileForm> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
