/*
 * Outcome of one call as serialized bytes: result holds the return value and exception holds the
 * thrown Throwable. Tests read one or the other.
 */
package evdalio.framework.connector.dto;

import java.io.Serializable;

public class ConnectorResponseDto implements Serializable{

	private byte[] result;
	private byte[] exception;

	public byte[] getResult(){
		return result;
	}

	public void setResult(byte[] result){
		this.result = result;
	}

	public byte[] getException(){
		return exception;
	}

	public void setException(byte[] exception){
		this.exception = exception;
	}
}
