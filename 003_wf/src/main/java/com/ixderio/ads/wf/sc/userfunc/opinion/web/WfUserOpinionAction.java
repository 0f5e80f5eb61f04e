/*
 * Handles web requests for the logged-in user's opinion phrases: list, save, delete selected, and
 * delete all. Each action writes its JSON result through the Ext3 helpers and returns null instead
 * of a result name. Save and delete first check every targeted id against its stored owner and
 * reject the request if any id belongs to another user. Save also sets the user id from the login,
 * so the client cannot choose the owner. Request values arrive in the id, ids and form fields, and
 * prepareModel loads form for an existing id or starts an empty one.
 */
package com.ixderio.ads.wf.sc.userfunc.opinion.web;

import com.ixderio.ads.fw.common.struts2.Ext3BaseAction;
import com.ixderio.ads.fw.common.struts2.Ext3CrudActionSupport;
import com.ixderio.ads.wf.sc.userfunc.opinion.service.IWfUserOpinionService;
import com.ixderio.ads.wf.sc.userfunc.opinion.web.form.WfUserOpinionForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class WfUserOpinionAction extends
		Ext3CrudActionSupport<WfUserOpinionForm> {

	private static final long serialVersionUID = 2329805569813065778L;

	private Long id;
	private WfUserOpinionForm form;
	private Long[] ids;
	
	
	@Autowired
	private IWfUserOpinionService wfUserOpinionService;

	public String delete() throws Exception {
		try{
			// Every id is checked before anything is deleted, so a single foreign id rejects the
			// whole batch.
			if (ids != null) {
				for (Long opinionId : ids) {
					if (belongsToAnotherUser(opinionId)) {
						Ext3BaseAction.extRenderFailture();
						return null;
					}
				}
			}
			wfUserOpinionService.deleteWfUserOpinions(ids);
		}catch(Exception e){
			Ext3BaseAction.extRenderFailture();
		}
		return null;
	}
	
	public String deleteAllByUserId() throws Exception {
		try{
			Long userId = getLoginUserId();
			wfUserOpinionService.deleteAllWfUserOpinionsByUserId(userId);
			this.extRenderSuccess();
		}catch(Exception e){
			Ext3BaseAction.extRenderFailture();
		}
		return null;
	}

	public String list() throws Exception {
		try{
			Long userId = getLoginUserId();
			List<WfUserOpinionForm> list = wfUserOpinionService.getWfUserOpinionsByUserId(userId);

			if (list != null && list.size() > 0) {
				this.extRenderGridJson(list);
			} else {
				// An empty result is still sent as grid JSON, so the client receives zero rows
				// rather than a failure.
				this.extRenderGridJson(new ArrayList());
			}
		}catch(Exception e){
			Ext3BaseAction.extRenderFailture();
		}
		return null;
	}

	public String save() throws Exception {
		if (form != null) {
			try{
				if (form.getId() != null && belongsToAnotherUser(form.getId())) {
					Ext3BaseAction.extRenderFailture();
					return null;
				}
				// Replaces any user id the client submitted with the login user's id.
				form.setUserId(getLoginUserId());
				wfUserOpinionService.saveWfUserOpinions(form);
				this.extRenderSuccess();
			}catch(Exception e){
				Ext3BaseAction.extRenderFailture();
			}
		}
		return null;
	}

	/** Whether a stored opinion of this id belongs to a user other than the logged-in one. */
	private boolean belongsToAnotherUser(Long opinionId) {
		WfUserOpinionForm existing = wfUserOpinionService.getWfUserOpinion(opinionId);
		// Returns false when no row exists for the id, so the check blocks only ids stored under a
		// different user.
		return existing != null && !getLoginUserId().equals(existing.getUserId());
	}

	protected void prepareModel() throws Exception {
		if (id != null) {
			// getWfUserOpinion returns null when the DAO gives no entity, and form is then null.
			form = wfUserOpinionService.getWfUserOpinion(id);
		} else {
			form = new WfUserOpinionForm();
		}
	}

	@Override
	public WfUserOpinionForm getModel() {
		return form;
	}

	public WfUserOpinionForm getForm() {
		return form;
	}

	public void setForm(WfUserOpinionForm form) {
		this.form = form;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

}
