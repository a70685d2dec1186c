// Stand-in for AndEngine's TMXLoadException: a failed map load.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    public TMXLoadException(Throwable pThrowable) { super(pThrowable); }
}
