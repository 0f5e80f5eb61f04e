/*
 * Renders the shipped test templates through the FreeMarker and Velocity generator beans. Each is
 * given a one-entry model whose userName must appear in the greeting. The second test covers a
 * null model for Velocity and the exception each engine raises for a template path that does not
 * exist.
 */
package com.ixderio.ads.fw;

import com.ixderio.ads.fw.base.template.FreemarkerTemplate;
import com.ixderio.ads.fw.base.template.VelocityTemplate;
import com.ixderio.ads.test.AdsActionTestCase;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * The template generators of template/applicationContext-template.xml render the templates shipped with 001_fw.
 */
public class TemplateTest extends AdsActionTestCase {

    /**
     * Classpath prefix shared by the template paths of both engines.
     */
    private static final String TEMPLATES = "com/ixderio/ads/fw/test/template/";

    public void testTemplatesRenderTheModel() throws Exception {
        // The Chinese name checks that non-ASCII text passes through both engines unchanged.
        Map<String, String> vars = Collections.singletonMap("userName", "李四");
        String freemarker = bean(FreemarkerTemplate.class).generateContent(TEMPLATES + "freemarker.ftl", vars);
        assertTrue(freemarker, freemarker.contains("<p>李四，您好！</p>"));
        String velocity = bean(VelocityTemplate.class).generateContent(TEMPLATES + "velocity.vm", vars);
        assertTrue(velocity, velocity.contains("<p>李四，您好！</p>"));
    }

    /** Velocity takes no model (its reference stays as written); a missing template is an error. */
    public void testNoModelAndMissingTemplates() throws Exception {
        String velocity = bean(VelocityTemplate.class).generateContent(TEMPLATES + "velocity.vm", null);
        assertTrue(velocity, velocity.contains("<p>${userName}，您好！</p>"));
        try {
            // FreeMarker reports a missing template as an IOException, while Velocity raises its
            // own ResourceNotFoundException.
            bean(FreemarkerTemplate.class).generateContent("no/such.ftl", Collections.<String, String>emptyMap());
            fail("missing FreeMarker template");
        } catch (IOException expected) {
        }
        try {
            bean(VelocityTemplate.class).generateContent("no/such.vm", null);
            fail("missing Velocity template");
        } catch (ResourceNotFoundException expected) {
        }
    }
}
