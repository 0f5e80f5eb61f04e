// Stand-in for the jBPM 4 engine type org.jbpm.api.NewDeployment.
package org.jbpm.api;

import java.io.File;
import java.util.zip.ZipInputStream;

/** Builder of a deployment: collect resources, then deploy. */
public interface NewDeployment {

    NewDeployment addResourceFromFile(String resourceName, File file);

    NewDeployment addResourcesFromZipInputStream(ZipInputStream zipInputStream);

    /** Stores the resources, parses the *.jpdl.xml ones and returns the deployment id. */
    String deploy();
}
