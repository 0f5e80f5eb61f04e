/*
 * Each call builds a CXFNonSpringServlet on the program's Bus bean and feeds it a mock request
 * under /ads/services, so the endpoints already registered on that bus answer. One test stores a
 * config through the service, reads it back over SOAP and then checks the GET listing page. The
 * other shows that a SOAP update clears the cached getAllConfig list, and that an unknown
 * operation gets a fault.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.sc.sysconfig.service.ISysConfigService;
import com.ixderio.ads.fw.sc.sysconfig.web.form.SysConfigForm;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.List;

import org.apache.cxf.Bus;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * The SOAP endpoints of webservices.xml, driven through CXF's servlet on the program's own bus, as /services/
 * serves them.
 */
public class SoapServicesTest extends AdsActionTestCase {

    /**
     * Target namespace of the SysConfigService operations, bound to the prefix s in each envelope.
     */
    private static final String NS = "http://service.sysconfig.sc.fw.ads.ixderio.com/";

    public void testSoapCallReturnsTheServiceAnswerAndTheListNamesTheEndpoints() throws Exception {
        SysConfigForm form = new SysConfigForm();
        form.setKey("ws.soap.key");
        form.setValue("from-the-database");
        bean(ISysConfigService.class).saveConfig(form);

        // arg0 and arg1 name the operation's parameters by position.
        String answer = soap("getConfigValue", "<arg0>ws.soap.key</arg0>");
        assertTrue(answer, answer.contains("<return>from-the-database</return>"));

        // A GET with no path info asks for the list of endpoints.
        MockHttpServletRequest list = request("GET", null);
        MockHttpServletResponse listed = serve(list);
        assertEquals(200, listed.getStatus());
        String page = listed.getContentAsString();
        assertTrue(page, page.contains("/services/SysConfigService"));
        assertTrue(page, page.contains("/services/WfRemindService"));
        // overloaded operations: left unpublished
        assertFalse(page, page.contains("/services/LoginUserService"));
    }

    public void testSoapWriteGoesThroughTheBeansCacheEviction() throws Exception {
        SysConfigForm form = new SysConfigForm();
        form.setKey("ws.soap.cached");
        form.setValue("old");
        bean(ISysConfigService.class).saveConfig(form);
        // Reading first puts the list, holding "old", into the cache that the SOAP update must
        // then clear.
        assertEquals("old", cachedValue("ws.soap.cached"));

        String answer = soap("updateConfig", "<arg0>ws.soap.cached</arg0><arg1>new</arg1>");
        assertTrue(answer, answer.contains("updateConfigResponse"));
        // the cached getAllConfig list is evicted only if the call went through the Spring proxy
        assertEquals("new", cachedValue("ws.soap.cached"));

        String fault = soap("noSuchOperation", "");
        assertTrue(fault, fault.contains("Fault"));
    }

    private String cachedValue(String key) {
        // Scans the full list, which may come from the cache, and gives null when the key is
        // absent.
        List<SysConfigForm> all = bean(ISysConfigService.class).getAllConfig();
        for (SysConfigForm f : all) {
            if (key.equals(f.getKey())) {
                return f.getValue();
            }
        }
        return null;
    }

    private String soap(String operation, String args) throws Exception {
        MockHttpServletRequest req = request("POST", "/SysConfigService");
        req.setContentType("text/xml; charset=UTF-8");
        // args are placed as raw XML inside the operation element, with no escaping.
        req.setContent(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:s=\"" + NS
                + "\"><soap:Body><s:" + operation + ">" + args + "</s:" + operation
                + "></soap:Body></soap:Envelope>").getBytes("UTF-8"));
        return serve(req).getContentAsString();
    }

    private MockHttpServletRequest request(String method, String pathInfo) {
        MockHttpServletRequest req = new MockHttpServletRequest(servletContext, method,
                "/ads/services" + (pathInfo == null ? "" : pathInfo));
        req.setContextPath("/ads");
        req.setServletPath("/services");
        // pathInfo picks the endpoint, such as /SysConfigService; null reaches the listing.
        req.setPathInfo(pathInfo);
        return req;
    }

    private MockHttpServletResponse serve(MockHttpServletRequest req) throws Exception {
        // A new servlet for each request serves the endpoints registered on the shared Bus, and
        // init must run before service.
        CXFNonSpringServlet servlet = new CXFNonSpringServlet();
        servlet.setBus(bean(Bus.class));
        servlet.init(new MockServletConfig(servletContext, "cxf"));
        MockHttpServletResponse res = new MockHttpServletResponse();
        servlet.service(req, res);
        return res;
    }
}
