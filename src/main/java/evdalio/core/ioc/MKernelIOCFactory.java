/*
 * Process-wide registry: one static instance holds a fixed map of named services and a lazily
 * filled cache of beans built by class name through their no-argument constructors. Properties
 * come from JVM system properties.
 */
package evdalio.core.ioc;

import java.util.HashMap;
import java.util.Map;

import evdalio.core.trace.TraceManager;

public class MKernelIOCFactory{

	private static final MKernelIOCFactory container = new MKernelIOCFactory();
	private final Map<String, Object> services = Map.of("traceManager", new TraceManager());
	private final Map<String, Object> beans = new HashMap<>();

	public static MKernelIOCFactory getIocContainer(){
		return container;
	}

	public Object getService(String name){
		return services.get(name);
	}

	/**
	 * Synchronized, so two callers asking for the same missing name create and cache just one
	 * instance. With create false a missing bean yields null. A class that cannot be loaded or
	 * constructed surfaces as IllegalStateException.
	 */
	public synchronized Object getManagedBean(String name, boolean create){
		Object bean = beans.get(name);
		if(bean == null && create){
			try{
				bean = Class.forName(name).getDeclaredConstructor().newInstance();
			}
			catch(ReflectiveOperationException e){
				throw new IllegalStateException(e);
			}
			beans.put(name, bean);
		}
		return bean;
	}

	public String getProperty(String name){
		return System.getProperty(name);
	}
}
