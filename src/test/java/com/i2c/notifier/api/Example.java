package com.i2c.notifier.api;

// Example run: mails the administrator the text given as arguments, as the HSM connection pool does.
public class Example {

	public static void main(String[] args) {
		// Arguments are joined with single spaces, so no arguments gives empty text.
		String text = String.join(" ", args);
		MailService service = new MailService();
		System.out.println("sendAdminEmail: " + service.sendAdminEmail(text));
		System.out.println("sendReInitializeSuccessMail: " + service.sendReInitializeSuccessMail(text));
	}
}
