/*
 * Mutable box whose public value field lets a called method set an int that the caller then reads.
 */
package wpc.orb;

public class IntHolder
{
	public int value;
	
	public IntHolder()
	{}
	
	public IntHolder(int value)
	{
		this.value = value;
	}
}
