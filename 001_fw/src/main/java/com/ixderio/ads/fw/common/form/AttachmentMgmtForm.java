/*
 * Concrete form that holds only an attachment list for one entity record. The list is loaded on
 * demand from a file service passed in to the load method.
 */
package com.ixderio.ads.fw.common.form;

import com.ixderio.ads.fw.sc.sysfile.service.ISysFileService;
import com.ixderio.ads.fw.sc.sysfile.web.form.SysFileForm;

import java.util.List;

/**
 * 附件管理表单
 *
 */
public class AttachmentMgmtForm extends BaseForm {

    /* 附件列表 */
    private List<SysFileForm> attachmentList;


    /**
     * Each call replaces the whole list with the service's result for the given entity and id, and
     * the list stays null until this method or the setter runs.
     */
    public void loadAttachmentList(String entity, String entityId, ISysFileService sysFileService) {
        List<SysFileForm> list = sysFileService.getSysFilesByEntityAndEntityId(entity, entityId);
        setAttachmentList(list);
    }

    /*********************************** GET/SET方法 ***********************************/
    public List<SysFileForm> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<SysFileForm> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
