/*
 * Service for attachment records tied to workflow templates: it reads them with their template
 * code, pages them, finds the REDHEAD files and the print template of a template, and saves or
 * deletes records. Lookups by template code first resolve the code to a template through
 * IWfBusTemplateService. They then query attachments by file type and template id with one shared
 * HQL string. The cascade delete removes the stored file under the web application root before
 * removing its row.
 */
package com.ixderio.ads.wf.sc.wftpl.service.impl;

import com.ixderio.ads.fw.utils.FileUtils;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.sc.common.dao.WfTemplateAttachmentRefDao;
import com.ixderio.ads.wf.sc.common.entity.WfTemplateAttachmentRef;
import com.ixderio.ads.wf.sc.wftpl.convert.WfTemplateAttachmentRefConvertor;
import com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService;
import com.ixderio.ads.wf.sc.wftpl.service.IWfTemplateAttachmentRefService;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

/**
 *  流程模板与附件引用的服务实现类
 */
@Service
@Transactional
public class WfTemplateAttachmentRefServiceImpl implements IWfTemplateAttachmentRefService {

    /**
     * 按文件类型和模板ID获取附件信息
     */
    private static final String GET_BY_WFBUSTEMPLATEID_AND_FILETYPE = "from WfTemplateAttachmentRef ref where ref.fileType=? and ref.templateId=?";

    @Autowired
    private IWfBusTemplateService wfBusTemplateService;

    @Autowired
    private WfTemplateAttachmentRefDao wfTemplateAttachmentRefDao;

    @Override
    @Transactional(readOnly = true)
    public WfTemplateAttachmentRefForm getWfTemplateAttachmentRefCascade(Long id) {
        if (id != null) {
            // Joins the attachment to its template so the form also carries the template code; a
            // null id returns null without a query.
            String hql = "select new com.ixderio.ads.wf.sc.wftpl.web.form.WfTemplateAttachmentRefForm(ref, temp.templateCode) " +
                    "from WfTemplateAttachmentRef ref, WfBusTemplate temp " +
                    "where ref.templateId=temp.id and ref.id=?";
            return wfTemplateAttachmentRefDao.findUnique(hql.toString(), id);
        }

        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<WfTemplateAttachmentRefForm> search(Page<WfTemplateAttachmentRefForm> page, WfTemplateAttachmentRefForm form) {
        Page<WfTemplateAttachmentRef> pg = PageUtils.newPageInstance(page);
        // Each row is a pair of attachment and template code, which convertObjsToFormList turns
        // into forms. A template id on the form narrows the rows to that template, and the page's
        // sort is applied to the ref alias.
        String hql = " select ref, temp.templateCode from WfTemplateAttachmentRef ref, WfBusTemplate temp where ref.templateId = temp.id";
        List<Object> values = new ArrayList<Object>();
        if (form != null && form.getTemplateId() != null) {
            hql += " and ref.templateId = ?";
            values.add(form.getTemplateId());
        }

        hql += HqlUtils.buildOrderBy(page, "ref");

        List objs = wfTemplateAttachmentRefDao.findPage(pg, hql, values).getResult();

        PageUtils.copy(pg, WfTemplateAttachmentRefConvertor.convertObjsToFormList(objs), page);
        return page;
    }


    /**
     * 根据流程定义的Code获取红头附件信息
     *
     * @param wfBusTemplateCode 流程定义的Code
     * @return
     */
    @Override
    public List<WfTemplateAttachmentRefForm> getAllRedHeadFilesByWfBusTemplateCode(String wfBusTemplateCode) {

        // A blank code, or a code with no matching template, returns null rather than an empty
        // list.
        if (wfBusTemplateCode != null && wfBusTemplateCode.trim().length() > 0) {
            WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);

            if (template != null) {
                // Selects every attachment of file type REDHEAD for the resolved template id.
                List<WfTemplateAttachmentRef> list
                        = wfTemplateAttachmentRefDao.find(GET_BY_WFBUSTEMPLATEID_AND_FILETYPE, "REDHEAD", template.getId());
                return WfTemplateAttachmentRefConvertor.convertToFormList(list);
            }
        }

        return null;
    }

    @Override
    public String getPrintTemplatePath(String wfBusTemplateCode) {
        if (wfBusTemplateCode != null && wfBusTemplateCode.trim().length() > 0) {
            WfBusTemplateForm template = wfBusTemplateService.getWfBusTemplateByWfBusTemplateCode(wfBusTemplateCode);

            if (template != null) {
                // findUnique expects at most one PRINTTPL attachment per template. The result
                // joins the stored directory and file name; for example, "tpl/print" and "a.doc"
                // give "tpl/print/a.doc".
                WfTemplateAttachmentRef entity
                        = wfTemplateAttachmentRefDao.findUnique(GET_BY_WFBUSTEMPLATEID_AND_FILETYPE, "PRINTTPL", template.getId());
                if (entity != null) {
                    return entity.getFilePath() + "/" + entity.getFileName();
                }
            }
        }

        return null;
    }

    @Transactional(readOnly = true)
    @Override
    public String getPrintTemplateRelativePath(Long templateId, String busFormPrintCode) {
        // Both a template id and a non-blank print code are needed; otherwise, or when no record
        // matches, the result is null.
        if (templateId != null && StringUtils.isNotBlank(busFormPrintCode)) {
            WfTemplateAttachmentRef entity = wfTemplateAttachmentRefDao.getBy(templateId, busFormPrintCode);
            if (entity != null) {
                return entity.getFilePath() + "/" + entity.getFileName();
            }
        }

        return null;
    }

    @Override
    public void deleteWfTemplateAttachmentRefByWfBusTemplateId(Long wfBusTemplateId) {
        if (wfBusTemplateId != null) {
            List<WfTemplateAttachmentRef> list = wfTemplateAttachmentRefDao.findBy("templateId", wfBusTemplateId);
            // Only a non-empty list of rows is passed to delete; the files they point to stay on
            // disk.
            if (list != null && list.size() > 0) {
                wfTemplateAttachmentRefDao.delete(list);
            }
        }
    }

    @Override
    public void deleteWfTemplateAttachmentRefs(Long... ids) {
        wfTemplateAttachmentRefDao.delete(ids);
    }

    @Override
    public void deleteWfTemplateAttachmentRefCascade(Long id) {
        if (id != null) {
            WfTemplateAttachmentRef entity = wfTemplateAttachmentRefDao.get(id);
            if (entity != null) {
                // The stored filePath is relative to the web application root, so the real root
                // path is put in front and passed through FileUtils.formatPath before the file
                // name is appended.
                String directPath = ServletActionContext.getServletContext().getRealPath("/");
                String filePath = FileUtils.formatPath(directPath + entity.getFilePath());
                File file = new File(filePath + "/" + entity.getFileName());
                // A missing file does not stop the call; the row is still deleted.
                if (file.exists()){
                    file.delete();
                }

                // 删除数据库中的数据
                deleteWfTemplateAttachmentRefs(entity.getId());
            }
        }
    }

    @Override
    public void saveWfTemplateAttachmentRefs(WfTemplateAttachmentRefForm... forms) {
        if (forms != null) {
            for (WfTemplateAttachmentRefForm form : forms) {

                WfTemplateAttachmentRef entity = null;

                // A form with an id updates its stored row, and one without creates a new row. The
                // saved id is then written back into the form.
                if (form != null && form.getId() != null) {
                    entity = wfTemplateAttachmentRefDao.get(form.getId());
                } else {
                    entity = new WfTemplateAttachmentRef();
                }

                WfTemplateAttachmentRefConvertor.convertFormToVo(form, entity);

                wfTemplateAttachmentRefDao.save(entity);

                form.setId(entity.getId());
            }
        }
    }


}
