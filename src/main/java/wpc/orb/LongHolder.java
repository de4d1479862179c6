/*
 * Mutable box whose public value field lets a called method set a long that the caller then reads.
 */
package wpc.orb;

public class LongHolder
{
	public long value;
	
	public LongHolder()
	{}
	
	public LongHolder(long value)
	{
		this.value = value;
	}
}
