// Stand-in for the jBPM 4 engine's deployment builder, internal to the stand-in.
package org.jbpm.pvm.internal.svc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.jbpm.api.JbpmException;
import org.jbpm.api.NewDeployment;
import org.jbpm.api.cmd.Environment;
import org.jbpm.jpdl.internal.xml.JpdlParser;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.util.IoUtil;

/** Collects resources by name; deploy() stores them and parses the *.jpdl.xml ones. */
public class NewDeploymentImpl implements NewDeployment {

    private final ProcessEngineImpl processEngine;
    private final Map<String, byte[]> resources = new LinkedHashMap<String, byte[]>();

    NewDeploymentImpl(ProcessEngineImpl processEngine) {
        this.processEngine = processEngine;
    }

    /**
     * The sources here are files and zip streams only; jBPM 4's NewDeployment also takes strings,
     * classpath resources, URLs and input streams, and has setName for the deployment name.
     */
    public NewDeployment addResourceFromFile(String resourceName, File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            resources.put(resourceName, IoUtil.readBytes(in));
        } catch (IOException e) {
            throw new JbpmException("could not read " + file + ": " + e, e);
        } finally {
            IoUtil.close(in);
        }
        return this;
    }

    /** Every file entry of the zip becomes a resource named by its path in the zip. */
    public NewDeployment addResourcesFromZipInputStream(ZipInputStream zipInputStream) {
        try {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    resources.put(entry.getName(), IoUtil.readBytes(zipInputStream));
                }
            }
        } catch (IOException e) {
            throw new JbpmException("could not read zip: " + e, e);
        }
        return this;
    }

    public String deploy() {
        // There is no setName here, so the name is derived: the first process resource in
        // insertion order, or else the first resource.
        String name = null;
        for (String resourceName : resources.keySet()) {
            if (name == null || (JpdlParser.isProcessResource(resourceName) && !JpdlParser.isProcessResource(name))) {
                name = resourceName;
            }
        }
        final String deploymentName = name;
        return processEngine.execute(new AbstractCommand<String>() {
            private static final long serialVersionUID = 1L;

            public String execute(Environment environment) {
                return ((EnvironmentImpl) environment).getRepositorySession().deploy(deploymentName, resources);
            }
        });
    }
}
