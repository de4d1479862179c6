package wpc.orb;

/**
 * Marshalls parameters and return values to and from native java types
*/
public interface Dispatcher
{
	/**
	* Marshal 'request' through to the servant and get the reply placing it
	*   in 'reply'
	* @param servant - the servant to invoke the dispatch method on
	* @param request - buffer containing all the input and input/output
	*   parameters
	* @param reply - receives the result of the operation already marshalled
	* @return reply_status - the status of the operation - OK or
	*   USER_EXCEPTION.  Dispatch can also throw SystemException exceptions.
	* @throws SystemException - when a system exception occurs
	*/
	byte dispatch(Servant servant, CdrBuffer request, CdrBuffer reply);		
}
