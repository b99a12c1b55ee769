/*
 * Entry point that takes a request naming a service method and returns that method's outcome as
 * serialized bytes.
 */
package evdalio.framework.connector;

import evdalio.framework.connector.dto.ConnectorRequestDto;
import evdalio.framework.connector.dto.ConnectorResponseDto;

public interface GenericConnector{
	ConnectorResponseDto service(ConnectorRequestDto requestDto);
}
