/*
 * Adds first-element access and an emptiness check to a response whose data is a list.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

public class BBListResponse<T> extends BBResponse<List<T>> {
    public T getFirstData(){
        if(getData() == null || getData().isEmpty()){
            return null;
        }else {
            return getData().get(0);
        }
    }

    @Override
    public boolean isNotEmpty() {
        return getData()!=null && getData().size()!=0;
    }

    public T getListFirstData(){
        // Unlike getFirstData, there is no null or empty check here, so the list must already hold
        // an element.
        return getData().get(0);
    }
}
