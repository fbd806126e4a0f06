package stubserver;

import java.io.IOException;

/**
 * The endpoints of one area of the app (weather, calendar, scene, ...). Each area is one class in
 * package stubserver.areas with a public no-argument constructor; the server finds them all at
 * start, so areas never edit each other's files. handle answers the call and returns true when the
 * call is one of its endpoints (match on call.host, call.path and call.param("act")), else returns
 * false without answering.
 */
public interface Area {
	boolean handle(Call call) throws IOException;
}
