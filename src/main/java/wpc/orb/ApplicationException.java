/*
 * Checked exception that carries an exception id string and the CdrBuffer holding its marshalled
 * body, both returned as stored by the getters.
 */
package wpc.orb;

public class ApplicationException extends Exception
{
	private static final long serialVersionUID = 672428000755523836L;
	private String exceptionId;
	private CdrBuffer msgbuf;
	
	public ApplicationException(String exceptionId, CdrBuffer msgbuf)
	{
		this.exceptionId = exceptionId;
		this.msgbuf = msgbuf;
	}
	
	public String getExceptionId()
	{
		return exceptionId;
	}
	
	public CdrBuffer getMsgbuf()
	{
		return msgbuf;
	}
}
