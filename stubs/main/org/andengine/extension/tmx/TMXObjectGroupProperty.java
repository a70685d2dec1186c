// Stand-in for AndEngine's TMXObjectGroupProperty: a property of a map object group.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
    public TMXObjectGroupProperty(String pName, String pValue) { super(pName, pValue); }
}
