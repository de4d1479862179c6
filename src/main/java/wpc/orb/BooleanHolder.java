/*
 * Mutable box whose public value field lets a called method set a boolean that the caller then
 * reads.
 */
package wpc.orb;

public class BooleanHolder
{
	public boolean value;
	
	public BooleanHolder()
	{}
	
	public BooleanHolder(boolean value)
	{
		this.value = value;
	}
}
