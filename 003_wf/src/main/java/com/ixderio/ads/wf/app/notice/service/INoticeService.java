/*
 * Declares notice operations for deletion, single lookup, paged search, full listing and saving,
 * exchanging NoticeForm objects rather than entities.
 */
package com.ixderio.ads.wf.app.notice.service;

import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;

import java.util.List;

import org.springside.modules.orm.Page;

public interface INoticeService {
    /**
     * 删除公告.
     */
    public void deleteNotices(Long... id);

    public NoticeForm getNotice(Long id);
    /**
     * 分页查询公告.
     */
    public Page<NoticeForm> search(Page<NoticeForm> page, NoticeForm noticeForm);

    /**
     * 查询所有的公告.
     */
    public List<NoticeForm> getAllNotices();

    /**
     * 保存或者更新公告.
     */
    public void saveNotices(NoticeForm... noticeForm);

    /**
     * Saves one notice; the implementation routes it through saveNotices.
     */
    public void save(NoticeForm notice);
}
