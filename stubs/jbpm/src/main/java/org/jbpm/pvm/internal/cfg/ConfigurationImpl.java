// Stand-in for the jBPM 4 engine type org.jbpm.pvm.internal.cfg.ConfigurationImpl.
package org.jbpm.pvm.internal.cfg;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jbpm.api.JbpmException;
import org.jbpm.api.ProcessEngine;
import org.jbpm.pvm.internal.svc.ProcessEngineImpl;
import org.jbpm.pvm.internal.util.IoUtil;
import org.springframework.context.ApplicationContext;

/**
 * Builds the process engine on a Spring context (its SessionFactory, transaction manager and
 * beans). The optional configuration resource (classpath) is an XML file whose elements with
 * name and value attributes are engine properties, e.g.
 * &lt;property name="business-calendar.day-parts" value="09:00-12:00,13:00-17:00"/&gt;
 * (see ProcessEngineImpl for the names); a missing resource means defaults.
 */
public class ConfigurationImpl {

    private ApplicationContext applicationContext;
    private String resource;

    public ConfigurationImpl springInitiated(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        return this;
    }

    public ConfigurationImpl setResource(String resource) {
        this.resource = resource;
        return this;
    }

    public ProcessEngine buildProcessEngine() {
        return new ProcessEngineImpl(applicationContext, readProperties());
    }

    private Properties readProperties() {
        Properties properties = new Properties();
        if (resource == null) {
            return properties;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader != null ? loader.getResourceAsStream(resource) : null;
        if (in == null) {
            in = ConfigurationImpl.class.getClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            return properties;
        }
        try {
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(in);
            collect(document.getRootElement(), properties);
        } catch (Exception e) {
            throw new JbpmException("could not read engine configuration " + resource + ": " + e, e);
        } finally {
            IoUtil.close(in);
        }
        return properties;
    }

    /**
     * Every element anywhere in the tree that has both a name and a value attribute becomes a
     * trimmed property, and nothing else in the file has any effect. jBPM 4's ConfigurationImpl
     * instead parses jbpm.cfg.xml as a wiring document of engine contexts, imports and
     * descriptors.
     */
    private static void collect(Element element, Properties properties) {
        String name = element.attributeValue("name");
        String value = element.attributeValue("value");
        if (name != null && value != null) {
            properties.setProperty(name.trim(), value.trim());
        }
        for (Iterator<?> i = element.elementIterator(); i.hasNext();) {
            collect((Element) i.next(), properties);
        }
    }
}
