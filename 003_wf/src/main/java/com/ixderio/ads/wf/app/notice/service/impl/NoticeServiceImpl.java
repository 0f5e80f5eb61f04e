/*
 * Implements notice storage and search on top of NoticeDao, with every method in a transaction and
 * reads marked read-only. Search builds an HQL query from whichever form fields are filled and
 * runs it through the DAO with paging. It then converts the entity page into forms and copies them
 * into the caller's page.
 */
package com.ixderio.ads.wf.app.notice.service.impl;

import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.wf.app.common.dao.NoticeDao;
import com.ixderio.ads.wf.app.common.entity.Notice;
import com.ixderio.ads.wf.app.notice.convert.NoticeConverter;
import com.ixderio.ads.wf.app.notice.service.INoticeService;
import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;
import com.ixderio.ads.wf.sc.common.service.impl.WfBusClientServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@Service
@Transactional
public class NoticeServiceImpl extends WfBusClientServiceImpl<NoticeForm> implements INoticeService {

    @Autowired
    private NoticeDao noticeDao;


    @Override
    public void deleteNotices(Long... id) {

        // A null array is ignored; each id is deleted in turn.
        if (null != id) {
            for (Long i : id) {
                noticeDao.delete(i);
            }
        }
    }

    @Transactional(readOnly = true)
    public NoticeForm getNotice(Long id) {
        NoticeForm noticeForm = noticeDao.getForm(id);
        return noticeForm;
    }


    @Override
    @Transactional(readOnly = true)
    public Page<NoticeForm> search(Page<NoticeForm> page, NoticeForm noticeForm) {


        Page<Notice> pageNotice = PageUtils.newPageInstance(page);
        // The always-true 1=1 lets every filter start with " and" without tracking whether it is
        // the first condition.
        StringBuffer hql = new StringBuffer("from Notice ps where 1=1 ");
        List<Object> values = new ArrayList<Object>();
        if (noticeForm != null) {
            if (StringUtils.isNotBlank(noticeForm.getTitle())) {
                hql.append(" and ps.title like ?");
                // Parameters are positional, so values must be added in the same order as their
                // clauses; a title of "plan" becomes "%plan%" for a substring match.
                values.add("%" + noticeForm.getTitle() + "%");
            }
            if (StringUtils.isNotBlank(noticeForm.getPublisher())) {
                hql.append(" and ps.publisher like ?");
                values.add("%" + noticeForm.getPublisher() + "%");
            }

            if (StringUtils.isNotBlank(noticeForm.getContent())) {
                hql.append(" and ps.content like ?");
                values.add("%" + noticeForm.getContent() + "%");
            }
            if (noticeForm.getPublishTime() != null) {
                // Publish time is matched exactly, not as a range.
                hql.append(" and ps.publishTime = ?");
                values.add( noticeForm.getPublishTime());
            }
        }
        pageNotice = noticeDao.findPage(pageNotice, hql.toString(), values);
        List<NoticeForm> items = NoticeConverter.convertToFormList(pageNotice.getResult());
        // The caller's page object is filled in and returned, so callers may ignore the return
        // value.
        PageUtils.copy(pageNotice, items, page);
        return page;
    }

    @Transactional(readOnly = true)
    public List<NoticeForm> getAllNotices() {
        List<Notice> notices = noticeDao.getAll();
        return NoticeConverter.convertToFormList(notices);
    }

    @Override
    public void saveNotices(NoticeForm... noticeForm) {
        if (null != noticeForm) {
            for (NoticeForm form : noticeForm) {
                noticeDao.save(form);
            }
        }
    }

    @Override
    public void save(NoticeForm notice) {
        // A null notice still arrives as a one-element array, so the array null check in
        // saveNotices does not skip it.
        this.saveNotices(notice);
    }
}
