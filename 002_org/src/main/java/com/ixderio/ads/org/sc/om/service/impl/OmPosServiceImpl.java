/*
 * Manages positions that belong either to an org ("ORG") or to a group ("GROUP"): reading them,
 * saving them, moving them between parents or orgs, deleting them with their user and role links,
 * and matching them by keyword. Most reads delegate to OmPosDao or build HQL strings, then turn
 * entities into OmPosForm objects with OmPosConverter. The admin variants first check rights
 * through isAdminSinglePos or the org DAO and return a ResultForm that starts out as failed. They
 * flip it to success only after the plain method has run. Several operations call each other, so
 * deleting, moving or saving cascades through getPos, getAllChildPoss and the DAO update hooks in
 * a fixed order.
 */
package com.ixderio.ads.org.sc.om.service.impl;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.sc.syscode.service.ISysCodeService;
import com.ixderio.ads.fw.sc.syscode.web.form.SysCodeForm;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.PageUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.common.dao.AcPartyRoleDao;
import com.ixderio.ads.org.sc.common.dao.AcRoleDao;
import com.ixderio.ads.org.sc.common.dao.OmGroupDao;
import com.ixderio.ads.org.sc.common.dao.OmOrgDao;
import com.ixderio.ads.org.sc.common.dao.OmPosDao;
import com.ixderio.ads.org.sc.common.dao.OmUserDao;
import com.ixderio.ads.org.sc.common.dao.OmUserPosDao;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.common.entity.OmUserPos;
import com.ixderio.ads.org.sc.om.convert.OmPosConverter;
import com.ixderio.ads.org.sc.om.service.IOmOrgService;
import com.ixderio.ads.org.sc.om.service.IOmPosService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.org.util.AdsOrgServiceHolder;
import com.ixderio.ads.org.util.MsgUtils;
import com.ixderio.ads.org.util.OrgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springside.modules.orm.Page;

@WebService(endpointInterface = "com.ixderio.ads.org.sc.om.service.IOmPosService")
@Service
@Transactional
public class OmPosServiceImpl implements
		IOmPosService {

	@Autowired
	private OmPosDao omPosDao;
	@Autowired
	private AcPartyRoleDao acPartyRoleDao;
	@Autowired
	private OmUserPosDao omUserPosDao;
	/**
	 * Same DAO type as acPartyRoleDao; only disassociateRolesByPosId uses this field, while the
	 * other role lookups and role paging go through acPartyRoleDao.
	 */
	@Autowired
	private AcPartyRoleDao partyRoleDao;
	@Autowired
	private OmGroupDao omGroupDao;
	@Autowired
	private OmUserDao omUserDao;
	@Autowired
	private OmOrgDao omOrgDao;
	@Autowired
	private AcRoleDao acRoleDao;
	/**
	 * Used only by getManagePossByOrgId; getAdminPossByOrgId shadows this and omOrgService with
	 * local copies fetched from AdsOrgServiceHolder.
	 */
	@Autowired
	private IOmUserService omUserService;
	@Autowired
	private IOmOrgService omOrgService;
	
	@Override
	@Transactional(readOnly=true)
	public OmPosForm getPos(Long posId) {
		if (posId != null) {
			// The DAO returns a form directly; the parent name and the owning party's name are
			// added afterwards because they live on other rows.
			OmPosForm form = omPosDao.getPos(posId);
			form.setParentPosName(omPosDao.getParentPosName(posId));
			// Any type other than "ORG" is treated as a group, so the party id is looked up in the
			// group table.
			if (form.getPosType().equals("ORG")) {
				form.setOrgName(omOrgDao.getOrgName(form.getPartyId()));
			} else {
				form.setGroupName(omGroupDao.getGroupName(form.getPartyId()));
			}
			return form;
		} else {
			return null;
		}
	}

	@Override
	public void savePoss(OmPosForm... forms) {
		if(forms != null){
			for(OmPosForm form:forms){
				// Each form is saved separately in the order given; a null array is ignored.
				omPosDao.savePos(form);
			}
		}
	}

	@Override
	public void deletePoss(Long... posIds) {
		if (posIds != null) {
			// Removes only the listed rows, without clearing user links, role links or parent
			// bookkeeping; deletePosCascade does those steps.
			omPosDao.delete(posIds);
		}
	}
	
	
	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getPossByPosCodeList(List<String> posCodeList)
	{
		if(posCodeList!=null&&posCodeList.size()>0)
		{
			StringBuilder hql=new StringBuilder("from OmPos ps where ");
			// One placeholder per code, joined by OR, so the codes bind by position; two codes
			// give "from OmPos ps where ps.posCode=? or ps.posCode=?". A null or empty list
			// returns null rather than an empty list.
			for(int i=0;i<posCodeList.size();i++){
				if(i>0){
					hql.append(" or ");
				}
				hql.append("ps.posCode=?");
			}
			List<OmPos> list=omPosDao.find(hql.toString(), posCodeList.toArray());
			return OmPosConverter.convertToFormList(list);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public List<Long> getPosIdsByOrgId(Long orgId) {
		if (orgId != null) {
			return omPosDao.getPosIdsByParty("ORG", orgId);
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly=true)
	public List<Long> getPosIdsByGroupId(Long groupId) {
		if (groupId != null) {
			return omPosDao.getPosIdsByParty("GROUP", groupId);
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getPossByOrgId(Long orgId) {
		if (orgId != null) {
			return omPosDao
					.getPossByParty("ORG", orgId);
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getPossByGroupId(Long groupId) {
		return omPosDao.getPossByParty("GROUP",
				groupId);
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getAllPossByOrgId(Long orgId) {
		return omPosDao
				.getAllPossByParty("ORG", orgId);
	}

	@Override
	public void deletePosCascadeByOrgId(Long orgId) {
		List<Long> list = null;
		if (orgId != null) {
			// Each position id of the org is deleted with its whole subtree, so a child that is
			// also listed for the org may be visited again through its parent's cascade.
			list = getPosIdsByOrgId(orgId);
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					this.deletePosCascade(list.get(i));
				}
			}
		}

	}

	@Override
	public void deletePosCascade(Long posId) {
		if (posId != null) {
			// All descendants are collected first, and the position itself is appended last, so
			// the loop handles the descendants before the position itself.
			List<OmPosForm> list = getAllChildPoss(posId);
			if (list == null) {
				list = new ArrayList<OmPosForm>();
			}
			list.add(getPos(posId));
			if (list != null && list.size() > 0) {
				for (OmPosForm form : list) {
					// Links are removed before the row itself: first the user assignments, then
					// the role associations, then the parent's child bookkeeping, and finally the
					// row.
					omUserPosDao.deleteUserPosEntitiesByPosId(form.getPosId());
					disassociateRolesByPosId(form.getPosId());
					if (form.getParentPosId() != null) {
						omPosDao.updatePosAfterRemoveChildPos(form
								.getParentPosId());
					}
					omPosDao.delete(form.getPosId());
				}
			}
		}
	}

	@Override
	@Transactional(readOnly=true)
	public List<Long> getChildPosIds(Long posId) {
		return omPosDao.getChildPosIds(posId);
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getChildPoss(Long posId) {
		return omPosDao.getChildPoss(posId);
	}

	@Override
	@Transactional(readOnly=true)
	public Page<OmPosForm> getChildPoss(Long posId,Page<OmPosForm> page) {
		if(posId!=null){
			// When posId is null the caller's page is returned untouched; otherwise the entity
			// page is filled and its results, converted with the "AOS_ORG_STATUS" code items, are
			// copied back into the same page object.
			Page<OmPos> pg = PageUtils.newPageInstance(page);
			String hql = "from OmPos ps where ps.parentPosId = ?";
			pg=omPosDao.findPage(pg, hql, posId);
			ISysCodeService sysCodeService=AdsOrgServiceHolder.getSysCodeService();
			List<SysCodeForm> statusList=sysCodeService.getItems("AOS_ORG_STATUS");
			List<OmPosForm> list=OmPosConverter.convertToFormList(pg.getResult(), statusList);
			PageUtils.copy(pg, list, page);
		}
		return page;
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getAllChildPoss(Long posId) {
		return omPosDao.getAllChildPoss(posId);
	}

	@Transactional(readOnly=true)
	private Page<OmPosForm> getPossByPartyId(Long partyId,String posType,Page<OmPosForm> page){
		if(partyId!=null&&page!=null){
			Page<OmPos> pg = PageUtils.newPageInstance(page);
			// Only top-level positions of the party are paged, those with no parent position;
			// returns null if partyId or page is null.
			String hql = "from OmPos ps where ps.parentPosId is null and ps.posType=? and ps.partyId=?";
			pg=omPosDao.findPage(pg, hql, posType,partyId);
			ISysCodeService sysCodeService=AdsOrgServiceHolder.getSysCodeService();
			List<SysCodeForm> statusList=sysCodeService.getItems("AOS_ORG_STATUS");
			List<OmPosForm> list=OmPosConverter.convertToFormList(pg.getResult(),statusList);
			PageUtils.copy(pg, list, page);
			return page;
		}else{
			return null;
		}
	}
	@Override
	@Transactional(readOnly=true)
	public Page<OmPosForm> getPossByOrgId(Long orgId,Page<OmPosForm> page) {
		return this.getPossByPartyId(orgId, "ORG", page);
	}

	@Override
	@Transactional(readOnly=true)
	public Page<OmPosForm> getPossByGroupId(Long groupId,Page<OmPosForm> page) {
		return this.getPossByPartyId(groupId, "GROUP", page);
	}

	@Override
	public void movePosToOrg(Long posId, Long targetOrgId) {
		if (posId != null && targetOrgId != null) {
			OmPosForm form = getPos(posId);

			// Descendants are fetched before the move so the DAO can reassign their org too; the
			// moved position itself is then saved through savePoss with the new partyId.
			List<OmPosForm> list = omPosDao.getAllChildPoss(posId);
			omPosDao.updateOrgIdAfterMovePos(targetOrgId, list);

			form.setPartyId(targetOrgId);
			savePoss(form);
		}

	}

	@Override
	public void movePos(Long posId, Long targetParentPosId) {
		if (posId != null && targetParentPosId != null) {
			OmPos entity = omPosDao.get(posId);
			// The old parent is adjusted while the entity still holds its id; after the
			// reassignment is saved, the new parent is adjusted.
			if (entity.getParentPosId() != null) {
				omPosDao.updatePosAfterRemoveChildPos(entity.getParentPosId());
			}
			entity.setParentPosId(targetParentPosId);
			omPosDao.save(entity);
			omPosDao.updatePosAfterAddChildPos(targetParentPosId);
		}

	}

	@Override
	@Transactional(readOnly=true)
	public List<Long> getPosIdsByUserId(Long userId) {
		return omUserPosDao.getPosIdsByUserId(userId);
	}

	@Override
	public List<Long> getAllPosIdsByUserId(Long userId) {
		return omUserPosDao.getAllPosIdsByUserId(userId);
	}

	@Override
	@Transactional(readOnly=true)
	public List<String> getPosNamesByUserId(Long userId) {
		return omUserPosDao.getPosNamesByUserId(userId);
	}
	
	@Transactional(readOnly=true)
	private boolean isAdminSinglePos(Long adminUserId,Long posId){
		boolean result=false;
		if(adminUserId!=null&&posId!=null){
			// A system admin passes for any position; others pass only if the position belongs to
			// one of the orgs they administer. A null id on either side gives false.
			if(omUserDao.isSystemAdmin(adminUserId)){
				result=true;
			}else{
				List<Long> orgIds = omOrgDao.getAdminOrgIds(adminUserId);
				List<Long> posIds = getPosIdsByOrgIds(orgIds);
				result = posIds != null && posIds.contains(posId);
			}
		}
		return result;
	}
	
	@Override
	@Transactional(readOnly=true)
	public List<Long> getPosIdsByOrgIds(List<Long> orgIds){
		List<Long> posIds=null;
		if(orgIds!=null&&orgIds.size()>0){
			// "1=1 and" lets the generated OR condition be appended directly; a null or empty list
			// returns null without querying.
			String hql="select distinct ps.posId from OmPos ps where 1=1 and ";
			hql += HqlUtils.buildOrCondition("ps", "partyId", CollectionUtils.toLongArray(orgIds));
			posIds=omPosDao.find(hql);
		}
		return posIds;
	}

	@Override
	@Transactional(readOnly=true)
	public boolean canAdminPos(Long userId, Long... posIds) {
		// Every id must pass, and the first failure returns false at once; an empty array leaves
		// result false, so it is denied as well.
		boolean result = false;
		if (userId != null && posIds != null) {
			for (Long posId : posIds) {
				result= isAdminSinglePos(userId, posId);
				if(!result){
					return result;
				}
			}
		}
		return result;
	}

	@Override
	public ResultForm<Object> deleteAdminPoss(Long adminUserId, Long... posIds) {
		ResultForm<Object> dto=new ResultForm<Object>(false);
		if(adminUserId!=null&&posIds!=null){
			if(canAdminPos(adminUserId, posIds)){
				// Uses the plain deletePoss, so the cascade steps of deletePosCascade are not run
				// here.
				deletePoss(posIds);
				dto.setSuccess(true);
			}else{
				MsgUtils.addNoPosPrivilegeError(dto);
			}
		}
		return dto;
	}

	@Override
	public ResultForm<Object> deleteAdminPosCascadeByOrgId(Long adminUserId, Long orgId) {
		// The result starts as unsuccessful; null arguments return it without any error message
		// added.
		ResultForm<Object> dto=new ResultForm<Object>(false);
		if(adminUserId!=null&&orgId!=null){
			// Org-level check: a system admin, or a user who can administer the org, may delete
			// all its positions.
			if(omUserDao.isSystemAdmin(adminUserId)||omOrgDao.canAdminOrgs(adminUserId, orgId)){
				deletePosCascadeByOrgId(orgId);
				dto.setSuccess(true);
			}else{
				MsgUtils.addNoPosPrivilegeError(dto);
			}
		}
		return dto;
	}

	@Override
	@Transactional(readOnly=true)
	public ResultForm<OmPosForm> getAdminPos(Long adminUserId, Long posId) {
		ResultForm<OmPosForm> dto=new ResultForm<OmPosForm>(false);
		if(adminUserId!=null&&posId!=null){
			if(isAdminSinglePos(adminUserId, posId)){
				dto.setResult(getPos(posId));
				dto.setSuccess(true);
			}else{
				MsgUtils.addNoPosPrivilegeError(dto);
			}
		}
		return dto;
	}

	@Override
	@Transactional(readOnly=true)
	public ResultForm<List<OmPosForm>> getAllAdminPossByOrgId(Long adminUserId, Long orgId) {
		ResultForm<List<OmPosForm>> result=new ResultForm<List<OmPosForm>>(false);
		if(adminUserId!=null&&orgId!=null){
			if(omUserDao.isSystemAdmin(adminUserId)||omOrgDao.canAdminOrgs(adminUserId, orgId)){
				result.setResult(getAllPossByOrgId(orgId));
				result.setSuccess(true);
			}else{
				MsgUtils.addNoOrgPrivilegeError(result);
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly=true)
	public ResultForm<List<OmUserForm>> getAdminUsersByPosId(Long adminUserId, Long posId) {
		ResultForm<List<OmUserForm>> result=new ResultForm<List<OmUserForm>>(false);
		if(adminUserId!=null&&posId!=null){
			if(isAdminSinglePos(adminUserId, posId)){
				result.setResult(omUserDao.getUsersByPosId(posId));
				result.setSuccess(true);
			}else{
				MsgUtils.addNoPosPrivilegeError(result);
			}
		}
		return result;
	}

	@Override
	public ResultForm<Object> movePos(Long adminUserId,Long posId, Long targetParentPosId) {
		ResultForm<Object> result=new ResultForm<Object>(false);
		if(adminUserId!=null&&posId!=null&&targetParentPosId!=null){
			// Both the moved position and the new parent must be administrable; each failure adds
			// its own error message.
			if(isAdminSinglePos(adminUserId, posId)){
				if(isAdminSinglePos(adminUserId, targetParentPosId)){
					movePos(posId, targetParentPosId);
					result.setSuccess(true);
				}else{
					MsgUtils.addNoParentPosPrivilegeError(result);
				}
			}else{
				MsgUtils.addNoPosPrivilegeError(result);
			}
		}
		return result;
	}
	
	@Override
	public ResultForm<Object> movePosToOrg(Long adminUserId, Long posId, Long targetOrgId) {
		ResultForm<Object> result=new ResultForm<Object>(false);
		// No explicit null checks here: a null adminUserId or posId makes isAdminSinglePos false,
		// so the no-position-privilege error is added.
		if(isAdminSinglePos(adminUserId, posId)){
			if(omUserDao.isSystemAdmin(adminUserId)||omOrgDao.canAdminOrgs(adminUserId, targetOrgId)){
				movePosToOrg(posId, targetOrgId);
				result.setSuccess(true);
			}else{
				MsgUtils.addNoOrgPrivilegeError(result);
			}
		}else{
			MsgUtils.addNoPosPrivilegeError(result);
		}
		return result;
	}

	@Override
	public ResultForm<Object> saveAdminPoss(Long adminUserId,OmPosForm... forms) {
		ResultForm<Object> result=new ResultForm<Object>(false);
		if(adminUserId!=null&&forms!=null){
			// Two checks must both pass: every position id must be administrable, and every form
			// of type "ORG" that has a party id must point at an org the user may administer
			// unless the user is a system admin.
			Long[] posIds=OrgUtils.convertPosFormsToIds(forms);
			boolean canAdminParty=true;
			for(OmPosForm form:forms){
				if("ORG".equals(form.getPosType())&&form.getPartyId()!=null&&!omUserDao.isSystemAdmin(adminUserId)&&!omOrgDao.canAdminOrgs(adminUserId, form.getPartyId())){
					canAdminParty=false;
				}
			}
			if(canAdminPos(adminUserId, posIds)&&canAdminParty){
				savePoss(forms);
				result.setSuccess(true);
			}else{
				MsgUtils.addNoPosPrivilegeError(result);
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly=true)
	public List<Long> getUserIdsByPosIds(List<Long> posIds) {
		if(posIds!=null){
		   String hql="select distinct u.userId from OmUser u,OmUserPos up where up.userId=u.userId";
		   // With an empty list no posId condition is appended, so the query returns user ids from
		   // every user-position link; only a null list returns null.
		   if(posIds!=null&&posIds.size()>0){
			   hql+=" and "+HqlUtils.buildOrCondition("up", "posId", CollectionUtils.toLongArray(posIds));
		   }
		   return omUserPosDao.find(hql);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public OmPosForm getPosCascade(Long posId) {
		OmPosForm form=getPos(posId);
		// Only direct children are attached, not the whole subtree, plus the users assigned to
		// this position.
		form.setChildren(getChildPoss(posId));
		form.setUsers(omUserDao.getUsersByPosId(posId));
		return form;
	}

	@Override
	public void disassociateRolesByPosId(Long posId){
		if(posId!=null){
			List<AcRoleForm> list=acRoleDao.getRolesByPosId(posId);
			if(list!=null&&list.size()>0){
				for(AcRoleForm form:list){
					// Each role linked to the position has its party-role row for this position
					// removed, one delete per role.
					partyRoleDao.deletePartyRoleByRoleIdAndPosId(form.getRoleId(), posId);
				}
			}
		}
	}

	@Override
	public void savePosCascade(OmPosForm form) {
		if (form != null) {
			if(form.getPosId()!=null){
				savePoss(form);
			}else{
				// A new position starts with subCount 0 when none is given.
				if(form.getSubCount()==null){
					form.setSubCount(0);
				}
				// save first so the new id is available for building the sequence
				savePoss(form);
				// Once saved, the parent is updated for the added child, the sequence is computed
				// from the saved form, and the form is saved a second time to store that sequence.
				omPosDao.updatePosAfterAddChildPos(form.getParentPosId());
				String newOrgSeq = omPosDao.getPosSeqAfterSavePos(form);
				form.setPosSeq(newOrgSeq);
				this.savePoss(form);
			}
		}

	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getAllPoss(){
		return OmPosConverter.convertToFormList(omPosDao.getAll());
	}

	@Override
	@Transactional(readOnly=true)
	public Long[] getUserIdsByPosIds(Long[] posIds) {
		if(posIds!=null&&posIds.length>0){
			return omUserPosDao.getUserIdsByPosIds(posIds);
		}
		return null;
	}

	@Override
	public void disassociateUserPosByOrgId(Long userId,Long orgId){
		// Only "ORG" positions of the user are examined; others are left alone.
		List<OmUserPos> userPoses=omUserPosDao.getUserPosEntitiesByUserId(userId);
		if(userPoses!=null&&userPoses.size()>0)
		{
			for(OmUserPos omUserPos:userPoses){
				Long posId=omUserPos.getPosId();
				OmPosForm form=getPos(posId);
				if(form.getPosType().equals("ORG")){
					OmOrg parentOrgOfPos=omOrgDao.get(form.getPartyId());
					OmOrg curOrg=omOrgDao.get(orgId);
					// the position's org lies within the given org when its sequence contains the org's sequence
					if(parentOrgOfPos!=null&&curOrg!=null&&parentOrgOfPos.getOrgSeq().indexOf(curOrg.getOrgSeq())>=0){
						omUserPosDao.delete(omUserPos);
					}
				}
			}
		}
	}
	
	@Override
	public void disassociateUserPosByGroupId(Long userId,Long groupId){
		List<OmUserPos> userPoses=omUserPosDao.getUserPosEntitiesByUserId(userId);
		if(userPoses!=null&&userPoses.size()>0)
		{
			for(OmUserPos omUserPos:userPoses){
				Long posId=omUserPos.getPosId();
				OmPosForm form=getPos(posId);
				if(form.getPosType().equals("GROUP")){
					OmGroup parentOrgOfPos=omGroupDao.get(form.getPartyId());
					OmGroup curGroup=omGroupDao.get(groupId);
					// Same containment test as the org variant, using group sequences, so links to
					// positions in the group or in groups whose sequence contains it are removed.
					if(parentOrgOfPos!=null&&curGroup!=null&&parentOrgOfPos.getGroupSeq().indexOf(curGroup.getGroupSeq())>=0){
						omUserPosDao.delete(omUserPos);
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly=true)
	public OmPosForm getPosByPosCode(String posCode) {
		if(posCode!=null&&posCode.trim().length()>0){
			// A blank or null code returns null; otherwise the code is expected to match at most
			// one position.
			OmPos pos=omPosDao.findUniqueBy("posCode", posCode);
			return OmPosConverter.convertToForm(pos);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public Long[] getPosIdsByRoleId(Long roleId) {
		if(roleId!=null){
			return acPartyRoleDao.getPosIdsByRoleId(roleId);
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getAdminPossByOrgId(Long adminUserId, Long orgId) {
		IOmUserService omUserService=AdsOrgServiceHolder.getOmUserService();
		IOmOrgService omOrgService=AdsOrgServiceHolder.getOmOrgService();
		// A system admin gets every position of the org; others get them only if the org is among
		// their admin orgs, and otherwise null.
		if(omUserService.isSystemAdmin(adminUserId)){
			return this.getPossByOrgId(orgId);
		}else{
			List<Long> orgIds=omOrgService.getAdminOrgIds(adminUserId);
			if(orgIds!=null&&orgIds.size()>0){
				if(orgIds.contains(orgId)){
					return this.getPossByOrgId(orgId);
				}
			}
		}
		return null;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Page<OmPosForm> getPossNotAssociateRole(Page<OmPosForm> page,Long roleId,OmPosForm form){
		if(roleId!=null){
			// Role-associated position ids are turned into a condition by
			// HqlUtils.buildAndCondition; the code and name filters are substring LIKE matches
			// bound as named parameters, and the order-by clause comes from the page.
			Page pg=PageUtils.newPageInstance(page);
			StringBuffer hql=new StringBuffer("select ps from OmPos ps where 1=1");
			Long[] posIds=acPartyRoleDao.getPosIdsByRoleId(roleId);
			if(posIds!=null&&posIds.length>0){
				hql.append(" and ");
				hql.append(HqlUtils.buildAndCondition("ps", "posId", posIds));
			}
			
			Map<String,Object> values=new HashMap<String,Object>();
			if(form!=null){
				if(StringUtils.isNotBlank(form.getPosCode())){
					hql.append(" and ps.posCode like:posCode");
					values.put("posCode", "%"+form.getPosCode()+"%");
				}
				if(StringUtils.isNotBlank(form.getPosName())){
					hql.append(" and ps.posName like:posName");
					values.put("posName", "%"+form.getPosName()+"%");
				}
			}
			
			hql.append(HqlUtils.buildOrderBy(page,"ps"));

			ISysCodeService sysCodeService=AdsOrgServiceHolder.getSysCodeService();
			pg=acPartyRoleDao.findPage(pg, hql.toString(), values);
			List<OmPosForm> list=OmPosConverter.convertToFormList(pg.getResult(),sysCodeService.getItems("AOS_ORG_STATUS"));
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}
	
	@Override
	@Transactional(readOnly=true)
	public Page<OmPosForm> getPossByRoleId(Page<OmPosForm> page,Long roleId){
		if(roleId!=null){
			Page pg=PageUtils.newPageInstance(page);
			// Joins party-role rows of party type "POSITION" to positions by id, so only positions
			// linked to the role are paged.
			String hql="select os from AcPartyRole ps, OmPos os where ps.partyId=os.posId and ps.partyType=? and ps.roleId=?";
			hql+=HqlUtils.buildOrderBy(page,"os");
			pg=acPartyRoleDao.findPage(pg, hql,"POSITION",roleId);
			ISysCodeService sysCodeService=AdsOrgServiceHolder.getSysCodeService();
			List<SysCodeForm> statusList=sysCodeService.getItems("AOS_ORG_STATUS");
			List<OmPosForm> list=OmPosConverter.convertToFormList(pg.getResult(),statusList);
			PageUtils.copy(pg, list, page);
			return page;
		}
		return null;
	}

	@Override
	public boolean matchPosNameOrUserNameByLeftLikeKeyword(Long posId,String keyword) {
		// Checks in three steps and stops at the first hit: the position's own name, then every
		// descendant's name, then the users of the position and its descendants via the user
		// service.
		if(posId!=null&&keyword!=null&&keyword.trim().length()>0){
			OmPosForm form=this.getPos(posId);
			if(this.isLikeKeyword(form, keyword)){
				return true;
			}else
			{
				List<OmPosForm> posList=this.getAllChildPoss(posId);
				if(this.isLikeKeyword(posList, keyword)){
					return true;
				}else
				{
					if(posList==null){
						posList=new ArrayList<OmPosForm>();
					}
					// The position itself is added to the descendant list so the user search
					// covers its own users as well.
					posList.add(form);
					
					List<OmUserForm> userList=AdsOrgServiceHolder.getOmUserService().getUserByposListAndKeyword(posList, keyword);
					if(userList!=null&&userList.size()>0){
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * True as soon as any form in the list matches; an empty list or blank keyword gives false.
	 */
	private boolean isLikeKeyword(List<OmPosForm> list,String keyword){
		boolean bool=false;
		if(list!=null&&list.size()>0){
			if(keyword!=null&&keyword.trim().length()>0){
				for(OmPosForm form:list){
					if(this.isLikeKeyword(form, keyword)){
						return true;
					}
				}
			}
		}
		return bool;
	}
	
	// true when the position name starts with the keyword
	private boolean isLikeKeyword(OmPosForm form,String keyword){
		boolean bool=false;
		if(form!=null&&keyword!=null&&keyword.trim().length()>0){
			// Prefix match is case-sensitive and uses the untrimmed keyword: "Sales Manager"
			// matches "Sal" but not "sal" or " Sal".
			if(form.getPosName().length()>=keyword.length())
			{
				String subStr=form.getPosName().substring(0, keyword.length());
				if(subStr.equals(keyword)){
					return true;
				}
			}
		}
		return bool;
	}

	@Override
	public boolean matchPosNameOrUserNameByLeftLikeKeyword(List<OmPosForm> list, String keyword) {
		if(keyword!=null&&keyword.trim().length()>0&&list!=null&&list.size()>0){
			for(OmPosForm form:list){
				// Each listed position is checked with its whole subtree, and the first match ends
				// the loop.
				if(this.matchPosNameOrUserNameByLeftLikeKeyword(form.getPosId(), keyword)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	@Transactional(readOnly=true)
	public OmPosForm getUserDefaultPossByUserId(Long userId) {
		String hql="from OmUserPos ps where ps.userId=?";
		List<OmUserPos> omUserPoses=omUserPosDao.find(hql, userId);
		if(omUserPoses!=null&&omUserPoses.size()>0){
			for(OmUserPos omUserPos:omUserPoses){
				// A link whose isMain equals SwitchStr.ONE's value wins; if none is marked, the
				// first link returned by the query is used.
				if(SwitchStr.ONE.getValue().equals(omUserPos.getIsMain())){
					return this.getPos(omUserPos.getPosId());
				}
			}
			return this.getPos(omUserPoses.get(0).getPosId());
		}
		return null;
	}

	@Override
	@Transactional(readOnly=true)
	public List<OmPosForm> getPossByIds(Long... ids) {
		if(ids!=null&&ids.length!=0){
			String hql="from OmPos ps where ps.id in ( ";
			for(Long id:ids){
				// Ids are joined into an IN list and the trailing comma is cut off: ids 3 and 7
				// give "from OmPos ps where ps.id in ( 3,7 )".
				hql+=id+",";
			}
			hql=hql.substring(0, hql.length()-1)+" )";
			List<OmPos> omPoss=omUserPosDao.find(hql);
			return OmPosConverter.convertToFormList(omPoss);
		}
		return null;
	}

	@Override
	public Map<Long, OmPosForm> getManagePossByOrgId(Long curUserId, Long pid) {
		// Merges positions from three sources keyed by posId, and the first entry for an id is
		// kept: system-admin access, super-admin management of the org, and org admin rights.
		Map<Long,OmPosForm> rtnMap=new HashMap<Long,OmPosForm>();
		if(omUserService.isSystemAdmin(curUserId)){
			List<OmPosForm> posList=this.getPossByOrgId(pid);
			if(posList!=null&&posList.size()>0){
				for(OmPosForm pos:posList){
					if(rtnMap.get(pos.getPosId())==null){
						rtnMap.put(pos.getPosId(), pos);
					}
				}
			}
		}
		
		if(omUserService.isSuperAdmin(curUserId)){
			Map<Long, OmOrgForm> supAdminMap=omOrgService.getSuperAdminManageOrgs(curUserId);
			// The super admin's managed orgs are looked up by org id; positions are added only if
			// pid is among them.
			if(supAdminMap.get(pid)!=null){
				List<OmPosForm> posList=this.getPossByOrgId(pid);
				if(posList!=null&&posList.size()>0){
					for(OmPosForm pos:posList){
						if(rtnMap.get(pos.getPosId())==null){
							rtnMap.put(pos.getPosId(), pos);
						}
					}
				}
			}
		}
		
		// Called for every user; it returns null unless the user is a system admin or administers
		// pid, in which case its positions are merged too.
		List<OmPosForm> adminPossList=this.getAdminPossByOrgId(curUserId,pid);
		if(adminPossList!=null&&adminPossList.size()>0){
			for(OmPosForm posForm:adminPossList){
				if(rtnMap.get(posForm.getPosId())==null){
					rtnMap.put(posForm.getPosId(), posForm);
				}
			}
		}
		
		return rtnMap;
	}
	
}
