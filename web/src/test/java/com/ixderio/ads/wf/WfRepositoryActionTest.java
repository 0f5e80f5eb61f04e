/*
 * Exercises the process repository actions end to end on a template bound to a deployment of the
 * eng_leave test definition. The first test releases a version from XML and a base64 image, and
 * deploys another from a zip built by zip(). It then checks the version list and tree, loads the
 * XML, reads the diagram of a started instance, replaces the definition text in place, and deletes
 * the version with its instances. Each version number comes from the template's bound version, so
 * every step relies on the versions the earlier steps made. The second test checks that a
 * non-process document is refused, and so is a key that another active template already holds.
 */
package com.ixderio.ads.wf;

import com.ixderio.ads.fw.common.form.Attachment;
import com.ixderio.ads.wf.sc.repository.service.impl.ProcessRepositoryServiceImpl;
import com.ixderio.ads.wf.sc.wftpl.web.form.WfBusTemplateForm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jbpm.pvm.internal.model.ProcessDefinitionImpl;

/** The process repository (RepositoryAction, ProcessRepositoryServiceImpl) on the process of wf/eng_leave.jpdl.xml. */
public class WfRepositoryActionTest extends WfTestCase {

    /** A 1x1 PNG, as the designer sends its diagram. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    public void testReleaseListLoadUpdateAndDeleteVersions() throws Exception {
        loginAsAdmin();
        WfBusTemplateForm template = template("ENG_RP", "eng_leave");
        String templateId = String.valueOf(template.getId());
        String key = template.getWfDefKey();
        String xml = definitionXml("eng_leave", key);
        ProcessRepositoryServiceImpl repository = bean(ProcessRepositoryServiceImpl.class);

        // XML and image as the designer posts them; then a zip of both, as uploaded
        String released = call("/repository!realseProcessDefFileByXmlAndImage.action", "templateId", templateId,
                "processDefXmlFile", xml, "iamgeBase64", Base64.getMimeEncoder().encodeToString(PNG));
        // template() bound the template to its own deployment, so this release becomes the next
        // version: with a bound version of 1, withImage is 2.
        int withImage = template.getWfDefVersion() + 1;
        assertTrue(released, released.contains("<releaseResult>true</releaseResult>")
                && released.contains("<processVersion>" + withImage + "</processVersion>"));
        Attachment zip = new Attachment();
        zip.setFile(zip(xml));
        zip.setFileFileName("eng_leave.zip");
        // The repository service is called directly with an Attachment, the way an upload reaches
        // it, rather than going through an action.
        String deploymentId = repository.deployByZipFileFromAttachment(zip);
        int zipped = repository.getProcessDefinitionByDeploymentId(deploymentId).getVersion();
        // The zip is deployed after the release, so its version is one higher again: 3 when
        // withImage is 2.
        assertEquals(withImage + 1, zipped);

        String versions = call("/repository!getVersionListInProcess.action", "processDefKey", key);
        assertTrue(versions, versions.contains("版本" + zipped) && versions.contains("版本" + withImage));
        // Expanding the root node with an empty value lists the released process keys, and this
        // template's key must be among them.
        assertTrue(call("/repository!expandProcessVersionTree.action", "type", "process-realse-root-node", "value", "")
                .contains("\"value\":\"" + key + "\""));
        // Only the newest version carries the latest marker, and that must be the zip deployment,
        // not the image release.
        assertTrue(call("/repository!expandProcessVersionTree.action", "type", "process-name-node", "value", key)
                .contains("版本" + zipped + "（最新）"));

        // the definition and its diagram; then the definition's XML is replaced in place
        String loaded = call("/repository!loadProcessDefXmlFileOutToXml.action", "processDefId", key + "-" + withImage);
        assertTrue(loaded, loaded.contains("<process name=\"" + key + "\""));
        // The instance is needed because the diagram is looked up by instance id, and it lets the
        // cascade delete be checked later through history.
        String instance = bean(org.jbpm.api.ProcessEngine.class).getExecutionService()
                .startProcessInstanceById(key + "-" + withImage).getId();
        InputStream diagram = repository.getProcessDefinitionPngFileAsInputStream(instance);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is copied one byte at a time until read returns -1, so the size check covers
        // the whole stored image.
        for (int b = diagram.read(); b != -1; b = diagram.read()) {
            bytes.write(b);
        }
        assertEquals(PNG.length, bytes.size());
        // The same version number is passed, so the XML of withImage is replaced rather than a new
        // version released.
        assertTrue(call("/repository!updateProcessDefinition.action", "processDefKey", key,
                "processVersion", String.valueOf(withImage), "processDefXmlFile", xml.replace("请假（测试）", "请假（改）"),
                "iamgeBase64", Base64.getMimeEncoder().encodeToString(PNG)).contains("<releaseResult>true</releaseResult>"));
        // Looking up the same key and version and reading the new name shows the update happened
        // in place.
        assertEquals("请假（改）", ((org.jbpm.jpdl.internal.model.JpdlProcessDefinition) repository
                .getProcessDefinitionByProcessDefinitionKeyAndVersion(key, withImage)).getChineseName());

        // the version goes with its instances
        assertTrue(call("/repository!deleteProcessVersionCascade.action", "processDefKey", key,
                "processVersion", String.valueOf(withImage), "templateId", templateId).contains("\"success\":true"));
        // The closing quote makes the match exact, so with withImage 2 a remaining version 20
        // would not count as 2.
        assertFalse(call("/repository!getVersionListInProcess.action", "processDefKey", key).contains("版本" + withImage + "\""));
        // The instance started from the deleted version must be gone from history too, which shows
        // the delete cascaded.
        assertNull(bean(com.ixderio.ads.wf.sc.history.service.IHistoryProcessInstanceService.class).getHisoryProcessInstance(instance));
        // the template was bound to the deleted version: take it away too, as its administrator would
        bean(com.ixderio.ads.wf.sc.wftpl.service.IWfBusTemplateService.class).deleteWfBusTemplates(template.getId());
    }

    public void testWhatIsNoProcessDefinitionOrTakenIsNotReleased() throws Exception {
        loginAsAdmin();
        WfBusTemplateForm template = template("ENG_RP2", "eng_leave");
        // An HTML page instead of jPDL, sent with an empty image.
        String notProcess = call("/repository!realseProcessDefFileByXmlAndImage.action", "templateId", String.valueOf(template.getId()),
                "processDefXmlFile", "<html><body>no process</body></html>", "iamgeBase64", "");
        assertTrue(notProcess, notProcess.contains("<releaseResult>false</releaseResult>"));
        // The refused release must leave the template's bound version deployed.
        ProcessDefinitionImpl bound = (ProcessDefinitionImpl) bean(ProcessRepositoryServiceImpl.class)
                .getProcessDefinitionByProcessDefinitionKeyAndVersion(template.getWfDefKey(), template.getWfDefVersion());
        assertNotNull(bound);
        // another template may not release a process of a name an active template holds
        WfBusTemplateForm other = template("ENG_RP3", "eng_review");
        // The XML is renamed to the first template's key, so releasing it for the other template
        // would take a key an active template holds.
        String xml = definitionXml("eng_leave", template.getWfDefKey());
        String taken = call("/repository!realseProcessDefFileByXmlAndImage.action", "templateId", String.valueOf(other.getId()),
                "processDefXmlFile", xml, "iamgeBase64", "");
        assertTrue(taken, taken.contains("<releaseResult>false</releaseResult>"));
    }

    /**
     * Builds a zip with the XML entry first and the PNG entry second; close() writes the archive's
     * end, and the temp file is removed when the JVM exits.
     */
    private File zip(String xml) throws Exception {
        File file = File.createTempFile("eng_leave", ".zip");
        file.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry("processDefXml.jpdl.xml"));
        out.write(xml.getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("processDefImage.png"));
        out.write(PNG);
        out.close();
        return file;
    }
}
