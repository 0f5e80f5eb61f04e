/*
 * Reads and writes user-to-position link records (OmUserPos) through the inherited BaseDao query
 * helpers, and moves users between positions and organisations. Lookups build HQL with positional
 * parameters, and single-link lookups go through getUserPosEntity. The move methods load positions
 * through OmPosDao to compare their organisation (partyId). When a move crosses organisations they
 * swap the user's organisation link through OmUserOrgDao, then remove or add the position link.
 * Links inserted by saveUserPos start as non-main, and setMainPos is what flags one link of a user
 * as main.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.HqlUtils;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.common.entity.OmUserOrg;
import com.ixderio.ads.org.sc.common.entity.OmUserPos;
import com.ixderio.ads.org.sc.om.convert.OmUserPosConverter;
import com.ixderio.ads.org.sc.om.web.form.OmUserPosForm;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OmUserPosDao extends BaseDao<OmUserPos, Long> {
    /**
     * Loads positions to read their organisation, and expands position ids to their child
     * positions.
     */
    @Autowired
    private OmPosDao omPosDao;
    /**
     * Used by the move methods to replace the user's organisation link when a move crosses
     * organisations.
     */
    @Autowired
    private OmUserOrgDao omUserOrgDao;


    /**
     * 保存或更新一个用户-岗位关联。
     *
     * @param form
     */
    public void save(OmUserPosForm form) {
        if (form != null) {
            OmUserPos entity = null;
            // An upId means an update: the stored entity is loaded so the converter overwrites its
            // fields instead of creating a second row.
            if (form != null && form.getUpId() != null) {// 如果form存在，并且form的upId存在，则做修改
                entity = get(form.getUpId());
            } else {// 新增操作
                entity = new OmUserPos();
            }
            OmUserPosConverter.convertToEntity(form, entity);
            super.save(entity);
            // Writes the id back so a caller holding the form sees the key generated for a new
            // link.
            form.setUpId(entity.getUpId());
        }
    }

    /**
     * 查看指定用户是否属于指定岗位。
     *
     * @param userId 用户id
     * @param posId  岗位id
     * @return 如果用户属于岗位。则返回true；否则，返回false
     */
    public boolean isUserInPos(Long userId, Long posId) {
        // Delegates to getUserPosEntity, so the answer is true only when exactly one link row
        // matches; a null id gives false.
        OmUserPos entity = getUserPosEntity(userId, posId);
        if (entity == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据用户id获取岗位id。
     *
     * @param userId 用户id
     * @return 岗位id列表
     */
    public List<Long> getPosIdsByUserId(Long userId) {
        // Projects only posId, so the query becomes select ps.posId from OmUserPos ps where
        // ps.userId=?.
        return partSelectOmUserPos(userId, "posId");
    }

    /**
     * 根据用户id，获取岗位及其子岗位id。
     *
     * @param userId 用户id
     * @return
     */
    public List<Long> getAllPosIdsByUserId(Long userId) {
        // A null userId yields null rather than an empty list.
        List<Long> result = null;
        if (userId != null) {
            List<Long> posIds = getPosIdsByUserId(userId);
            result = omPosDao.getPosAndChildPosIds(posIds);
        }
        return result;
    }

    /**
     * 根据用户id获取岗位名称。
     *
     * @param userId 用户id
     * @return 岗位名称列表
     */
    public List<String> getPosNamesByUserId(Long userId) {
        // Joins the link to OmPos on posId in the where clause and returns one name per matching
        // link row.
        String hql = "select omPos.posName"
                + " from OmUserPos omUserPos,OmPos omPos"
                + " where omUserPos.posId = omPos.posId"
                + " and omUserPos.userId=?";

        return find(hql, new Object[]{userId});
    }

    public List<OmUserPos> getUserPosEntitiesByUserId(Long userId) {
        // A null property makes partSelectOmUserPos select whole entities.
        return partSelectOmUserPos(userId, null);
    }

    /**
     * A non-blank entityProperty gives select ps.<property>, while null or blank gives select ps;
     * the raw List is then used by each caller as the element type it expects.
     */
    private List partSelectOmUserPos(Long userId, String entityProperty) {
        String hql = new StringBuilder("select ")
                .append(((entityProperty != null) && (entityProperty.trim().length() > 0)) ? new StringBuilder("ps.").append(entityProperty).toString() : "ps")
                .append(" from OmUserPos ps where ps.userId=?").toString();
        return find(hql, new Object[]{userId});
    }

    /**
     * 根据用户id删除用户-岗位关联对象。
     *
     * @param userId 用户id
     */
    public void deleteUserPossByUserId(Long userId) {
        // Loads every link of the user and deletes them together; an empty result skips the delete
        // call.
        List<OmUserPos> list = getUserPosEntitiesByUserId(userId);
        if (list != null && list.size() > 0) {
            delete(list);
        }
    }

    /**
     * 根据岗位id获取用户-岗位关联对象。
     *
     * @param posId 岗位id
     * @return
     */
    public List<OmUserPos> getUserPosEntitiesByPosId(Long posId) {
        if (posId != null) {
            // Matches on the posId property through the inherited findBy; a null posId returns
            // null, not an empty list.
            return findBy("posId", posId);
        }
        return null;
    }

    /**
     * 根据岗位id获取用户集合。
     *
     * @param posId 岗位id
     * @return
     */
    public List<Long> getUserIdsByPosId(Long posId) {
        if (posId != null) {
            // distinct lists each user once even if several rows link them to the position.
            String hql = " select distinct ps.userId from OmUserPos ps where ps.posId=?";
            return find(hql, new Object[]{posId});
        }
        return null;
    }

    public Long[] getUserIdsByPosIds(Long[] posIds) {
        // A null or empty array returns null without a query.
        if (posIds != null && posIds.length > 0) {
            // The OR condition over posIds comes from HqlUtils and the query is run without
            // parameters, so the ids sit in the HQL text itself.
            String hql = new StringBuilder("select distinct ps.userId")
                    .append(" from OmUserPos ps")
                    .append(" where ").append(HqlUtils.buildOrCondition("ps", "posId", posIds))
                    .toString();

            List<Long> list = find(hql);
            return CollectionUtils.toLongArray(list);
        }
        return null;
    }

    /**
     * 根据岗位id删除用户-岗位关联对象。
     *
     * @param posId 岗位id
     */
    public void deleteUserPosEntitiesByPosId(Long posId) {
        List<OmUserPos> list = getUserPosEntitiesByPosId(posId);
        if (list != null && list.size() > 0) {
            delete(list);
        }
    }

    /**
     * 根据用户id和岗位id，获取用户-岗位关联对象。
     *
     * @param userId 用户id
     * @param posId  岗位id
     * @return 如果存在，则返回用户-岗位对象；否则，返回null
     */
    public OmUserPos getUserPosEntity(Long userId, Long posId) {
        // Both ids are required; otherwise null is returned without a query.
        if (userId != null && posId != null) {
            String hql = "from OmUserPos ps where ps.userId=? and ps.posId=?";
            List<OmUserPos> entities = find(hql, new Object[]{userId, posId});
            // Only a single match counts: zero rows, or two or more rows for the same pair, both
            // give null.
            if (entities != null && entities.size() == 1) {
                return entities.get(0);
            }
        }
        return null;
    }

    /**
     * 根据用户id和岗位id保存一个用户—岗位关联对象。
     *
     * @param userId 用户id
     * @param posId  岗位id
     */
    public void saveUserPos(Long userId, Long posId) {
        // No existing link is looked up first; each call with two non-null ids inserts a new row.
        if (userId != null && posId != null) {
            OmUserPos entity = new OmUserPos();
            entity.setUserId(userId);
            entity.setPosId(posId);
            entity.setIsMain(SwitchStr.ZERO.getValue());
            // Resolves to the inherited save of an entity, not the form overload above.
            save(entity);
        }
    }

    /**
     * 将用户从一个机构移到另外一个机构，并指定目标机构的岗位。
     * 前提是，一个岗位的上下级一定肯定是属于同一个机构。
     *
     * @param userId      用户id
     * @param oldPosId    用户属于的岗位id
     * @param targetPosId 目标岗位id
     */
    public void moveUserToOtherPos(Long userId, Long oldPosId, Long targetPosId) {
        if (userId != null && oldPosId != null && targetPosId != null) {
            OmPos oldPos = omPosDao.get(oldPosId);
            OmPos targetPos = omPosDao.get(targetPosId);
            // Compares as long values because == on Long objects compares references; e.g. old
            // partyId 10 and target 20 drops the user's link to org 10 and saves a new link to org
            // 20.
            if (oldPos.getPartyId().longValue() != targetPos.getPartyId().longValue()) {// 如果属于不同的机构
                omUserOrgDao.deleteUserOrg(userId, oldPos.getPartyId());
                OmUserOrg targetOmUserOrg = new OmUserOrg();
                targetOmUserOrg.setUserId(userId);
                targetOmUserOrg.setOrgId(targetPos.getPartyId());
                omUserOrgDao.save(targetOmUserOrg);
            }
            // The old link is removed before the new one is added, so the user ends in the target
            // position only; a missing old link is skipped.
            OmUserPos entity = getUserPosEntity(userId, oldPosId);
            if (entity != null) {// 如果原岗位有关联用户，则删除
                delete(entity);
            }
            saveUserPos(userId, targetPosId);
        }
    }

    /**
     * 将用户从一个岗位移动到另外一个岗位。
     *
     * @param userId      用户id
     * @param targetPosId 被移动到的岗位id
     */
    public void moveUserToPos(Long userId, Long targetPosId) {
        // 将用户从一个岗位移动到另外一个岗位
        if (userId != null && targetPosId != null) {
            // Only adds the target link; earlier position links and the organisation link are left
            // as they are.
            saveUserPos(userId, targetPosId);
        }
    }

    /**
     * 设置用户的默认岗位。
     *
     * @param userId 用户id
     * @param posId  岗位id
     */
    public void setMainPos(Long userId, Long posId) {
        if (userId != null && posId != null) {
            List<OmUserPos> list = getUserPosEntitiesByUserId(userId);
            if (list != null && list.size() > 0) {
                for (OmUserPos entity : list) {
                    // Only the link whose posId matches becomes main (SwitchStr.ONE) and all
                    // others are reset to ZERO; if the user has no link to posId, every link ends
                    // up non-main.
                    if (entity.getPosId().longValue() == posId.longValue()) {
                        entity.setIsMain(SwitchStr.ONE.getValue());
                    } else {
                        entity.setIsMain(SwitchStr.ZERO.getValue());
                    }
                    save(entity);
                }
            }
        }
    }

    /**
     * 删除用户-岗位记录。
     *
     * @param userId 用户id
     * @param posId  岗位id
     */
    public void deleteUserPos(Long userId, Long posId) {
        if (userId != null && posId != null) {
            String hql = "from OmUserPos ps where userId = ? and posId = ?";
            OmUserPos entity = findUnique(hql, new Object[]{userId, posId});
            delete(entity);
        }
    }

    /**
     * 将用户从岗位移动到归属机构（去除岗位与用户的关联）。
     *
     * @param userId      用户id
     * @param oldPosId    原岗位id
     * @param targetOrgId 目标机构id
     */
    public void moveUserFromPosToOrg(Long userId, Long oldPosId, Long targetOrgId) {
        // 将用户从岗位移动到归属机构（去除岗位与用户的关联）
        if (userId != null && oldPosId != null && targetOrgId != null) {
            OmPos oldPos = omPosDao.get(oldPosId);
            // Uses equals on the Long ids; a differing target org swaps the user's org link before
            // the position link is dropped.
            if (!oldPos.getPartyId().equals(targetOrgId)) {// 如果目标机构不与原岗位所属机构相等，则被移动到的机构与用户建立关联
                omUserOrgDao.deleteUserOrg(userId, oldPos.getPartyId());
                omUserOrgDao.addUserOrg(userId, targetOrgId);
            }
            deleteUserPos(userId, oldPosId);
        }
    }

    /**
     * 将用户从机构移动到岗位。
     *
     * @param userId      用户id
     * @param oldOrgId    用户原属机构id。
     * @param targetPosId 目标岗位。
     */
    public void moveUserToPos(Long userId, Long oldOrgId, Long targetPosId) {
        // No null guard runs here; the target position is loaded first to learn its organisation.
        OmPos targetPos = omPosDao.get(targetPosId);
        // Organisations are relinked only when the target position has one and it differs from
        // oldOrgId; a null oldOrgId counts as different.
        if (targetPos.getPartyId() != null && !targetPos.getPartyId().equals(oldOrgId)) {
            omUserOrgDao.deleteUserOrg(userId, oldOrgId);
            OmUserOrg targetOmUserOrg = new OmUserOrg();
            targetOmUserOrg.setUserId(userId);
            targetOmUserOrg.setOrgId(targetPos.getPartyId());
            omUserOrgDao.save(targetOmUserOrg);
        }

        // The target link is added whether or not the organisation changed, and no old position
        // link is removed.
        saveUserPos(userId, targetPosId);
    }
}
