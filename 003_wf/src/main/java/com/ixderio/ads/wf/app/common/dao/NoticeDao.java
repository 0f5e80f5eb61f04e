/*
 * Loads and saves notices as form objects, using NoticeConverter to translate between form and
 * entity around the base DAO's get and save.
 */
package com.ixderio.ads.wf.app.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.wf.app.common.entity.Notice;
import com.ixderio.ads.wf.app.notice.convert.NoticeConverter;
import com.ixderio.ads.wf.app.notice.web.form.NoticeForm;

import org.springframework.stereotype.Repository;

@Repository
public class NoticeDao extends BaseDao<Notice, Long>
{

	public NoticeForm getForm(Long id)
	{
		if(id == null)
		{
			return null;
		}
		Notice entity = this.get(id);
		return NoticeConverter.convertToForm(entity);
	}

	public void save(NoticeForm form)
	{
		if(form != null)
		{
			Notice entity = null;
			// A form with an id updates the stored notice; a form without one creates a new
			// notice.
			if(form.getId() != null)
			{
				entity = this.get(form.getId());
			}
			else
			{
				entity = new Notice();
			}
			NoticeConverter.convertToEntity(form, entity);
			this.save(entity);
			this.flush();
			// The entity's id is copied back, so a caller holding a new form learns its assigned
			// key.
			form.setId(entity.getId());			
		}
	}
}
