package wpc.orb;

public class Servant {
	
	/**
	 * the ORB instance
	 */
	private Orb orb;
	/**
	 * the table of operations found on this object
	 */
	private OperationsTable optable;
	
	/**
	 * Create a Servant
	 * <p>
	 * Subclasses pass up the essential state of the servant (the ORB
	 * instance and the operations table).
	 * 
	 * @param orb the orb reference
	 * @param optable
	 */
	protected Servant(Orb orb, OperationsTable optable) {
		this.orb = orb;
		this.optable = optable;
	}
	
    public Orb getOrb() {
        return orb;
    }
    
    /**
     * Invoke a method
     * <p>
     * This uses optable to find the dispatcher for the operation and
     * dispatches the call to it.
     * 
     * @param operation which operation to call
     * @param request the request buffer for the arguments
     * @param reply the reply buffer for the reply
     * @return the reply status (user or system exception, or no exception)
     */
	public byte __dispatch(String operation, CdrBuffer request, CdrBuffer reply) {
        Dispatcher dispatcher = optable.find (operation);
        if (dispatcher == null) {
            throw new BadOperationException();
        } else {
        	return dispatcher.dispatch(this, request, reply);
        }
    }
}
