package com.nortavel.social;

/**
 * the utility class mapping server error codes to client error codes.
 */
public final class ErrorCodeMapper {

	/**
	 * map the server-side error code to client code.
	 */
	public static int mapErrorCode(int errorCode) {
		// Any code not listed here is returned unchanged, so callers can get raw server codes as
		// well as mapped ones.
		switch (errorCode) {
		// Several server codes collapse onto one client code; 100 is treated the same as the
		// -204xx group.
		case 100:
		case -20404:
		case -20403:
		case -20400:
		case -20420:
        case -20406:
			errorCode = -1005;
			break;
		case -20502:
		case -20500:
			errorCode = -1006;
			break;
        case -20503:
			errorCode = -1007;
			break;
		case 401:
		case -20401:
			errorCode = -1009;
			break;
		case 502:
			errorCode = -1016;
			break;
		case -10001:
			errorCode = -100;
			break;
		}
		return errorCode;
	}

}
