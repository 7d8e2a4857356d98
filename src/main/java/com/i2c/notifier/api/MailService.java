/*
 * Sends one-recipient notices to the administrator address from the settings file and reports
 * success as a boolean instead of throwing. Both methods construct MailSender first, which reloads
 * the mail fields of Constants, and only then read those fields, so that order matters.
 */
package com.i2c.notifier.api;

public class MailService {

	public boolean sendAdminEmail(String message) {

		boolean status = true;
		MailSender mailObj = null;
		try {
			mailObj = new MailSender();
			message = Constants.MESSAGE + "\n" + message;

			String[] reciepient = new String[1];
			reciepient[0] = Constants.RECIEPIENT;
			mailObj.setFrom(Constants.MAIL_REPORT_FROM);
			mailObj.setMessage(message);
			mailObj.setRecipientsTO(reciepient);
			mailObj.setSMTPServer(Constants.MAIL_SMTP);
			mailObj.setSubject(Constants.SUBJECT);
			mailObj.postMail();

		} catch (Exception ex) {
			status = false;
			ex.printStackTrace();
		}
		return status;
	}
	
	public boolean sendReInitializeSuccessMail(String message) {

		boolean status = true;
		MailSender mailObj = null;
		try {
			mailObj = new MailSender();
			// The caller's text follows a fixed greeting and a blank line, and the subject is
			// fixed rather than taken from the settings file.
			message = "Dear Administrator, " + "\n\n" + message;

			String[] reciepient = new String[1];
			reciepient[0] = Constants.RECIEPIENT;
			mailObj.setFrom(Constants.MAIL_REPORT_FROM);
			mailObj.setMessage(message);
			mailObj.setRecipientsTO(reciepient);
			mailObj.setSMTPServer(Constants.MAIL_SMTP);
			mailObj.setSubject("HSM Connection Pool Reinitializing success");
			mailObj.postMail();

		} catch (Exception ex) {
			status = false;
			ex.printStackTrace();
		}
		return status;
	}
}
