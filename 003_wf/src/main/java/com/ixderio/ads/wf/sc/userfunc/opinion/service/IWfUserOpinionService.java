/*
 * Declares the contract, published as a web service, for a user's saved opinion phrases: lookup by
 * id, batch delete and save, listing by user, and deleting all of one user's entries.
 */
package com.ixderio.ads.wf.sc.userfunc.opinion.service;

import com.ixderio.ads.wf.sc.userfunc.opinion.web.form.WfUserOpinionForm;

import java.util.List;

import javax.jws.WebService;

import org.springframework.transaction.annotation.Transactional;

@WebService
public interface IWfUserOpinionService {
	
	
	/**
	 * Only the single lookup is marked read-only here; the implementing class sets transactions
	 * for the other methods.
	 */
	@Transactional(readOnly=true)
	WfUserOpinionForm getWfUserOpinion(Long id);
	
	/**
	 * 批量删除
	 * @param ids
	 */
	void deleteWfUserOpinions(Long ... ids);
	
	/**
	 * 批量保存
	 * @param forms
	 */
	void saveWfUserOpinions(WfUserOpinionForm ... forms);

	/**
	 * 按照登陆用户的ID获取此用户的常用词
	 * @param userId
	 * @return
	 */
	public List<WfUserOpinionForm> getWfUserOpinionsByUserId(Long userId);
	
	/**
	 * 删除某用户的全部的常用词
	 * @param userId
	 */
	public void deleteAllWfUserOpinionsByUserId(Long userId);
	
}
