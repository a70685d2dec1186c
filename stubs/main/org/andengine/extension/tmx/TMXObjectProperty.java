// Stand-in for AndEngine's TMXObjectProperty: a property of a map object.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
    public TMXObjectProperty(String pName, String pValue) { super(pName, pValue); }
}
