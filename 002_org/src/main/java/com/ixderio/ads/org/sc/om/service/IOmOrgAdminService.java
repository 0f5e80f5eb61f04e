package com.ixderio.ads.org.sc.om.service;

import com.ixderio.ads.org.sc.om.web.form.OmOrgAdminForm;

import javax.jws.WebService;

import org.springside.modules.orm.Page;

@WebService
public interface IOmOrgAdminService {

  /**
   * 根据管理关系ID查询管理关系对象
   *
   * @param operationId
   * @return
   */
  OmOrgAdminForm getOrgAdmin(final Long operationId);

  /**
   * 批量保存机构管理员
   *
   * @param orgAdmins
   */
  void saveOrgAdmins(final OmOrgAdminForm... orgAdmins);

  /**
   * 批量删除机构管理员
   *
   * @param orgAdminIds
   */
  void deleteOrgAdmins(final Long... orgAdminIds);

  /**
   * 分页查询机构管理员管理的机构
   *
   * @param page
   * @param userId
   */
  Page<OmOrgAdminForm> searchAdminOrgs(Page<OmOrgAdminForm> page,
      final Long userId);
}
