/*
 * Manages the links between users and work groups, stored as OmUserGroup rows that each have their
 * own ugId. Methods look links up by user, by group or by both, return user or group ids as lists
 * or as Long arrays via CollectionUtils, and delete links either as loaded entities or by their
 * ids. Saving follows the form-to-entity pattern, and the generated ugId is written back into the
 * form.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.common.entity.OmUserGroup;
import com.ixderio.ads.org.sc.om.convert.OmGroupConverter;
import com.ixderio.ads.org.sc.om.web.form.OmUserGroupForm;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员与工作组关联的DAO
 *
 */
@Repository
public class OmUserGroupDao extends BaseDao<OmUserGroup, Long> {

    /**
     * A null ugId creates a new link; otherwise the stored link is loaded and overwritten through
     * OmGroupConverter.
     */
    public void saveUserGroup(OmUserGroupForm form) {
        if (form != null) {
            OmUserGroup entity = null;
            if (form != null && form.getUgId() != null) {
                entity = get(form.getUgId());
            } else {// 处理新增
                entity = new OmUserGroup();
            }
            OmGroupConverter.convertToEntity(form, entity);
            super.save(entity);
            form.setUgId(entity.getUgId());
        }
    }


    /**
     * Returns the link only when exactly one row matches; zero matches or several give null.
     */
    public OmUserGroup getUserGroupEntity(Long userId, Long groupId) {
        if (userId != null && groupId != null) {
            String hql = "from OmUserGroup ps where ps.userId = ? and ps.groupId = ?";
            List<OmUserGroup> entities = this.find(hql, userId, groupId);
            if (entities != null && entities.size() == 1) {
                return entities.get(0);
            }
        }
        return null;
    }

    /**
     * Relies on getUserGroupEntity, so several links for the same pair also read as false.
     */
    public boolean isUserInGroup(Long userId, Long groupId) {
        OmUserGroup entity = getUserGroupEntity(userId, groupId);
        if (entity == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns the user ids of one group as an array; a null id gives null.
     */
    public Long[] getUserIds(Long groupId) {
        if (groupId != null) {
            String hql = "select ps.userId from OmUserGroup ps where ps.groupId = ?";
            List<Long> list = this.find(hql, groupId);
            return CollectionUtils.toLongArray(list);
        }
        return null;
    }

    public List<Long> getGroupIds(Long userId) {
        List<Long> list = null;
        if (userId != null) {
            list = new ArrayList<Long>();
            String hql = "select ps.groupId from OmUserGroup ps where ps.userId= ? ";
            list = this.find(hql, userId);
        }
        return list;
    }

    /**
     * distinct keeps a user who is in several of the given groups only once; HqlUtils builds the
     * OR condition over groupIds.
     */
    public Long[] getUserIdsByGroupIds(Long[] groupIds) {
        if (groupIds != null && groupIds.length > 0) {
            String hql = new StringBuilder("select distinct ps.userId from OmUserGroup ps where ").
                    append(HqlUtils.buildOrCondition("ps", "groupId", groupIds)).toString();
            List<Long> list = this.find(hql);
            return CollectionUtils.toLongArray(list);
        }
        return null;
    }


    public List<Long> getUgIdsByGroupId(Long groupId) {
        List<Long> list = null;
        if (groupId != null) {
            list = new ArrayList<Long>();
            String hql = "select ps.ugId from OmUserGroup ps where ps.groupId= ? ";
            list = this.find(hql, groupId);
        }
        return list;
    }

    public void deleteUserGroupsByUserId(Long userId) {
        if (userId != null) {
            List<OmUserGroup> entities = this.findBy("userId", userId);
            if (entities != null && entities.size() > 0) {
                this.delete(entities);
            }
        }
    }

    /**
     * Collects the link ids first and then deletes by id array, whereas deleteUserGroupsByUserId
     * deletes the loaded entities.
     */
    public void deleteUserGroupsByGroupId(Long groupId) {
        if (groupId != null) {
            List<Long> list = getUgIdsByGroupId(groupId);
            if (list != null && list.size() != 0) {
                this.delete(CollectionUtils.toLongArray(list));
            }

        }
    }

    public List<Long> getUserGroupIds(Long userId) {
        if (userId != null) {
            String hql = "select ps.ugId from OmUserGroup ps where ps.userId= ? ";
            return this.find(hql, userId);
        }
        return null;
    }

    /**
     * Runs the same query as getUserIds, but in a read-only transaction.
     */
    @Transactional(readOnly = true)
    public Long[] getUserIdsByGroupId(Long groupId) {

        if (groupId != null) {
            String hql = "select ps.userId from OmUserGroup ps where ps.groupId=?";
            List<Long> list = this.find(hql, groupId);
            return CollectionUtils.toLongArray(list);
        }
        return null;
    }

    /**
     * findUnique expects at most one link for the pair.
     */
    public void deleteUserGroup(Long userId, Long groupId) {
        if (userId != null && groupId != null) {
            String hql = "from OmUserGroup ps where userId = ? and groupId = ?";
            OmUserGroup entity = findUnique(hql, userId, groupId);
            this.delete(entity);
        }
    }

}
