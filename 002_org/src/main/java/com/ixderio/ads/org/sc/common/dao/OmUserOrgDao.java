/*
 * Keeps the links between users and organizations; each OmUserOrg row holds a userId, an orgId and
 * an isMain flag. Links are added, moved, and deleted by user, by organization or by pair, and are
 * read as entities or id lists through one private HQL builder. setMainOrg makes the flag
 * exclusive per user by rewriting every link of that user.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.common.entity.OmUserOrg;
import com.ixderio.ads.org.sc.om.convert.OmUserOrgConverter;
import com.ixderio.ads.org.sc.om.web.form.OmUserOrgForm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 人员与组织DAO
 */
@Repository
public class OmUserOrgDao extends BaseDao<OmUserOrg,Long> {

    /**
     * Overloads the inherited entity save; super.save is called explicitly to persist the entity,
     * and the generated uoId is copied back into the form.
     */
    public void save(OmUserOrgForm form) {
        if (form != null) {
            OmUserOrg entity = null;
            if (form != null && form.getUoId() != null) {
                entity = this.get(form.getUoId());
            } else {// 处理新增
                entity = new OmUserOrg();
            }
            OmUserOrgConverter.convertToEntity(form, entity);
            super.save(entity);
            form.setUoId(entity.getUoId());
        }
    }


    /**
     * Selects only the orgId values for the user, through the same helper as the entity variant.
     */
    public List<Long> getOrgIds(Long userId) {
        return partSelectOmUserOrg(userId, "orgId");
    }

    public List<OmUserOrg> getUserOrgEntitiesByUserId(Long userId) {
        return partSelectOmUserOrg(userId, null);
    }

    // entityProperty为空时查询整个实体，否则只查询该属性
    private List partSelectOmUserOrg(Long userId, String entityProperty) {
        // "orgId" gives "select ps.orgId from OmUserOrg ps where ps.userId = ?", while null gives
        // whole entities.
        String hql = new StringBuilder("select ").
                append((entityProperty != null && entityProperty.trim().length() > 0) ? ("ps." + entityProperty) : "ps")
                .append(" from OmUserOrg ps where ps.userId = ?").toString();
        return this.find(hql, userId);
    }

    public void deleteUserOrgByUserId(Long userId) {
        if (userId != null) {
            List<OmUserOrg> entities = this.getUserOrgEntitiesByUserId(userId);

            if (entities != null && entities.size() > 0) {
                this.delete(entities);
            }
        }
    }

    public List<OmUserOrg> getUserOrgEntitiesByOrgId(Long orgId) {
        if (orgId != null) {
            String hql = "from OmUserOrg ps where ps.orgId=?";
            return this.find(hql, orgId);
        }
        return null;
    }

    /**
     * The query already uses distinct; the ids then pass through a HashSet before conversion, so
     * the array order follows the set, not the query.
     */
    public Long[] getUserIdsByOrgIds(Long[] orgIds) {
        if (orgIds != null && orgIds.length > 0) {
            Set<Long> userIdSet = new HashSet<Long>();

            String hql = "select distinct ps.userId from OmUserOrg ps where ";
            String condition = HqlUtils.buildOrCondition("ps", "orgId", orgIds);

            hql = new StringBuilder(hql).append(condition).toString();
            List<Long> userIdList = this.find(hql);
            userIdSet.addAll(userIdList);


            return CollectionUtils.toLongArray(userIdSet);
        }
        return null;
    }

    /**
     * A null orgId makes the lookup return null, so nothing is deleted.
     */
    public void deleteUserOrgEntitiesByOrgId(Long orgId) {
        List<OmUserOrg> list = this.getUserOrgEntitiesByOrgId(orgId);
        if (list != null && list.size() > 0) {
            this.delete(list);
        }

    }


    public OmUserOrg getUserOrgEntity(Long userId, Long orgId) {
        if (userId != null && orgId != null) {
            String hql = "from OmUserOrg ps where ps.userId=? and ps.orgId=?";
            return (OmUserOrg) this.findUnique(hql, userId, orgId);
        }
        return null;
    }

    /**
     * 新增人员与机构的关联（默认设定为非主机构）
     *
     * @param userId
     * @param orgId
     */
    public void addUserOrg(Long userId, Long orgId) {
        // New links start with isMain at the ZERO value; setMainOrg can change it later.
        if (userId != null && orgId != null) {
            OmUserOrg entity = new OmUserOrg();
            entity.setOrgId(orgId);
            entity.setUserId(userId);
            entity.setIsMain(SwitchStr.ZERO.getValue());
            // Called with an OmUserOrg, this resolves to the inherited entity save rather than to
            // the form overload.
            this.save(entity);
        }
    }

    /**
     * 移动人员到其它机构
     *
     * @param userId
     * @param oldOrgId
     * @param targetOrgId
     */
    public void moveUserToOtherOrg(Long userId, Long oldOrgId, Long targetOrgId) {
        if (userId != null && oldOrgId != null && targetOrgId != null) {
            // The old link is removed by its uoId and a fresh link is added, so the new link gets
            // the ZERO isMain value whatever the old one had. If no old link exists, the new one
            // is still added.
            OmUserOrgForm form = OmUserOrgConverter.convertToForm(this.getUserOrgEntity(userId, oldOrgId));
            if (form != null) {
                this.delete(form.getUoId());
            }
            this.addUserOrg(userId, targetOrgId);
        }
    }

    /**
     * Every link of the user is saved: the one whose orgId equals the argument gets ONE and all
     * others ZERO. If the user has no link to orgId, every link ends up ZERO.
     */
    public void setMainOrg(Long userId, Long orgId) {
        if (userId != null && orgId != null) {
            List<OmUserOrg> list = this.getUserOrgEntitiesByUserId(userId);
            if (list != null && list.size() > 0) {
                for (OmUserOrg entity : list) {
                    // Compares longValue so that Long values are compared rather than Long
                    // references.
                    if (entity.getOrgId().longValue() == orgId.longValue()) {
                        entity.setIsMain(SwitchStr.ONE.getValue());
                    } else {
                        entity.setIsMain(SwitchStr.ZERO.getValue());
                    }
                    this.save(entity);
                }
            }
        }
    }

    public void deleteUserOrg(Long userId, Long orgId) {
        if (userId != null && orgId != null) {
            String hql = "from OmUserOrg ps where userId = ? and orgId = ?";
            // A pair with no link is skipped, and nothing is deleted.
            OmUserOrg entity = findUnique(hql, userId, orgId);
            if (entity != null) {
                this.delete(entity);
            }

        }
    }
}
