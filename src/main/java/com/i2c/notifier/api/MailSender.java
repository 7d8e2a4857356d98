/*
 * Builds and sends one email through JavaMail, with a plain-text body and optional file
 * attachments. Construction reads the mail settings file into the mail fields of Constants, and
 * callers then read those fields and pass them back in through the setters. The setters only store
 * values, and postMail reads all of them to build the message. postMail needs setRecipientsTO
 * called first with a non-null array, while sender, SMTP host, subject and message default to
 * empty strings.
 */
package com.i2c.notifier.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {

	/**
	 * postMail requires the TO addresses; the CC and BCC lists may stay null or empty and are then
	 * left off the message.
	 */
	private String[] recipientsTO = null;
	private String[] recipientsCC = null;
	private String[] recipientsBCC = null;

	private String from = "";
	private String subject = "";
	private String message = "";
	private String[] fileName = null;
	private String titleFile = null;

	private Properties prop;
	private String smtpServer = "";
	File file = null;

	public MailSender() {
		message = "";
		from = "";
		titleFile = null;
		 // The leading slash resolves the name against the file system root rather than the
		 // working directory or the classpath.
		 loadMailInformation("/mailSetting.ini");
	}

	/**
	 * Returns the text after the last platform separator, so on a system using "/" the input
	 * "/tmp/out/r.csv" gives "r.csv"; null, or a name with no separator, comes back unchanged.
	 */
	public String getFileTitle(String aFileName) {
		try {
			if ((aFileName != null) && (aFileName.indexOf(File.separator) > -1)) {
				aFileName = aFileName.substring(aFileName
						.lastIndexOf(File.separator) + 1, aFileName.length());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return aFileName;
	}

//	 loading mail settings into Constants
	private void loadMailInformation(String mailConfigFilePath) {
		try {
			System.out.println(mailConfigFilePath);
			file = new File(mailConfigFilePath);
			System.out.println("path is : " + file.getAbsolutePath());
			FileInputStream fis = new FileInputStream(file);

			prop = new Properties();
			prop.load(fis);
			if (fis != null) {
				fis.close();
			}

			Constants.MAIL_REPORT_FROM = prop.getProperty("Mail_Report_From");
			Constants.RECIEPIENT = prop.getProperty("Mail_Report_Admin");
			Constants.MAIL_SMTP = prop.getProperty("Mail_SMTP");
			Constants.MESSAGE = prop.getProperty("Mail_Report_Admin_Message");
			Constants.SUBJECT = prop.getProperty("Mail_Report_Admin_Subject");

		} catch (Exception se) {
			System.out
					.println("Exception in loading database configuration informationn -->"
							+ se);
			se.printStackTrace();
		}
	}

	public void postMail() throws javax.mail.MessagingException {
		// define the mail receipents and set their types to : TO, CC or
		// BCC
		try {
			// The log is truncated on each call and flushed on every println, so it holds only the
			// latest send attempt.
			PrintWriter aLogger = new PrintWriter(new FileWriter(
					"mail.log", false), true);
			boolean debug = false; // This boolean 'true' will do a verbose
			// output (useful for developing).
			Properties props = new Properties();
			// Set the SMTP Server
			props.put("mail.smtp.host", smtpServer);
			System.out.println("SMTP Server --->" + smtpServer);
			aLogger.println("SMTP Server : " + smtpServer);

			// getDefaultInstance returns one session shared across the JVM, so after the first
			// call later calls get that same session.
			javax.mail.Session session = javax.mail.Session.getDefaultInstance(
					props, null);
			session.setDebug(debug);

			javax.mail.Message msg = new MimeMessage(session);

			InternetAddress addressFrom = new InternetAddress(from);
			msg.setFrom(addressFrom);

			System.out.println("From Address : " + addressFrom);
			aLogger.println("From Address : " + addressFrom);

			// A null recipientsTO throws a NullPointerException here, which the catch below turns
			// into a MessagingException.
			InternetAddress[] addressTo = new InternetAddress[recipientsTO.length];
			for (int i = 0; i < recipientsTO.length; i++) {
				addressTo[i] = new InternetAddress(recipientsTO[i]);
				aLogger.println("To addresse# + " + i + "  : " + addressTo[i]);
				System.out
						.println("To addresse# + " + i + "  : " + addressTo[i]);
			}

			if (recipientsCC != null && recipientsCC.length > 0) {
				InternetAddress[] addressCC = new InternetAddress[recipientsCC.length];
				for (int i = 0; i < recipientsCC.length; i++) {
					addressCC[i] = new InternetAddress(recipientsCC[i]);
					aLogger
							.println("CC addresse# + " + i + "  : "
									+ addressCC[i]);
					System.out.println("CC addresse# + " + i + "  : "
							+ addressCC[i]);
				}
				msg.setRecipients(Message.RecipientType.CC, addressCC);
			}

			if (recipientsBCC != null && recipientsBCC.length > 0) {
				InternetAddress[] addressBCC = new InternetAddress[recipientsBCC.length];
				for (int i = 0; i < recipientsBCC.length; i++) {
					addressBCC[i] = new InternetAddress(recipientsBCC[i]);
					aLogger.println("BCC addresse# + " + i + "  : "
							+ addressBCC[i]);
					System.out.println("BCC addresse# + " + i + "  : "
							+ addressBCC[i]);
				}
				msg.setRecipients(Message.RecipientType.BCC, addressBCC);
			}
			msg.setRecipients(Message.RecipientType.TO, addressTo);
			msg.addHeader("MyHeaderName", "myHeaderValue");

			msg.setSubject(subject);
			aLogger.println("Subject : " + subject);
			System.out.println("Subject : " + subject);

			msg.setContent(message, "text/plain");
			aLogger.println("Message : " + message);
			System.out.println("Message : " + message);
			String titleFileName = "";
			String FullFileName = "";

			// Attachments go in first and the text part last, and this multipart replaces the
			// plain-text content set above.
			Multipart multipart = new MimeMultipart();

			if (fileName != null) {
				System.out.println("File Name Array : " + fileName.length);

				for (int i = 0; i < fileName.length; i++) {
					FullFileName = fileName[i];
					// Each attachment is named from the report title plus the bare file name, so
					// "/tmp/out/r.csv" becomes "HSMFile r.csv", while the description keeps the
					// full path.
					titleFileName = Constants.REPORT_FILE_TITLE + " "
							+ getFileTitle(FullFileName);
					System.out.println("Title File Name -->" + titleFileName);

					File fileData = new File(FullFileName);

					MimeBodyPart mbp2 = new MimeBodyPart();
					FileDataSource fds = new FileDataSource(fileData);
					DataHandler dh = new DataHandler(fds);
					mbp2.setFileName(titleFileName);
					mbp2.setDescription("Attached File:" + FullFileName);
					mbp2.setDisposition(Part.ATTACHMENT);
					mbp2.setDataHandler(dh);
					multipart.addBodyPart(mbp2);
				}
			}
			MimeBodyPart mbp3 = new MimeBodyPart();
			mbp3.setText(message);
			multipart.addBodyPart(mbp3);
			msg.setContent(multipart);
			Transport.send(msg);
			aLogger.println("Mail sent");
			System.out.println("Mail sent");
			return;
		} catch (Exception ex) {
			System.out.println("Error in Mail class :" + ex.toString());
			// Any failure, from a bad address to an SMTP error, leaves as a MessagingException
			// whose text carries the original exception's string but not the exception itself as
			// its cause.
			throw new javax.mail.MessagingException(
					"Error in sending Email -->" + ex);
		}
	}

	public void setFileName(String[] fileName) {
		this.fileName = fileName;
	}

	public void setFileTitle(String titleFile) {
		this.titleFile = titleFile;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRecipientsBCC(String[] recipientsBCC) {
		this.recipientsBCC = recipientsBCC;
	}

	public void setRecipientsCC(String[] recipientsCC) {
		this.recipientsCC = recipientsCC;
	}

	public void setRecipientsTO(String[] recipientsTO) {
		this.recipientsTO = recipientsTO;
	}

	public void setSMTPServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
