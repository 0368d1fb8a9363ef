/*
 * Pairs an arbitrary value with a parent view id and gives the pair value equality, so two
 * instances with equal value and parentId count as the same key in hash-based collections.
 */
package com.velrirel.utils.view;

public class ViewInjectInfo {
	public Object value;
    public int parentId;
    
    @Override
    public boolean equals(Object o) {
    	boolean result = false;
    	if (this == o) {
    		result = true;
    	} else if (!(o instanceof ViewInjectInfo)) {
    		result = false;
    	} else {
    		ViewInjectInfo info = (ViewInjectInfo) o;
    		if (parentId != info.parentId) {
    			result = false;
    		} else if (value == null) {
    			result = info.value == null;
    		} else {
    			result = value.equals(info.value);
    		}
    	}
    	
		return result;
	}
    
    @Override
	public int hashCode() {
    	 // Mixes the value hash with parentId to match equals; for a null value and parentId 5 the
    	 // result is 31 * 0 + 5 = 5.
    	 int result = value != null ? value.hashCode() : 0;
         result = 31 * result + parentId;
         return result;
    }
}
