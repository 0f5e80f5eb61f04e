/*
 * Manages the organization tree stored in OmOrg rows. parentOrgId names the direct parent, and
 * orgSeq holds the dot-delimited chain of ids from the root, such as ".3.8." for org 8 under root
 * 3. saveOrg writes the row, then updateOrgTreeStrucInfo derives orgLevel and orgSeq from the
 * parent and raises the parent's child count; updateOrgSeqAfterMoveOrg rewrites the sequences of a
 * moved subtree. Subtree queries match "%.id.%" against orgSeq, and admin checks combine this with
 * the user-to-org links from OmOrgAdminDao. Two methods use Oracle-style CONNECT BY native SQL
 * instead of orgSeq.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchNum;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.org.sc.common.entity.OmOrg;
import com.ixderio.ads.org.sc.om.convert.OmOrgConverter;
import com.ixderio.ads.org.sc.om.web.form.OmOrgForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OmOrgDao extends BaseDao<OmOrg, Long> {

    /**
     * Supplies the orgs a user is directly linked to, which getAdminOrgIds then widens to whole
     * subtrees.
     */
    @Autowired
    private OmOrgAdminDao omOrgAdminDao;

	public String getOrgName(Long orgId) {
		if (orgId != null) {
			OmOrg entity = this.get(orgId);
			if (entity != null) {
				return entity.getOrgName();
			}
		}
		return null;
	}

	public OmOrgForm getOrg(Long orgId) {
		OmOrgForm form = null;
		if (orgId != null) {
			OmOrg entity = (OmOrg) get(orgId);
			if (entity != null) {
				form = OmOrgConverter.convertToForm(entity);
			}
		}
		return form;
	}

	public void saveOrg(OmOrgForm form) {
		if (form != null) {
			OmOrg entity = null;
			// Only a new org raises its parent's child count later, so re-saving an existing org
			// does not count it twice.
			boolean isNewEntity = false;
			if (form != null && form.getOrgId() != null) {
				entity = this.get(form.getOrgId());
			} else {
				entity = new OmOrg();
				isNewEntity = true;
			}
			OmOrgConverter.convertToEntity(form, entity);
			super.save(entity);
            if (isNewEntity) {
                this.getSession().flush();//新增组织保存后立即刷入数据库
            }

            // Runs after the save because orgSeq is built from the org's own id. This write does
            // not touch the sequences of existing descendants; moves go through
            // updateOrgSeqAfterMoveOrg instead.
            updateOrgTreeStrucInfo(entity, isNewEntity);
			form.setOrgId(entity.getOrgId());
		}
	}

	/**
	 * 验证某用户是否可以管理指定的组织
	 * 
	 * @param userId
	 * @param orgIds
	 * @return
	 */
	public boolean canAdminOrgs(Long userId, Long... orgIds) {
		if (userId != null && orgIds != null) {
			List<Long> canManageOrgIds = this.getAdminOrgIds(userId);
			// Suppose the user is linked to org 3, whose subtree holds 3, 8 and 9: orgs (8, 9)
			// give true and (8, 4) give false. A user with no links gets null from getAdminOrgIds
			// and so false.
			return canManageOrgIds != null && canManageOrgIds.containsAll(Arrays.asList(orgIds));
		}
		return false;
	}
	
	/**
	 * 获取指定管理员所管理的组织及其下级组织
	 * @param adminUserId
	 * @return
	 */
	public List<Long> getAdminOrgIds(Long adminUserId) {
		List<Long> result = null;
		if (adminUserId != null) {
			List<Long> adminOrgIds = this.omOrgAdminDao.getAdminOrgIds(adminUserId);
			// Expands each directly linked org to itself plus all descendants; an empty link list
			// yields null.
			result = this.getOrgAndChildOrgIds(adminOrgIds);
		}
		return result;
	}


	/**
	 * 获取指定组织及其下级组织
	 *
	 * @param orgIds 组织 id 列表
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<Long> getOrgAndChildOrgIds(List<Long> orgIds) {
		if (orgIds != null && orgIds.size() > 0) {
			// "1!=1" lets each id append an "or" clause. For ids [3, 7] the query ends "where 1!=1
			// or ps.orgSeq like '%.3.%' or ps.orgSeq like '%.7.%'". Each org's own sequence
			// contains its id, so the listed orgs are included too.
			String hql = "select ps.orgId from OmOrg ps where 1!=1";
			for (Long orgId : orgIds) {
				hql += " or ps.orgSeq like '%." + orgId + ".%'";
			}
			return this.find(hql);
		}
		return null;
	}

	/**
	 * 获取指定组织及其下级组织
	 *
	 * @param orgIds 组织 id 列表
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OmOrgForm> getOrgAndChildOrgs(List<Long> orgIds) {
		if (orgIds != null && orgIds.size() > 0) {
			// Same clause building as getOrgAndChildOrgIds, but whole orgs are returned and
			// converted to forms.
			String hql = "select distinct org  from OmOrg org where 1!=1";
			for (Long orgId : orgIds) {
				hql += " or org.orgSeq like '%." + orgId + ".%'";
			}
			List<OmOrg> list = this.find(hql);
			return OmOrgConverter.convertToForm(list);
		}
		return null;
	}

	/**
	 * 更新组织的树形结构信息
	 * 
	 * @param entity
	 * @param isNewEntity
	 *            是否新增组织
	 */
	public void updateOrgTreeStrucInfo(OmOrg entity, boolean isNewEntity) {
		if (entity != null) {
			if (entity.getParentOrgId() != null) {
				OmOrg parentOrg = this.get(entity.getParentOrgId());
				// The level is one below the parent, with a null parent level treated as 0. For
				// example, a parent at level 2 gives level 3.
				entity.setOrgLevel(parentOrg.getOrgLevel() == null ? 1
						: parentOrg.getOrgLevel() + 1);
				// Appends this org's id to the parent's sequence: parent ".3." and id 8 give
				// ".3.8.".
				entity.setOrgSeq(parentOrg.getOrgSeq() + entity.getOrgId()
						+ ".");
				if (isNewEntity) {
					// Only a new org is counted as an extra child of its parent.
					updateOrgAfterAddChildOrg(parentOrg);
				}
			} else {
				// A root org gets level 1 and sequence ".id.". A new one also gets subCount 0 and isLeaf
				// ZERO, even when it has no children.
				entity.setOrgLevel(SwitchNum.ONE.getValue());
				entity.setOrgSeq("." + entity.getOrgId() + ".");
				if (isNewEntity) {
					entity.setIsLeaf(SwitchStr.ZERO.getValue());
					entity.setSubCount(0);
				}
			}
            // Saves a second time because level and sequence are set only after the first save has
            // given the org its id.
            super.save(entity);
        }
    }

	/**
	 * 获取所有下级组织的 id
	 * 
	 * @param orgId
	 * @return
	 */
	public List<Long> getAllChildOrgIds(Long orgId) {
		if (orgId != null) {
			return (List<Long>) partSelectByOrgId(orgId, "orgId");
		}
		return null;
	}

	/**
	 * 获取所有下级组织
	 * 
	 * @param orgId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OmOrg> getAllChildOrgs(Long orgId) {
		if (orgId != null) {
			return (List<OmOrg>) partSelectByOrgId(orgId, null);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List partSelectByOrgId(Long orgId, String entityProperty) {
		// A null or blank property selects the whole entity; otherwise only that property, for
		// example "select ps.orgId from OmOrg ps ...".
		String hql = "select "
				+ (entityProperty == null
						|| entityProperty.trim().length() == 0 ? "ps" : "ps."
						+ entityProperty)
				+ " from OmOrg ps where ps.orgSeq like ? and ps.orgId != ?";
		// For org 5 the pattern is "%.5.%". This matches every org whose sequence passes through
		// 5, at any depth, while the second parameter excludes org 5 itself.
		return this.find(hql, "%." + orgId + ".%", orgId);
	}

	/**
	 * 获取下级组织
	 * 
	 * @param orgId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OmOrgForm> getChildOrgs(Long orgId) {
		if (orgId != null) {
			// Returns only direct children, ordered by sortNo.
			String hql = "from OmOrg ps where ps.parentOrgId=? order by ps.sortNo asc";
			List<OmOrg> list = this.find(hql, orgId);
			return OmOrgConverter.convertToFormList(list);
		}
		return null;
	}

	/**
	 * 获取顶层组织
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<OmOrgForm> getTopOrgs() {
		String hql = "from OmOrg ps where ps.parentOrgId is null order by ps.sortNo asc";
		List<OmOrg> list = this.find(hql);
		return OmOrgConverter.convertToFormList(list);
	}

	/**
	 * 更新移动后的组织树形结构及当前组织下子树的结构
	 * 
	 * @param entity
	 */
	public void updateOrgSeqAfterMoveOrg(OmOrg entity) {
		if (entity != null) {
			// Gathers the descendants by the old sequence before it changes, because afterwards
			// they could no longer be found through the org's sequence.
			List<OmOrg> list = this.getAllChildOrgs(entity.getOrgId());
			list.remove(entity);
			String oldOrgSeq = entity.getOrgSeq();
			// The new sequence is built from the org's current parentOrgId, so the new parent must
			// already be set on the entity.
			String newOrgSeq = this.getOrgSeqAfterSaveOrg(entity);
			entity.setOrgSeq(newOrgSeq);
            this.save(entity);
			// Rewrites each descendant by swapping the moved org's old sequence prefix for the new
			// one; this relies on every descendant's sequence starting with the old one.
			this.updateOrgSeq(list, oldOrgSeq, newOrgSeq);
		}
	}

	/**
	 * 更新组织的 OrgSeq 字段
	 * 
	 * @param list
	 * @param oldParentOrgSeq
	 * @param newParentOrgSeq
	 */
	private void updateOrgSeq(List<OmOrg> list, String oldParentOrgSeq, String newParentOrgSeq) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				OmOrg org = list.get(i);
				// Each descendant keeps the part of its sequence below the moved org, so deeper
				// descendants keep their intermediate ancestors: ".9.12.20.30." moved under ".5."
				// becomes ".5.12.20.30.".
				org
						.setOrgSeq(newParentOrgSeq + org.getOrgSeq().substring(oldParentOrgSeq.length()));
				this.save(org);
			}
		}
	}

	/**
	 * 维护当前组织增加下级组织后的信息
	 * 
	 * @param orgId
	 */
	public void updateOrgAfterAddChildOrg(Long orgId) {
		if (orgId != null) {
			OmOrg org = this.get(orgId);
			this.updateOrgAfterAddChildOrg(org);
		}
	}

	public void updateOrgAfterAddChildOrg(OmOrg org) {
		if (org != null) {
			// A null count starts at 1; otherwise it rises by one, and the org is always marked
			// non-leaf.
			org.setSubCount(org.getSubCount() == null ? 1 : org
          .getSubCount() + 1);
			org.setIsLeaf(SwitchStr.ZERO.getValue());
			this.save(org);
		}
	}

	/**
	 * 维护当前组织减少下级组织后的信息
	 * 
	 * @param orgId
	 */
	public void updateOrgAfterRemoveChildOrg(Long orgId) {
		if (orgId != null) {
			OmOrg org = this.get(orgId);
			this.updateOrgAfterRemoveChildOrg(org);
		}
	}

	public void updateOrgAfterRemoveChildOrg(OmOrg org) {
		if (org != null) {
			// subCount is unboxed here, so it must already be set. A count that drops to 0 turns
			// the org into a leaf.
			int subCount = org.getSubCount() - 1;
			org.setSubCount(subCount);
			if (subCount == 0) {
				org.setIsLeaf(SwitchStr.ONE.getValue());
			} else {
				org.setIsLeaf(SwitchStr.ZERO.getValue());
			}
			this.save(org);
		}
	}

	/**
	 * 返回当前组织入库后的 OrgSeq
	 * 
	 * @param org
	 * @return
	 */
	public String getOrgSeqAfterSaveOrg(OmOrg org) {
		String orgSeq = null;
		if (org != null) {
			Long parentOrgId = org.getParentOrgId();
			if (parentOrgId != null) {
				OmOrg parentOrg = this.get(parentOrgId);
				// Uses the parent's stored sequence, so the parent's own sequence must already be
				// up to date.
				orgSeq = parentOrg.getOrgSeq() + org.getOrgId() + ".";
			} else {
				orgSeq = "." + org.getOrgId() + ".";
			}
		}
		return orgSeq;
	}

	public List<OmOrg> getChildOrgByOrgId(Long orgId) {
		List<OmOrg> result = null;
		if (orgId != null) {
			// START WITH / CONNECT BY walks down from the given org, so the result holds that org
			// and all its descendants. Only the id and name are filled on the returned objects.
			String sql = "select a.org_id,a.org_name from om_org a where 1 = 1 start with a.org_id = ? connect by prior a.org_id = a.parent_org_id";
			@SuppressWarnings("unchecked")
			List<Object[]> list = this.createSQLQuery(sql, orgId).list();
			if (list != null && list.size() > 0) {
				result = new ArrayList<OmOrg>();
				for (Object[] objects : list) {
					OmOrg org = new OmOrg();
					org.setOrgId(Long.valueOf(objects[0].toString()));
					org.setOrgName(objects[1].toString());
					result.add(org);
				}
				return result;
			}
		}

		// Null when the id is null or the query finds no rows.
		return result;
	}

	@SuppressWarnings("unchecked")
	public OmOrg buildChildByChildOrgId(Long orgId) {
		OmOrg org = null;
		if (orgId != null) {
			// The inner query walks up from the org until it reaches a row whose parent_org_id is
			// null or 0, that is, the root. The outer query walks down from that root and keeps
			// the row for orgId. sys_connect_by_path joins names with " - ", and substr from
			// position 4 drops the leading three-character separator, giving for example "A - B -
			// C".
			String sql = "select a.org_id,substr(sys_connect_by_path(a.org_name, ' - '), 4) org_name from om_org a where 1 = 1 and a.org_id = ? start with a.org_id in (select org_id from om_org where (parent_org_id is null or parent_org_id=0) start with org_id = ? connect by prior parent_org_id = org_id ) connect by prior a.org_id = a.parent_org_id ";
			List<Object[]> list = this.createSQLQuery(sql, orgId, orgId).list();
			// An org is built only when exactly one row comes back; otherwise the result is null.
			if (list != null && list.size() == 1) {
				org = new OmOrg();
				org.setOrgId(Long.valueOf(list.get(0)[0].toString()));
				org.setOrgName(list.get(0)[1].toString());
			}
		}
		return org;
	}

}
