/*
 * Runs a method on a container-managed bean named in a request and packs the outcome into a
 * response as serialized bytes. Byte-array parameters are decoded by getParams, a principal may be
 * built first, and the method is then found by name and invoked through reflection. Results whose
 * class name contains "$" are copied into the canonical class before serialization, and
 * collections get this per element. Failures are serialized into the response's exception field.
 */
package evdalio.framework.connector.impl;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.ClassUtilities;
import evdalio.core.utilities.ObjectUtilities;
import evdalio.framework.connector.GenericConnector;
import evdalio.framework.connector.GenericPrincipalConstructor;
import evdalio.framework.connector.dto.ConnectorRequestDto;
import evdalio.framework.connector.dto.ConnectorResponseDto;
import evdalio.framework.connector.exception.GenericConnectorRuntimeException;

import org.apache.commons.lang.StringUtils;

public class GenericConnectorDefaultImpl implements GenericConnector{

	/**
	 * Resolved once at class load, so the IOC container must already hold a "traceManager" service
	 * by then.
	 */
	private static TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(GenericConnectorDefaultImpl.class.getName());
	
	@Override
	public ConnectorResponseDto service(ConnectorRequestDto requestDto) {
		// This lookup is outside the try block, so a failure here leaves the method instead of
		// being put into the response.
		Object serviceInstance = MKernelIOCFactory.getIocContainer().getManagedBean(requestDto.getServiceClassName(), true);
		String methodName = requestDto.getMethodName();
		
		ConnectorResponseDto response = new ConnectorResponseDto();
		try{
			String constructorName = MKernelIOCFactory.getIocContainer().getProperty("principalConstructor");
			// The principal is built only when both the "principalConstructor" property and the
			// request's principal are non-empty, and before the target method runs.
			if(!StringUtils.isEmpty(constructorName) && !StringUtils.isEmpty(requestDto.getPrincipal())){
				GenericPrincipalConstructor constructor = (GenericPrincipalConstructor)MKernelIOCFactory.getIocContainer().getManagedBean(constructorName, true);
				constructor.constructPrincipal(requestDto.getPrincipal());
			}
			Method method = ClassUtilities.getMethodByArbitraryName(serviceInstance.getClass(), methodName);
			Object res = null;
			try{
				if(requestDto.getParameters()!=null)
					res = method.invoke(serviceInstance, getParams(requestDto));
				else
					res = method.invoke(serviceInstance);
			}
			catch (Exception e) {
				tracer.logError(ObjectUtilities.printExceptionStack(e));
				// Here the service method itself threw, so its cause is serialized as is; other
				// reflection errors are rethrown and wrapped by the outer catch.
				if(e instanceof InvocationTargetException){
					response.setException(ObjectUtilities.getObjectByteArray(((InvocationTargetException)e).getTargetException()));
					return response;
				}
				throw e;
			}
			if(res!=null){
				Class clazz = res.getClass();
				if(clazz.getName().indexOf("$")!=-1){
					@SuppressWarnings({ "unchecked", "rawtypes" })
					Object _res = ClassUtilities.getCanonicalClazz(clazz).newInstance();
					ObjectUtilities.deepCloneProperties(res, _res);
					response.setResult(ObjectUtilities.getObjectByteArray((Serializable)_res));
				}
				else if(ClassUtilities.isRelationClass(clazz, Collection.class)){
					List _res = new ArrayList();
					// Stays true only while each element is non-null with "$" in its class name;
					// an empty collection keeps it true, so an empty ArrayList is sent.
					boolean enhanced = true;
					for (Object obj : (Collection)res) {
						if(obj == null || obj.getClass().getName().indexOf("$")==-1){
							enhanced = false;
							break;	
						}
						@SuppressWarnings({ "unchecked", "rawtypes" })
						Object _obj = ClassUtilities.getCanonicalClazz(obj.getClass()).newInstance();
						ObjectUtilities.deepCloneProperties(obj, _obj);
						_res.add(_obj);
					}
					// With elements of classes A$1 then B, the loop stops at B and the original
					// collection is serialized, discarding the copy already made.
					if(!enhanced)
						response.setResult(ObjectUtilities.getObjectByteArray((Serializable)res));
					else
						response.setResult(ObjectUtilities.getObjectByteArray((Serializable)_res));
				}
				else
					response.setResult(ObjectUtilities.getObjectByteArray((Serializable)res));
			}
			if(tracer.isInfoEnabled()){
				tracer.logInfo("Service name:"+requestDto.getServiceClassName());
				tracer.logInfo("Method name:"+methodName);
				if(res==null)
					tracer.logInfo("No result!");
			}
		}
		catch (Exception e) {
			try {
				response.setException(ObjectUtilities.getObjectByteArray(new GenericConnectorRuntimeException(ObjectUtilities.printExceptionStack(e))));
			} catch (IOException e1) {
				tracer.logError(ObjectUtilities.printExceptionStack(e1));
			}
			tracer.logError(ObjectUtilities.printExceptionStack(e));
			return response;
		}
		return response;
	}

	/**
	 * This method is used to get parameters from its byte type.
	 */
	private Object[] getParams(ConnectorRequestDto requestDto) throws Exception{
		Object[] params = null;
		Object[] _params = requestDto.getParameters();
		// An empty array leaves params null, which Method.invoke accepts as no arguments.
		if(_params != null && _params.length > 0){
			params = new Object[_params.length];
			for(int i = 0; i < _params.length; i ++){
				if(_params[i] != null){
					try{
						// Each non-null entry must be a byte array; a cast or read failure is
						// logged and rethrown.
						params[i] = ObjectUtilities.readObject((byte[])_params[i]);
					}
					catch(Exception e){
						tracer.logError(ObjectUtilities.printExceptionStack(e));
						throw e;
					}
				}
				else
					params[i] = null;
			}
		}
		return params;
	}
}
