/*
 * A runtime exception for status errors that offers the same five constructor shapes as
 * RuntimeException, so message, cause and suppression settings carry through unchanged.
 */
package cc.talletro.ihome.wan;

/**
 * Unchecked, so callers may let it pass. Every constructor passes straight to RuntimeException.
 */
public class StatusErrorException extends RuntimeException {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2532849125100431964L;

	public StatusErrorException() {
		super();
	}

	public StatusErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public StatusErrorException(String detailMessage, Throwable throwable, boolean enableSuppression, boolean writableStackTrace) {
		super(detailMessage, throwable, enableSuppression, writableStackTrace);
	}

	public StatusErrorException(String detailMessage) {
		super(detailMessage);
	}

	public StatusErrorException(Throwable throwable) {
		super(throwable);
	}

}
