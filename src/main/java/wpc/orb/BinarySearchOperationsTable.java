package wpc.orb;

import java.util.Arrays;

/**
* Lookup the named method quickly using a binary search
*/
public class BinarySearchOperationsTable
	implements OperationsTable
{
	private String[] methodNames;
	private Dispatcher[] dispatchers;
	
	/**
	 * op_names must be sorted and line up index for index with op_dispatchers; both arrays are
	 * kept as given.
	 */
	public BinarySearchOperationsTable(String[] op_names, Dispatcher[] op_dispatchers)
	{
		methodNames = op_names;
		dispatchers = op_dispatchers;
	}

	public Dispatcher find(String op_name)
	{
		int index = Arrays.binarySearch(methodNames, op_name);
		// An unknown operation name yields null rather than throwing.
		if (index < 0)
			return null;
		return dispatchers[index];
	}
}
