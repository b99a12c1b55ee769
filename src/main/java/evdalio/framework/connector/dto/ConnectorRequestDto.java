/*
 * Serializable description of one call: the class to resolve, the method name to look up, the
 * caller's principal, and the arguments.
 */
package evdalio.framework.connector.dto;

import java.io.Serializable;

public class ConnectorRequestDto implements Serializable{

	private String serviceClassName;
	private String methodName;
	private String principal;
	/**
	 * As the tests build it, each element is a byte array from getObjectByteArray, and the array
	 * itself may be null when there are no arguments.
	 */
	private Object[] parameters;

	public String getServiceClassName(){
		return serviceClassName;
	}

	public void setServiceClassName(String serviceClassName){
		this.serviceClassName = serviceClassName;
	}

	public String getMethodName(){
		return methodName;
	}

	public void setMethodName(String methodName){
		this.methodName = methodName;
	}

	public String getPrincipal(){
		return principal;
	}

	public void setPrincipal(String principal){
		this.principal = principal;
	}

	public Object[] getParameters(){
		return parameters;
	}

	public void setParameters(Object[] parameters){
		this.parameters = parameters;
	}
}
