/*
 * Spring transactional service that maps OaDocCode entities to and from forms through
 * OaDocCodeConvertor and stores them with OaDocCodeDao. The two sequence methods read a record as
 * a form, add one to its seq and write it back through saveOaDocCodes. The read and the write
 * happen in the same class-level transaction.
 */
package com.ixderio.ads.wf.app.doccode.service.impl;

import com.ixderio.ads.fw.common.extmodel.BasicCombo;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.app.common.dao.OaDocCodeDao;
import com.ixderio.ads.wf.app.common.entity.OaDocCode;
import com.ixderio.ads.wf.app.doccode.convert.OaDocCodeConvertor;
import com.ixderio.ads.wf.app.doccode.service.IOaDocCodeService;
import com.ixderio.ads.wf.app.doccode.web.form.OaDocCodeForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class OaDocCodeServiceImpl implements IOaDocCodeService{

    @Autowired
    private OaDocCodeDao oaDocCodeDao;

    /**
     * Read-only transaction. A null entity from the DAO is passed straight to the convertor.
     */
    @Transactional(readOnly=true)
    public OaDocCodeForm getOaDocCode(Long id)
    {
        OaDocCode entity = oaDocCodeDao.get(id);

        return OaDocCodeConvertor.convertVoToForm(entity);
    }

    public void deleteOaDocCodes(Long... ids)
    {
        oaDocCodeDao.delete(ids);
    }

    public void saveOaDocCodes(OaDocCodeForm... forms)
    {
        if (forms != null)
            for (OaDocCodeForm form : forms)
            {
                OaDocCode entity = null;
                // A form without an id creates a new entity. A form with an id loads the stored
                // entity, and the form's fields are then copied over it.
                if ((form == null) || (form.getId() == null)) {
                    entity = new OaDocCode();
                }
                else {
                    entity = oaDocCodeDao.get(form.getId());
                }

                OaDocCodeConvertor.convertFormToVo(form, entity);

                oaDocCodeDao.save(entity);

                // Copies the id assigned on save back into the caller's form, so new rows report
                // their generated id.
                form.setId(entity.getId());
            }
    }
    @Transactional(readOnly=true)
    public Page<OaDocCodeForm> search(Page<OaDocCodeForm> page, OaDocCodeForm oaDocCodeForm)
    {
        Page pg = PageUtils.newPageInstance(page);

        // The "1=1" clause lets conditions be appended with "and". The parameter list stays empty
        // because no conditions are added here.
        StringBuffer hql = new StringBuffer("from OaDocCode ps where 1=1");

        List vals = new ArrayList();

        // The sort clause comes from the page's order settings, using the alias "ps".
        hql.append(HqlUtils.buildOrderBy(page, "ps"));
        oaDocCodeDao.findPage(pg, hql.toString(), vals);

        List<OaDocCodeForm> list = OaDocCodeConvertor.convertVoListToFormList(pg
                .getResult());

        // Copies the totals and the converted rows into the caller's page, which is then returned.
        PageUtils.copy(pg, list, page);

        return page;
    }

    @Override
    public List<BasicCombo> createNoByTemplate(String template) {
        // A null template returns null rather than an empty list.
        List<BasicCombo> result=null;
        if(template!=null)
        {
            List<OaDocCode> codeList=oaDocCodeDao.CreateNoByTemplate(template);
            result= OaDocCodeConvertor.convertToComboList(codeList);
        }
        return result;
    }

    @Override
    public void updateForAddSeq(Long id) {
        if(id!=null)
        {
            OaDocCodeForm form=getOaDocCode(id);
            Long seq=form.getSeq();
            // Adds one to the current value, for example 5 becomes 6, and saves through the form
            // path so the stored entity is updated.
            form.setSeq(seq+1);
            saveOaDocCodes(form);
        }
    }

    @Override
    public void updateByTemplateAndWord(String template, String word) {
        if(StringUtils.isNotBlank(template) && StringUtils.isNotBlank(word)){
            // Runs only when both arguments are non-blank. The matching record is converted to a
            // form and its seq is raised by one, as in updateForAddSeq.
            OaDocCode code=oaDocCodeDao.queryNoByTemplateAndWord(template,word);
            OaDocCodeForm form=OaDocCodeConvertor.convertVoToForm(code);
            Long seq=form.getSeq();
            form.setSeq(seq+1);
            saveOaDocCodes(form);
        }
    }
}
