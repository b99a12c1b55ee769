/*
 * Thin wrapper over a java.util.logging Logger: info text logs at INFO and errors at SEVERE. The
 * package-private constructor means callers outside this package obtain instances from
 * TraceManager.
 */
package evdalio.core.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TraceProducer{

	private final Logger logger;

	TraceProducer(String name){
		logger = Logger.getLogger(name);
	}

	public boolean isInfoEnabled(){
		return logger.isLoggable(Level.INFO);
	}

	public void logInfo(String message){
		logger.info(message);
	}

	public void logError(String message){
		logger.severe(message);
	}
}
