/*
 * Reads and writes position rows and keeps their tree data in step: each OmPos carries a
 * parentPosId, a subCount with an isLeaf flag, and a posSeq path built from ancestor ids. Queries
 * for direct children and for a party go through two private HQL builders, which select either
 * whole entities or only posId, and OmPosConverter turns whole entities into OmPosForm lists.
 * Subtree queries instead match posSeq with LIKE. A position must be saved before its posSeq is
 * built, and the parent's counters are kept in step through the add and remove methods.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.org.sc.common.entity.OmPos;
import com.ixderio.ads.org.sc.om.convert.OmPosConverter;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 岗位的DAO
 *
 */
@Repository
public  class OmPosDao extends BaseDao<OmPos, Long> {

    /**
     * Returns null both for a null id and for an id with no row, so callers cannot tell these
     * cases apart.
     */
    public OmPosForm getPos(Long posId) {
        OmPosForm form = null;
        if (posId != null) {
            OmPos entity = get(posId);
            if (entity != null) {
                form = OmPosConverter.convertToForm(entity);
            }
        }
        return form;
    }

    /**
     * Makes two lookups, the position and then its parent, and returns null if either is missing
     * or the position has no parent, so a top-level position yields null.
     */
    public String getParentPosName(Long posId) {
        if (posId != null) {
            OmPos entity = get(posId);
            if (entity != null && entity.getParentPosId() != null) {
                OmPos parent = get(entity.getParentPosId());
                if (parent != null) {
                    return parent.getPosName();
                }
            }
        }
        return null;
    }

    /**
     * A form without a posId becomes a new entity; with a posId the stored row is loaded and
     * overwritten by the converter. The saved id is written back into the form, and
     * getPosSeqAfterSavePos relies on it for new positions.
     */
    public void savePos(OmPosForm form) {
        if (form != null) {
            OmPos entity = null;
            if (form != null && form.getPosId() != null) {
                entity = get(form.getPosId());
            } else {// 处理新增
                entity = new OmPos();
            }
            OmPosConverter.convertToEntity(form, entity);
            super.save(entity);
            form.setPosId(entity.getPosId());
        }
    }

    public List<Long> getChildPosIds(Long posId) {
        if (posId != null) {
            // Passing "posId" makes the helper select only ids, and only direct children
            // (parentPosId equal to posId) are returned, not deeper levels.
            return partSelectByPosId(posId, "posId");
        }
        return null;
    }

    public List<OmPosForm> getChildPoss(Long posId) {
        if (posId != null) {
            List<OmPos> list = partSelectByPosId(posId, null);
            return OmPosConverter.convertToFormList(list);
        }
        return null;
    }

    // entityProperty为空时查询整个实体，否则只查询该属性
    private List partSelectByPosId(Long posId, String entityProperty) {
        // Example: entityProperty "posId" gives "select ps.posId from OmPos ps where
        // ps.parentPosId = ?", while null or blank gives "select ps ...", so the raw List holds
        // Long or OmPos depending on the argument.
        String hql = new StringBuilder("select ").
                append((entityProperty != null && entityProperty.trim().length() > 0) ? ("ps." + entityProperty) : "ps")
                .append(" from OmPos ps where ps.parentPosId = ?").toString();
        return this.find(hql, posId);
    }

    public List<Long> getPosIdsByParty(String posType, Long partyId) {
        if (partyId != null) {

            // true restricts the result to the party's top-level positions, those with no parent.
            return partSelectByParty(posType, partyId, "posId", true);
        }
        return null;
    }

    public List<Long> getAllPosIdsByParty(String posType, Long partyId) {
        if (partyId != null) {
            // false returns every position of that party and type at any depth.
            return partSelectByParty(posType, partyId, "posId", false);
        }
        return null;
    }

    public List<OmPosForm> getPossByParty(String posType, Long partyId) {
        if (partyId != null) {

            List<OmPos> list = partSelectByParty(posType, partyId, null, true);
            return OmPosConverter.convertToFormList(list);
        }
        return null;
    }

    public List<OmPosForm> getAllPossByParty(String posType, Long partyId) {
        if (partyId != null) {
            List<OmPos> list = partSelectByParty(posType, partyId, null, false);
            return OmPosConverter.convertToFormList(list);
        }
        return null;
    }

    // isDirect为true时只查询没有上级岗位的岗位
    private List partSelectByParty(String posType, Long partyId, String entityProperty, boolean isDirect) {
        // posType and partyId bind in that order to the two placeholders; with isDirect the extra
        // clause keeps only rows whose parentPosId is null.
        String hql = new StringBuilder("select ")
                .append((entityProperty != null && entityProperty.trim().length() > 0) ? ("ps." + entityProperty) : "ps").
                        append(" from OmPos ps where ps.posType = ? and ps.partyId = ? ")
                .append(isDirect ? " and ps.parentPosId is null" : "").
                        toString();
        return this.find(hql, posType, partyId);
    }

    public void updatePosAfterAddChildPos(Long posId) {
        if (posId != null) {
            OmPos entity = this.get(posId);
            updatePosAfterAddChildPos(entity);
        }
    }

    /**
     * A null subCount counts as 0, so the first child gives 1; isLeaf is set to the ZERO value
     * because the position now has a child.
     */
    public void updatePosAfterAddChildPos(OmPos pos) {
        if (pos != null) {
            int subCount = (pos.getSubCount() == null ? 0 : pos.getSubCount()) + 1;
            pos.setSubCount(subCount);
            pos.setIsLeaf(SwitchStr.ZERO.getValue());
            this.save(pos);
        }
    }

    public void updatePosAfterRemoveChildPos(Long posId) {
        if (posId != null) {
            OmPos entity = this.get(posId);
            updatePosAfterRemoveChildPos(entity);
        }
    }

    /**
     * Decrements subCount and sets isLeaf to ONE once the count reaches 0, ZERO otherwise; for
     * example a count of 1 becomes 0 and the position is marked as a leaf.
     */
    public void updatePosAfterRemoveChildPos(OmPos pos) {
        if (pos != null) {
            int subCount = pos.getSubCount() - 1;
            pos.setSubCount(subCount);
            if (subCount == 0) {
                pos.setIsLeaf(SwitchStr.ONE.getValue());
            } else {
                pos.setIsLeaf(SwitchStr.ZERO.getValue());
            }
            this.save(pos);
        }
    }

    /**
     * 获得岗位的所有子岗位（不含岗位本身）
     *
     * @param posId
     * @return
     */
    public List<OmPosForm> getAllChildPoss(Long posId) {
        // posSeq holds dotted ancestor ids, so the pattern "%.3.%" matches ".3." and ".3.7." but
        // not ".13.", and the posId != 3 clause drops the position itself; every depth is covered.
        if (posId != null) {
            String hql = "from OmPos ps where ps.posSeq like ? and ps.posId != ?";
            List<OmPos> list = find(hql, new Object[]{new StringBuilder("%.").append(posId).append(".%").toString(), posId});
            return OmPosConverter.convertToFormList(list);
        }
        return null;
    }


    /**
     * 获得岗位及岗位的所有子岗位的Pos Id
     *
     * @param posIds
     * @return
     */
    public List<Long> getPosAndChildPosIds(List<Long> posIds) {
        if (posIds != null && posIds.size() > 0) {
            // Starting from the false 1!=1 lets each id add one OR clause; ids [3,5] give "...
            // where 1!=1 or ps.posSeq like '%.3.%' or ps.posSeq like '%.5.%'". Unlike
            // getAllChildPoss, the given positions match too.
            String hql = "select ps.posId from OmPos ps where 1!=1";
            for (Long posId : posIds) {
                hql = new StringBuilder(hql).append(" or ps.posSeq like '%.").append(posId).append(".%'").toString();
            }
            return find(hql);
        }
        return null;
    }

    /**
     * 根据岗位Id集合设定岗位的机构ID
     *
     * @param targetOrgId
     * @param list
     */
    public void updateOrgIdAfterMovePos(Long targetOrgId, List<OmPosForm> list) {
        // A null target or a null or empty list does nothing.
        if (targetOrgId == null || list == null || list.size() <= 0) {
            return;
        }
        for (OmPosForm form : list) {
            // Only partyId changes; parentPosId and posSeq keep their values, and forms that carry
            // a posId update their existing rows through savePos.
            form.setPartyId(targetOrgId);
            this.savePos(form);
        }
    }

    /**
     * Must run after the form has its posId. A child appends its id to the parent's stored posSeq,
     * so parent ".3." and id 7 give ".3.7."; a top-level position with id 3 gives ".3.". The
     * result is only returned, not stored.
     */
    public String getPosSeqAfterSavePos(OmPosForm form) {
        String posSeq = null;
        if (form != null) {
            Long parentPosId = form.getParentPosId();
            if (parentPosId != null) {
                OmPos parentPos = get(parentPosId);
                posSeq = new StringBuilder(String.valueOf(parentPos.getPosSeq())).append(form.getPosId()).append(".").toString();
            } else {
                posSeq = new StringBuilder(".").append(form.getPosId()).append(".").toString();
            }
        }
        return posSeq;
    }


}
