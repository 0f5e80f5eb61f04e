/*
 * Reads and writes OmGroup rows through the BaseDao helpers and returns results mostly as
 * OmGroupForm lists via OmGroupConverter. Groups form a tree in two ways: parentGroupId links a
 * group to its direct parent, and groupSeq is matched by substring to find every descendant. The
 * parent's subCount and isLeaf are kept in step by the two update methods, which callers run after
 * adding or removing a child. Lookup methods given a null id return null rather than an empty
 * list.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.common.entity.OmGroup;
import com.ixderio.ads.org.sc.om.convert.OmGroupConverter;
import com.ixderio.ads.org.sc.om.web.form.OmGroupForm;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OmGroupDao extends BaseDao<OmGroup, Long> {

	public String getGroupName(Long groupId) {
		if (groupId != null) {
			OmGroup entity = get(groupId);
			if (entity != null) {
				return entity.getGroupName();
			}
		}
		return null;
	}

	public void saveGroup(OmGroupForm form) {
		if (form != null) {
			OmGroup entity = null;
			// An id on the form means an update: the stored group is loaded and overwritten by the
			// converter. Without an id a new entity is created.
			if (form != null && form.getGroupId() != null) {
				entity = this.get(form.getGroupId());
			} else {
				entity = new OmGroup();
			}
			OmGroupConverter.convertToEntity(form, entity);
			super.save(entity);
			// Copies the id assigned on save back to the form so the caller learns which row was
			// written.
			form.setGroupId(entity.getGroupId());
		}
	}

	@SuppressWarnings("unchecked")
    public List<Long> getAllGroupIdsByOrgId(Long orgId) {
        List<Long> list = null;
        if (orgId != null) {
            String hql = "select ps.groupId from OmGroup ps where ps.orgId=?";
            list = this.find(hql, orgId);
        }
        return list;
    }

    public List<OmGroupForm> getAllChildGroups(Long groupId) {
        List<OmGroupForm> list = null;
        if (groupId != null) {
            OmGroup entity = get(groupId);
            // The pattern is this group's groupSeq wrapped in %, so every group whose sequence
            // contains it matches, at any depth; the group itself is excluded by id.
            String hql = "from OmGroup ps where ps.groupId <> ? and ps.groupSeq like ?";
            List<OmGroup> entities = find(hql, groupId, "%" + entity.getGroupSeq() + "%");
            return OmGroupConverter.convertToForms(entities);
        }
        return list;
    }

    public List<Long> getAllChildGroupIds(Long groupId) {
        if (groupId != null) {
            OmGroup entity = get(groupId);
            String hql = "select ps.groupId from OmGroup ps where ps.groupId <> ? and ps.groupSeq like ?";
            // Same descendant match as getAllChildGroups, but only the ids are selected.
            return find(hql, groupId, "%" + entity.getGroupSeq() + "%");
        }
        return null;
    }

    public void updateGroupAfterRemoveChildGroup(Long groupId) {
        if (groupId != null) {
            OmGroup entity = get(groupId);
            // A null count becomes 0; otherwise it drops by one. For example, 3 becomes 2 and the
            // group stays a non-leaf, while 1 becomes 0 and the group turns into a leaf.
            int subCount = entity.getSubCount() == null ? 0 : entity
                    .getSubCount() - 1;
            entity.setSubCount(subCount);
            if (subCount == 0) {
                entity.setIsLeaf(SwitchStr.ONE.getValue());
            } else {
                entity.setIsLeaf(SwitchStr.ZERO.getValue());
            }
            this.save(entity);
        }
    }

    @SuppressWarnings("unchecked")
    public List<OmGroupForm> getChildGroups(Long groupId) {
        if (groupId != null) {
            String hql = "from OmGroup ps where ps.parentGroupId=?";
            List<OmGroup> entities = this.find(hql, groupId);
            return OmGroupConverter.convertToForms(entities);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<OmGroupForm> getTopGroups() {
        String hql = "from OmGroup ps where ps.parentGroupId is null";
        List<OmGroup> entities = this.find(hql);
        return OmGroupConverter.convertToForms(entities);
    }

    public void updateGroupAfterAddChildGroup(OmGroup group) {
        if (group != null) {
            // A null count starts at 1; otherwise it rises by one. Either way the group now has a
            // child, so it is always marked non-leaf.
            int subCount = group.getSubCount() == null ? 1 : group
                    .getSubCount() + 1;
            group.setSubCount(subCount);
            group.setIsLeaf(SwitchStr.ZERO.getValue());
            this.save(group);
        }
    }

    public Long[] getAllGroupIds() {
        String hql = "select ps.groupId from OmGroup ps";
        List<Long> list = this.find(hql);
        return CollectionUtils.toLongArray(list);
    }

    public List<OmGroupForm> getGroupsByOrgId(Long orgId) {
        if (orgId != null) {
            // Returns only the org's top-level groups, not every group in the org.
            String hql = "from OmGroup ps where ps.orgId = ? and ps.parentGroupId is null";
            List<OmGroup> entities = this.find(hql, orgId);
            return OmGroupConverter.convertToFormList(entities);
        }
        return null;
    }

	/**
	 * 获取一批组所属的组织机构
	 * 
	 * @param groupIds
	 * @return
	 */
    public Long[] getDirectParentOrgIds(Long... groupIds) {
        if (groupIds != null && groupIds.length > 0) {
            // distinct keeps each org once, so several groups in one org give a single id and the
            // array can be shorter than groupIds.
            String hql = "select distinct ps.orgId from OmGroup ps where "
                    + HqlUtils.buildOrCondition("ps", "groupId", groupIds);
            List<Long> list = this.find(hql);
            return CollectionUtils.toLongArray(list);
        }
        // Null or empty input yields null.
        return null;
    }

	public List<OmGroupForm> getAllGroups() {
		List<OmGroup> entities = getAll();
		return OmGroupConverter.convertToFormList(entities);
	}
	
}
