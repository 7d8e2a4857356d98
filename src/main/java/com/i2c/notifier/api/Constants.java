/*
 * Holds process-wide settings as static fields, most of them non-final so other code can overwrite
 * them at run time; the mail fields start empty and are filled from the mail settings file
 * whenever a MailSender is constructed.
 */
package com.i2c.notifier.api;

public class Constants
{
	public static String CONFIGURATION_FILE = "config.ini";
	public static String IP_ADDRESS = "";
	public static String PORT = "";

	public static String PORT_NAME = "SERVER_PORT";
	public static String SERVER_NAME = "SERVER_IP";

	/**
	 * 60 * 1000 gives 60000.
	 */
	static int SOCKET_TIME_OUT = 60 * 1000;
	public static final int CIPHER_MODE_ECB = 0;
	public static final int CIPHER_MODE_CBC = 1;
	public static final String LOG_CONTEXT_NAME = "com.i2c.hsm";

	// Log Information
	public static int LOG_DEBUG_LEVEL = 7;
	public static String LOG_FILE_PATH = "";
	public static String LOG_FILE_NAME = "hsm";
	public static String LOG_FILE_FOLDER = "hsm";
	public static int LOG_FILE_SIZE = 10000000;
	public static int LOG_FILE_NO = 10;

	/**
	 * Levels run from 1, most severe, to 7, finest, so the default debug level of 7 matches
	 * LOG_FINEST.
	 */
	public static int LOG_SEVERE = 1;
	public static int LOG_WARNING = 2;
	public static int LOG_INFO = 3;
	public static int LOG_CONFIG = 4;
	public static int LOG_FINE = 5;
	public static int LOG_FINER = 6;
	public static int LOG_FINEST = 7;

	// HSM Report Log File
	public static String REPORT_FILE_TITLE = "HSMFile";

	// Input Chain Value
	public static final String INPUT_CHAIN_VALUE = "FFFFFFFFFFFFFFFF";

	// Mail settings
	public static String MAIL_REPORT_FROM = "";
	public static String MAIL_SMTP = "";
	public static String RECIEPIENT = "";
	public static String MESSAGE = "";
	public static String SUBJECT = "";
}
