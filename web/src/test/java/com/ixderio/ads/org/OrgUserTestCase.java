package com.ixderio.ads.org;

import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.ArrayList;
import java.util.List;

/** Tests that need a user of their own, given the first run's functions through a role. */
public abstract class OrgUserTestCase extends AdsActionTestCase {

    /**
     * Makes an active user (login name = password = loginName) with a role of its own holding the
     * functions whose URL contains one of urlParts, and logs the user in through the login action.
     */
    protected Long loginAsNewUser(String loginName, String... urlParts) throws Exception {
        initialise();
        OmUserForm user = new OmUserForm();
        user.setLoginName(loginName);
        user.setUserCode(loginName);
        user.setUserName(loginName);
        user.setPassword(loginName);
        user.setIsActive("1");
        bean(IOmUserService.class).saveUsers(user);

        AcRoleForm role = new AcRoleForm();
        role.setRoleCode(loginName);
        role.setRoleName(loginName);
        IAcRoleService roles = bean(IAcRoleService.class);
        roles.saveRoles(role);
        List<Long> funcIds = new ArrayList<Long>();
        for (AcFunctionForm func : bean(IAcFuncService.class).getAllFuncs()) {
            for (String part : urlParts) {
                if (func.getFuncUrl() != null && func.getFuncUrl().contains(part)) {
                    funcIds.add(func.getFuncId());
                }
            }
        }
        roles.associateFuncsToRole(role.getRoleId(), funcIds.toArray(new Long[funcIds.size()]));
        roles.associateRoleToUsers(role.getRoleId(), user.getUserId());

        call("/auth/login!checkValid.action", "loginName", loginName, "password", loginName);
        assertNotNull("logged in", request.getSession().getAttribute("SESSION_LOGIN_USER"));
        return user.getUserId();
    }
}
