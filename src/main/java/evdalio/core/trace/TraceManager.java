/*
 * Hands out a new TraceProducer, backed by the named java.util.logging Logger, on each call.
 */
package evdalio.core.trace;

public class TraceManager{

	public TraceProducer createTraceProducer(String name){
		return new TraceProducer(name);
	}
}
