/*
 * Runs UrlAcIterceptor directly on mock requests in the session of a logged-in user whose role
 * gives the first of three menu functions. The test checks which URLs are redirected to the 404
 * page and which menus the main page preloads. The second test adds one opened and one forbidden
 * function for the user and checks that forbidding outweighs the role.
 */
package com.ixderio.ads.org.ac;

import com.ixderio.ads.fw.common.extmodel.base.ExtElement;
import com.ixderio.ads.org.iterceptor.UrlAcIterceptor;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UrlAcIterceptorTest extends AcTestSupport {

    /**
     * Set up by userWithFirstOfThreeFunctions and read by both tests.
     */
    private String code;
    private Long[] funcs;
    private Long userId;

    /** A user whose role gives the first of three functions (each with a menu). */
    private void userWithFirstOfThreeFunctions() throws Exception {
        loginAsAdmin();
        code = unique("ua");
        AcModuleForm module = newModule(code);
        funcs = new Long[3];
        for (int i = 0; i < 3; i++) {
            // Function URLs take the form /code/code-fN.action. The filtered URIs below add the
            // /ads context path in front.
            funcs[i] = newFunction(module.getModuleId(), code + i, "/" + code + "/" + code + "-f" + i + ".action", true);
        }
        userId = user(code, code);
        // The role gives the user funcs[0] only, so funcs[1] and funcs[2] must be blocked.
        role(code, new Long[] {userId}, funcs[0]);
    }

    public void testAUserIsStoppedAtTheUrlOfAFunctionItsRolesDoNotGiveAndSeesOnlyItsMenus() throws Exception {
        userWithFirstOfThreeFunctions();
        login(code);
        assertEquals("/ads/adsfw/404.jsp", filter("/ads/" + code + "/" + code + "-f1.action"));
        // A ;jsessionid suffix does not get the URL past the check.
        assertEquals("/ads/adsfw/404.jsp", filter("/ads/" + code + "/" + code + "-f1.action;jsessionid=1"));
        // The file name alone, without the function's folder, is redirected as well.
        assertEquals("/ads/adsfw/404.jsp", filter("/ads/" + code + "-f1.action"));
        assertNull("the function the user has", filter("/ads/" + code + "/" + code + "-f0.action"));
        // A URL that belongs to no function passes, so only function URLs are checked.
        assertNull("a URL of no function", filter("/ads/index/index.action"));

        assertEquals(new HashSet<String>(Arrays.asList("ME_" + code + "0")), mainPageMenus());
    }

    public void testAForbiddenFunctionOutranksTheRoleAndAnOpenedOneIsAdded() throws Exception {
        userWithFirstOfThreeFunctions();
        IAcFuncService funcService = bean(IAcFuncService.class);
        funcService.setPermittedFuncsToUser(new Long[] {funcs[1]}, userId);
        funcService.setForbiddenFuncsToUser(new Long[] {funcs[0]}, userId);
        // getAllFuncIdsByUserId yields only funcs[1]: forbidding funcs[0] removes it although the
        // role gives it, and opening funcs[1] adds it.
        assertEquals(new HashSet<Long>(Arrays.asList(funcs[1])),
                new HashSet<Long>(Arrays.asList(funcService.getAllFuncIdsByUserId(userId))));
        login(code);
        assertEquals("/ads/adsfw/404.jsp", filter("/ads/" + code + "/" + code + "-f0.action"));
        assertNull(filter("/ads/" + code + "/" + code + "-f1.action"));
        assertEquals(new HashSet<String>(Arrays.asList("ME_" + code + "1")), mainPageMenus());
    }

    /** Runs the URL through the filter in the logged-in session; returns where it redirected, null if let through. */
    private String filter(String uri) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", uri);
        req.setContextPath("/ads");
        // Shares the session of the test's request, where login stored the user the filter checks.
        req.setSession(request.getSession());
        MockHttpServletResponse res = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new UrlAcIterceptor().doFilter(req, res, chain);
        // Exactly one of two things happens: either the filter redirects or it hands the request
        // on down the chain.
        assertEquals(res.getRedirectedUrl() == null, chain.getRequest() != null);
        return res.getRedirectedUrl();
    }

    /** The codes of the menus the main page shows. */
    private Set<String> mainPageMenus() throws Exception {
        call("/index/index.action");
        Set<String> shown = new HashSet<String>();
        // The index action stores the preloaded menus as ExtElement objects. Each id is turned
        // back into a menu code through ac-menu!input.
        for (Object menu : (List<?>) request.getAttribute("PRELOAD_MENU_STORE")) {
            String menuId = ((ExtElement) menu).getId();
            shown.add(rows(call("/ac-menu!input.action", "id", menuId)).get(0).get("menuCode").asText());
        }
        return shown;
    }
}
