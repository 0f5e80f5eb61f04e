/*
 * Declares the operations on document number records: load one by id, delete, save, page through
 * them as forms, build combo entries from a number template, and add one to a record's sequence,
 * chosen either by id or by template type and word segment.
 */
package com.ixderio.ads.wf.app.doccode.service;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.wf.app.doccode.web.form.OaDocCodeForm;

import java.util.List;

import org.springside.modules.orm.Page;

/**
 * 文件管理生成编号
 */
public interface IOaDocCodeService {

    public OaDocCodeForm getOaDocCode(Long id);

    public void deleteOaDocCodes(Long... ids);

    /**
     * The implementation shown writes each saved entity's id back into the matching form, so
     * callers can read new ids from the forms they passed.
     */
    public void saveOaDocCodes(OaDocCodeForm... forms);

    public Page<OaDocCodeForm> search(Page<OaDocCodeForm> page, OaDocCodeForm oaDocCode);

    /**
     * 根据编号模板生成编号
     * @param template
     * @return
     */
    public List<BasicCombo> createNoByTemplate(String template);
    /**
     * 流水号+1
     * @param id
     */
    public void updateForAddSeq(Long id);

    /**
     * 根据模板和字号，流水号+1
     * @param templateType
     * @param docWordSegment
     */
    public void updateByTemplateAndWord(String templateType,String docWordSegment);
}
