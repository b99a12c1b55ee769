/*
 * Unchecked connector failure that the tests expect when the requested method name does not exist.
 */
package evdalio.framework.connector.exception;

public class GenericConnectorRuntimeException extends RuntimeException{

	public GenericConnectorRuntimeException(String message){
		super(message);
	}
}
