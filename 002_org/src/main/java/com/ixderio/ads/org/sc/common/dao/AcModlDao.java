/*
 * Persists a tree of modules in which each row holds its parent id, its depth in moduleLevel, a
 * child count with an isLeaf flag, and a dotted ancestor path in moduleSeq. Forms and entities are
 * converted through AcModuleConverter. Adding a child first updates the parent's counters, then
 * saves the child twice, because the path needs the child's own id. Subtree queries match
 * moduleSeq with LIKE, while direct-child queries compare parentModuleId.
 */
package com.ixderio.ads.org.sc.common.dao;

import com.ixderio.ads.fw.common.dao.BaseDao;
import com.ixderio.ads.fw.constant.SwitchStr;
import com.ixderio.ads.fw.utils.lang.CollectionUtils;
import com.ixderio.ads.fw.utils.lang.StringUtils;
import com.ixderio.ads.org.sc.ac.convert.AcModuleConverter;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.common.entity.AcModule;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 模块dao
 * 
 */
@Repository
public class AcModlDao extends BaseDao<AcModule, Long> {
	/**
	 * 根据限定主键为其加载表单
	 * 
	 * @param modlId
	 * @return
	 */
	public AcModuleForm getModl(Long modlId) {
		// Returns null for a null id or a missing row. A found module that has a parent also gets
		// the parent's name, through a second lookup.
		AcModuleForm form = null;
		if (null != modlId) {
			AcModule entity = get(modlId);
			if (null != entity) {
				form = AcModuleConverter.convertToForm(entity);

				if(entity.getParentModuleId()!=null){
					form.setParentModuleName(get(entity.getParentModuleId()).getModuleName());
				}
			}
		}

		return form;
	}

	/**
	 * 新建模块，并级联更新父级模块
	 * 
	 * @param form
	 */
	public void addModlCascade(AcModuleForm form) {
		if (null != form) {
			//如果是添加次级模块，则先更新父级模块，再计算次级模块的seq
			AcModule parentModule = null;
			if(form.getParentModuleId()!=null){
				// The parent is loaded once, its counters are incremented and saved, and it is
				// reused below for the level, the appId and the path.
				parentModule = get(form.getParentModuleId());
				updateModlAfterAddChildModl(parentModule);
			}
			//计算seq，建立父子关系
			form.setModuleLevel(parentModule != null ? (parentModule.getModuleLevel()+1) : 1);
			form.setAppId(parentModule != null ? parentModule.getAppId() : form.getAppId());

			// The first save yields the id that the path needs, and saveModl copies that id into
			// the form. The second save then finds that row by id and stores the computed
			// moduleSeq.
			saveModl(form);
			
			form.setModuleSeq(calcModlSeq(parentModule, form.getModuleId()));

			saveModl(form);
		}
	}
	
	/**
	 * 根据是否有父模块，决定模块的seq如何设置
	 * <p>
	 * 无父模块：seq=”.[模块Id].“
	 * <p>
	 * 有父模块：seq=父seq+模块ID+”.“ 如果父的seq为空，返回空串
	 * 
	 * @param parentModl
	 * @param modlId
	 * @return
	 */
	public String calcModlSeq(AcModule parentModl, Long modlId) {
		// Example: root module 7 gets ".7." and its child 12 gets ".7.12.". A null id, or a parent
		// with a blank moduleSeq, leaves the result empty.
		String result = "";
		if (null != modlId) {
			if (null != parentModl) {
				if (StringUtils.isNotBlank(parentModl.getModuleSeq())) {
					result = result + parentModl.getModuleSeq() + modlId + ".";
				}
					
			} else {
				result = result + "." + modlId + ".";
			}
		}
		
		return result;
	}
	
	/**
	 * 根据父模块ID计算模块的seq，父模块ID为空时返回空串
	 * <p>
	 * 有父模块：seq=父seq+模块ID+”.“ 如果父的seq为空，返回空串
	 * 
	 * @param parentModlId
	 * @param modlId
	 * @return
	 */
	public String calcModlSeq(Long parentModlId, Long modlId) {
		if (null != parentModlId) {
			// If get returns null for the parent id, the entity overload treats it as no parent
			// and builds a root path.
			return calcModlSeq(get(parentModlId), modlId);
		}
		
		return "";
	}

	/**
	 * 保存模块
	 * 
	 * @param form
	 */
	public void saveModl(AcModuleForm form) {
		if (null != form) {
			AcModule entity = null;
			// An existing id updates that row; otherwise a new entity is created. The saved id
			// goes back into the form, so repeated calls update the same row.
			if (null != form && null != form.getModuleId()) {
				entity = get(form.getModuleId());
			} else {
				entity = new AcModule();
			}

			AcModuleConverter.convertToEntity(form, entity);

			super.save(entity);

			form.setModuleId(entity.getModuleId());
		}
	}

	/**
	 * 获取指定子系统所属的模块Id列表
	 * 
	 * @param appId
	 * @return
	 */
	public Long[] getModlWithChildModlIdsByAppId(Long appId, boolean direct) {
		if (null != appId) {
			// Selecting only moduleId lets the list be turned into a Long array. A null appId
			// gives null, not an empty array.
			List resultList = partSelectModlEntities(appId, direct, "moduleId");

			return CollectionUtils.toLongArray(resultList);
		}

		return null;
	}

	/**
	 * 获取指定子系统所属的模块实体列表
	 * 
	 * @param appId
	 * @return
	 */
	public List<AcModule> getModlWithChildModlEntitiesByAppId(Long appId, boolean direct) {
		if (null != appId) {
			return partSelectModlEntities(appId, direct, null);
		}

		return null;
	}

	/**
	 * 基础查询方法，根据应用ID查询模块
	 * 
	 * @param appId
	 *            应用ID
	 * @param entityProperty
	 *            需要查询的字段名称
	 * @return
	 */
	private List partSelectModlEntities(Long appId, boolean direct, String entityProperty) {
		// With no property the query selects whole entities, and with one it selects only
		// ps.<property>. The direct flag keeps only level-1 modules, and ordering by moduleLevel
		// lists shallower modules first.
		String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcModule ps"
				+ " where ps.appId=? " + (direct ? "and ps.moduleLevel=1" : "") + " order by ps.moduleLevel";
		return find(hql, appId);
	}

	/**
	 * 根据父节点ID选出所有子节点
	 * 
	 * @param modlId
	 * @return
	 */
	public List<AcModule> getAllChildModlEntities(Long modlId) {
		if (null != modlId) {
			return partSelectAllChildModls(modlId, null);
		}

		return null;
	}

	/**
	 * 根据父节点ID选出所有子节点
	 * 
	 * @param modlId
	 * @return
	 */
	public Long[] getAllChildModlIds(Long modlId) {
		if (null != modlId) {
			List resultList = partSelectAllChildModls(modlId, "moduleId");

			return CollectionUtils.toLongArray(resultList);
		}

		return null;
	}

	/**
	 * 基础查询方法，根据模块ID选出所有的子节点
	 * 
	 * @param modlId
	 * @param entityProperty
	 * @return
	 */
	private List partSelectAllChildModls(Long modlId, String entityProperty) {
		String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcModule ps"
				+ " where ps.moduleSeq like ? and ps.moduleId != ?";

		// Finds the whole subtree by path: for id 7 the pattern "%.7.%" matches ".7." and ".7.12."
		// but not ".17.". The second parameter drops module 7 itself, whose own path also matches.
		return find(hql, "%." + modlId + ".%", modlId);
	}

	/**
	 * 根据（顶级）模块ID选出所有的（二级）子模块
	 * 
	 * @param modlId
	 * @return
	 */
	public List<AcModule> getChildModlEntities(Long modlId) {
		if (null != modlId) {
			return partSelectChildModls(modlId, null);
		}

		return null;
	}

	/**
	 * 根据（顶级）模块ID选出所有的（二级）子模块
	 * 
	 * @param modlId
	 * @return
	 */
	public Long[] getChildModlIds(Long modlId) {
		if (null != modlId) {
			List resultList = partSelectChildModls(modlId, "moduleId");

			return CollectionUtils.toLongArray(resultList);
		}

		return null;
	}

	/**
	 * 基础查询方法，根据（顶级）模块ID选出所有的（二级）子模块
	 * 
	 * @param modlId
	 * @param entityProperty
	 * @return
	 */
	private List partSelectChildModls(Long modlId, String entityProperty) {
		String hql = "select " + ((null != entityProperty && entityProperty.trim().length() > 0) ? "ps." + entityProperty : "ps") + " from AcModule ps"
				+ " where ps.parentModuleId = ?";

		// Compares parentModuleId, so only immediate children are returned, not the deeper
		// subtree.
		return find(hql, modlId);
	}

	/**
	 * 删除子模块后，更新父级模块的subCount和isLeaf属性
	 * 
	 * @param modlId
	 */
	public void updateModlAfterRemoveChildModl(Long modlId) {
		if (null != modlId) {
			AcModule entity = get(modlId);
			
			updateModlAfterRemoveChildModl(entity);
		}
	}
	
	/**
	 * 删除子模块后，更新父级模块的subCount和isLeaf属性
	 * @param modl
	 */
	public void updateModlAfterRemoveChildModl(AcModule modl) {
		if (null != modl) {
			// Example: subCount 1 becomes 0 and the module is marked a leaf with SwitchStr.ONE.
			// Any other result keeps it a non-leaf with SwitchStr.ZERO.
			int subCount = modl.getSubCount() - 1;
			modl.setSubCount(subCount);
			
			if (subCount == 0) {
				modl.setIsLeaf(SwitchStr.ONE.getValue());
			} else {
				modl.setIsLeaf(SwitchStr.ZERO.getValue());
			}
			
			save(modl);
		}
	}

	/**
	 * 添加子模块后，更新父级模块的subCount和isLeaf属性
	 */
	public void updateModlAfterAddChildModl(Long modlId) {
		if (null != modlId) {
			AcModule entity = get(modlId);

			updateModlAfterAddChildModl(entity);
		}
	}
	
	/**
	 * 添加子模块后，更新父级模块的subCount和isLeaf属性
	 * @param modl
	 */
	public void updateModlAfterAddChildModl(AcModule modl) {
		if (null != modl) {
			// A null subCount counts as zero, so the first child sets it to 1. The module becomes
			// a non-leaf whatever its earlier flag was.
			int subCount = modl.getSubCount() == null ? 1 : modl.getSubCount() + 1;
			modl.setSubCount(subCount);
			modl.setIsLeaf(SwitchStr.ZERO.getValue());
			
			save(modl);
		}
	}

	/**
	 * 根据限定主键获取直接父模块主键
	 * 
	 * @param modlId
	 * @return
	 */
	public Long getDirectParentModlId(Long modlId) {
		if (null != modlId) {
			AcModule entity = get(modlId);
			if(null!=entity) {
				// Null comes back for a null id, a missing row, or a root module.
				return entity.getParentModuleId();
			}
		}
		
		return null;
	}
	
	/**
	 * 根据限定主键获取直接父模块
	 * 
	 * @param modlId
	 * @return
	 */
	public AcModuleForm getDirectParentModl(Long modlId) {
		if (null != modlId) {
			Long parentModuleId = getDirectParentModlId(modlId);
			
			// For a root module the parent id is null, so getModl returns null.
			return getModl(parentModuleId);
		}
		
		return null;
	}

}
