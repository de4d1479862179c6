/*
 * Byte codes carried in ReplyHeader.reply_status, on which Object._invoke branches.
 */
package wpc.orb;

public class ReplyStatus {
	public static final byte NO_EXCEPTION =  0;
	public static final byte USER_EXCEPTION =  1;
	public static final byte SYSTEM_EXCEPTION =  2;
}
