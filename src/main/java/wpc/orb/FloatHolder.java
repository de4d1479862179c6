/*
 * Mutable box whose public value field lets a called method set a float that the caller then
 * reads.
 */
package wpc.orb;

public class FloatHolder
{
	public float value;
	
	public FloatHolder()
	{}
	
	public FloatHolder(float value)
	{
		this.value = value;
	}
}
