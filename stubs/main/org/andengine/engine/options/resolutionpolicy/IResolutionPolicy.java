// Stand-in for AndEngine's IResolutionPolicy: a marker, no drawing.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
