/*
 * Sends mail through the program's plain, FreeMarker and Velocity senders to an in-process
 * GreenMail SMTP server and reads back what arrived. Each test gets its own server from setUp and
 * stops it in tearDown, so message counts start from zero in every test. The checks cover subject,
 * recipient, rendered template text, a two-part message with an attachment, and that a missing
 * template sends nothing.
 */
package com.ixderio.ads.fw;

import com.icegreen.greenmail.util.GreenMail;
import com.ixderio.ads.fw.base.email.FreemarkerMimeMailSender;
import com.ixderio.ads.fw.base.email.SimpleMailSender;
import com.ixderio.ads.fw.base.email.VelocityMimeMailSender;
import com.ixderio.ads.test.AdsActionTestCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * The program's mail senders (email/applicationContext-email.xml) deliver to an SMTP server on this machine.
 */
public class MailSenderTest extends AdsActionTestCase {

    private static final String TEMPLATES = "com/ixderio/ads/fw/test/template/";

    private GreenMail smtp;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The configured sender must point at localhost before the local server is started.
        assertEquals("localhost", ((JavaMailSenderImpl) bean(JavaMailSender.class)).getHost());
        // the setting ads.mail.port names a fixed port; the test server takes a free one
        smtp = startMailServer();
    }

    @Override
    protected void tearDown() throws Exception {
        // Stopped before super.tearDown, reversing the order of setUp.
        smtp.stop();
        super.tearDown();
    }

    public void testEachSenderDeliversItsMail() throws Exception {
        // The same single variable feeds both templates, which greet by userName inside a <p>
        // element.
        Map<String, String> vars = Collections.singletonMap("userName", "张三");
        bean(SimpleMailSender.class).sendMail("to1@localhost", "ads@localhost", "纯文本", "邮件内容");
        bean(FreemarkerMimeMailSender.class).sendMail("to2@localhost", "ads@localhost", "FreeMarker邮件",
                TEMPLATES + "freemarker.ftl", vars, (File[]) null);
        bean(VelocityMimeMailSender.class).sendMail("to3@localhost", "ads@localhost", "Velocity邮件",
                TEMPLATES + "velocity.vm", vars, (File[]) null);

        // Waits up to 5000 ms for three messages; the indexes below assume they arrive in the
        // order they were sent.
        assertTrue(smtp.waitForIncomingEmail(5000, 3));
        MimeMessage[] got = smtp.getReceivedMessages();
        assertEquals(3, got.length);
        assertEquals("纯文本", got[0].getSubject());
        assertEquals("to1@localhost", got[0].getAllRecipients()[0].toString());
        // trim() makes the check ignore whitespace around the body.
        assertEquals("邮件内容", text(got[0]).trim());
        assertEquals("FreeMarker邮件", got[1].getSubject());
        assertTrue(text(got[1]), text(got[1]).contains("<p>张三，您好！</p>"));
        assertTrue(text(got[1]).contains("FreeMarker"));
        assertEquals("to3@localhost", got[2].getAllRecipients()[0].toString());
        assertTrue(text(got[2]), text(got[2]).contains("<p>张三，您好！</p>"));
        assertTrue(text(got[2]).contains("Velocity"));
    }

    /** Attachments travel with the MIME mail; a missing template is logged, and no mail goes out. */
    public void testAttachmentsAndFailures() throws Exception {
        File file = File.createTempFile("fw-attachment", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "附件内容".getBytes(StandardCharsets.UTF_8));
        // The boolean and the file follow the text; the message comes back as a multipart holding
        // the body and the attachment.
        bean(SimpleMailSender.class).sendMail("to4@localhost", "ads@localhost", "带附件", "<b>正文</b>", true, file);
        assertTrue(smtp.waitForIncomingEmail(5000, 1));
        MimeMessage[] got = smtp.getReceivedMessages();
        assertEquals(1, got.length);
        Multipart parts = (Multipart) got[0].getContent();
        assertEquals(2, parts.getCount());
        assertTrue(text(got[0]).contains("<b>正文</b>"));
        BodyPart attachment = parts.getBodyPart(1);
        // The second part is the file, marked as an attachment under its own name.
        assertEquals(Part.ATTACHMENT, attachment.getDisposition());
        assertEquals(file.getName(), attachment.getFileName());

        Map<String, String> vars = Collections.singletonMap("userName", "x");
        bean(FreemarkerMimeMailSender.class).sendMail("to5@localhost", "ads@localhost", "s", "no/such.ftl", vars);
        bean(VelocityMimeMailSender.class).sendMail("to5@localhost", "ads@localhost", "s", "no/such.vm", vars);
        // Still one: only the attachment mail arrived, and neither failed send threw out of
        // sendMail.
        assertEquals(1, smtp.getReceivedMessages().length);
    }

    /** The text of a message: its body, or the first text part of a multipart body. */
    private static String text(Part part) throws Exception {
        // Walks the parts depth first and returns the first String content it finds; a part whose
        // content is neither multipart nor String, or a multipart with no text part, gives null.
        Object content = part.getContent();
        if (content instanceof Multipart) {
            Multipart multipart = (Multipart) content;
            for (int i = 0; i < multipart.getCount(); i++) {
                String found = text(multipart.getBodyPart(i));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return content instanceof String ? (String) content : null;
    }
}
