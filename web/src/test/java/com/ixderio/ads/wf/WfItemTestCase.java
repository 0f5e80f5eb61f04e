package com.ixderio.ads.wf;

import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.om.service.IOmUserService;
import com.ixderio.ads.org.sc.om.web.form.OmUserForm;

/**
 * Tests on business items in a process: the definition wf/uf_apply.jpdl.xml (draft by the starter,
 * approve by ufboss) deployed through the repository service, a business template on it, and items
 * started and sent through the execution services.
 */
public abstract class WfItemTestCase extends WfTestCase {

    private static final String KEY = "uf_apply";

    /** A role holding the working-hour functions, so that the users below may log in. */
    private static Long roleId;

    /** The user, made with e-mail and mobile and a role with some menu functions if there is none; its id. */
    @Override
    protected Long user(String loginName, String name) {
        // The field is static, so the role is made on the first call only and reused afterwards.
        if (roleId == null) {
            roleId = role("ufrole", new Long[0], funcs("workdayholiday"));
        }
        IOmUserService users = bean(IOmUserService.class);
        // An existing user is left unchanged, so repeated calls with one login name do not make
        // duplicates.
        if (users.getUser(loginName) == null) {
            OmUserForm user = userForm(loginName, name);
            user.setEmail(loginName + "@localhost");
            // The remainder lies within ±99999999, so Math.abs cannot overflow; a remainder of
            // -1234 gives "1391234".
            user.setMobile("139" + Math.abs(loginName.hashCode() % 100000000));
            users.saveUsers(user);
            bean(IAcRoleService.class).associateRoleToUsers(roleId, user.getUserId());
        }
        return userId(loginName);
    }

    /**
     * Deploys the definition once more and makes a template of the code given on the new version;
     * returns the template's id. The people of the definition (ufboss) exist afterwards.
     */
    protected Long template(String templateCode) throws Exception {
        loginAsAdmin();
        user("ufboss", "审批人");
        // Each call deploys a new version, so every template sits on its own definition version.
        return template(templateCode, "模板" + templateCode, newType(templateCode + " type"), "UF_ITEM",
                deploy(KEY, definitionXml(KEY, KEY)));
    }
}
