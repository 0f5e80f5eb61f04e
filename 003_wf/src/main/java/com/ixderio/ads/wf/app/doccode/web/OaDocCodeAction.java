/*
 * Struts2 action for document number records, built on Ext3CrudActionSupport. prepareModel fills
 * the form, either loaded by id or new, and getModel exposes it. list fills the shared page
 * through the service and shows the list JSP. save, delete and deleteMore return "reload", which
 * redirects to this action. createNoByTemplate and updateForAddSeq write a JSON response
 * themselves and return null, so no result page is rendered.
 */
package com.ixderio.ads.wf.app.doccode.web;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.wf.app.doccode.service.IOaDocCodeService;
import com.ixderio.ads.wf.app.doccode.web.form.OaDocCodeForm;

import java.util.List;

import org.apache.struts2.convention.annotation.Result;
import org.apache.struts2.convention.annotation.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springside.modules.orm.Page;

/**
 * 文件管理生成编号
 */
@Results({
        // "reload" is a redirect back to this action, so after a change the list is shown again
        // through a new request.
        @Result(name="reload", location="oa-doc-code.action", type="redirect"),
        @Result(name="success", location="/adswf/engine/app/doccode/oa-doc-code.jsp"),
        @Result(name="input", location="/adswf/engine/app/doccode/oa-doc-code-input.jsp"),
        })
public class OaDocCodeAction extends Ext3CrudActionSupport<OaDocCodeForm>{

    @Autowired
    private IOaDocCodeService oaDocCodeService;
    private OaDocCodeForm form;
    private Long id;
    private Long[] checkedIds;
    // Starts with an empty page so list works even when no page parameters are sent.
    private Page<OaDocCodeForm> page=new Page<OaDocCodeForm>();
    private String template;


    // Writes JSON only when the template is non-blank and the service returns at least one entry.
    // Otherwise the response gets no body.
    public String createNoByTemplate() throws Exception {
        if(template !=null && template.trim().length()>0){
            List<BasicCombo> result= oaDocCodeService.createNoByTemplate(template);
            if(result!=null&&result.size()>0)
                extRenderListJson(result, true);
        }
        // A null result tells Struts not to render any view, because the response has already been
        // written.
        return null;
    }

    public String updateForAddSeq() throws Exception {
       // Without an id nothing is updated and no success response is written.
       if(id!=null){
           oaDocCodeService.updateForAddSeq(id);
           extRenderSuccess();
       }
        return null;
    }

    @Override
    public String list() throws Exception {

        // search fills the page object in place, so the returned value is not needed.
        oaDocCodeService.search(page,form);
        return "success";
    }

    @Override
    public String input() throws Exception {

        return "input";
    }

    @Override
    public String save() throws Exception {

        oaDocCodeService.saveOaDocCodes(form);
        return "reload";
    }

    @Override
    public String delete() throws Exception {
        // Deletes the single record given by id. deleteMore does the same for the checked ids.
        oaDocCodeService.deleteOaDocCodes(id);
        return "reload";
    }

    public String deleteMore() throws Exception {
        oaDocCodeService.deleteOaDocCodes(checkedIds);
        return "reload";
    }

    @Override
    protected void prepareModel() throws Exception {
        // With an id the stored record is loaded. Otherwise a blank form is created, so getModel
        // never returns null after this runs.
        if(id!=null)
        {
            form = oaDocCodeService.getOaDocCode(id);
        }else
        {
            form = new OaDocCodeForm();
        }

    }

    @Override
    public OaDocCodeForm getModel() {
        return form;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long[] getCheckedIds() {
        return checkedIds;
    }

    public void setCheckedIds(Long[] checkedIds) {
        this.checkedIds = checkedIds;
    }

    public Page<OaDocCodeForm> getPage() {
        return page;
    }

    public void setPage(Page<OaDocCodeForm> page) {
        this.page = page;
    }

    public OaDocCodeForm getForm() {
        return form;
    }

    public void setForm(OaDocCodeForm form) {
        this.form = form;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
