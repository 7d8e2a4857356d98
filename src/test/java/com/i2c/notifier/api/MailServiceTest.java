package com.i2c.notifier.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

public class MailServiceTest {

	private static final Path SETTINGS = Paths.get("/mailSetting.ini");
	/**
	 * Stays null when no root settings file existed, so restoreSettings deletes the copy instead
	 * of rewriting it.
	 */
	private static byte[] savedSettings = null;
	private static Properties settings = new Properties();

	/**
	 * The rule starts a fresh server for each test, so received-message counts reflect only that
	 * test's sends.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void installSettings() throws Exception {
		if (Files.exists(SETTINGS)) {
			savedSettings = Files.readAllBytes(SETTINGS);
		}
		// The existing file's bytes are read first because REPLACE_EXISTING overwrites it here.
		Files.copy(Paths.get("mailSetting.ini"), SETTINGS, StandardCopyOption.REPLACE_EXISTING);
		try (FileInputStream in = new FileInputStream("mailSetting.ini")) {
			settings.load(in);
		}
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		if (savedSettings != null) {
			Files.write(SETTINGS, savedSettings);
		} else {
			Files.delete(SETTINGS);
		}
	}

	private static String text(BodyPart part) throws Exception {
		// Turns the CRLF line ends of transferred MIME text into \n so expected strings can use
		// plain \n.
		return part.getContent().toString().replace("\r\n", "\n");
	}

	private MimeMessage adminMail() throws Exception {
		MimeMessage[] received = greenMail.getReceivedMessages();
		// Exactly one delivery is required; only the first recipient and first sender are compared
		// with the settings.
		assertEquals(1, received.length);
		assertEquals(settings.getProperty("Mail_Report_Admin"), received[0].getAllRecipients()[0].toString());
		assertEquals(settings.getProperty("Mail_Report_From"), received[0].getFrom()[0].toString());
		return received[0];
	}

	@Test
	public void sendAdminEmailMailsConfiguredMessageAndText() throws Exception {
		assertTrue(new MailService().sendAdminEmail("pool is down"));
		MimeMessage mail = adminMail();
		assertEquals(settings.getProperty("Mail_Report_Admin_Subject"), mail.getSubject());
		// The expected body is the configured message, a newline, then the passed text, e.g.
		// "<message>\npool is down".
		assertEquals(settings.getProperty("Mail_Report_Admin_Message") + "\npool is down",
				text(((Multipart) mail.getContent()).getBodyPart(0)));
	}

	@Test
	public void sendReInitializeSuccessMailGreetsAdministrator() throws Exception {
		assertTrue(new MailService().sendReInitializeSuccessMail("pool is back"));
		MimeMessage mail = adminMail();
		assertEquals("HSM Connection Pool Reinitializing success", mail.getSubject());
		String body = text(((Multipart) mail.getContent()).getBodyPart(0));
		assertTrue(body.startsWith("Dear Administrator, "));
		assertTrue(body.contains("pool is back"));
	}

	@Test
	public void mailSenderMailsEveryRecipientWithAttachment() throws Exception {
		File report = folder.newFile("report.txt");
		Files.write(report.toPath(), "hsm report".getBytes("UTF-8"));
		String[] addresses = { "to@localhost", "cc@localhost", "bcc@localhost" };
		MailSender sender = new MailSender();
		sender.setFrom("hsm@localhost");
		sender.setRecipientsTO(new String[] { addresses[0] });
		sender.setRecipientsCC(new String[] { addresses[1] });
		sender.setRecipientsBCC(new String[] { addresses[2] });
		sender.setSMTPServer("localhost");
		sender.setSubject("HSM report");
		sender.setMessage("report attached");
		sender.setFileName(new String[] { report.getPath() });
		sender.postMail();

		// The BCC address appears in no header, yet its inbox must still hold exactly one message.
		for (String address : addresses) {
			assertEquals(1, greenMail.getManagers().getImapHostManager()
					.getInbox(greenMail.getUserManager().getUserByEmail(address)).getMessageCount());
		}
		Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
		// Two parts are expected: the attachment first, named with an "HSMFile " prefix before the
		// base name, then the message text.
		assertEquals(2, parts.getCount());
		assertEquals("HSMFile report.txt", parts.getBodyPart(0).getFileName());
		assertEquals("hsm report", text(parts.getBodyPart(0)));
		assertEquals("report attached", text(parts.getBodyPart(1)));
	}

	@Test
	public void sendAdminEmailReturnsFalseWithoutServer() {
		// With the server stopped the send cannot connect, and sendAdminEmail must report this by
		// returning false.
		greenMail.stop();
		assertFalse(new MailService().sendAdminEmail("pool is down"));
	}
}
