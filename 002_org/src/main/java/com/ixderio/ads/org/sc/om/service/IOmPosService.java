package com.ixderio.ads.org.sc.om.service;

import com.ixderio.ads.fw.common.form.ResultForm;
import com.ixderio.ads.org.sc.om.web.form.OmPosForm;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

/**
 * 岗位接口
 */
@WebService
public interface IOmPosService {

	/**
	 * 根据岗位ID获取岗位信息(OmPosForm)
	 * 
	 * @param posId
	 * @return
	 */
	public OmPosForm getPos(Long posId);

	/**
	 * 保存岗位信息
	 * 
	 * @param poss
	 */
	public void savePoss(OmPosForm... poss);

	/**
	 * 删除一个或多个岗位，同时消除这些岗位与用户、角色的关联
	 * 
	 * @param posIds
	 */
	public void deletePoss(Long... posIds);

	/**
	 * 根据岗位编码posCode获取岗位集合
	 *
	 * @param posCodes
	 * @return List<OmPosForm>
	 */
	public List<OmPosForm> getPossByPosCodeList(List<String> posCodes);

	/**
	 * 根据机构ID获得岗位ID
	 * 
	 * @param orgId
	 * @return
	 */
	public List<Long> getPosIdsByOrgId(Long orgId);

	/**
	 * 根据部门ID获得直接关联的岗位ID
	 * 
	 * @param groupId
	 * @return
	 */
	public List<Long> getPosIdsByGroupId(Long groupId);

	/**
	 * 获得该机构直接关联的岗位(List<OmPosForm>)
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmPosForm> getPossByOrgId(Long orgId);

	/**
	 * 获得该部门直接关联的岗位(List<OmPosForm>)
	 * 
	 * @param groupId
	 * @return
	 */
	public List<OmPosForm> getPossByGroupId(Long groupId);

	/**
	 * 获得该机构关联的所有岗位列表(List<OmPosForm>)，包括子机构
	 * 
	 * @param orgId
	 * @return
	 */
	public List<OmPosForm> getAllPossByOrgId(Long orgId);

	/**
	 * 删除一个机构下所有岗位，以及该机构下所有部门、子机构的岗位
	 * 
	 * @param orgId
	 */
	public void deletePosCascadeByOrgId(Long orgId);

	/**
	 * 级联删除岗位及其子岗位，包括与用户和角色的关联
	 * 
	 * @param posId
	 */
	public void deletePosCascade(Long posId);

	/**
	 * 获得某岗位的直接子岗位的ID
	 * 
	 * @param posId
	 * @return
	 */
	public List<Long> getChildPosIds(Long posId);

	/**
	 * 获得下级岗位
	 * 
	 * @param posId
	 * @return
	 */
	public List<OmPosForm> getChildPoss(Long posId);

	/**
	 * 分页获得某岗位的下级岗位
	 * 
	 * @param posId
	 * @param page
	 * @return
	 */
	public Page<OmPosForm> getChildPoss(Long posId, Page<OmPosForm> page);

	/**
	 * 获得数下所有子岗位的List。
	 * 
	 * @param posId
	 * @return List<OmPosForm>
	 */
	public List<OmPosForm> getAllChildPoss(Long posId);

	/**
	 * 根据机构ID获取岗位列表, 包括直接SQL分页查询
	 * 
	 * @param orgId
	 * @param page
	 * @return
	 */
	public Page<OmPosForm> getPossByOrgId(Long orgId, Page<OmPosForm> page);

	/**
	 * 根据部门ID获取岗位列表 直接SQL分页查询
	 * 
	 * @param groupId
	 * @param page
	 * @return
	 */
	public Page<OmPosForm> getPossByGroupId(Long groupId, Page<OmPosForm> page);

	/**
	 * 将岗位从一个机构移动到另一个机构
	 * 
	 * @param posId
	 * @param orgId
	 */
	public void movePosToOrg(Long posId, Long orgId);

	/**
	 * 将一个岗位（和该岗位的子树结构）移动到另一个岗位上面
	 * 
	 * @param posId
	 * @param parentPosId
	 */
	public void movePos(Long posId, Long parentPosId);

	/**
	 * 获得用户的岗位列表（只包括直接关联）
	 * 
	 * @param userId
	 * @return
	 */
	public List<Long> getPosIdsByUserId(Long userId);

	/**
	 * 获得用户的全部岗位列表（包括父岗位）
	 * 
	 * @param userId
	 * @return
	 */
	public List<Long> getAllPosIdsByUserId(Long userId);
	
	/**
	 * 获得用户的全部岗位名称
	 * 
	 * @param userId
	 * @return
	 */
	public List<String> getPosNamesByUserId(Long userId);

	/**
	 * 获得多个机构下的岗位id列表
	 *
	 * @param orgIds 机构
	 * @return List 集合
	 */
	public List<Long> getPosIdsByOrgIds(List<Long> orgIds);

	/**
	 * 判断一个管理员是否可以管理一个岗位或多个岗位。
	 * 
	 * @param userId
	 * @param posId
	 * @return
	 */
	public boolean canAdminPos(Long userId, Long... posId);

	/**
	 * 管理员删除其管理的指定岗位ID们，前提条件如果要删除的岗位ID集合中，
	 * 有岗位下面有用户，那么会抛出NotPermittedException异常
	 * 
	 * @param userId
	 * @param posIds
	 * @return
	 */
	public ResultForm<Object> deleteAdminPoss(Long userId, Long... posIds);

	/**
	 * 管理员删除其管理的机构下所有岗位，以及该机构下所有部门、子机构的岗位下所有用户信息
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public ResultForm<Object> deleteAdminPosCascadeByOrgId(Long userId, Long orgId);

	/**
	 * 管理员根据岗位ID查询岗位信息
	 * 
	 * @param userId
	 * @param posId
	 * @return
	 */
	public ResultForm<OmPosForm> getAdminPos(Long userId, Long posId);

	/**
	 * 管理员获得其管理机构下的所有岗位，包括直接关联岗位和部门关联岗位
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public ResultForm<List<OmPosForm>> getAllAdminPossByOrgId(Long userId, Long orgId);

	/**
	 * 管理员获得其管理岗位下的用户集合
	 * 
	 * @param userId
	 * @param posId
	 * @return
	 */
	public ResultForm<List<OmUserForm>> getAdminUsersByPosId(Long userId, Long posId);

	/**
	 * 将一个岗位（和该岗位的子树结构）移动到另一个岗位上面，前提是原岗位和目标岗位，双方岗位管理员可管理
	 * 
	 * @param userId
	 * @param fromPosId
	 * @param toPosId
	 * @return
	 */
	public ResultForm<Object> movePos(Long userId, Long fromPosId, Long toPosId);

	/**
	 * 将岗位从一个机构移动到另一个机构，前提是岗位和机构双方管理员可管理
	 * 
	 * @param userId
	 * @param posId
	 * @param orgId
	 * @return
	 */
	public ResultForm<Object> movePosToOrg(Long userId, Long posId, Long orgId);

	/**
	 * 管理员保存岗位信息
	 * 
	 * @param userId
	 * @param poss
	 * @return
	 */
	public ResultForm<Object> saveAdminPoss(Long userId, OmPosForm... poss);

	/**
	 * 根据岗位集合获取该岗位下的所有用户id
	 * 
	 * @param posIds
	 * @return
	 */
	public List<Long> getUserIdsByPosIds(List<Long> posIds);

	/**
	 * 根据岗位ID，获得岗位所有信息。其中岗位的 linkUsers、parentPos、roles集合也会被初始化。
	 * 
	 * @param posId
	 * @return
	 */
	public OmPosForm getPosCascade(Long posId);

	/**
	 * 根据岗位ID，消除岗位与角色的关联，<br>
	 * 调用此方法前，请确保岗位与角色关联对象存在.<br>
	 * 角色与岗位的关联表：OM_ROLE_POS
	 * 
	 * @param posId
	 */
	public void disassociateRolesByPosId(final Long posId);

	/**
	 * 保存岗位及其子岗位、用户信息
	 * 
	 * @param Pos
	 */
	public void savePosCascade(OmPosForm Pos);

	/**
	 * 获得所有岗位
	 * 
	 * @return
	 */
	public List<OmPosForm> getAllPoss();

	/**
	 * 根据一个或多个岗位id，获得其所用用户的id，包括子岗位
	 * 
	 * @param posIds
	 * @return
	 */
	public Long[] getUserIdsByPosIds(final Long[] posIds);

	/**
	 * 根据机构id，消除机构用户关联岗位
	 *
	 * @param Id
	 * @param orgId
	 */
	public void disassociateUserPosByOrgId(final Long Id, final Long orgId);

	/**
	 * 根据部门id，消除用户部门关联岗位
	 *
	 * @param Id
	 * @param groupId
	 */
	public void disassociateUserPosByGroupId(final Long Id, final Long groupId);

	/**
	 * 根据岗位编码posCode获取岗位
	 *
	 * @param posCode
	 * @return OmPosForm
	 */
	public OmPosForm getPosByPosCode(final String posCode);

	/**
	 * 根据角色ID查询关联的岗位ID集合
	 * 
	 * @param roleId
	 * @return Long[]
	 */
	public Long[] getPosIdsByRoleId(final Long roleId);

	/**
	 * 根据管理员权限ID获取管理机构下的岗位
	 *
	 * @param operationId
	 * @param orgId
	 * @return List<OmPosForm>
	 */
	public List<OmPosForm> getAdminPossByOrgId(Long operationId, Long orgId);

	/**
	 * 分页查询角色关联的岗位信息
	 *
	 * @param page
	 * @param roleId
	 * @return
	 */
	public Page<OmPosForm> getPossByRoleId(final Page<OmPosForm> page, final Long roleId);

	/**
	 * 分页查询指定条件的岗位信息，排除角色已经关联的岗位
	 *
	 * @param page
	 * @param roleId
	 * @param posCriteria
	 * @return
	 */
	public Page<OmPosForm> getPossNotAssociateRole(final Page<OmPosForm> page, final Long roleId,
			final OmPosForm posCriteria);

	/**
	 * 判断当前岗位下的用户是否匹配输入关键字
	 *
	 * @param posId
	 * @param keyword
	 * @return
	 */
	public boolean matchPosNameOrUserNameByLeftLikeKeyword(Long posId, String keyword);

	/**
	 * 判断岗位名称或岗位下用户名是否匹配输入关键字
	 *
	 * @param poss
	 * @param keyword
	 * @return
	 */
	public boolean matchPosNameOrUserNameByLeftLikeKeyword(List<OmPosForm> poss, String keyword);

	/**
	 * 根据用户信息，获取顶层岗位信息
	 *
	 * @param userId
	 * @return
	 */
	public OmPosForm getUserDefaultPossByUserId(Long userId);

	/**
	 * 根据id集合获取岗位集合
	 *
	 * @param posIds
	 * @return
	 */
	public List<OmPosForm> getPossByIds(Long... posIds);
	
	/**
	 * 获得指定ID用户管理指定机构中下的所有顶级岗位.
	 *
	 * @param userId
	 * @param orgId
	 * @return
	 */
	Map<Long, OmPosForm> getManagePossByOrgId(Long userId, Long orgId);
}
