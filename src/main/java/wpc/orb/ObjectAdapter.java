package wpc.orb;

/**
 * A container for local CORBA objects
 * <p>
 * This consists of the actual stored objects (say {@code TestServant}) and 
 * associated object references (say {@code TestRef}).
 * The object can be added in two ways:<br>
 * <li> with a choosen id ({@link #add add})</li>
 * <li> with a UUID-derived id ({@link #add_with_uuid add_with_uuid})</li>
 * 
 * @see Orb
 * @see Object 
 * @see Servant
 */
public interface ObjectAdapter {
	public Object add (Servant servant, String identity) throws AlreadyRegisteredException;
	public Object add_with_uuid (Servant servant);
	public void remove (String identity) throws ObjectNotExistException;
	public void remove (Servant servant) throws ServantNotActiveException;
	public Servant id_to_servant (String identity);
	public String servant_to_id (Servant servant) throws ServantNotActiveException;
	public byte dispatch (String targetObject, String operation, CdrBuffer request, CdrBuffer reply);
}
