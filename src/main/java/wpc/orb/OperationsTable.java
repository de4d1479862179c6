package wpc.orb;

/**
 * Info about the operations of an interface
 * <p>
 * This provides a method ({@code OperationsTable.find()}) that is called from
 * {@code Servant}  to find the method that should be called to dispatch a 
 * request.
 * 
 * @see Servant
 */
public interface OperationsTable {
	public Dispatcher find (String operation);
}
