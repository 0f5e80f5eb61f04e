package com.ixderio.ads.org.ac;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.service.IAcRoleService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.org.sc.ac.web.form.AcRoleForm;
import com.ixderio.ads.org.sc.common.entity.OmUser;
import com.ixderio.ads.test.AdsActionTestCase;

import java.io.IOException;

import org.hibernate.SessionFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/** Fixtures of the access control tests, made through the sc.ac services the actions call. */
abstract class AcTestSupport extends AdsActionTestCase {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static int counter;

    /** A code that no other test uses. */
    protected static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1000000000L, 36) + (++counter);
    }

    protected static JsonNode json(String text) throws IOException {
        return MAPPER.readTree(text);
    }

    /** The rows of a grid answer: {"result": [...]}. */
    protected static JsonNode rows(String text) throws IOException {
        return json(text).get("result");
    }

    /** An application with one module; returns the module's form (appId and moduleId set). */
    protected AcModuleForm newModule(String code) {
        AcApplicationForm app = new AcApplicationForm();
        app.setAppCode(code);
        app.setAppName(code);
        app.setAppUrl("/" + code);
        app.setIsActive("1");
        bean(IAcAppService.class).saveAppCascade(app);
        AcModuleForm module = new AcModuleForm();
        module.setAppId(app.getAppId());
        module.setModuleCode(code);
        module.setModuleName(code);
        bean(IAcModlService.class).addModlCascade(module);
        return module;
    }

    /** A function at the given local URL; with asMenu a menu is made for it too. */
    protected Long newFunction(Long moduleId, String code, String url, boolean asMenu) {
        AcFunctionForm func = new AcFunctionForm();
        func.setModuleId(moduleId);
        func.setFuncCode(code);
        func.setFuncName(code);
        func.setFuncUrl(url);
        func.setUrlType("0");
        func.setIsMenu(asMenu ? "1" : "0");
        bean(IAcFuncService.class).addFuncCascade(func);
        return func.getFuncId();
    }

    /** An active user whose password is the login name. */
    protected Long newUser(String loginName) {
        OmUser user = new OmUser();
        user.setLoginName(loginName);
        user.setPassword(loginName);
        user.setUserCode(loginName);
        user.setUserName(loginName);
        user.setIsActive("1");
        return saveEntity(user);
    }

    /** Saves an organisation entity (org, group, position, their members) and returns its id. */
    protected Long saveEntity(final Object entity) {
        return inTransaction(new TransactionCallback<Long>() {
            public Long doInTransaction(TransactionStatus status) {
                return (Long) bean(SessionFactory.class).getCurrentSession().save(entity);
            }
        });
    }

    /** A role holding the functions, given to the users. */
    protected Long newRole(String code, Long[] userIds, Long... funcIds) {
        AcRoleForm role = new AcRoleForm();
        role.setRoleCode(code);
        role.setRoleName(code);
        IAcRoleService roles = bean(IAcRoleService.class);
        roles.saveRoles(role);
        roles.associateFuncsToRole(role.getRoleId(), funcIds);
        roles.associateRoleToUsers(role.getRoleId(), userIds);
        return role.getRoleId();
    }

    /** Leaves the session of whoever is logged in, then logs in as the administrator. */
    @Override
    protected void loginAsAdmin() throws Exception {
        request.getSession().removeAttribute("SESSION_LOGIN_USER");
        super.loginAsAdmin();
    }

    /** Leaves the session of whoever is logged in and logs in as the user (password = login name). */
    protected void loginAs(String loginName) throws Exception {
        initialise();
        request.getSession().removeAttribute("SESSION_LOGIN_USER");
        call("/auth/login!checkValid.action", "loginName", loginName, "password", loginName);
        assertNotNull("logged in as " + loginName, request.getSession().getAttribute("SESSION_LOGIN_USER"));
    }
}
